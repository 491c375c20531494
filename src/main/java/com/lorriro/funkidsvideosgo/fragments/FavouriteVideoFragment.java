/*
 * Lists the videos marked as favourites. It reads the videos rows whose favour column is 1, copies
 * each into the string map that VideoDataAdapter expects, and shows them one per row. It also sets
 * the static Config.FAVOUR_VIDEO_PAGE flag, which VideoListFragment clears. Whichever of the two
 * pages was created last therefore decides how the adapter treats a row whose favourite is
 * cleared.
 */
package com.lorriro.funkidsvideosgo.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.adapter.VideoDataAdapter;
import com.lorriro.funkidsvideosgo.db.FunkidsVideosContract;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;
import com.lorriro.funkidsvideosgo.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * Favourite fragment for youtube videos
 */
public class FavouriteVideoFragment extends FKVBaseFragment {

    /**
     * Kept public and argument-free so the system can re-create the fragment.
     */
    public FavouriteVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setPageTitle("Favourite Videos");
        View view = inflater.inflate(R.layout.fragment_channel, container, false);

        // Makes VideoDataAdapter drop a row from this list when its favourite is cleared.
        Config.FAVOUR_VIDEO_PAGE = true;

        ArrayList<HashMap<String, String>> videoList = new ArrayList<HashMap<String, String>>();
        // The favourite flag is matched as the text 1 through a bound argument, so rows holding
        // any other value are left out.
        for (ContentValues row : readRows(view.getContext(),
                FunkidsVideosContract.Videos.TABLE_NAME,
                FunkidsVideosContract.Videos.KEY_ARRAY,
                FunkidsVideosContract.Videos.COLUMN_NAME_IS_FAVOR + "=?", new String[] {"1"})) {
            HashMap<String, String> video = new HashMap<String, String>();
            // Each column is taken as a string, so numeric columns arrive in their text form.
            for (String key : row.keySet()) {
                video.put(key, row.getAsString(key));
            }
            // The adapter and ClAppHelper read the publish date under this key.
            video.put("video_published_on",
                    row.getAsString(FunkidsVideosContract.Videos.COLUMN_NAME_PUBLISHED_AT));
            videoList.add(video);
        }

        RecyclerView recyclerView = setUpGrid(view, 1);
        recyclerView.setAdapter(new VideoDataAdapter(view.getContext(), videoList, recyclerView));
        ((TextView) view.findViewById(R.id.empty_view)).setText(R.string.no_favor_videos);
        showRows(view, videoList.isEmpty());

        ClAppHelper.getInstance().loadBannerAd(view);
        return view;
    }
}
