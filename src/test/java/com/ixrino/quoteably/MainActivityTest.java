/*
 * Tests MainActivity's create button and back press under Robolectric. setUp prepares the phone,
 * builds a fully set-up activity and empties the queue of started activities, so each test sees
 * only what its own taps start. The create button shows a reward dialog, and the tests take each
 * way out of it: closing it, watching with no ad, watching with an ad, and tapping watch twice
 * while loading. Only the watch paths open CreateActivity, and exactly once. MobileAds.fillForTest
 * decides whether an ad load fills, and it is reset after every test.
 */
package com.ixrino.quoteably;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.ixrino.quoteably.createSec.CreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void setUp() {
        Phone.setUp();
        // False is the no-ad case, in which the watch button ends in the "No Ad to show!" toast;
        // tests that want an ad set the flag themselves.
        MobileAds.fillForTest = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what onCreate posted to the main looper, so that it cannot fire in the middle of a
        // test's first assertions.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities(); // the storage permission request of onCreate
    }

    @After
    public void tearDown() {
        // The flag is static and would otherwise carry a filled-ad state into later tests in the
        // same process.
        MobileAds.fillForTest = false;
    }

    /** Taps the create button and returns the "Watch Ad" dialog it shows. */
    private AlertDialog openWatchAdDialog() {
        main.findViewById(R.id.btnCreate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertOnlyCreateStarted() {
        // Takes the first started activity off the shadow's queue; the next call then sees what
        // comes after it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateActivity.class.getName(), next.getComponent().getClassName());
        // A second null entry proves that CreateActivity was started exactly once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void createButtonDialogClosesOrWithoutAdStillOpensCreate() {
        AlertDialog dialog = openWatchAdDialog();
        // On the main screen the dialog keeps its default texts (the save texts are CreateActivity's).
        assertEquals("Create for free", ((TextView) dialog.findViewById(R.id.textView19)).getText().toString());
        // The negative button only closes the dialog, so nothing may be started.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        dialog = openWatchAdDialog();
        dialog.findViewById(R.id.watchAdButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With fillForTest false the load fails and says so, yet the flow still goes on to
        // CreateActivity.
        assertEquals("No Ad to show!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertOnlyCreateStarted();
    }

    @Test
    public void watchedAdIsShownDismissedThenCreateOpens() {
        MobileAds.fillForTest = true;
        AlertDialog dialog = openWatchAdDialog();
        dialog.findViewById(R.id.watchAdButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No toast means the no-ad branch was not taken.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertOnlyCreateStarted();
    }

    @Test
    public void secondTapWhileLoadingStartsNoSecondLoad() {
        AlertDialog dialog = openWatchAdDialog();
        Button watch = dialog.findViewById(R.id.watchAdButton);
        watch.performClick();
        // While the first load is pending the button shows the loading text, so the second tap
        // lands in that state.
        assertEquals(main.getString(R.string.loading), watch.getText().toString());
        watch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one toast means only one load answered; a second load would have shown a second
        // no-ad toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertOnlyCreateStarted();
    }

    @Test
    public void backAsksForReviewAndFinishes() {
        main.onBackPressed();
        // Finishing must wait for the review call, so the activity is still open right after back.
        assertFalse(main.isFinishing()); // not before the review request has answered
        // Lets the review request's background work run and deliver its failure to the main
        // looper.
        Phone.settle();
        // Robolectric has no Play Store: the review request is made and fails, and back still finishes.
        boolean asked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            // The |= keeps asked true once any PlayCore log line names requestInAppReview.
            asked |= item.msg.contains("requestInAppReview");
        }
        assertTrue(asked);
        assertTrue(main.isFinishing());
    }
}
