/*
 * Shows the system splash screen for about three seconds, then opens MainActivity. If
 * InterstitialAds has an ad loaded by then, that ad is shown first. Both the ad's dismiss callback
 * and its failure callback start MainActivity the same way.
 */
package com.ixrino.quoteably;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixrino.quoteably.Ads.InterstitialAds;

public class SplashActivity extends AppCompatActivity {
    InterstitialAds interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, as the splash screen library requires.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The condition never turns false, so on Android 12 and later the splash stays over
            // this activity until it finishes.
            splashScreen.setKeepOnScreenCondition(() -> true);
        }
        interstitialAds = new InterstitialAds(this);

        new Handler().postDelayed(() -> {
            // Checked only once, 3000 ms after onCreate; an ad that finishes loading later is not
            // shown.
            if (interstitialAds.interstitialAd != null) {
                interstitialAds.interstitialAd.show(SplashActivity.this);
                interstitialAds.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        // finish() removes the splash activity, so pressing back in MainActivity
                        // does not return here.
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that can't show, e.g. while the app is in the background, opens
                        // MainActivity the same way.
                        onAdDismissedFullScreenContent();
                    }
                });
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        }, 3000);
    }
}
