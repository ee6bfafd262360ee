/*
 * Builds the dialog that offers a rewarded ad before moving to another screen; tapping its button
 * hands the dialog and target class to RewardedAds.load, which dismisses it. Back presses and
 * outside touches are disabled, so only the Close button or that flow ends it.
 */
package com.ixrino.quoteably.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixrino.quoteably.Ads.RewardedAds;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.createSec.CreateActivity;

public class AlertDialogForRewardAd {
    public AlertDialogForRewardAd(){

    }

    public AlertDialog buildDialog(Activity activity, Class to){
        AlertDialog alert = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.fragment_watch_ad, null);
        MaterialButton adButton = view.findViewById(R.id.watchAdButton);
        TextView bigTxt = view.findViewById(R.id.textView19);
        TextView smallTxt = view.findViewById(R.id.textView20);
        // Only an exact CreateActivity instance, not a subclass, gets the save-specific title and
        // description.
        if (activity.getClass().equals(CreateActivity.class)){
            bigTxt.setText(activity.getString(R.string.save_free));
            smallTxt.setText(activity.getString(R.string.save_free_des));
        }
        adButton.setOnClickListener(v -> {
                    // The literal text guards against repeat loads: after the first tap the label
                    // becomes the loading string, so later taps load nothing unless that string
                    // reads the same.
                    if (adButton.getText().toString().equals("Watch Ad")) {
                        new RewardedAds().load(activity,alert,to);

                    }
            adButton.setText(activity.getString(R.string.loading));

                }
        );
        alert.setView(view);
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", (dialogInterface, i) -> alert.dismiss());
        return alert;
    }

}
