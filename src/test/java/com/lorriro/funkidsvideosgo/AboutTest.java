/*
 * Checks the About screen end to end. Each test launches the app, picks About from the menu and
 * builds the About activity from the intent that was started, then reads or taps its rows. value
 * scrolls a row into view first, because the list has views only for visible rows. A tap is judged
 * by the next activity the application was asked to start, so a null result means the tap started
 * nothing.
 */
package com.lorriro.funkidsvideosgo;

import static com.lorriro.funkidsvideosgo.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriro.funkidsvideosgo.activities.About;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;

/** The About screen and its rows, from the launcher's menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * The expected target of both the share text and the rate link.
     */
    private static final String STORE_PAGE =
            "https://play.google.com/store/apps/details?id=com.lorriro.funkidsvideosgo";

    private static About about() throws Exception {
        AppCompatActivity activity = launch();
        menu(activity, R.id.menu_about);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Confirms the menu really started About before building that activity from the same
        // intent.
        assertEquals(About.class.getName(), started.getComponent().getClassName());
        About about = Robolectric.buildActivity(About.class, started).setup().get();
        idle();
        return about;
    }

    /** The value of a row, scrolled into view. */
    private static TextView value(About about, int position) {
        ListView rows = about.findViewById(R.id.about_us_list_view);
        rows.setSelection(position);
        idle();
        // Child views are indexed from the first visible row, so position 5 with row 2 first
        // visible is child 3.
        return rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(R.id.about_value);
    }

    /** Taps the value of a row, and returns the activity it started, if any. */
    private static Intent tapRow(About about, int position) {
        value(about, position).performClick();
        // The next started intent is taken from the application's record; it is null when nothing
        // started, which the offline check relies on.
        Application application = RuntimeEnvironment.getApplication();
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void aboutListsTheAppDetailsAndUpGoesBack() throws Exception {
        About about = about();
        // Seven rows in all; rows 4 and 5 are the share and rate rows tapped by the other tests.
        assertEquals(7, ((ListView) about.findViewById(R.id.about_us_list_view)).getAdapter().getCount());
        assertEquals("Fun Kids Videos", value(about, 0).getText().toString());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Row 3 must contain the current year, so the check follows the clock instead of a fixed
        // year.
        assertTrue(value(about, 3).getText().toString().contains(year));
        assertEquals("Videos are served by YouTube", value(about, 6).getText().toString());

        // The home item stands for the Up arrow, and About must finish itself in response.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void tellAFriendSharesTheAppNameAndStoreLink() throws Exception {
        Intent chooser = tapRow(about(), 4);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Fun Kids Videos") && text.contains(STORE_PAGE));
    }

    /** The store page opens only when the device is online. */
    @Test
    public void rateUsOpensTheStorePageOnlyWhenOnline() throws Exception {
        About about = about();
        Intent view = tapRow(about, 5);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE_PAGE, view.getDataString());

        ConnectivityManager connectivity =
                (ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device counts as offline, so the second tap must start
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(tapRow(about, 5));
    }
}
