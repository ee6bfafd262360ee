/*
 * Checks that the outline helper methods m pass their arguments through to the platform calls they
 * wrap. The test compares three outcomes: setting a window's cutout mode, reading a
 * TextInputLayout's autofill id, and turning off a navigation item's default focus highlight.
 */
package com.ixrino.quoteably;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.WindowManager;

import com.google.android.gms.internal.ads.zzc$$ExternalSyntheticApiModelOutline0;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.Timestamp$$ExternalSyntheticApiModelOutline0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutlineTest {

    @Test
    public void outlineHelpersForwardToTheirCalls() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        zzc$$ExternalSyntheticApiModelOutline0.m(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, params.layoutInDisplayCutoutMode);

        // The activity is only constructed, not set up; it serves here as a Context for building
        // views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // The Material views read their styles from the context's theme, so the app theme is set
        // before they are built.
        activity.setTheme(R.style.AppTheme);
        TextInputLayout layout = new TextInputLayout(activity);
        assertEquals(layout.getAutofillId(), Timestamp$$ExternalSyntheticApiModelOutline0.m(layout));
        BottomNavigationItemView item = new BottomNavigationItemView(activity);
        Timestamp$$ExternalSyntheticApiModelOutline0.m(item, false);
        assertFalse(item.getDefaultFocusHighlightEnabled());
    }
}
