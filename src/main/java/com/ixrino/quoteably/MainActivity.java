/*
 * Hosts the bottom-navigation screens and the create button, and handles app-wide tasks around
 * them. onCreate links four top-level destinations to the nav bar, hides the action bar, asks for
 * storage write permission and starts MobileAds. When MobileAds finishes starting, an interstitial
 * is loaded into interstitialAd. onStart shows a dialog when no network is connected, and
 * onBackPressed tries an in-app review before finishing.
 */
package com.ixrino.quoteably;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ixrino.quoteably.Utility.AlertDialogForRewardAd;
import com.ixrino.quoteably.createSec.CreateActivity;

public class MainActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    public FrameLayout adFrameLayout;
    /**
     * Static, so it refers to the button of the most recently created MainActivity.
     */
    public static ImageButton btnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnCreate = findViewById(R.id.btnCreate);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        btnCreate.setVisibility(View.VISIBLE);

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_newest, R.id.navigation_more)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        getSupportActionBar().hide();

        // The ad is loaded through showAds only after the SDK reports that initialization is done.
        MobileAds.initialize(MainActivity.this, initializationStatus -> {
            showAds();
        });

        // The create button opens a reward-ad dialog built for CreateActivity rather than starting
        // that activity directly.
        btnCreate.setOnClickListener(v -> new AlertDialogForRewardAd().buildDialog(this, CreateActivity.class).show());
    }

    @Override
    public void onBackPressed() {
        // requestReviewFlow is asynchronous. finish() is called later from the callbacks, and
        // super.onBackPressed runs only when the review can't be requested at all.
        try {
            final ReviewManager manager = ReviewManagerFactory.create(this);
            final Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    final ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                    // A completed flow does not mean a review dialog was shown.
                    flow.addOnCompleteListener(flowTask -> {
                        finish();
                    });
                } else {
                    // If the review request fails, the activity finishes at once without a review
                    // flow.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    /**
     * Builds a default AdRequest with no extras and passes it to createAds.
     */
    private void showAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        createAds(adRequest);
    }

    private void createAds(AdRequest adRequest) {
        // Loads asynchronously. The callback keeps the loaded ad in interstitialAd or resets it to
        // null, so null means no ad is ready.
        InterstitialAd.load(MainActivity.this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so returning to the app while offline shows the dialog again.
        if (!isNetworkAvailable()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Back and outside touches don't cancel it; only Ok closes it, and the app goes on
            // either way.
            builder.setMessage(
                    "Your internet is off! \nTurn it on for better experience."
            )
                    .setCancelable(false)
                    .setPositiveButton(
                            "Ok",
                            (dialog, id) -> dialog.cancel());
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline,
     * as does a network that exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
