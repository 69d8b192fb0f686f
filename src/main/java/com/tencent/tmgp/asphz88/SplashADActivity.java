/*
 * Puts the SDK's splash ad into splash_container under AppConstants.SplashPosID. Whether the ad is
 * dismissed or none is served, it moves on through next(), which starts AppActivity and finishes
 * this one so that back from the game does not return to the ad.
 */
package com.tencent.tmgp.asphz88;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.gartetor.org.common.AppConstants;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Shows the ad SDK's splash ad, then goes on to the game.
 */
public class SplashADActivity extends Activity implements SplashADListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        ViewGroup container = findViewById(R.id.splash_container);
        new SplashAD(this, AppConstants.SplashPosID, this).fetchAndShowIn(container);
    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        // Logged under the same "sshd" tag that MethodComTest reads for game events.
        Log.i("sshd", "splash ad: " + error.getErrorMsg());
        next();
    }

    private void next() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }
}
