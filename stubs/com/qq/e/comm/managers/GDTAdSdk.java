// Stand-in for the ad SDK, which no registry here serves. It serves no ad; init only logs.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
        Log.i("GDTAdSdk", "init (stand-in), appId=" + appId);
    }
}
