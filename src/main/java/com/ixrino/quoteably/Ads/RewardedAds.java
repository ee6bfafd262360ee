/*
 * Loads a rewarded ad while a waiting dialog is shown, plays it, and then opens a target activity
 * whether or not the ad could be shown. load starts the request; on success it registers the
 * full-screen callbacks through handleRewardAd before showIt plays the ad, and on failure it goes
 * straight to openTarget. The loaded ad lives in the rewardedAd field, which is cleared on load
 * failure, on show failure and after dismissal, so a used ad is not shown again.
 */
package com.ixrino.quoteably.Ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixrino.quoteably.R;

public class RewardedAds {
    private static final String TAG = "ContentValues";
    public RewardedAd rewardedAd;


    public RewardedAds(){

    }
    /**
     * The dialog is dismissed on both load outcomes, and to is the activity class started once the
     * ad flow ends.
     */
    public void load(Activity activity, AlertDialog alert, Class to){
        AdRequest request = new AdRequest.Builder().build();

        RewardedAd.load(activity,activity.getString(R.string.rewarded_ad_unit_id),
                request,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        rewardedAd = null;
                        alert.dismiss();
                        Toast.makeText(activity,"No Ad to show!",Toast.LENGTH_SHORT).show();
                        openTarget(activity,to);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG, "Ad was loaded.");
                        // Must run before showIt: it dereferences rewardedAd, set just above, and
                        // the dismissal callback it installs is what later opens the target.
                        handleRewardAd(activity,alert,to);
                        showIt(activity);
                        alert.dismiss();
                    }

                });
    }
    public void handleRewardAd(Activity activity,AlertDialog alert,Class to){

        // Only two of these callbacks open the target, show failure and dismissal, so a shown ad
        // delays navigation until the user closes it.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
                alert.dismiss();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                rewardedAd = null;
                alert.dismiss();
                openTarget(activity,to);
                Toast.makeText(activity,"Something wrong!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
                alert.dismiss();
            }

            @Override
            public void onAdClicked() {
                // Called when ad is clicked.
                Log.d(TAG, "Ad was clicked.");
                alert.dismiss();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                rewardedAd = null;
                openTarget(activity,to);
                alert.dismiss();
            }
        });
    }
    public void openTarget(Activity activity,Class to){
        activity.startActivity(new Intent(activity,to));
        // Replaces the default transition with slide-in-left and slide-out-right; it must follow
        // startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
    public void showIt(Activity activity){
        Log.d("Rewarded Ad", "shown");

        // If no ad is loaded this only logs, and no target is opened from here.
        if (rewardedAd != null) {
            rewardedAd.show(activity, rewardItem -> {
                Log.d(TAG, "The user earned the reward.");
                int amount = rewardItem.getAmount();
                String type = rewardItem.getType();
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }
}
