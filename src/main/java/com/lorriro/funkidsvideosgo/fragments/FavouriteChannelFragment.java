/*
 * Shows the channels whose is_favor column equals 1, in the same two-column grid layout that
 * ChannelFragment uses. onCreateView sets the shared Config.FAVOUR_CHANNEL_PAGE flag and reads the
 * matching rows synchronously in _id order. It then passes the rows to ChannelGridAdapter, and
 * shows a favourites-specific empty text when there are none.
 */
package com.lorriro.funkidsvideosgo.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.adapter.ChannelGridAdapter;
import com.lorriro.funkidsvideosgo.db.DbHelper;
import com.lorriro.funkidsvideosgo.db.FunkidsVideosContract;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;
import com.lorriro.funkidsvideosgo.utils.Config;

import java.util.ArrayList;

/*
 * Favourite fragment for youtube channels
 */

public class FavouriteChannelFragment extends FKVBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private OnFragmentInteractionListener mListener;

    private RecyclerView recyclerView;
    private ChannelGridAdapter adapter;
    private ArrayList<ContentValues> channelList;
    private ProgressDialog pDialog;
    private GridLayoutManager mLayoutManager;
    private TextView emptyView;

    public FavouriteChannelFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FavouriteChannelFragment.
     */
    public static FavouriteChannelFragment newInstance(String param1, String param2) {
        // Both parameters are stored in the argument Bundle under the keys param1 and param2.
        FavouriteChannelFragment fragment = new FavouriteChannelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout as ChannelFragment, so the same video_recycler_view and
        // empty_view ids are used.
        setPageTitle("Favourite Channels");
        View view = inflater.inflate(R.layout.fragment_channel, container, false);

        pDialog = new ProgressDialog(view.getContext());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Marks the favourites page as current in the shared flag that ChannelFragment resets to
        // false.
        Config.FAVOUR_CHANNEL_PAGE = true;

        //Retrieve data from database
        DbHelper dbHelper = new DbHelper(view.getContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // A constant condition needs no whereArgs, so null is passed for them; only rows whose
        // stored is_favor equals 1 match.
        String whereCondition = FunkidsVideosContract.Channels.COLUMN_NAME_IS_FAVOR + "=1";


        // No shuffle follows, so favourites appear in ascending _id order.
        Cursor cursor = db.query(
                FunkidsVideosContract.Channels.TABLE_NAME,          // The table to query
                FunkidsVideosContract.Channels.KEY_ARRAY,           // The array of columns to return (pass null to get all)
                whereCondition,                                     // condition
                null,                                               // The values for the WHERE clause
                null,                                               // don't group the rows
                null,                                               // don't filter by row groups
                FunkidsVideosContract.Channels.DEFAULT_SORT_ORDER   // The sort order
        );

        channelList = new ArrayList<ContentValues>();
        // With no favourites the cursor is already after the last row, and the loop is skipped.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            ContentValues cv = new ContentValues();

            for (String key: FunkidsVideosContract.Channels.KEY_ARRAY) {
                // Each column is copied as a string, matching what ChannelGridAdapter receives
                // from ChannelFragment.
                cv.put(key, cursor.getString(cursor.getColumnIndexOrThrow(key)));
            }

            channelList.add(cv);
            cursor.moveToNext();
        }
        cursor.close();
        // Closed before the UI is built; the rows live on in channelList.
        dbHelper.close();

        recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        mLayoutManager = new GridLayoutManager (view.getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new ChannelGridAdapter(view.getContext(), channelList, recyclerView);
        recyclerView.setAdapter(adapter);

        emptyView = (TextView) view.findViewById(R.id.empty_view);

        // The empty view's text is replaced with the no_favor_channels string, so the shared
        // layout shows a favourites message here.
        if (channelList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.no_favor_channels);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Only the banner ad is loaded; unlike ChannelFragment, this view sets no popup ad and no
        // back-key listener, so back presses get the default handling.
        ClAppHelper.getInstance().loadBannerAd(view);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching throws a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
