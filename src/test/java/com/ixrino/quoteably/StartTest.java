/*
 * Checks how the app starts: the splash screen's timed hand-over to MainActivity, the main
 * screen's tabs and first permission request, and the warning shown when there is no connection.
 * Each test starts from the context that Phone.setUp prepares. The splash runs on the main
 * looper's clock, so the tests move that clock forward with idleFor instead of sleeping, and the
 * paused choreographer sends frames only as the clock advances.
 */
package com.ixrino.quoteably;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Context context;

    @Before
    public void setUp() {
        context = Phone.setUp();
    }

    @Test
    public void splashOpensMainAfterThreeSecondsWithFourTabs() {
        // The splash keeps itself on screen by cancelling draws; frames must come with the clock.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms is just short of three seconds, so nothing may have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms, 3100 ms in all, passes the three-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Main is built from the splash's own intent, so it starts just as the splash asked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        int[] tabs = new int[nav.getMenu().size()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = nav.getMenu().getItem(i).getItemId();
        }
        // The order of the tabs matters: home, dashboard, newest, more.
        assertArrayEquals(new int[]{R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_newest,
                R.id.navigation_more}, tabs);
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        // On first start, main asks only for write access to external storage.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // With a connection, no alert dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void splashLeftBeforeItsAdShowsStillOpensMain() {
        // The ad load during the splash fills, so an ad is ready before the user leaves.
        MobileAds.fillForTest = true;
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // One second in, the ad can have loaded while the splash is still in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.pause().stop(); // home pressed: the loaded ad can't show in the background
        // Another 2100 ms brings the total to 3100 ms, past the three-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The flag is static and this class has no @After, so the test resets it itself.
        MobileAds.fillForTest = false;
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withoutConnectionMainSaysTheInternetIsOff() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // startsWith is used because the message carries more text after this opening.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Your internet is off!"));
    }
}
