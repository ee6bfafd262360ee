/*
 * Checks that each image list shows its database node's images in order, opens the viewer with the
 * right address on a tap, and hides its progress bar. The tests drive MainActivity tabs and
 * Creativity screens, scroll rows into view through row, and read the database directly through
 * read and images to get the expected data. The probe test writes its own node to fix where the ad
 * rows fall. FavoritesTest reuses tab, row, read and IMG.
 */
package com.ixrino.quoteably;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixrino.quoteably.open.open;
import com.ixrino.quoteably.ui.ViewHolders.AdViewHolder;
import com.ixrino.quoteably.ui.ViewHolders.ViewHolder;
import com.ixrino.quoteably.ui.creativity.Creativity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The image lists: Popular, Newest, Categories -> Creativity, and the rules of DataIntegration's rows. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The prefix of drawable resource addresses. Tests build image addresses as IMG + "b" + n.
     */
    static final String IMG = "android.resource://com.ixrino.quoteably/drawable/";

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void popularTabListsDataAndHidesItsProgressBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertListShows(main, R.id.homeRv, R.id.pbHome, "Data");
    }

    @Test
    public void newestTabListsTestNode() {
        MainActivity main = tab(R.id.navigation_newest);
        assertListShows(main, R.id.newRV, R.id.pbnew, "test");
    }

    @Test
    public void categoryCardOpensCreativityTitledAndListingItsNode() {
        MainActivity main = tab(R.id.navigation_dashboard);
        RecyclerView cards = main.findViewById(R.id.recyclerviewCat);
        // Eleven category cards. Position 5 is expected to be Love.
        assertEquals(11, cards.getAdapter().getItemCount());
        View love = row(cards, 5).itemView;
        assertEquals("Love", ((TextView) love.findViewById(R.id.tvCategItem)).getText().toString());
        love.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Creativity.class.getName(), intent.getComponent().getClassName());
        // Lower case: the path names the database node, while the label is capitalised.
        assertEquals("love", intent.getStringExtra("path"));
        Creativity screen = Robolectric.buildActivity(Creativity.class, intent).setup().get();
        Phone.settle();
        assertEquals("Love Quotes", ((TextView) screen.findViewById(R.id.tvCat)).getText().toString());
        assertListShows(screen, R.id.rv, R.id.pbc, "love");
    }

    @Test
    public void everyCategoryCardNamesAFilledNodeAndItsTitle() {
        MainActivity main = tab(R.id.navigation_dashboard);
        RecyclerView cards = main.findViewById(R.id.recyclerviewCat);
        DataSnapshot root = read(FirebaseDatabase.getInstance().getReference());
        for (int i = 0; i < 11; i++) {
            View card = row(cards, i).itemView;
            String label = ((TextView) card.findViewById(R.id.tvCategItem)).getText().toString();
            card.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            String path = intent.getStringExtra("path");
            // Each card's path must name a node with at least one child, so that no category opens
            // empty.
            assertTrue(label + " -> " + path, root.child(path).getChildren().iterator().hasNext());
            // The title extra must equal the card label plus " Quotes", ignoring case.
            assertTrue(label, intent.getStringExtra("text").equalsIgnoreCase(label + " Quotes"));
        }
    }

    @Test
    public void progressStaysUntilFirstRowBindsAndAdsGoBetweenRowsHidingNone() {
        DatabaseReference node = FirebaseDatabase.getInstance().getReference("listRulesProbe");
        // The probe node starts empty, so the screen can first be checked with no rows.
        node.removeValue();
        Phone.settle();
        Intent intent = new Intent().putExtra("path", "listRulesProbe").putExtra("text", "Probe Quotes");
        Creativity screen = Robolectric.buildActivity(Creativity.class, intent).setup().get();
        Phone.settle();
        RecyclerView rv = screen.findViewById(R.id.rv);
        ProgressBar pb = screen.findViewById(R.id.pbc);
        assertEquals(0, rv.getAdapter().getItemCount());
        // With no rows bound yet, the progress bar stays visible.
        assertEquals(View.VISIBLE, pb.getVisibility());

        Map<String, Object> entries = new HashMap<>();
        for (int i = 0; i <= 41; i++) {
            // Keys are zero-padded (k00…k41), so key order matches number order. Entry i shows b(1
            // + i % 12), cycling b1 to b12.
            entries.put(String.format("k%02d", i), Map.of("image", IMG + "b" + (1 + i % 12)));
        }
        node.setValue(entries);
        Phone.settle();
        // 42 entries plus two ad rows gives 44.
        assertEquals(44, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, pb.getVisibility());
        // Each shown position maps to an entry. Rows before 20 match directly, rows 21 to 39 sit
        // one past their entry, and rows after 40 sit two past. For example, row 43 shows entry
        // 41.
        int[] shown = {0, 19, 21, 39, 41, 43}, entry = {0, 19, 20, 38, 39, 41};
        for (int i = 0; i < shown.length; i++) {
            ((ViewHolder) row(rv, shown[i])).iv.performClick();
            String url = shadowOf(screen).getNextStartedActivity().getStringExtra("url");
            assertEquals("row " + shown[i], IMG + "b" + (1 + entry[i] % 12), url);
        }
        for (int p : new int[]{20, 40}) {
            RecyclerView.ViewHolder ad = row(rv, p);
            assertTrue("row " + p, ad instanceof AdViewHolder);
            // The ad rows exist, but their native ad layout stays hidden.
            assertEquals(View.GONE, ((AdViewHolder) ad).rlNative.getVisibility());
        }
    }

    /** The list shows the node's images in order: each row's tap opens the viewer on its image. */
    static void assertListShows(android.app.Activity screen, int listId, int progressId, String node) {
        Phone.settle();
        RecyclerView rv = screen.findViewById(listId);
        List<String> images = images(node);
        // The list must hold exactly one row per child of the node, so this list has no ad rows.
        assertEquals(images.size(), rv.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(progressId).getVisibility());
        ViewHolder first = (ViewHolder) row(rv, 0);
        // The first row's own image progress bar must be gone once it is bound.
        assertEquals(View.GONE, first.pbNewI.getVisibility());
        for (int i = 0; i < images.size(); i++) {
            ((ViewHolder) row(rv, i)).iv.performClick();
            Intent viewer = shadowOf(screen).getNextStartedActivity();
            assertEquals(open.class.getName(), viewer.getComponent().getClassName());
            assertEquals(images.get(i), viewer.getStringExtra("url"));
        }
    }

    /**
     * Selects the tab and idles the main looper, so the tab's fragment is in place before the
     * caller looks it up.
     */
    static MainActivity tab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tabId);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The row at a position, scrolled into view as a user would. */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // The scroll has to be laid out first, because findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    static List<String> images(String node) {
        List<String> images = new ArrayList<>();
        // Children come back in the order the database sorts them, which is the order the lists
        // are expected to follow.
        for (DataSnapshot child : read(FirebaseDatabase.getInstance().getReference(node)).getChildren()) {
            images.add(child.child("image").getValue(String.class));
        }
        return images;
    }

    static DataSnapshot read(DatabaseReference ref) {
        // A one-slot array, because the anonymous listener cannot assign to a local variable.
        DataSnapshot[] result = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling runs the pending callback. If none has arrived by then, this returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }
}
