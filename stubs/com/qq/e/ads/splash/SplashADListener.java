// Stand-in for the ad SDK's splash-ad listener, which no registry here serves.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);
}
