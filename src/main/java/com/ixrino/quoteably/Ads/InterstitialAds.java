/*
 * Starts the Mobile Ads SDK and, once it reports initialization, loads one interstitial ad for the
 * ad unit id held in string resources. The result is kept in the public interstitialAd field. That
 * field is null until a load succeeds and is reset to null when a load fails, so callers must
 * check it before use.
 */
package com.ixrino.quoteably.Ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixrino.quoteably.R;

public class InterstitialAds {
    Context context;
    public InterstitialAd interstitialAd;
    public InterstitialAds(Context context) {
        this.context = context;
        MobileAds.initialize(context, initializationStatus -> {
            showAds();
        });
    }

    public void showAds() {
        AdRequest request = new AdRequest.Builder().build();
        createAds(request);

    }
    public void createAds(AdRequest request){
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                interstitialAd = null;
            }
        });

    }
}
