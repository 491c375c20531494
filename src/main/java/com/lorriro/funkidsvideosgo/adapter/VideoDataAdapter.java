/*
 * Fills a vertical RecyclerView list of videos from a list of string maps, in which a null entry
 * becomes a progress footer. Binding a row shows its title, duration and date, loads the thumbnail
 * through the app-wide Volley ImageLoader, and sets the favourite icon from ClAppHelper. Binding
 * also stores the map as the row container's tag. One click listener per row finds that tag
 * through the view tree and acts on it. The title, thumbnail and duration open the Video activity.
 * Favourite toggles stored state and, on the favourites page, drops the row. Like toggles only the
 * icon, and share and web link send intents built from web_url. The holder is an inner class so it
 * can change videoList and notify the adapter itself.
 */
package com.lorriro.funkidsvideosgo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.activities.Video;
import com.lorriro.funkidsvideosgo.app.AppController;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;
import com.lorriro.funkidsvideosgo.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoDataAdapter extends RecyclerView.Adapter {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private Context mContext;
    private final ArrayList<HashMap<String, String>> videoList;

    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private int visibleThreshold = 2;

    public VideoDataAdapter(Context c,
                           ArrayList<HashMap<String, String>> videos,
                           RecyclerView recyclerView) {
        this.videoList = videos;
        this.mContext = c;
    }

    @Override
    public int getItemViewType(int position) {
        // A null map marks the loading footer (type 0), and any other map is a video row (type 1).
        return videoList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_list_item, parent, false);

            vh = new VideoViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_list_item_loading_footer, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            HashMap<String, String> video = videoList.get(position);
            VideoViewHolder viewHolder = ((VideoViewHolder) holder);
            viewHolder.mTitle.setText(video.get("title"));
            viewHolder.mDuration.setText(video.get("duration"));
            viewHolder.mPublishedAt.setText(video.get("video_published_on"));

            String video_thumbnail_url = video.get("thumbnail_url");
            // The placeholder shows both while the thumbnail loads and if the load fails. A
            // recycled row cancels the request of the video it showed before.
            if (viewHolder.mThumbnailRequest != null) {
                viewHolder.mThumbnailRequest.cancelRequest();
            }
            // The returned ImageContainer is kept on the holder so that the next bind of this
            // recycled row can cancel it before requesting a new URL.
            viewHolder.mThumbnailRequest = viewHolder.mImageLoader.get(
                    video_thumbnail_url,
                    ImageLoader.getImageListener(viewHolder.mImgThumbnail,
                            R.drawable.placeholder,
                            R.drawable.placeholder));

            viewHolder.mImgThumbnail.setImageUrl(
                    video_thumbnail_url,
                    viewHolder.mImageLoader);


            // check and set favourite state of the video
            if (ClAppHelper.getInstance().isFavouriteVideo(mContext, video)) {
                viewHolder.mImgFavour.setImageResource(R.drawable.favour_on);
                viewHolder.mImgFavour.setTag("ON");
            } else {
                viewHolder.mImgFavour.setImageResource(R.drawable.favour_off);
                viewHolder.mImgFavour.setTag(null);
            }


            //assign default image in like cell
            viewHolder.mImgLike.setImageResource(R.drawable.like_off);
            viewHolder.mImgLike.setTag(null);

            //assign tag for viewing youtube video object in youtube cell container
            viewHolder.mYoutubeCell.setTag(video);

            //set current video object tag
            viewHolder.video = video;
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * The second notify makes rows from the removed index onward rebind at their shifted
     * positions. For example, removing index 1 from five videos sends notifyItemRemoved(1), then
     * notifyItemRangeChanged(1, 4) with the new size.
     */
    public void removeAt(final int position) {
        videoList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, videoList.size());
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        HashMap<String, String> video;

        TextView mTitle;
        NetworkImageView mImgThumbnail;
        TextView mPublishedAt;
        TextView mDuration;
        ImageView mImgFavour;
        ImageView mImgLike;
        ImageView mImgShare;
        ImageView mImgWeb;
        LinearLayout mYoutubeCell;
        ImageLoader mImageLoader;
        ImageLoader.ImageContainer mThumbnailRequest;

        public VideoViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.video_title);
            mImgThumbnail = (NetworkImageView) v.findViewById(R.id.video_thumbnail);
            mPublishedAt = (TextView) v.findViewById(R.id.video_published_at);
            mDuration = (TextView) v.findViewById(R.id.video_duration);
            mImgFavour = (ImageView) v.findViewById(R.id.btn_favour);
            mImgLike = (ImageView) v.findViewById(R.id.btn_like);
            mImgShare = (ImageView) v.findViewById(R.id.btn_share);
            mImgWeb = (ImageView) v.findViewById(R.id.btn_weblink);
            mYoutubeCell = (LinearLayout) v.findViewById(R.id.youtube_listview_cell_container);

            //app controller's image loader instance
            mImageLoader = AppController.getInstance().getImageLoader();

            //set onclick listeners in view item controls
            mTitle.setOnClickListener(this);
            mImgThumbnail.setOnClickListener(this);
            mImgFavour.setOnClickListener(this);
            mImgLike.setOnClickListener(this);
            mImgShare.setOnClickListener(this);
            mImgWeb.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            Context mContext = v.getContext();

            // For the buttons the grandparent of the clicked view is the tagged container. Title,
            // thumbnail and duration replace this lookup below.
            HashMap<String, String> video = (HashMap<String, String>) ((ViewGroup) v.getParent().getParent()).getTag();

            switch (v.getId()) {
                case R.id.video_title:
                case R.id.video_thumbnail:
                case R.id.video_duration:
                    // these views sit one level deeper than the title
                    if (v.getId() != R.id.video_title) {
                        video = (HashMap<String, String>) ((ViewGroup) v.getParent().getParent().getParent()).getTag();
                    }

                    String video_id = video.get("video_id");
                    Intent intent = new Intent(mContext, Video.class);
                    intent.putExtra("video_id", video_id);
                    Log.d("ttt", String.valueOf(video_id));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context
                    // is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;
                case R.id.btn_favour:
                    ViewGroup parent = (ViewGroup) v.getParent();
                    // The favourite view is cast to ImageButton, so the row layout must declare it
                    // as one. A null tag means the video is not yet a favourite, so the click adds
                    // it.
                    ImageButton btnFavour = (ImageButton) parent.findViewById(R.id.btn_favour);
                    if (btnFavour.getTag() == null) {
                        btnFavour.setTag("ON");
                        btnFavour.setImageResource(R.drawable.favour_on);
                        ClAppHelper.getInstance().setFavouriteVideo(mContext, video);

                        Snackbar snackbar = Snackbar
                                .make(v, R.string.saved_favourite, Snackbar.LENGTH_LONG);

                        snackbar.show();

                    } else {
                        btnFavour.setTag(null);
                        btnFavour.setImageResource(R.drawable.favour_off);
                        ClAppHelper.getInstance().removeFavouriteVideo(mContext, video);

                        //remove item from list, unless the row has already left it
                        if (Config.FAVOUR_VIDEO_PAGE && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            videoList.remove(getAdapterPosition());
                            notifyItemRemoved(getAdapterPosition());
                            // Both views are looked up by id from the root of the window, so the
                            // hosting layout must contain video_recycler_view and empty_view.
                            RecyclerView recyclerView = (RecyclerView)
                                    v.getRootView().findViewById(R.id.video_recycler_view);
                            TextView emptyView = (TextView)
                                    v.getRootView().findViewById(R.id.empty_view);


                            // When the last favourite is removed, the size becomes 0 and the list
                            // is swapped for the empty view with the no_favor_videos text.
                            if (videoList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.no_favor_videos);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }

                        Snackbar snackbar = Snackbar
                                .make(v, R.string.removed_favourite, Snackbar.LENGTH_LONG);
                        snackbar.show();

                    }
                    break;

                case R.id.btn_share:
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = mContext.getResources().getString(R.string.share_text);
                    String videoUrl = video.get("web_url");
                    // The share_text resource is filled with three arguments: the title, then the
                    // web URL twice.
                    shareBody = String.format(shareBody, video.get("title"), videoUrl, videoUrl);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.share_subject_text));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The chooser lets the user pick a target app each time. It gets NEW_TASK for
                    // the same reason as the video intent.
                    Intent chooserIntent = Intent.createChooser(sharingIntent, "Share via");
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(chooserIntent);
                    break;

                case R.id.btn_like:
                    ViewGroup parentGroup = (ViewGroup) v.getParent();
                    ImageButton btnLike = (ImageButton) parentGroup.findViewById(R.id.btn_like);
                    // As with favourites, the null or "ON" tag holds the like state. It only
                    // changes the icon and the message shown.
                    if (btnLike.getTag()==null) {
                        btnLike.setTag("ON");
                        btnLike.setImageResource(R.drawable.like_on);
                        Snackbar snackbar = Snackbar
                                .make(v, R.string.liked_video, Snackbar.LENGTH_LONG);

                        snackbar.show();
                    } else {
                        btnLike.setTag(null);
                        btnLike.setImageResource(R.drawable.like_off);
                        Snackbar snackbar = Snackbar
                                .make(v, R.string.unliked_video, Snackbar.LENGTH_LONG);

                        snackbar.show();
                    }
                    break;

                case R.id.btn_weblink:
                    String url = video.get("web_url");
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The web_url string is parsed as a Uri and opened with ACTION_VIEW by
                    // whichever app handles it.
                    i.setData(Uri.parse(url));
                    mContext.startActivity(i);
                    break;
            }

        }

    }




}
