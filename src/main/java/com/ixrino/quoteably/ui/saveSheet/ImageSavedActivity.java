/*
 * Shows the finished quote image that CreateActivity left in its static finalBitmap field, saves
 * it as a JPEG as soon as the screen opens, and offers sharing and navigation. Saving needs
 * storage permission. When the permission is missing, save asks for it, and
 * onRequestPermissionsResult calls save again with whatever finalBitmap holds at that moment. Each
 * share button writes a PNG copy to app storage, exposes it through a FileProvider URI and sends
 * it with a promo text, either to one named app or to any app. Going home clears finalBitmap.
 */
package com.ixrino.quoteably.ui.saveSheet;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.button.MaterialButton;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.ixrino.quoteably.MainActivity;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.createSec.CreateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSavedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_saved);
        getSupportActionBar().hide();
        ImageView iv = findViewById(R.id.imageView12);
        MaterialButton returnBack = findViewById(R.id.btnBackImage);
        // The image comes from a static field rather than the intent, so CreateActivity must set
        // it before starting this screen. A null bitmap leaves the view empty, and save skips
        // writing it.
        Bitmap image = CreateActivity.finalBitmap;
        iv.setImageBitmap(image);
        try {
            save(image);
        } catch (IOException e) {
            e.printStackTrace();
        }
        returnBack.setOnClickListener(v->onBackPressed());
        MaterialButton goHome = findViewById(R.id.btnBackHome);
        ImageView waBtn = findViewById(R.id.imageButtonShareWhatsapp);
        ImageView fbBtn = findViewById(R.id.imageButtonShareFacebook);
        ImageView instaBtn = findViewById(R.id.imageButtonShareInsta);
        ImageView shareAll = findViewById(R.id.imageButtonShare);
        // An empty package name leaves the intent unbound, so the chooser lists every app that can
        // receive it. The other buttons pin the intent to one app's package.
        shareAll.setOnClickListener(v->
                share(image,""));
        waBtn.setOnClickListener(v->
                share(image,"com.whatsapp"));
        instaBtn.setOnClickListener(v->share(image,"com.instagram.android"));
        fbBtn.setOnClickListener(v->
                share(image,"com.facebook.katana"));
        goHome.setOnClickListener(v->{
            Intent intent = new Intent(ImageSavedActivity.this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in this task and
            // closes the screens above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            try {
                // Clearing the static field drops the bitmap only when the user goes home. The
                // back button leaves it set.
                CreateActivity.finalBitmap = null;
            } catch (Exception e){
                e.printStackTrace();
            }
        });
    }


    /**
     * Writes only when WRITE_EXTERNAL_STORAGE is granted. Otherwise this call only requests the
     * permission, with request code 1, and the bitmap is saved once it is granted.
     */
    public void save(Bitmap bitmap) throws IOException {
        if (ContextCompat.checkSelfPermission(ImageSavedActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
            // The null check comes after the permission check, so a null bitmap with the
            // permission missing still triggers the permission request.
            if(bitmap ==null){
                return;
            }
            // The name is the current time in milliseconds plus ".jpg", so saves made in different
            // milliseconds get different names.
            String fname = System.currentTimeMillis() + ".jpg";
            OutputStream fos;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Scoped storage: write through MediaStore into Pictures
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fname);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // Environment.DIRECTORY_PICTURES is "Pictures", so the file lands in
                // Pictures/Quoteably/Created_Quotes in shared storage.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES +
                        "/Quoteably/Created_Quotes");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                FancyToast.makeText(ImageSavedActivity.this,"Image Saved",
                        FancyToast.LENGTH_LONG, FancyToast.SUCCESS,false).show();
            } else {
                // Before Android 10 the file is written directly to the same folder path under the
                // external storage root, and any missing folders are created first.
                File imageDir = new File(Environment.getExternalStorageDirectory(), "/Quoteably/Created_Quotes");
                if(!imageDir.exists())
                    imageDir.mkdirs();
                File image = new File(imageDir, fname);
                fos = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                FancyToast.makeText(ImageSavedActivity.this,"Image Saved",
                        FancyToast.LENGTH_LONG, FancyToast.SUCCESS,false).show();
            }
        }else {
            ActivityCompat.requestPermissions(ImageSavedActivity.this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one save uses. Only the first result is checked because only
        // one permission is requested.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                // The bitmap is read from the static field again here, not from the local variable
                // in onCreate.
                save(CreateActivity.finalBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void share(Bitmap bitmap, String pkg) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            if (!pkg.equals("")) {
                i.setPackage(pkg);
            }
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This flag lets the receiving app open the FileProvider URI of the attached image.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String shareBody = "Want to create images like this visit:\n" +
                    "https://play.google.com/store/apps/details?id=com.ixrino.quoteably";
            i.putExtra(Intent.EXTRA_TEXT,shareBody);
            i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
            i.setType("image/*");
            Intent chooser = Intent.createChooser(i, "Share image via...");
            startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getLocalBitmapUri(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            // Files go to the app's own external "shared" folder and are named by the current
            // milliseconds plus ".png", so each share writes a new file.
            File file =  new File(this.getExternalFilesDir("shared"), System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority is the package name plus ".provider", and it must match a FileProvider
            // declared for this app that covers this folder. On IOException the method returns
            // null, and the share is sent without a usable stream.
            bmpUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


}
