/*
 * Feeds a RecyclerView grid of categories, each a ContentValues row with category_name and
 * category_id. A null list entry is drawn as a spinning progress footer instead of a cell. Binding
 * sets the title, a default image looked up by a drawable name built from the category name, and
 * the row itself as the container's tag. A tap on the title or thumbnail reads that tag back and
 * replaces the fragment in content_frame with a ChannelFragment for the category.
 */
package com.lorriro.funkidsvideosgo.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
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

public class CategoryGridAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns VIEW_PROG for a null entry and VIEW_ITEM otherwise, and
     * onCreateViewHolder inflates the matching layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private ArrayList<ContentValues> categoryList;
    private Context mContext;

    /**
     * Holds one category cell. Being static, it has no adapter reference, so onClick must recover
     * the category and a context from the view tree.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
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
            // The favourite star is hidden in category cells and gets no listener, so only the
            // title and thumbnail respond to taps.
            this.mImgFavour.setVisibility(View.GONE);
            this.mImageLoader = AppController.getInstance().getImageLoader();

            this.mTitle.setOnClickListener(this);
            this.mImgThumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context mContext = null;
            ContentValues category = null;
            String category_id;
            // The title sits directly in the tagged container, while the image sits one level
            // deeper, so the tag is read from the parent or the grandparent; this follows the
            // nesting in grid_item_cell.
            if(v.getId() == R.id.grid_item_title){
                category = (ContentValues) ((ViewGroup) v.getParent()).getTag();
                mContext = ((ViewGroup) v.getParent()).getContext();
            }else if(v.getId() == R.id.grid_item_image || v.getId() == R.id.btn_favour){
                mContext = v.getContext();
                category = (ContentValues) ((ViewGroup) v.getParent().getParent()).getTag();
            }
            // Every category row needs category_id, or toString throws a NullPointerException.
            category_id = category.get("category_id").toString();
            Fragment fragment = ChannelFragment.newInstance(category_id,null);
            // The context is cast to Activity, so the grid must live in an Activity whose layout
            // holds content_frame; whatever shows there is replaced and no back-stack entry is
            // added.
            FragmentManager fragmentManager = ((Activity)mContext).getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Keeps the caller's list by reference, so entries the caller adds or removes show only after
     * it notifies this adapter.
     */
    public CategoryGridAdapter(Context c, ArrayList<ContentValues> categories,
                          RecyclerView recyclerView) {
        this.categoryList = categories;
        this.mContext = c;
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [c1, c2, null] the types are 1, 1, 0, so the third position draws the loading
        // footer.
        return categoryList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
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
            ContentValues category = categoryList.get(position);
            String categoryName = category.get("category_name").toString();

            viewHolder.mTitle.setText(categoryName);
            // Clears any image left in a recycled cell before the new default is set.
            viewHolder.mImgThumbnail.setImageDrawable(null);
            // The drawable name comes from the category name: "Nursery Rhymes" becomes
            // nursery_rhymes and is looked up as <package>:drawable/nursery_rhymes. Only spaces
            // are replaced; other characters pass through unchanged.
            String imageFileName = categoryName.toLowerCase().replace(" ","_");
            String thumbnail_url = mContext.getPackageName() + ":drawable/"+imageFileName;
            // getIdentifier returns 0 when no drawable has that name.
            int imgId = mContext.getResources().getIdentifier(thumbnail_url, null, null);
            viewHolder.mImgThumbnail.setDefaultImageResId(imgId);

            // onClick reads the category from this tag, so it is set on every bind to match the
            // cell's current position.
            viewHolder.mContainerCell.setTag(category);
        }else{
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Null footer entries are list entries too, so they are counted.
        return categoryList.size();
    }

    public void setLoaded() {
        loading = false;
    }
}
