/*
 * Feeds a RecyclerView grid of channels and handles taps on its cells. Rows are ContentValues with
 * channel_name, thumbnail, playlist_id and is_favor, and a null entry is drawn as a progress
 * footer. Binding loads the thumbnail through the app's shared Volley ImageLoader and sets the
 * star from is_favor. The holder's onClick either opens a VideoListFragment for the channel's
 * playlist or toggles the favourite through ClAppHelper. When Config.FAVOUR_CHANNEL_PAGE is true,
 * removing a favourite also drops the cell from the shared list and swaps the grid for an empty
 * message once no rows are left.
 */
package com.lorriro.funkidsvideosgo.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.app.AppController;
import com.lorriro.funkidsvideosgo.fragments.VideoListFragment;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;
import com.lorriro.funkidsvideosgo.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelGridAdapter extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private ArrayList<ContentValues> channelList;
    private Context mContext;

    /**
     * Not static, unlike ProgressViewHolder, because onClick uses the enclosing adapter's
     * channelList and notifyItemRemoved.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        HashMap<String, String> video;
        TextView   mTitle;
        NetworkImageView mImgThumbnail;
        LinearLayout mContainerCell;
        ImageView mImgFavour;
        ImageLoader mImageLoader;

        public VideoViewHolder(View v) {
            super(v);
            this.mTitle = (TextView) v.findViewById(R.id.grid_item_title);
            this.mImgThumbnail = (NetworkImageView) v.findViewById(R.id.grid_item_image);
            this.mContainerCell = (LinearLayout)v.findViewById(R.id.grid_item_container);
            this.mImgFavour = (ImageView)v.findViewById(R.id.btn_favour);
            // Each holder takes the one loader from AppController, so all cells make their image
            // requests through it.
            this.mImageLoader = AppController.getInstance().getImageLoader();

            this.mTitle.setOnClickListener(this);
            this.mImgThumbnail.setOnClickListener(this);
            // Unlike category cells, the star here is visible and takes taps.
            this.mImgFavour.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context mContext = null;
            ContentValues channel = null;
            String playlist_id;
            // The title's parent is the tagged container; the image and the star sit one level
            // deeper, so their tag is read from the grandparent.
            if(v.getId() == R.id.grid_item_title){
                channel = (ContentValues) ((ViewGroup) v.getParent()).getTag();
                mContext = ((ViewGroup) v.getParent()).getContext();
            }else if(v.getId() == R.id.grid_item_image || v.getId() == R.id.btn_favour){
                mContext = v.getContext();
                channel = (ContentValues) ((ViewGroup) v.getParent().getParent()).getTag();
            }
            // Title and image taps open the channel's playlist; a star tap toggles the favourite.
            switch (v.getId()) {
                case R.id.grid_item_image:
                case R.id.grid_item_title:
                    playlist_id = channel.get("playlist_id").toString();

                    Fragment fragment = VideoListFragment.newInstance(playlist_id);
                    FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
                    // The fragment in content_frame is replaced and no back-stack entry is added.
                    fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
                    break;
                case R.id.btn_favour:
                    ViewGroup parent = (ViewGroup) v.getParent();
                    ImageView btnFavor = (ImageView)parent.findViewById(R.id.btn_favour);
                    // The star's tag is the toggle state: "ON" when favourited and null otherwise.
                    // onBindViewHolder sets it from is_favor, so the two agree after each bind.
                    if(btnFavor.getTag() == null) {
                        btnFavor.setTag("ON");
                        btnFavor.setImageResource(R.drawable.favour_on);
                        // The icon and tag are switched first, so the cell shows the new state at
                        // once, before ClAppHelper stores the channel.
                        ClAppHelper.getInstance().setFavouriteChannel(mContext,channel);
                        channel.put("is_favor", "1");
                        Snackbar snackbar = Snackbar
                                .make(v, R.string.saved_favourite, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }else{
                        btnFavor.setTag(null);
                        btnFavor.setImageResource(R.drawable.favour_off);
                        ClAppHelper.getInstance().removeFavouriteChannel(mContext,channel);
                        channel.put("is_favor", "0");
                        // When the flag is true, the unfavourited row is taken out of the list and
                        // its cell out of the grid.
                        if(Config.FAVOUR_CHANNEL_PAGE) {
                            // Both calls use the same index, since the grid learns of the removal
                            // only through notifyItemRemoved.
                            channelList.remove(getAdapterPosition());
                            notifyItemRemoved(getAdapterPosition());
                            // Both views are found from the root view by id, so the host layout
                            // must contain video_recycler_view and empty_view. An empty list hides
                            // the grid and shows the no-favourites text; otherwise the grid stays
                            // visible.
                            RecyclerView recyclerView = (RecyclerView) v.getRootView().findViewById(R.id.video_recycler_view);
                            TextView emptyView =(TextView)v.getRootView().findViewById(R.id.empty_view);
                            if (channelList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.no_favor_channels);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                        Snackbar snackbar = Snackbar
                                .make(v, R.string.removed_favourite, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                    break;
            }
        }
    }

    /**
     * Holds the footer cell; binding only sets its bar to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public ChannelGridAdapter(Context c, ArrayList<ContentValues> channels,
                          RecyclerView recyclerView) {
        this.channelList = channels;
        // Keeps the caller's list by reference, so removals made in onClick change the caller's
        // list too.
        this.mContext = c;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry yields VIEW_PROG; for [a, null] the types are 1, then 0.
        return channelList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_cell, parent, false);
            vh = new VideoViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_loading_footer, parent, false);
            vh = new ProgressViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder){
            VideoViewHolder viewHolder = (VideoViewHolder)holder;
            ContentValues channel = channelList.get(position);
            viewHolder.mTitle.setText(channel.get("channel_name").toString());
            // The placeholder shows while the image loads.
            viewHolder.mImgThumbnail.setDefaultImageResId(R.drawable.placeholder);
            String thumbnail_url = channel.get("thumbnail").toString();
            // A thumbnail value may contain the literal token THUMBNAIL_BASE_URL, which is swapped
            // for Config's base: THUMBNAIL_BASE_URL/x.jpg becomes the configured base followed by
            // /x.jpg. A value without the token is used as it is.
            thumbnail_url = thumbnail_url.replace("THUMBNAIL_BASE_URL", Config.THUMBNAIL_BASE_URL);
            // Requests the image through the shared loader with the placeholder for both the
            // loading and the error state, then gives the same URL to the NetworkImageView, which
            // loads it through that loader too.
            viewHolder.mImageLoader.get(thumbnail_url, ImageLoader.getImageListener(viewHolder.mImgThumbnail, R.drawable.placeholder, R.drawable.placeholder));
            viewHolder.mImgThumbnail.setImageUrl(thumbnail_url,viewHolder.mImageLoader);

            // Only "1" (in any case) marks a favourite, and every channel must have an "is_favor"
            // value. A tap on the star updates this value too, so a rebound cell keeps its state.
            if(channel.get("is_favor").toString().equalsIgnoreCase("1")) {
                viewHolder.mImgFavour.setImageResource(R.drawable.favour_on);
                viewHolder.mImgFavour.setTag("ON");
            }else{
                viewHolder.mImgFavour.setImageResource(R.drawable.favour_off);
                viewHolder.mImgFavour.setTag(null);
            }
            // onClick reads the channel from this tag, and the star toggle writes is_favor back
            // into this same object.
            viewHolder.mContainerCell.setTag(channel);

        }else{
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Null footer entries are counted as rows.
        return channelList.size();
    }

    public void setLoaded() {

    }
}
