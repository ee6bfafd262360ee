/*
 * Tests CreateActivity's back handling and its save path through the reward dialog to
 * ImageSavedActivity. setUp clears the static finalBitmap so that no earlier test's bitmap can
 * pass for this test's capture. The save test follows the image across screens: btnSave draws the
 * canvas view into finalBitmap, the dialog's watch button starts ImageSavedActivity, and that
 * screen shows the same bitmap and writes it to MediaStore as a JPEG.
 */
package com.ixrino.quoteably.createSec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.ixrino.quoteably.Phone;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.ui.saveSheet.ImageSavedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {
    Context context;
    CreateActivity create;

    @Before
    public void setUp() {
        context = Phone.setUp();
        // With no ad fill, the watch button takes the no-ad path, which in the save test still
        // goes on to the saved screen.
        MobileAds.fillForTest = false;
        CreateActivity.finalBitmap = null;
        create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses back, runs what it posted, and returns the latest alert dialog, or null while this
     * test has shown none yet.
     */
    private AlertDialog back() {
        create.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks one of the dialog's buttons and runs whatever the click posted to the main looper.
     */
    private void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backClosesEditorElseAsksSaveCancelDiscard() {
        // Tapping the text tool opens the editor panel.
        create.findViewById(R.id.ttext).performClick();
        View editor = create.findViewById(R.id.editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        // While the editor is visible, back only hides it; the null result shows that no exit
        // prompt appeared.
        assertNull(back());
        assertEquals(View.GONE, editor.getVisibility());

        AlertDialog dialog = back();
        assertEquals("Are you sure to exit without saving image?", shadowOf(dialog).getMessage().toString());
        assertEquals("Save", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Discard", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Cancel only closes the prompt and leaves the activity running.
        tap(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertFalse(create.isFinishing());

        // Discard finishes the activity without saving.
        tap(back(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(create.isFinishing());
    }

    @Test
    public void saveCapturesCanvasShowsSaveAdTextsThenSavedScreenWritesJpeg() throws Exception {
        View canvas = create.findViewById(R.id.rl);
        // The cancel icon is made visible so the test can see the save step hide it.
        create.findViewById(R.id.ibCancel1).setVisibility(View.VISIBLE);
        // The capture happens during the click, so finalBitmap is set as soon as performClick
        // returns.
        create.findViewById(R.id.btnSave).performClick();
        Bitmap captured = CreateActivity.finalBitmap;
        assertTrue(canvas.getWidth() > 0);
        // The capture matches the canvas view's measured size; the width check above rules out an
        // empty 0×0 layout.
        assertEquals(canvas.getWidth(), captured.getWidth());
        assertEquals(canvas.getHeight(), captured.getHeight());
        // After the save step the cancel icon is left hidden.
        assertEquals(View.GONE, create.findViewById(R.id.ibCancel1).getVisibility());

        // On CreateActivity the reward dialog carries the "save free" texts (MainActivityTest checks the defaults).
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(create.getString(R.string.save_free), ((TextView) dialog.findViewById(R.id.textView19)).getText().toString());
        assertEquals(create.getString(R.string.save_free_des), ((TextView) dialog.findViewById(R.id.textView20)).getText().toString());
        // With no ad fill, the watch button still leads on to the saved screen.
        dialog.findViewById(R.id.watchAdButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(ImageSavedActivity.class.getName(), next.getComponent().getClassName());

        // Write permission is granted before the saved screen is built, so it can store the image.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageSavedActivity saved = Robolectric.buildActivity(ImageSavedActivity.class, next).setup().get();
        ImageView shown = saved.findViewById(R.id.imageView12);
        // assertSame requires the very same Bitmap object, handed across through the static field
        // rather than reloaded.
        assertSame(captured, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        ContentResolver resolver = context.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The query covers all images, so the single row checked below must be the one this save
        // wrote.
        try (Cursor row = resolver.query(images, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("Pictures/Quoteably/Created_Quotes",
                    row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            long id = row.getLong(row.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(images, id))) {
                byte[] head = new byte[3];
                assertEquals(3, in.read(head));
                // These are the first three bytes of a JPEG file: the FF D8 start-of-image marker
                // followed by the FF of the next marker.
                assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head); // JPEG
            }
        }
        // The saved screen confirms the write with this toast.
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }
}
