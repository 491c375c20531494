/*
 * Lists a playlist's videos from the YouTube Data API, one page at a time. onCreateView sets up an
 * empty list and adapter and calls loadPage. Each playlist reply stores the next page token and
 * triggers loadDurations, whose reply hands the finished rows to showPage, which appends them and
 * clears the loading flag. The scroll listener starts another round only when no request is out, a
 * token remains and the last row is visible, so requests never overlap. An error in either request
 * ends paging through errorListener.
 */
package com.lorriro.funkidsvideosgo.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.adapter.VideoDataAdapter;
import com.lorriro.funkidsvideosgo.app.AppController;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;
import com.lorriro.funkidsvideosgo.utils.Config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Videos of a channel's playlist from the YouTube Data API, a page at a time: the next page loads
 * when the list is scrolled to its end, until the last one.
 */
public class VideoListFragment extends FKVBaseFragment {

    private static final String ARG_PLAYLIST_ID = "PLAYLIST_ID";

    private String mPlaylistId;
    /**
     * Token of the next page: null before the first page, Config.LAST_PAGE when none is left.
     */
    private String nextPageToken;
    /**
     * True from loadPage until showPage; it keeps the scroll listener from queuing a second
     * request for the same page.
     */
    private boolean loading;
    /**
     * Kept so the asynchronous replies can still update the empty view after onCreateView has
     * returned.
     */
    private View mView;
    /**
     * The videos in display order; while a page loads from scrolling it also ends with one null
     * footer.
     */
    private ArrayList<HashMap<String, String>> videoList;
    private VideoDataAdapter adapter;

    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Stops paging; with nothing listed yet the empty view shows.
            nextPageToken = Config.LAST_PAGE;
            // Even with no videos, showPage still removes any footer, clears the loading flag and
            // refreshes the empty view.
            showPage(new ArrayList<HashMap<String, String>>());
        }
    };

    public VideoListFragment() {
        // Required empty public constructor
    }

    /**
     * The playlist id travels in the arguments bundle so it survives the fragment being
     * re-created.
     */
    public static VideoListFragment newInstance(String playlistId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYLIST_ID, playlistId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the playlist id stays null.
        if (getArguments() != null) {
            mPlaylistId = getArguments().getString(ARG_PLAYLIST_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setPageTitle("Videos");
        mView = inflater.inflate(R.layout.fragment_channel, container, false);
        ClAppHelper.getInstance().loadBannerAd(mView);
        // Rows removed from favourites stay listed here; only the favourites page drops them.
        Config.FAVOUR_VIDEO_PAGE = false;

        videoList = new ArrayList<HashMap<String, String>>();
        final RecyclerView recyclerView = setUpGrid(mView, 1);
        adapter = new VideoDataAdapter(mView.getContext(), videoList, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Relies on setUpGrid giving the list a GridLayoutManager, as the cast requires.
                int lastVisible = ((GridLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                // Example: with 20 videos listed, the check passes once position 19 is visible.
                // The footer then becomes position 20, so later scrolls fail the check until
                // showPage removes it.
                if (!loading && !Config.LAST_PAGE.equals(nextPageToken)
                        && lastVisible == videoList.size() - 1) {
                    // A null entry is the adapter's loading footer.
                    videoList.add(null);
                    adapter.notifyItemInserted(videoList.size() - 1);
                    loadPage();
                }
            }
        });
        // This first call has nextPageToken still null, so the address carries no page token.
        loadPage();
        return mView;
    }

    /**
     * Requests the page after the ones listed, then the durations of its videos.
     */
    private void loadPage() {
        loading = true;
        String url = String.format(Config.DATA_YOUTUBE_API_URL, mPlaylistId);
        // A token exists only after a first reply, and LAST_PAGE never gets here because the
        // scroll listener stops first.
        if (nextPageToken != null) {
            url += String.format(Config.PAGE_TOKEN_TAG, nextPageToken);
        }
        AppController.getInstance().getRequestQueue().add(new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply without nextPageToken is the last page, and storing LAST_PAGE stops
                // further loads on scroll.
                nextPageToken = response.optString("nextPageToken", Config.LAST_PAGE);
                loadDurations(response.optJSONArray("items"));
            }
        }, errorListener));
    }

    private void loadDurations(final JSONArray items) {
        // The ids follow the items' order, as parseYoutubeVideos pairs durations by index.
        StringBuilder ids = new StringBuilder();
        // Passing null durations here serves only to get each item's video id, in item order.
        for (HashMap<String, String> video : ClAppHelper.getInstance().parseYoutubeVideos(items, null)) {
            // Joins the ids with commas, so a, b and c become a,b,c and one request fetches the
            // durations of the whole page.
            ids.append(ids.length() > 0 ? "," : "").append(video.get("video_id"));
        }
        AppController.getInstance().getRequestQueue().add(new JsonObjectRequest(
                Request.Method.GET, String.format(Config.DURATION_DATA_YOUTUBE_API_URL, ids), null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The same items are parsed again, now paired with the duration items, to give the
                // rows that are shown.
                showPage(ClAppHelper.getInstance().parseYoutubeVideos(items, response.optJSONArray("items")));
            }
        }, errorListener));
    }

    private void showPage(ArrayList<HashMap<String, String>> videos) {
        // Drops the loading footer, if one is shown.
        videoList.remove(null);
        videoList.addAll(videos);
        adapter.notifyDataSetChanged();
        // Resets the adapter's own load state alongside this fragment's loading flag.
        adapter.setLoaded();
        loading = false;
        // After a failure or an empty first page, nothing is listed and the empty view shows.
        showRows(mView, videoList.isEmpty());
    }
}
