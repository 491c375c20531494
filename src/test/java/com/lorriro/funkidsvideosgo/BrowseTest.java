/*
 * Walks the browsing paths through the app. It goes from a category or language grid to its
 * channels and back to the grid it came from, and it saves and clears channel favourites. Each
 * test starts from a fresh launch and drives the screens through the TestApp helpers, reading
 * titles from the shown rows. DbHelper is used directly to set up a case or to confirm what a tap
 * stored.
 */
package com.lorriro.funkidsvideosgo;

import static com.lorriro.funkidsvideosgo.TestApp.*;
import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorriro.funkidsvideosgo.db.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void categoryOpensOnlyItsChannels() throws Exception {
        AppCompatActivity activity = launch();
        open(activity, "Cartoons");
        assertEquals("Fun Kids Videos - Channels", title(activity));
        // Compared as sets, so the order of channels on screen does not matter.
        assertEquals(new HashSet<>(Arrays.asList("Toon Time Tales", "Dibujos Alegres")),
                new HashSet<>(texts(activity, R.id.grid_item_title)));
    }

    /** Tapping a language's image opens its channels. */
    @Test
    public void languageGridFromMenuOpensOnlyItsChannels() throws Exception {
        AppCompatActivity activity = launch();
        menu(activity, R.id.menu_languages);
        assertEquals(Arrays.asList("English", "Spanish"), texts(activity, R.id.grid_item_title));

        // Position 1 is the second language, and a tap on its image rather than its title must
        // also open the channels.
        click(activity, 1, R.id.grid_item_image);
        assertEquals(new HashSet<>(Arrays.asList("Dibujos Alegres", "Canciones de Cuna", "Numeros Divertidos")),
                new HashSet<>(texts(activity, R.id.grid_item_title)));
    }

    @Test
    public void backReturnsToTheGridTheChannelsCameFrom() throws Exception {
        AppCompatActivity activity = launch();
        open(activity, "Learning");
        // Back must return to the grid the channels page was opened from, not always to the first
        // grid.
        back(activity);
        assertEquals("Fun Kids Videos - Categories", title(activity));

        menu(activity, R.id.menu_languages);
        open(activity, "English");
        back(activity);
        assertEquals("Fun Kids Videos - Languages", title(activity));
        // Back from a channel page must not close the app, even after two round trips.
        assertFalse(activity.isFinishing());
    }

    /** A category without channels shows the empty view. */
    @Test
    public void categoryWithoutChannelsShowsEmptyView() throws Exception {
        AppCompatActivity activity = launch();
        DbHelper dbHelper = new DbHelper(activity);
        // The test relies on Learning having category id 3; its channels are removed before the
        // page opens.
        dbHelper.getWritableDatabase().delete("channels", "category_id = ?", new String[] {"3"});
        dbHelper.close();
        open(activity, "Learning");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    /** The star toggles the favourite, and a rebound cell keeps the state. */
    @Test
    public void starOnChannelSavesThenClearsFavourite() throws Exception {
        AppCompatActivity activity = launch();
        open(activity, "Nursery Rhymes");
        String channel = texts(activity, R.id.grid_item_title).get(0);

        click(activity, 0, R.id.btn_favour);
        assertEquals("Saved to favourites", snackbar(activity));
        assertEquals(1, favourites(activity, channel));
        // Forces the cell to rebind, so the star's state must come from what was stored rather
        // than from the tapped view.
        list(activity).getAdapter().notifyDataSetChanged();
        idle();
        // The star's tag is ON for a favourite and null otherwise.
        assertEquals("ON", row(activity, 0).findViewById(R.id.btn_favour).getTag());

        click(activity, 0, R.id.btn_favour);
        assertEquals("Removed from favourites", snackbar(activity));
        assertEquals(0, favourites(activity, channel));
        assertNull(row(activity, 0).findViewById(R.id.btn_favour).getTag());
    }

    @Test
    public void favouriteChannelsListsSavedOnesUntilTheLastIsCleared() throws Exception {
        AppCompatActivity activity = launch();
        open(activity, "Cartoons");
        String channel = texts(activity, R.id.grid_item_title).get(1);
        // Saves the second Cartoons channel so the favourites page holds exactly that one.
        click(activity, 1, R.id.btn_favour);

        menu(activity, R.id.menu_favourite_channels);
        assertEquals("Fun Kids Videos - Favourite Channels", title(activity));
        assertEquals(Arrays.asList(channel), texts(activity, R.id.grid_item_title));

        // Clearing the only favourite from this page must drop its row and switch to the empty
        // view.
        click(activity, 0, R.id.btn_favour);
        TextView emptyView = activity.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals("No favourite channels yet", emptyView.getText().toString());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    private static void back(AppCompatActivity activity) {
        // Sends both key-down and key-up, so the activity sees a full key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static long favourites(AppCompatActivity activity, String channel) {
        DbHelper dbHelper = new DbHelper(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts the channel rows with this name whose favour flag is 1.
        long count = DatabaseUtils.queryNumEntries(db, "channels", "channel_name = ? AND is_favor = 1",
                new String[] {channel});
        dbHelper.close();
        return count;
    }
}
