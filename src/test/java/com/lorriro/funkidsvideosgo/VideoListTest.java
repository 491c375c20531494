/*
 * Drives the app under Robolectric from its launch screen, by opening entries by their text, down
 * to a channel's video list and checks paging, the shown date and durations, thumbnail loading on
 * a reused row, and the empty view. Each test starts fresh with TestApp's launch() and polls with
 * await() while background loads run. The second test also starts its own loopback image server so
 * it can choose when each thumbnail's bytes arrive.
 */
package com.lorriro.funkidsvideosgo;

import static com.lorriro.funkidsvideosgo.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorriro.funkidsvideosgo.db.DbHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** A channel's videos, against the YouTube Data API stand-in that the build starts (stubs/youtube). */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void channelListsItsPlaylistAPageAtATime() throws Exception {
        AppCompatActivity activity = launch();
        open(activity, "Cartoons");
        open(activity, "Toon Time Tales");
        assertEquals("Fun Kids Videos - Videos", title(activity));
        // The first page is complete at 20 rows; this 23-video playlist then needs one more page
        // of 3.
        await(() -> list(activity).getAdapter().getItemCount() == 20);
        assertEquals("Toon Time Tales - Episode 1", text(activity, 0, R.id.video_title));
        // The publish time is shown as the raw ISO 8601 string, not reformatted.
        assertEquals("2025-02-02T09:30:00Z", text(activity, 0, R.id.video_published_at));
        // Durations show zero-padded as mm:ss below an hour and as hh:mm:ss from an hour up; rows
        // 3 and 5 cover the hour form.
        assertEquals("06:09", text(activity, 0, R.id.video_duration));
        assertEquals("00:45", text(activity, 2, R.id.video_duration));
        assertEquals("01:02:03", text(activity, 3, R.id.video_duration));
        assertEquals("05:00", text(activity, 4, R.id.video_duration));
        assertEquals("01:00:00", text(activity, 5, R.id.video_duration));

        // Reaching the end shows the loading footer and asks for the second and last page.
        row(activity, 19);
        // Binding the last row adds the footer at once, before the page arrives: 20 videos + 1
        // footer = 21 items.
        assertEquals(21, list(activity).getAdapter().getItemCount());
        // The footer uses its own view type, so a video row's holder is never reused for it.
        assertNotEquals(list(activity).getAdapter().getItemViewType(0), list(activity).getAdapter().getItemViewType(20));
        // The footer is gone again once the page lands: 20 + 3 videos = 23 items.
        await(() -> list(activity).getAdapter().getItemCount() == 23);
        assertEquals("Toon Time Tales - Episode 23", text(activity, 22, R.id.video_title));
        // Waiting and draining the main looper gives any further request time to land; the count
        // staying at 23 shows that no footer or third page follows a page without nextPageToken.
        Thread.sleep(500);
        idle();
        assertEquals(23, list(activity).getAdapter().getItemCount());
    }

    /** A row rebound to another video before its first thumbnail arrives keeps the new one. */
    @Test
    public void reboundRowShowsOnlyItsNewThumbnail() throws Exception {
        // Sizes of 2 and 3 pixels let the thumbnail's bitmap width tell which image reached the
        // view.
        byte[] small = png(2);
        byte[] large = png(3);
        // Holds the slow response until the test counts down, so the fast image surely arrives
        // first.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().equals("/slow.png");
            try {
                // The slow path blocks for up to 10 seconds and then answers anyway; a wait of 0
                // returns at once, so the fast path never blocks.
                release.await(slow ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, (slow ? small : large).length);
            exchange.getResponseBody().write(slow ? small : large);
            exchange.close();
        });
        // A pool lets the fast request run while the slow one blocks; the default executor handles
        // exchanges one at a time on the server's own thread.
        images.setExecutor(Executors.newCachedThreadPool());
        images.start();
        String host = "http://localhost:" + images.getAddress().getPort();

        AppCompatActivity activity = launch();
        open(activity, "Cartoons");
        open(activity, "Toon Time Tales");
        await(() -> list(activity).getAdapter().getItemCount() == 20);
        // Each row's tag is the map it was bound from, so these new URLs take effect on the next
        // bind.
        video(activity, 0).put("thumbnail_url", host + "/slow.png");
        video(activity, 1).put("thumbnail_url", host + "/fast.png");
        RecyclerView.Adapter adapter = list(activity).getAdapter();
        // A separate holder bound to row 0 and then row 1 stands for a recycled view whose first
        // load is still pending.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(activity), adapter.getItemViewType(0));
        ImageView thumbnail = holder.itemView.findViewById(R.id.video_thumbnail);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Polls for about 5 seconds at most, draining the main looper each time, until the 3-pixel
        // image shows.
        for (int i = 0; i < 100 && width(thumbnail) != 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(3, width(thumbnail));

        // Lets the slow response for row 0 through; after the wait, a width still of 3 shows that
        // this late image was not put on the rebound view.
        release.countDown();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        images.stop(0);
        assertEquals(3, width(thumbnail));
    }

    /**
     * Encodes a blank size-by-size RGB square as PNG bytes.
     */
    private static byte[] png(int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> video(AppCompatActivity activity, int position) {
        // The row's container view holds the video's field map as its tag.
        return (HashMap<String, String>) row(activity, position).findViewById(R.id.youtube_listview_cell_container).getTag();
    }

    private static int width(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void playlistUnknownToTheApiLeavesTheEmptyView() throws Exception {
        AppCompatActivity activity = launch();
        ContentValues values = new ContentValues();
        values.put("playlist_id", "PLunknown");
        DbHelper dbHelper = new DbHelper(activity);
        dbHelper.getWritableDatabase().update("channels", values, null, null);
        // Closed before navigating, so the app reads the changed rows.
        dbHelper.close();

        open(activity, "Learning");
        open(activity, "ABC Adventures");
        // The failed load shows the empty view and hides the list, checked on the next line.
        await(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(activity).getVisibility());
    }
}
