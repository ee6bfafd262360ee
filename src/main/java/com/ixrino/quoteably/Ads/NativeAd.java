/*
 * Loads one native ad into the template of a recycler view row and toggles the row's ad views to
 * match the outcome. The holder passed in must be an AdViewHolder, because every callback casts
 * it. The views stay hidden while the request is in flight, become visible in onAdLoaded and stay
 * hidden in onAdFailedToLoad.
 */
package com.ixrino.quoteably.Ads;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.ui.ViewHolders.AdViewHolder;

public class NativeAd {
    Context context;
    RecyclerView.ViewHolder holder;
    public NativeAd(Context context,RecyclerView.ViewHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    /**
     * Call once per bound row; each call builds a new loader and issues a new request.
     */
    public void showNative() {
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad_unit_id))
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                            .build();
                    ((AdViewHolder)holder).template.setStyles(styles);
                    ((AdViewHolder)holder).template.setNativeAd(nativeAd);
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Hide the ad views on failure.
                        ((AdViewHolder)holder).rlNative.setVisibility(View.GONE);
                        ((AdViewHolder)holder).template.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAdLoaded() {
                        ((AdViewHolder)holder).rlNative.setVisibility(View.VISIBLE);
                        ((AdViewHolder)holder).template.setVisibility(View.VISIBLE);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // loadAd only starts the request, so right after it isLoading is normally true and the
        // views are hidden until a callback decides; the listener later makes them visible on
        // success.
        if(adLoader.isLoading()){
            ((AdViewHolder)holder).rlNative.setVisibility(View.GONE);
            ((AdViewHolder)holder).template.setVisibility(View.GONE);

        }

    }
}
