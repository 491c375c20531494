/*
 * Builds the category page. It sets the title, loads the banner into the inflated layout and reads
 * every row of the categories table through the base class's readRows. It then hands those rows to
 * a two-column grid whose adapter handles taps. It reuses the layout that the channel and video
 * pages also inflate.
 */
package com.lorriro.funkidsvideosgo.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.adapter.CategoryGridAdapter;
import com.lorriro.funkidsvideosgo.db.FunkidsVideosContract;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;

import java.util.ArrayList;

/**
 * Grid of the bundled categories; tapping one opens its channels.
 */
public class CategoryFragment extends FKVBaseFragment {

    /**
     * The system re-creates fragments through this constructor, so it must stay public and take no
     * arguments.
     */
    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Neither parameter is read; ChannelFragment's Back handler passes null for both.
     */
    public static CategoryFragment newInstance(String param1, String param2) {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setPageTitle("Categories");
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        ClAppHelper.getInstance().loadBannerAd(view);

        // Null selection and arguments mean no filter, so every bundled category is read.
        ArrayList<ContentValues> categoryList = readRows(view.getContext(),
                FunkidsVideosContract.Categories.TABLE_NAME,
                FunkidsVideosContract.Categories.KEY_ARRAY, null, null);

        // Two items per row.
        RecyclerView recyclerView = setUpGrid(view, 2);
        recyclerView.setAdapter(new CategoryGridAdapter(view.getContext(), categoryList, recyclerView));
        // An empty table shows the empty view in place of the grid.
        showRows(view, categoryList.isEmpty());
        return view;
    }
}
