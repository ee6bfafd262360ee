/*
 * Tests how the create screen's background is chosen: by fixed tiles, by a gallery pick, and from
 * a paged grid of more images that loads ten at a time and starts over on a pull to refresh. The
 * tap, send and idle helpers are shared with CreateTextTest. A tap opens a fragment in the
 * container or the editor, and that fragment sets the activity's imageView; shownRes reads back
 * which drawable resource built that image. The grid tests drive real motion events through the
 * views and compare the adapter's images with the addresses that urls(from, to) builds.
 */
package com.ixrino.quoteably.createSec;

import static com.ixrino.quoteably.createSec.CreateTextTest.idle;
import static com.ixrino.quoteably.createSec.CreateTextTest.send;
import static com.ixrino.quoteably.createSec.CreateTextTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrino.quoteably.Phone;
import com.ixrino.quoteably.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 14: the create screen's background. A short screen, so that the grid's first page of ten
 * does not fill it and the next page waits for a scroll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h360dp")
public class CreateBackgroundTest {
    /**
     * Resource URIs in this form serve as the grid's image addresses and as the gallery result's
     * data.
     */
    private static final String RES = "android.resource://com.ixrino.quoteably/drawable/";
    private CreateActivity a;

    @Before
    public void setUp() {
        Phone.setUp();
        a = Robolectric.buildActivity(CreateActivity.class).setup().get();
    }

    @Test
    public void tilesAndAGalleryPickSetTheBackground() {
        // A new create screen starts on b3.
        assertEquals(R.drawable.b3, shownRes());
        tap(a.findViewById(R.id.tbackground));
        assertTrue(in(R.id.container) instanceof BackgroundFragment);
        int[] tiles = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9,
                R.id.iv10, R.id.iv11, R.id.iv12};
        // The tiles do not follow their names one to one: iv3 shows qback1, not b3.
        int[] shows = {R.drawable.b1, R.drawable.b2, R.drawable.qback1, R.drawable.b4, R.drawable.b5, R.drawable.b6,
                R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10, R.drawable.b11, R.drawable.b12};
        for (int i = 0; i < tiles.length; i++) {
            tap(a.findViewById(tiles[i]));
            assertEquals(shows[i], shownRes());
        }
        tap(a.findViewById(R.id.tgallery));
        ShadowActivity shadow = shadowOf(a);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The gallery pick goes out as a chooser with request code 100 that wraps an open-document
        // request for any image.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Intent open = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertEquals("image/*", open.getType());
        assertTrue(open.hasCategory(Intent.CATEGORY_OPENABLE));
        // A cancelled pick leaves the background unchanged, still b12 from the last tile.
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.b12, shownRes());
        // A successful pick shows the image at the returned URI, here b7.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(RES + "b7")));
        assertEquals(R.drawable.b7, shownRes());
    }

    @Test
    public void moreImagesShowsTheFirstPageAndATappedImageBecomesTheBackground() {
        ActivityController<CreateActivity> closed = Robolectric.buildActivity(CreateActivity.class).setup();
        // The first screen is destroyed so the test can check that a tap on its replacement does
        // not reach it.
        closed.pause().stop().destroy(); // as on rotation: a new screen takes its place
        a = Robolectric.buildActivity(CreateActivity.class).setup().get();
        RecyclerView grid = openMoreImages();
        assertEquals(View.VISIBLE, a.findViewById(R.id.editor).getVisibility());
        assertTrue(in(R.id.editor) instanceof ImageFragment);
        assertTrue(grid.getAdapter() instanceof imageAdapter);
        // Only the first page of ten is loaded; on this short screen it does not fill the view, so
        // no scroll has asked for more.
        assertEquals(10, grid.getAdapter().getItemCount());
        // Position 2 holds key 3, which maps to b4.
        tap(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivImage));
        // The tapped image loads in the background, so the test waits for it to reach imageView.
        Phone.settle();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView)).getDrawable();
        assertEquals(R.drawable.b4, shadowOf(shown.getBitmap()).getCreatedFromResId());
        ImageView closedBackground = closed.get().findViewById(R.id.imageView);
        // The destroyed screen still shows its starting b3.
        assertEquals(R.drawable.b3, shadowOf(closedBackground.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gridPagesAfterTheLastKeyAndRefreshStartsOver() throws Exception {
        RecyclerView grid = openMoreImages();
        // The first page holds keys 1 to 10.
        assertEquals(urls(1, 10), urls(grid));
        // An upward drag scrolls to the end, which loads the next page after key 10, holding keys
        // 11 and 12.
        drag(grid, -250);
        assertEquals(urls(1, 12), urls(grid));
        drag(grid, -250);
        // There is nothing after key 12, so a second scroll adds no items and no duplicates.
        assertEquals(urls(1, 12), urls(grid));
        ViewGroup swipe = a.findViewById(R.id.moreImagesSwipe);
        // Two downward pulls from the top of the swipe layout draw out the refresh spinner.
        drag(swipe, 300);
        drag(swipe, 300);
        endSpinner(swipe, grid);
        // The refresh reloads from the start, so only the first page of ten remains.
        assertEquals(urls(1, 10), urls(grid));
    }

    private RecyclerView openMoreImages() {
        tap(a.findViewById(R.id.tbackground));
        tap(a.findViewById(R.id.moreImages));
        return a.findViewById(R.id.moreImageRV);
    }

    /** What the grid holds, in order: each image's address as its tap sends it. */
    private static List<String> urls(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // getI is the address that a tap on the image sends.
        for (ImageVM image : ((imageAdapter) grid.getAdapter()).images) {
            out.add(image.getI());
        }
        return out;
    }

    /** The addresses under moreImage keys from..to: keys 1..11 hold b2..b12, key 12 qback1. */
    private static List<String> urls(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int k = from; k <= to; k++) {
            // For example, key 1 gives b2, key 11 gives b12, and key 12 gives qback1.
            out.add(RES + (k == 12 ? "qback1" : "b" + (k + 1)));
        }
        return out;
    }

    /** A finger put down near the top of the view and moved dy pixels vertically. */
    private static void drag(View v, float dy) {
        // A downward drag starts 10 px below the top and an upward one 10 px above the bottom, so
        // the whole move stays inside the view.
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        send(v, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps; at i = 10 the finger reaches y + dy, where UP then lifts it.
            send(v, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        }
        send(v, t, MotionEvent.ACTION_UP, x, y + dy);
        // Runs the scroll or refresh work that the gesture posted.
        idle();
    }

    /**
     * Robolectric runs a view animation to its end without the draw pass that calls the view's
     * onAnimationEnd; the refresh spinner starts refreshing from there, so this stands in for it.
     */
    private static void endSpinner(ViewGroup swipe, View content) throws Exception {
        // onAnimationEnd is protected in View, so it is reached through reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // Every child except the grid is called, so only the spinner's view receives
            // onAnimationEnd.
            if (swipe.getChildAt(i) != content) {
                end.invoke(swipe.getChildAt(i));
            }
        }
        idle();
    }

    private int shownRes() {
        // Robolectric's shadow drawable records which resource id the drawable was created from.
        return shadowOf(((ImageView) a.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    private Fragment in(int container) {
        // Returns the fragment that is currently placed in the given container id, or null if
        // there is none.
        return a.getSupportFragmentManager().findFragmentById(container);
    }
}
