/*
 * Checks the screen shown after an image is made: its share buttons, back and home buttons, and
 * saving to the media store. setUp puts a 40 by 30 bitmap in CreateActivity.finalBitmap before the
 * activity is built, so there is an image to share and save. Storage permission is not granted at
 * that point, so the activity requests it during setup, and that request is cleared from the
 * started activities. assertShares opens the shared image through the content resolver.
 */
package com.ixrino.quoteably.ui.saveSheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixrino.quoteably.MainActivity;
import com.ixrino.quoteably.Phone;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.createSec.CreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageSavedActivityTest {
    Context context;
    ImageSavedActivity saved;

    @Before
    public void setUp() {
        context = Phone.setUp();
        CreateActivity.finalBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Storage permission is not granted here: the screen asks for it instead of saving.
        saved = Robolectric.buildActivity(ImageSavedActivity.class).setup().get();
        shadowOf(saved).clearNextStartedActivities(); // the permission request
    }

    /** Taps a share button and checks the chooser's ACTION_SEND: PNG stream, text and package. */
    private void assertShares(int button, String pkg) throws Exception {
        // Each share button starts a chooser that wraps an ACTION_SEND intent.
        saved.findViewById(button).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A null package means the general share sheet; the other buttons aim at one app's
        // package.
        assertEquals(pkg, send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.ixrino.quoteably"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The image goes out as a content URI from the app's own provider authority, not as a file
        // path.
        assertEquals("com.ixrino.quoteably.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(".png"));
        try (InputStream in = context.getContentResolver().openInputStream(stream)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // The first four bytes must be the PNG signature, which proves that real PNG data is
            // written, not just a .png name.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        }
    }

    @Test
    public void sharesToAllWhatsappInstagramFacebookThenBackAndHome() throws Exception {
        assertShares(R.id.imageButtonShare, null);
        assertShares(R.id.imageButtonShareWhatsapp, "com.whatsapp");
        assertShares(R.id.imageButtonShareInsta, "com.instagram.android");
        assertShares(R.id.imageButtonShareFacebook, "com.facebook.katana");

        // Back only finishes this activity; a new instance is built to test home.
        saved.findViewById(R.id.btnBackImage).performClick();
        assertTrue(saved.isFinishing());

        ImageSavedActivity again = Robolectric.buildActivity(ImageSavedActivity.class).setup().get();
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.btnBackHome).performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals on the whole flag set means no flag other than these two may be present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(again.isFinishing());
        // Going home also drops the shared bitmap.
        assertNull(CreateActivity.finalBitmap);
    }

    @Test
    public void withoutStoragePermissionSaveAsksForItAndSavesOnceGranted() {
        // Building the activity without the grant asks for this single permission, writes nothing
        // to the media store and shows no toast.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(saved).getLastRequestedPermission().requestedPermissions);
        try (Cursor rows = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        // The grant is recorded in the shadow application before the result callback is delivered
        // with request code 1.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saved.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        try (Cursor rows = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // After the granted result one image row exists, and the toast confirms it.
            assertEquals(1, rows.getCount());
        }
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }
}
