/*
 * Shows one image whose address arrives in the launching intent's "url" extra and lets the user
 * save it. onCreate loads that address twice with Glide: once blurred and center-cropped behind
 * everything, once sharp into a zoomable PhotoView, hiding the progress bar when the sharp copy is
 * ready. The download button passes the stored address to downloadFile, which checks write-storage
 * permission, prepares a Pictures/Quoteably location and queues a DownloadManager request. Without
 * the permission it only asks for it, so the user has to tap again after granting. Back, from the
 * button or the system, leaves with a slide animation.
 */
package com.ixrino.quoteably.open;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.ixrino.quoteably.Ads.InterstitialAds;
import com.ixrino.quoteably.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class open extends AppCompatActivity {

    Button btnDownload;
    ImageView btnBack;
    ImageView openBg;
    ProgressBar progressBar;
    PhotoView quoteImage;
    InterstitialAds interstitialAds;

    /**
     * Read once in onCreate from the "url" extra and used by both Glide loads and the download
     * button; getStringExtra leaves it null when the extra is missing.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null)
            getSupportActionBar().hide();

        setContentView(R.layout.open);

        btnDownload = findViewById(R.id.btnDownload);
        btnBack = findViewById(R.id.bgBack);
        openBg = findViewById(R.id.bgOpen);
        progressBar = findViewById(R.id.progressBar);
        quoteImage = findViewById(R.id.quoteImage);
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();

        url = getIntent().getStringExtra("url");

        // Background copy, blurred with radius 25 and sampling 3 so the sharp image below stands
        // out against it.
        Glide.with(this)
                .load(url)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(openBg);
        // Sharp copy for pinch zoom; the listener only hides the spinner on success, and returning
        // false lets Glide still place the drawable. On failure the spinner stays visible.
        Glide.with(this)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(quoteImage);


        interstitialAds = new InterstitialAds(this);

        btnBack.setOnClickListener(v -> onBackPressed());
        btnDownload.setOnClickListener(v -> downloadFile(url));
    }

    public void downloadFile(String url) {
        // Nothing is queued unless WRITE_EXTERNAL_STORAGE is granted; otherwise the else branch
        // asks for it with request code 1 and returns without downloading.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
            // On Android 10 (API 29) and up a MediaStore image row with relative path
            // Pictures/Quoteably is inserted and a File is built from the returned content URI's
            // text; older versions build the File from the directory name alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();

                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Quoteably");
                String uri = String.valueOf(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
                File direct = new File(uri);

                if (!direct.exists()) {
                    direct.mkdirs();
                }
            }else {
                File direct = new File(Environment.DIRECTORY_PICTURES + File.separator  + "Quoteably");
                if (!direct.exists()) {
                    direct.mkdirs();
                }
            }
            try {
                DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri Download_Uri = Uri.parse(url);
                // The name is the current time in milliseconds plus .jpg, for example 12345.jpg,
                // so taps in different milliseconds write different files.
                String fileName = String.format("%d.jpg", System.currentTimeMillis());
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                // Either Wi-Fi or mobile data may carry the transfer, but not while roaming.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setTitle("Quote Image");
                request.setDescription("Saving Image");
                // The file goes into the app's album in the public Pictures directory.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,  "Quoteably" + File.separator + fileName);

                // enqueue returns at once and the system download service does the transfer, so
                // the success toast appears when the request is queued, not when the file is
                // written.
                downloadManager.enqueue(request);
                FancyToast.makeText(this, "Image Downloaded", Toast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
            } catch (Exception e) {
                // A failure here is only logged, and no success toast appears.
                e.printStackTrace();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super finishes the activity so this slide replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
