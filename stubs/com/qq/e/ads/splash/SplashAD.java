// Stand-in for the ad SDK's splash ad, which no registry here serves. It never has an ad to show,
// so it answers every fetch with onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The container is ignored here; the real SDK shows the ad in it.
     */
    public void fetchAndShowIn(ViewGroup container) {
        listener.onNoAD(new AdError("no ad for " + posId + " (stand-in)"));
    }
}
