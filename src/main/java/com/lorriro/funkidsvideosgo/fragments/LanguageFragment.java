/*
 * Builds the language page the same way as the category page. It loads the banner, reads all rows
 * of the languages table through readRows and shows them two to a row. Tapping a cell is left to
 * LanguageGridAdapter.
 */
package com.lorriro.funkidsvideosgo.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.adapter.LanguageGridAdapter;
import com.lorriro.funkidsvideosgo.db.FunkidsVideosContract;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;

import java.util.ArrayList;

/**
 * Grid of the bundled languages; tapping one opens its channels.
 */
public class LanguageFragment extends FKVBaseFragment {

    /**
     * The system re-creates the fragment through this public no-argument constructor.
     */
    public LanguageFragment() {
        // Required empty public constructor
    }

    /**
     * Neither parameter is read; ChannelFragment's Back handler passes null for both.
     */
    public static LanguageFragment newInstance(String param1, String param2) {
        return new LanguageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setPageTitle("Languages");
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        ClAppHelper.getInstance().loadBannerAd(view);

        // With no selection, every bundled language is listed.
        ArrayList<ContentValues> languageList = readRows(view.getContext(),
                FunkidsVideosContract.Languages.TABLE_NAME,
                FunkidsVideosContract.Languages.KEY_ARRAY, null, null);

        // Two items per row.
        RecyclerView recyclerView = setUpGrid(view, 2);
        recyclerView.setAdapter(new LanguageGridAdapter(view.getContext(), languageList, recyclerView));
        // With no languages stored, the empty view replaces the grid.
        showRows(view, languageList.isEmpty());
        return view;
    }
}
