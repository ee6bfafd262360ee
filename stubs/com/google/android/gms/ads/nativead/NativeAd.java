// Stand-in for the Google Mobile Ads SDK: a loaded native ad, with no content here.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
