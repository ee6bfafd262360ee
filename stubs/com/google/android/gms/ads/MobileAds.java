// Stand-in for the Google Mobile Ads SDK: no network, initialization completes at once and every
// ad request answers "no fill" unless a test turns fillForTest on.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Only set by a test: when true, ad loads succeed instead of answering "no fill". */
    public static volatile boolean fillForTest = false;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
