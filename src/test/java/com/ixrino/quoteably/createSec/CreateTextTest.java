/*
 * Drives the create screen under Robolectric as a user would and checks what each of the five text
 * slots shows: its text, colour, typeface, size, gravity, rotation and position. Each test starts
 * from a new CreateActivity. The helpers at the end tap views by id, type into the editor field
 * that is visible, and send finger gestures to a slot's layout. The main looper runs after every
 * tap and gesture, so posted work has finished before an assertion. TV, CANCEL and FIELD are
 * indexed by slot number 0 to 4, so slot n uses entry n of each.
 */
package com.ixrino.quoteably.createSec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrino.quoteably.Phone;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.quote.QuotesFragment;
import com.ixrino.quoteably.quote.adapter;
import com.ixrino.quoteably.text.ColorFragment;
import com.ixrino.quoteably.text.FontFragment;
import com.ixrino.quoteably.text.RotFragment;
import com.ixrino.quoteably.text.TextFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 10-13: text slots on the create screen, driven by taps and touches. */
@RunWith(RobolectricTestRunner.class)
public class CreateTextTest {
    /**
     * Text view of each slot. Its parent layout is the view that moves and rotates, and touchText
     * sends its events to that parent.
     */
    private static final int[] TV = {R.id.tvQ1, R.id.tvQ2, R.id.tvQ3, R.id.tvQ4, R.id.tvQ5};
    /**
     * Clear button of each slot. Done on a filled slot shows it, and each plain touch on the slot
     * toggles it.
     */
    private static final int[] CANCEL = {R.id.ibCancel1, R.id.ibCancel2, R.id.ibCancel3, R.id.ibCancel4, R.id.ibCancel5};
    /**
     * Editor input field of each slot. The editor shows only the field of the slot it was opened
     * for, so type writes into that one.
     */
    private static final int[] FIELD = {R.id.mcText1, R.id.mcText2, R.id.mcText3, R.id.mcText4, R.id.mcText5};
    /** Swatch id, then the colour it shows (ColorFragment paints each one). */
    private static final int[] SWATCH = {R.id.fBlack, 0x000000, R.id.darkblueF, 0x1A237E, R.id.greenB, 0xC0DB00,
            R.id.greenM, 0x00C600, R.id.blueG, 0x37474F, R.id.grayL, 0xE0E0E0, R.id.gray, 0x424242, R.id.white, 0xFFFFFF,
            R.id.red, 0xF55513, R.id.pink, 0xFF4081, R.id.blue, 0x2196F3, R.id.sky, 0x00F0F6, R.id.darkblue, 0x311B92,
            R.id.darksky, 0x26C6DA, R.id.green, 0x00FF99, R.id.yellow, 0xFFEB3B, R.id.teal, 0x004D40,
            R.id.red400, 0xFF1744, R.id.pink500, 0xE91E63, R.id.bluegray, 0x263238};
    /**
     * Built, started and resumed by setup() before each test; every view lookup in the helpers
     * goes through it.
     */
    private CreateActivity a;

    @Before
    public void setUp() {
        Phone.setUp();
        a = Robolectric.buildActivity(CreateActivity.class).setup().get();
    }

    @Test
    public void addTextFillsSlotsInTurnAndClosesTheEditor() {
        // Slots fill in order 0 to 4. Each openText gets the next slot in its "e" argument and
        // shows only that slot's field.
        for (int slot = 0; slot < 5; slot++) {
            TextFragment f = openText();
            assertEquals(slot, f.getArguments().getInt("e"));
            assertEquals(View.VISIBLE, v(R.id.editor).getVisibility());
            for (int i = 0; i < 5; i++) {
                assertEquals(i == slot, f.getView().findViewById(FIELD[i]).getVisibility() == View.VISIBLE);
            }
            type(f, "Line " + slot);
            // Done copies the field into the slot's text view, hides the editor and shows that
            // slot's clear button.
            tap(f.getView().findViewById(R.id.btnDone));
            assertEquals("Line " + slot, text(slot));
            assertEquals(View.GONE, v(R.id.editor).getVisibility());
            assertEquals(View.VISIBLE, v(CANCEL[slot]).getVisibility());
        }
    }

    @Test
    public void emptyDoneOnlyToastsAndTheSixthPressIsSlotZeroAgain() {
        // Opening the editor advances the slot even when Done is never pressed, and the count
        // wraps after 5, so the sixth press gets 0 again.
        int[] seen = new int[6];
        TextFragment f = null;
        for (int press = 0; press < 6; press++) {
            f = openText();
            seen[press] = f.getArguments().getInt("e");
        }
        assertEquals("[0, 1, 2, 3, 4, 0]", Arrays.toString(seen));
        // f is the editor for slot 0. With its field empty, Done only shows a toast; the editor
        // stays open and slot 0 is unchanged.
        tap(f.getView().findViewById(R.id.btnDone));
        assertEquals("Enter some text...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, v(R.id.editor).getVisibility());
        assertEquals("", text(0));
        assertEquals(View.GONE, v(R.id.ibCancel1).getVisibility());
        // With text typed, the same editor fills slot 0, and slot 1 stays empty because this
        // editor belongs to slot 0.
        type(f, "Again");
        tap(f.getView().findViewById(R.id.btnDone));
        assertEquals("Again", text(0));
        assertEquals("", text(1));
    }

    @Test
    public void quotePickerListsQuotesAndCopyFillsTheFields() {
        TextFragment f = openText();
        // A plain performClick with no idle keeps the load pending, so the progress bar can be
        // seen while it is still shown. executePendingTransactions attaches QuotesFragment right
        // away.
        f.getView().findViewById(R.id.btnQuote).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        View frame = f.getView().findViewById(R.id.frameQuote);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(in(R.id.frameQuote) instanceof QuotesFragment);
        ProgressBar bar = frame.findViewById(R.id.pbQuotes);
        assertSame(bar, QuotesFragment.progressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Idling lets the load finish, fill the list and hide the bar.
        idle();
        RecyclerView rv = frame.findViewById(R.id.rvQuotes);
        assertTrue(rv.getAdapter() instanceof adapter);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvQ)).getText().toString());
        }
        assertEquals(List.of("Small steps still move you forward.", "Be kind; it costs nothing.",
                "Today is a good day to begin.", "Curiosity opens more doors than keys do.",
                "Rest is part of the work."), rows);
        assertEquals(View.GONE, bar.getVisibility());
        // Copy on the second row writes its quote into every slot's field, not only the visible
        // one, and closes the picker. Done then stores it in slot 0, the slot this editor was
        // opened for.
        tap(rv.getChildAt(1).findViewById(R.id.btnCopy));
        for (int id : FIELD) {
            assertEquals(rows.get(1), ((TextView) f.getView().findViewById(id)).getText().toString());
        }
        assertEquals(View.GONE, frame.getVisibility());
        tap(f.getView().findViewById(R.id.btnDone));
        assertEquals(rows.get(1), text(0));
    }

    @Test
    public void textToolsChangeTheDefaultSlot() {
        // No slot has been touched, so every tool acts on slot 0.
        TextView tv = v(R.id.tvQ1);
        tap(R.id.tcolor);
        assertTrue(in(R.id.container) instanceof ColorFragment);
        assertEquals(20, buttons(in(R.id.container).getView()).size());
        // SWATCH holds 20 id and colour pairs, one per panel button. The text colour comes back
        // with an opaque alpha byte, so red's 0xF55513 reads as 0xFFF55513.
        for (int i = 0; i < SWATCH.length; i += 2) {
            tap(SWATCH[i]);
            assertEquals(0xFF000000 | SWATCH[i + 1], tv.getCurrentTextColor());
        }
        Typeface plain = tv.getTypeface();
        tap(R.id.tfont);
        assertTrue(in(R.id.container) instanceof FontFragment);
        List<Button> fonts = buttons(in(R.id.container).getView());
        assertEquals(24, fonts.size());
        // Each font button has its own typeface. Tapping it gives the slot that very object, which
        // is checked by identity.
        for (Button b : fonts) {
            tap(b);
            assertSame(b.getTypeface(), tv.getTypeface());
            assertNotSame(plain, tv.getTypeface());
        }
        tap(R.id.tsize);
        // Sizes are compared in pixels through sp(). One plus gives 25 sp and two minus taps give
        // 23 sp, so each minus takes off 1 sp; tvC shows the bare number.
        tap(R.id.btnP);
        assertEquals(sp(25), tv.getTextSize(), 0.01);
        tap(R.id.btnM);
        tap(R.id.btnM);
        assertEquals(sp(23), tv.getTextSize(), 0.01);
        assertEquals("23", ((TextView) v(R.id.tvC)).getText().toString());
        tap(R.id.talign);
        tap(R.id.tleft);
        // Left and right keep TOP gravity, while center replaces both axes with CENTER.
        assertEquals(Gravity.LEFT | Gravity.TOP, tv.getGravity());
        tap(R.id.tright);
        assertEquals(Gravity.RIGHT | Gravity.TOP, tv.getGravity());
        tap(R.id.tcenter);
        assertEquals(Gravity.CENTER, tv.getGravity());
        tap(R.id.tstyle);
        tap(R.id.tbold);
        // Bold, italic and normal replace one another rather than combining.
        assertEquals(Typeface.BOLD, style(0));
        tap(R.id.titalic);
        assertEquals(Typeface.ITALIC, style(0));
        tap(R.id.tnormal);
        assertEquals(Typeface.NORMAL, style(0));
        tap(R.id.trotate);
        assertTrue(in(R.id.container) instanceof RotFragment);
        SeekBar seek = v(R.id.seekRot);
        // Rotation goes to the slot's layout, not the text view, at 4 degrees per seekbar step: 15
        // gives 60 and 10 gives 40.
        seek.setProgress(15);
        assertEquals(60f, v(R.id.rlText1).getRotation(), 0f);
        seek.setProgress(10);
        assertEquals(40f, v(R.id.rlText1).getRotation(), 0f);
    }

    @Test
    public void touchingAndDraggingASlotTogglesMovesAndCancelClears() {
        addText("Hello");
        View cancel = v(R.id.ibCancel1);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // A plain touch with no move hides the clear button.
        touchText(0, 0, 0);
        assertEquals(View.GONE, cancel.getVisibility());
        // The text now lies where the hidden button was: the touch must show it, not press it.
        touchText(0, 0, 0);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("Hello", text(0));
        View slot = v(R.id.rlText1);
        // A drag of 30 by 45 pixels moves the slot by that translation, within half a pixel, and
        // leaves the clear button hidden.
        touchText(0, 30, 45);
        assertEquals(30f, slot.getTranslationX(), 0.5f);
        assertEquals(45f, slot.getTranslationY(), 0.5f);
        assertEquals(View.GONE, cancel.getVisibility());
        // A plain touch brings the clear button back before it is tapped. The tap empties the text
        // and hides the button.
        touchText(0, 0, 0);
        tap(cancel);
        assertEquals("", text(0));
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void toolsActOnlyOnTheTouchedSlot() {
        addText("One");
        addText("Two");
        addText("Three");
        // Touching slot 2 makes it the target of every tool that follows. Slots 0 and 1 keep white
        // text, no rotation and normal style.
        touchText(2, 0, 0);
        tap(R.id.tcolor);
        tap(R.id.red);
        tap(R.id.trotate);
        ((SeekBar) v(R.id.seekRot)).setProgress(10);
        tap(R.id.tstyle);
        tap(R.id.tbold);
        assertEquals(Color.parseColor("#F55513"), ((TextView) v(R.id.tvQ3)).getCurrentTextColor());
        assertEquals(40f, v(R.id.rlText3).getRotation(), 0f);
        assertEquals(Typeface.BOLD, style(2));
        for (int slot : new int[]{0, 1}) {
            assertEquals(Color.WHITE, ((TextView) v(TV[slot])).getCurrentTextColor());
            assertEquals(0f, ((View) v(TV[slot]).getParent()).getRotation(), 0f);
            assertEquals(Typeface.NORMAL, style(slot));
        }
        // Touching slot 0 moves the target. The style panel is still open, so italic can be tapped
        // directly, and slot 2 keeps its bold.
        touchText(0, 0, 0);
        tap(R.id.titalic);
        assertEquals(Typeface.ITALIC, style(0));
        assertEquals(Typeface.BOLD, style(2));
    }

    // ---- helpers: a user's taps, typing and finger on the create screen ----

    private TextFragment openText() {
        // Each tap on the text tool puts a TextFragment in the editor container, and the one
        // returned is what the container holds after the looper has run.
        tap(R.id.ttext);
        return (TextFragment) in(R.id.editor);
    }

    private void addText(String s) {
        TextFragment f = openText();
        type(f, s);
        tap(f.getView().findViewById(R.id.btnDone));
    }

    private static void type(TextFragment f, String s) {
        // Only the visible field gets the text; the hidden fields of other slots are left alone.
        for (int id : FIELD) {
            TextView field = f.getView().findViewById(id);
            if (field.getVisibility() == View.VISIBLE) {
                field.setText(s);
            }
        }
    }

    /** A finger on the slot's text: down, moves by (dx, dy) when not zero, up. */
    private void touchText(int slot, float dx, float dy) {
        // getLeft and getTop are in the parent's coordinates, so the centre point is computed
        // there and the events go to the parent layout, which dispatches them by position.
        TextView tv = v(TV[slot]);
        ViewGroup rl = (ViewGroup) tv.getParent();
        float x = tv.getLeft() + tv.getWidth() / 2f, y = tv.getTop() + tv.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        send(rl, t, MotionEvent.ACTION_DOWN, x, y);
        if (dx != 0 || dy != 0) {
            // All moves share the down time, so with the down and up they form one gesture; with
            // dx 30 they land at x+10, x+20 and x+30.
            for (int i = 1; i <= 3; i++) {
                send(rl, t, MotionEvent.ACTION_MOVE, x + dx * i / 3, y + dy * i / 3);
            }
        }
        // UP lands at the full offset. Running the looper afterwards completes any work the touch
        // handlers posted.
        send(rl, t, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
    }

    static void send(View v, long down, int action, float x, float y) {
        // Meta state is 0. The event comes from MotionEvent's pool and is recycled once
        // dispatched.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static List<Button> buttons(View root) {
        List<Button> out = new ArrayList<>();
        // Depth-first, so buttons come in layout order.
        if (root instanceof Button) {
            out.add((Button) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(buttons(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, a.getResources().getDisplayMetrics());
    }

    private int style(int slot) {
        Typeface t = ((TextView) v(TV[slot])).getTypeface();
        // A text view with no typeface set counts as NORMAL.
        return t == null ? Typeface.NORMAL : t.getStyle();
    }

    private String text(int slot) {
        return ((TextView) v(TV[slot])).getText().toString();
    }

    private Fragment in(int container) {
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * The result is cast to whatever type the caller assigns, so a wrong type fails with
     * ClassCastException at the call site.
     */
    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    private void tap(int id) {
        tap(v(id));
    }

    static void tap(View view) {
        // performClick returns false when no click listener ran, which fails the test. The idle
        // then runs posted work such as fragment transactions.
        assertTrue(view.performClick());
        idle();
    }

    static void idle() {
        // Runs the main looper's queued tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
