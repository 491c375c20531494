/*
 * Covers app-wide behaviour, partly through the launcher and partly by calling helpers directly.
 * It checks the first screen and its grid, and that ads never show or hold up navigation. It
 * checks that the database helper fills its bundled tables on first open and refills them on a
 * version change. It also checks that ClAppHelper's random colour stays within the Config channel
 * limits.
 */
package com.lorriro.funkidsvideosgo;

import static com.lorriro.funkidsvideosgo.TestApp.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.lorriro.funkidsvideosgo.db.DbHelper;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;
import com.lorriro.funkidsvideosgo.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The README's start command runs this and prints the first screen. */
    @Test
    public void launcherOpensWithCategoryGrid() throws Exception {
        AppCompatActivity activity = launch();
        System.out.println("Started " + activity.getLocalClassName() + ": " + title(activity)
                + " " + texts(activity, R.id.grid_item_title));

        assertEquals("Fun Kids Videos - Categories", title(activity));
        // A span count of 2 confirms the two-per-row category grid.
        assertEquals(2, ((GridLayoutManager) list(activity).getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Cartoons", "Nursery Rhymes", "Learning"),
                texts(activity, R.id.grid_item_title));
    }

    /** The ads stand-in serves nothing, and the pages open at once. */
    @Test
    public void bannerStaysHiddenAndNavigationDoesNotWaitForAnAd() throws Exception {
        AppCompatActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        menu(activity, R.id.menu_languages);
        // No interstitial is loaded, yet the languages page must be showing right after the menu
        // click.
        assertFalse(ClAppHelper.getInstance().interstitial.isLoaded());
        assertEquals("Fun Kids Videos - Languages", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void firstOpenLoadsBundledDataAndVersionChangeReloadsIt() {
        Context context = RuntimeEnvironment.getApplication();
        DbHelper dbHelper = new DbHelper(context);
        // Opening for writing creates the database on first use, which is what fills the bundled
        // tables.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "categories"));
        assertEquals(6, DatabaseUtils.queryNumEntries(db, "channels"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "languages"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "videos"));

        // Marks every channel as a favourite and stores one video, so the version change's effect
        // on both can be seen.
        db.execSQL("UPDATE channels SET is_favor = 1");
        db.execSQL("INSERT INTO videos (video_id, is_favor) VALUES ('v1', '1')");
        // Called directly with the version and the version plus one, to run the version-change
        // path without altering Config.
        dbHelper.onUpgrade(db, Config.DATABASE_VERSION, Config.DATABASE_VERSION + 1);
        // All 6 channels are back to not favourite, so the bundled rows are rewritten rather than
        // keeping their flags, and stored videos are cleared too.
        assertEquals(6, DatabaseUtils.queryNumEntries(db, "channels", "is_favor = 0"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "categories"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "videos"));
        dbHelper.close();
    }

    /** Each channel spans MINIMUM to MINIMUM + MAXIMUM - 1, and the colour varies. */
    @Test
    public void randomColourLiesInConfigRanges() {
        Set<Integer> colours = new HashSet<>();
        // 200 draws test the ranges widely, and more than 100 distinct values show the colour is
        // not fixed.
        for (int i = 0; i < 200; i++) {
            int colour = ClAppHelper.getInstance().getRandomColor();
            colours.add(colour);
            assertEquals(255, Color.alpha(colour));
            assertInRange(Color.red(colour), Config.RED_MINIMUM, Config.RED_MAXIMUM);
            assertInRange(Color.green(colour), Config.GREEN_MINIMUM, Config.GREEN_MAXIMUM);
            assertInRange(Color.blue(colour), Config.BLUE_MINIMUM, Config.BLUE_MAXIMUM);
        }
        assertTrue(colours.size() > 100);
    }

    private static void assertInRange(int value, int minimum, int maximum) {
        // The upper bound is exclusive: with minimum 100 and maximum 50, values 100 to 149 pass.
        assertTrue(value + " out of range", value >= minimum && value < minimum + maximum);
    }
}
