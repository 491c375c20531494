/*
 * Checks each control on a video row against a four-video channel list: title and thumbnail open
 * the player, star and like toggle with a snackbar, and share and web link start intents. Every
 * test first calls videoList(), then acts through TestApp's click, menu and row helpers. Results
 * are read from the intents Robolectric records as started, from snackbar text, from ClAppHelper's
 * favourite check, and from the resource id each button's drawable was made from.
 */
package com.lorriro.funkidsvideosgo;

import static com.lorriro.funkidsvideosgo.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriro.funkidsvideosgo.activities.Video;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/** The actions of a video's row, on the video list of a channel served by the YouTube Data API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The id of row 0; the following rows end in 0002x and 0003x.
     */
    private static final String FIRST_VIDEO = "fkvsar0001x";

    /** Opens Nursery Rhymes, then Sing Along Rhymes, and waits for its four videos. */
    private static AppCompatActivity videoList() throws Exception {
        AppCompatActivity activity = launch();
        open(activity, "Nursery Rhymes");
        open(activity, "Sing Along Rhymes");
        await(() -> list(activity).getAdapter().getItemCount() == 4);
        return activity;
    }

    /**
     * Only video_id is set; the favourite checks in these tests pass with that key alone.
     */
    private static HashMap<String, String> firstVideo() {
        HashMap<String, String> video = new HashMap<>();
        video.put("video_id", FIRST_VIDEO);
        return video;
    }

    /** The title or the thumbnail opens the player. */
    @Test
    public void tappingTitleOpensPlayerOnItsVideo() throws Exception {
        AppCompatActivity activity = videoList();
        click(activity, 0, R.id.video_title);
        // getNextStartedActivity takes the recorded intent off the queue, so the later call at 203
        // sees only the thumbnail's intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video.class.getName(), started.getComponent().getClassName());
        assertEquals(FIRST_VIDEO, started.getStringExtra("video_id"));

        // setup() runs the player through create, start and resume with the intent the list
        // started.
        Video player = Robolectric.buildActivity(Video.class, started).setup().get();
        // The player's WebView is taken as the first child of its content view.
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/watch?v=" + FIRST_VIDEO, shadowOf(webView).getLastLoadedUrl());

        click(activity, 1, R.id.video_thumbnail);
        assertEquals("fkvsar0002x", shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));
    }

    @Test
    public void starSavesThenClearsFavouriteVideo() throws Exception {
        AppCompatActivity activity = videoList();
        click(activity, 0, R.id.btn_favour);
        assertEquals("Saved to favourites", snackbar(activity));
        assertTrue(ClAppHelper.getInstance().isFavouriteVideo(activity, firstVideo()));
        // Icons are compared by the drawable resource they were created from, not by pixels.
        assertEquals(R.drawable.favour_on, iconOf(activity, R.id.btn_favour, 0));

        click(activity, 0, R.id.btn_favour);
        assertEquals("Removed from favourites", snackbar(activity));
        assertFalse(ClAppHelper.getInstance().isFavouriteVideo(activity, firstVideo()));
        assertEquals(R.drawable.favour_off, iconOf(activity, R.id.btn_favour, 0));
        // Clearing a favourite from a channel list leaves all 4 rows; only the favourites list
        // drops them.
        assertEquals(4, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void favouriteVideosListsSavedOnesUntilTheLastIsCleared() throws Exception {
        AppCompatActivity activity = videoList();
        click(activity, 0, R.id.btn_favour);

        // Switches to the favourites list, which now holds only the starred row 0.
        menu(activity, R.id.menu_favourite_videos);
        assertEquals("Fun Kids Videos - Favourite Videos", title(activity));
        assertEquals(Arrays.asList("Sing Along Rhymes - Episode 1"), texts(activity, R.id.video_title));
        assertEquals(Arrays.asList("09:59"), texts(activity, R.id.video_duration));

        // Unstarring the only favourite empties this list, so the empty view with its message
        // replaces it.
        click(activity, 0, R.id.btn_favour);
        TextView emptyView = activity.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals("No favourite videos yet", emptyView.getText().toString());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    /** A rebound row shows and toggles from the unliked state. */
    @Test
    public void likeButtonTogglesItsIcon() throws Exception {
        AppCompatActivity activity = videoList();
        // The like from this tap is not kept through a rebind: after notifyDataSetChanged the row
        // shows like_off again.
        click(activity, 1, R.id.btn_like);
        list(activity).getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(R.drawable.like_off, iconOf(activity, R.id.btn_like, 1));

        // From the rebound unliked state, the taps go on, then off, each with its snackbar.
        click(activity, 1, R.id.btn_like);
        assertEquals("You liked this video", snackbar(activity));
        assertEquals(R.drawable.like_on, iconOf(activity, R.id.btn_like, 1));

        click(activity, 1, R.id.btn_like);
        assertEquals("You no longer like this video", snackbar(activity));
        assertEquals(R.drawable.like_off, iconOf(activity, R.id.btn_like, 1));
    }

    @Test
    public void shareOffersTheTitleAndWebPage() throws Exception {
        AppCompatActivity activity = videoList();
        click(activity, 0, R.id.btn_share);
        // Share goes through a chooser whose EXTRA_INTENT carries the actual share intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text names the title and gives the video's web page link twice.
        assertEquals("Watch Sing Along Rhymes - Episode 1: http://www.cartoonhub.example/video/" + FIRST_VIDEO
                + "\nFind more at http://www.cartoonhub.example/video/" + FIRST_VIDEO,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webButtonViewsTheWebPage() throws Exception {
        AppCompatActivity activity = videoList();
        // Row 2's web button views that row's page, ending in its own id.
        click(activity, 2, R.id.btn_weblink);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.cartoonhub.example/video/fkvsar0003x", view.getDataString());
    }

    private static int iconOf(AppCompatActivity activity, int buttonId, int position) {
        ImageView button = row(activity, position).findViewById(buttonId);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
