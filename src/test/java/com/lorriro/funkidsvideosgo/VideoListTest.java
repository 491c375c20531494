package com.lorriro.funkidsvideosgo;

import static com.lorriro.funkidsvideosgo.TestApp.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorriro.funkidsvideosgo.db.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7, against the YouTube Data API stand-in that the build starts (stubs/youtube). */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void channelListsItsPlaylistAPageAtATime() throws Exception {
        AppCompatActivity activity = launch();
        open(activity, "Cartoons");
        open(activity, "Toon Time Tales");
        assertEquals("Fun Kids Videos - Videos", title(activity));
        await(() -> list(activity).getAdapter().getItemCount() == 20);
        assertEquals("Toon Time Tales - Episode 1", text(activity, 0, R.id.video_title));
        assertEquals("2025-02-02T09:30:00Z", text(activity, 0, R.id.video_published_at));
        assertEquals("06:09", text(activity, 0, R.id.video_duration));
        assertEquals("00:45", text(activity, 2, R.id.video_duration));
        assertEquals("01:02:03", text(activity, 3, R.id.video_duration));

        // Reaching the end shows the loading footer and asks for the second and last page.
        row(activity, 19);
        assertEquals(21, list(activity).getAdapter().getItemCount());
        assertNotEquals(list(activity).getAdapter().getItemViewType(0), list(activity).getAdapter().getItemViewType(20));
        await(() -> list(activity).getAdapter().getItemCount() == 23);
        assertEquals("Toon Time Tales - Episode 23", text(activity, 22, R.id.video_title));
        Thread.sleep(500);
        idle();
        assertEquals(23, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void playlistUnknownToTheApiLeavesTheEmptyView() throws Exception {
        AppCompatActivity activity = launch();
        ContentValues values = new ContentValues();
        values.put("playlist_id", "PLunknown");
        DbHelper dbHelper = new DbHelper(activity);
        dbHelper.getWritableDatabase().update("channels", values, null, null);
        dbHelper.close();

        open(activity, "Learning");
        open(activity, "ABC Adventures");
        await(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(activity).getVisibility());
    }
}
