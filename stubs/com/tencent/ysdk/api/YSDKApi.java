// Stand-in for the sign-in SDK, which no registry here serves. It signs nobody in; init only logs.
package com.tencent.ysdk.api;

import android.util.Log;

public class YSDKApi {

    public static void init(boolean autoLogin) {
        Log.i("YSDKApi", "init (stand-in), autoLogin=" + autoLogin);
    }
}
