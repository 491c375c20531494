/*
 * Shows a scrollable grid of languages from a list of ContentValues, in which a null entry is
 * drawn as an indeterminate progress footer and any other entry as a cell with the language name
 * and a flag taken from drawable resources. Each bound cell keeps its ContentValues as the
 * container's tag. Tapping the title or the image reads that tag back through the view tree and
 * replaces the activity's content_frame with a ChannelFragment for that language_id. The adapter
 * reads the caller's list directly, so changes to that list must be followed by the matching
 * notify call.
 */
package com.lorriro.funkidsvideosgo.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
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
import com.lorriro.funkidsvideosgo.fragments.ChannelFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageGridAdapter extends RecyclerView.Adapter {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private Context mContext;
    private ArrayList<ContentValues> languageList;

    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private int visibleThreshold = 2;

    public LanguageGridAdapter(Context c,
                           ArrayList<ContentValues> languages,
                           RecyclerView recyclerView) {
        this.languageList = languages;
        this.mContext = c;

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is a placeholder for the progress footer (type 0), and any other entry is a
        // language cell (type 1); onCreateViewHolder inflates the layout that matches this value.
        return languageList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_cell, parent, false);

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
            VideoViewHolder viewHolder = ((VideoViewHolder) holder);
            ContentValues language = languageList.get(position);
            viewHolder.mTitle.setText(language.get("language_name").toString());
            // The old drawable is cleared first, because a recycled holder would otherwise keep
            // showing the flag of the language it was bound to before.
            viewHolder.mImgThumbnail.setImageDrawable(null);
            // flag drawable is looked up by the language code
            String imageFileName = language.get("language_code").toString().replace(" ", "_");
            // For a code such as "pt br" this builds "<package>:drawable/pt_br"; getIdentifier
            // returns 0 when no drawable has that name. The id is only set as the
            // NetworkImageView's default image, and no URL is ever given to it.
            int imgId = mContext.getResources().getIdentifier(mContext.getPackageName()+":drawable/"+ imageFileName,null,null);
            viewHolder.mImgThumbnail.setDefaultImageResId(imgId);

            // The click handler has no position, so it reads the language back from this tag.
            viewHolder.mContainerCell.setTag(language);
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        HashMap<String, String> language;

        TextView mTitle;
        NetworkImageView mImgThumbnail;
        LinearLayout mContainerCell;
        ImageView mImgFavour;
        ImageLoader mImageLoader;

        public VideoViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.grid_item_title);
            mImgThumbnail = (NetworkImageView) v.findViewById(R.id.grid_item_image);
            mContainerCell = (LinearLayout) v.findViewById(R.id.grid_item_container);
            mImgFavour = (ImageView) v.findViewById(R.id.btn_favour);
            mImgFavour.setVisibility(View.GONE);

            //app controller's image loader instance
            mImageLoader = AppController.getInstance().getImageLoader();

            //set onclick listeners in view item controls
            mTitle.setOnClickListener(this);
            mImgThumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The title is a direct child of the tagged container, and the image sits one level
            // deeper. The context is cast to Activity, so the grid must be hosted in an Activity.
            Context mContext = null;
            ContentValues language = null;
            if (v.getId() == R.id.grid_item_title) {
                language = (ContentValues) ((ViewGroup) v.getParent()).getTag();
                mContext = ((ViewGroup) v.getParent()).getContext();
            } else if (v.getId() == R.id.grid_item_image || v.getId() == R.id.btn_favour) {
                mContext = v.getContext();
                language = (ContentValues) ((ViewGroup) v.getParent().getParent()).getTag();
            }

            String language_id =  language.get("language_id").toString();
            // The transaction is not added to the back stack.
            Fragment fragment = ChannelFragment.newInstance(null, language_id);
            ((Activity) mContext).getFragmentManager().beginTransaction().replace(R.id.content_frame,
                    fragment).commit();

        }

    }




}
