/*
 * Covers likes and shares end to end against the database and Robolectric screens. Each test
 * starts with this device's "favorite" node cleared. A test seeds likes directly under
 * favorite/<device>/<key> with favImage and timestamp, or taps a row's like button, and then
 * checks the stored entry, the button's text and icon, the Favourites tab's order or the share
 * intent. Keys follow the form the tests expect: an image address with IMG replaced by "1", so IMG
 * + "b1" is stored under "1b1". Helpers are shared with ListsTest through static imports.
 */
package com.ixrino.quoteably;

import static com.ixrino.quoteably.ListsTest.IMG;
import static com.ixrino.quoteably.ListsTest.read;
import static com.ixrino.quoteably.ListsTest.row;
import static com.ixrino.quoteably.ListsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrino.quoteably.open.open;
import com.ixrino.quoteably.ui.ViewHolders.ViewHolder;
import com.ixrino.quoteably.ui.creativity.Creativity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Like / unlike from list rows, the Favourites tab, and sharing from a row or a favourite. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Likes stored under this id must never show on this device's rows or in its Favourites tab.
     */
    static final String OTHER_DEVICE = "0000000000000001";
    Context context;
    /**
     * This device's favourites node, which every test reads or seeds.
     */
    DatabaseReference mine;

    @Before
    public void setUp() {
        context = Phone.setUp();
        mine = FirebaseDatabase.getInstance().getReference("favorite").child(Phone.DEVICE_ID);
        // Clears this device's likes so that each test begins with none, which
        // emptyFavouritesTabSaysThereAreNone relies on.
        mine.removeValue();
        Phone.settle();
    }

    @Test
    public void likeThenUnlikeFromAListRowTogglesThisDevicesFavourite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle();
        ViewHolder first = (ViewHolder) row(main.findViewById(R.id.homeRv), 0);
        String image = ListsTest.images("Data").get(0);
        // This is the key form the tests expect: the IMG prefix is replaced by "1".
        String key = image.replace(IMG, "1");
        assertButton(first, false);

        // Taken before the tap, so the stored timestamp must fall between this value and the time
        // it is checked.
        long before = System.currentTimeMillis();
        first.likeButton.performClick();
        Phone.settle();
        DataSnapshot liked = read(mine.child(key));
        assertEquals(image, liked.child("favImage").getValue(String.class));
        long at = liked.child("timestamp").getValue(Long.class);
        assertTrue(at >= before && at <= System.currentTimeMillis());
        assertButton(first, true);

        // A second tap must remove the entry entirely, not just change it.
        first.likeButton.performClick();
        Phone.settle();
        assertFalse(read(mine.child(key)).exists());
        assertButton(first, false);
    }

    @Test
    public void likeKeyIsASafeDatabaseKeyOfTheAddressAndLikesArePerDevice() {
        DatabaseReference favorites = FirebaseDatabase.getInstance().getReference("favorite");
        mine.child("1b1").setValue(Map.of("favImage", IMG + "b1", "timestamp", 1L));
        favorites.child(OTHER_DEVICE).child("1b6").setValue(Map.of("favImage", IMG + "b6", "timestamp", 1L));
        // Row 1 (b1) is liked on this device. Row 2 (b6) is liked only under OTHER_DEVICE, so it
        // must still read Like.
        Creativity motivation = category("motivation"); // moti, b1, b6
        RecyclerView rv = motivation.findViewById(R.id.rv);
        assertButton((ViewHolder) row(rv, 0), false);
        assertButton((ViewHolder) row(rv, 1), true);
        assertButton((ViewHolder) row(rv, 2), false);

        // The address holds '/', '.', '#' and '$', which Firebase keys cannot contain, so the like
        // has to be stored under the exact escaped key asserted below.
        String odd = "file:///no/such/a.b#c$d.png?alt=media&token=t1";
        FirebaseDatabase.getInstance().getReference("likeKeyProbe").setValue(Map.of("-K1", Map.of("image", odd)));
        ((ViewHolder) row(category("likeKeyProbe").findViewById(R.id.rv), 0)).likeButton.performClick();
        Phone.settle();
        assertEquals(odd, read(mine.child("file:666no6such6a5b2c3d5png?4t1")).child("favImage").getValue(String.class));
    }

    @Test
    public void likeTapsAndReboundRowsKeepOneStatusListenerPerRow() throws Exception {
        DatabaseReference probe = FirebaseDatabase.getInstance().getReference("listenProbe");
        probe.setValue(Map.of("a", Map.of("image", IMG + "b1"), "b", Map.of("image", IMG + "b2")));
        Creativity screen = category("listenProbe");
        // The baseline is taken once the screen has settled. Neither taps nor rebinding may raise
        // it.
        int listening = listening();
        ViewHolder first = (ViewHolder) row(screen.findViewById(R.id.rv), 0);
        first.likeButton.performClick();
        Phone.settle();
        first.likeButton.performClick();
        Phone.settle();
        assertEquals(listening, listening());
        // Row 0 now shows b2, so its status must follow key 1b2. The final write to 1b2 turning
        // the button to Liked proves this.
        probe.child("a").child("image").setValue(IMG + "b2"); // the rows bind again, to new keys
        Phone.settle();
        assertEquals(listening, listening());
        assertButton(first, false);
        mine.child("1b2").setValue(Map.of("favImage", IMG + "b2", "timestamp", 1L));
        Phone.settle();
        assertButton(first, true);
    }

    @Test
    public void leftFavouritesTabStopsListening() {
        MainActivity main = tab(R.id.navigation_more);
        Phone.settle();
        RecyclerView.Adapter<?> left = ((RecyclerView) main.findViewById(R.id.rvFav)).getAdapter();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        Phone.settle();
        mine.child("1b1").setValue(Map.of("favImage", IMG + "b1", "timestamp", 1L));
        Phone.settle();
        // The adapter of the tab that was left must not pick up a favourite written after leaving
        // it.
        assertEquals(0, left.getItemCount());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void favouritesTabListsThisDevicesFavouritesNewestFirstAndOpensTheViewer() {
        mine.child("1b1").setValue(Map.of("favImage", IMG + "b1", "timestamp", 3000L));
        mine.child("1b2").setValue(Map.of("favImage", IMG + "b2", "timestamp", 1000L));
        mine.child("1b3").setValue(Map.of("favImage", IMG + "b3", "timestamp", 2000L));
        // This entry is the newest, but it belongs to another device, so the count must stay 3.
        FirebaseDatabase.getInstance().getReference("favorite").child(OTHER_DEVICE).child("1b4")
                .setValue(Map.of("favImage", IMG + "b4", "timestamp", 4000L));
        MainActivity main = tab(R.id.navigation_more);
        Phone.settle();
        RecyclerView rv = main.findViewById(R.id.rvFav);
        assertEquals(3, rv.getAdapter().getItemCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        // Child order need not match screen order, so rows are sorted by their top edge first.
        rows.sort(Comparator.comparingInt(View::getTop));
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            row.findViewById(R.id.ivFav).performClick();
            Intent viewer = shadowOf(main).getNextStartedActivity();
            assertEquals(open.class.getName(), viewer.getComponent().getClassName());
            shown.add(viewer.getStringExtra("url"));
        }
        // Newest first by timestamp: 3000 (b1), 2000 (b3), 1000 (b2).
        assertEquals(List.of(IMG + "b1", IMG + "b3", IMG + "b2"), shown);
        // With favourites present, the no-favourites dialog must not appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void emptyFavouritesTabSaysThereAreNone() {
        MainActivity main = tab(R.id.navigation_more);
        Phone.settle();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rvFav)).getAdapter().getItemCount());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You have no favourite!"));
    }

    @Test
    public void shareFromAListRowSendsThePngThroughTheProvider() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle();
        ((ViewHolder) row(main.findViewById(R.id.homeRv), 0)).shareButton.performClick();
        assertSharesPng(main);
    }

    @Test
    public void shareFromAFavouriteSendsThePngThroughTheProvider() throws Exception {
        mine.child("1b2").setValue(Map.of("favImage", IMG + "b2", "timestamp", 1000L));
        MainActivity main = tab(R.id.navigation_more);
        Phone.settle();
        row(main.findViewById(R.id.rvFav), 0).itemView.findViewById(R.id.ivShare).performClick();
        assertSharesPng(main);
    }

    private void assertSharesPng(Activity screen) throws Exception {
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        System.gc(); // while the image loads
        Phone.settle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixrino.quoteably.provider", stream.getAuthority());
        File png = new File(context.getExternalFilesDir("shared"), stream.getLastPathSegment());
        // The URI path must be /shared/ followed by the file name, so the provider serves the same
        // file that was written.
        assertEquals("/shared/" + png.getName(), stream.getPath());
        byte[] bytes = Files.readAllBytes(png.toPath());
        // The first four bytes must be the PNG signature, so the saved file is a real PNG.
        assertEquals("\u0089PNG", new String(bytes, 0, 4, StandardCharsets.ISO_8859_1));
        // The share text must carry a store link ending in this app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + context.getPackageName()));
    }

    /**
     * Opens Creativity the way a category card would, with the node to list in "path" and a title
     * in "text".
     */
    private Creativity category(String path) {
        Creativity screen = Robolectric.buildActivity(Creativity.class,
                new Intent().putExtra("path", path).putExtra("text", "T")).setup().get();
        Phone.settle();
        return screen;
    }

    /** How many value listeners the database holds. */
    private static int listening() throws Exception {
        Field listenings = FirebaseDatabase.class.getDeclaredField("listenings");
        // Set so that the field can be read even if it is not public.
        listenings.setAccessible(true);
        return ((List<?>) listenings.get(FirebaseDatabase.getInstance())).size();
    }

    /**
     * Checks both the label and the icon drawn at the start of the button, which have to change
     * together.
     */
    private static void assertButton(ViewHolder row, boolean liked) {
        assertEquals(liked ? "Liked" : "Like", row.likeButton.getText().toString());
        assertEquals(liked ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp,
                shadowOf(row.likeButton.getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
