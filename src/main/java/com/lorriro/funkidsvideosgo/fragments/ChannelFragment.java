/*
 * Shows a two-column grid of channels read from the channels table, filtered by the category id
 * or, failing that, by the language id passed through newInstance. onCreate copies both ids from
 * the arguments into the static Config.UserOptions. onCreateView then queries the database
 * synchronously, shuffles the rows and hands them to ChannelGridAdapter. A key listener on the
 * root view turns a back press into a return to the category or language list, chosen from
 * Config.UserOptions and passed through ClAppHelper's popup ad.
 */
package com.lorriro.funkidsvideosgo.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import java.util.Collections;

/**
 * channel fragment for youtube channels
 */
public class ChannelFragment extends FKVBaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; either value may be null.
     */
    private static final String ARG_CATEGORY_ID = "CATEGORY_ID";
    private static final String ARG_LANGUAGE_ID = "LANGUAGE_ID";

    private String mCategoryId;
    private String mLanguageId;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    private RecyclerView recyclerView;
    private ChannelGridAdapter adapter;
    private ArrayList<ContentValues> channelList;
    private ProgressDialog pDialog;
    private GridLayoutManager mLayoutManager;
    private TextView emptyView;

    public ChannelFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param categoryId Category whose channels are listed, or null.
     * @param languageId Language whose channels are listed when no category is given, or null.
     * @return A new instance of fragment ChannelFragment.
     */
    public static ChannelFragment newInstance(String categoryId, String languageId) {
        // The ids go into the argument Bundle so they survive the system recreating the fragment.
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_LANGUAGE_ID, languageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are also written to the static Config.UserOptions, which the back-key handler
        // reads; that state is shared by the whole app and holds the values of whichever
        // ChannelFragment was created last.
        if (getArguments() != null) {
            mCategoryId = getArguments().getString(ARG_CATEGORY_ID);
            mLanguageId = getArguments().getString(ARG_LANGUAGE_ID);
            Config.UserOptions.categoryId = mCategoryId;
            Config.UserOptions.languageId = mLanguageId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setPageTitle("Channels");
        View view = inflater.inflate(R.layout.fragment_channel, container, false);

        pDialog = new ProgressDialog(view.getContext());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        ClAppHelper.getInstance().loadBannerAd(view);
        ClAppHelper.getInstance().initPopupAd(getActivity());
        // Shared flag; this fragment clears it, and FavouriteChannelFragment sets it, when each
        // builds its view.
        Config.FAVOUR_CHANNEL_PAGE = false;

        //Retrieve data from database
        DbHelper dbHelper = new DbHelper(view.getContext());
        // The first open runs DbHelper.onCreate, which creates the tables and loads the bundled
        // data before this query runs.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String whereCondition = null;
        String[] whereArgs = null;

        // Category wins over language: with categoryId "3" and languageId "1" the filter is
        // category_id=? with ["3"]; with both null there is no filter and every channel is
        // returned.
        if (mCategoryId != null) {
            whereCondition = FunkidsVideosContract.Channels.COLUMN_NAME_CATEGORY_ID + "=?";
            whereArgs = new String[] {mCategoryId};
        } else if (mLanguageId != null) {
            whereCondition = FunkidsVideosContract.Channels.COLUMN_NAME_LANGUAGE_ID + "=?";
            whereArgs = new String[] {mLanguageId};
        }


        Cursor cursor = db.query(
                FunkidsVideosContract.Channels.TABLE_NAME,          // The table to query
                FunkidsVideosContract.Channels.KEY_ARRAY,           // The array of columns to return (pass null to get all)
                whereCondition,                                     // condition
                whereArgs,                                          // The values for the WHERE clause
                null,                                               // don't group the rows
                null,                                               // don't filter by row groups
                FunkidsVideosContract.Channels.DEFAULT_SORT_ORDER   // The sort order
        );

        channelList = new ArrayList<ContentValues>();
        // On an empty result the cursor is already after the last row, so the loop does not run
        // and the list stays empty.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            ContentValues cv = new ContentValues();

            for (String key: FunkidsVideosContract.Channels.KEY_ARRAY) {
                // Every column is read as a string, so an INTEGER such as ordering 2 is stored as
                // "2"; the adapter receives only strings.
                cv.put(key, cursor.getString(cursor.getColumnIndexOrThrow(key)));
            }

            channelList.add(cv);
            cursor.moveToNext();
        }
        // The rows have already been copied, so the cursor and the helper are closed before the
        // view is built.
        cursor.close();
        dbHelper.close();

        // Randomises the order each time the view is created, so the _id order from the query is
        // not what the user sees.
        Collections.shuffle(channelList);

        recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Two cells per row.
        mLayoutManager = new GridLayoutManager (view.getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        // With no matching channels, the grid is hidden and empty_view is shown instead.
        if (channelList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter = new ChannelGridAdapter(view.getContext(), channelList, recyclerView);
        recyclerView.setAdapter(adapter);
        /*
         * 	When pressed (or held) will return a keyCode of 4 and action of ACTION_UP.
         */
        view.setFocusableInTouchMode(true);
        // The root view must be focusable and hold focus, or its OnKeyListener receives no key
        // events.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //  Explicitly checking for ACTION_UP. Either ACTION_UP or ACTION_DOWN event will occur
                if(event.getAction() == KeyEvent.ACTION_UP){
                    // Only ACTION_UP events get here, so a single back press is handled once
                    // rather than on both key down and key up.
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            Fragment fragment;
                            // The target depends on Config.UserOptions, not on this fragment's own
                            // fields: a category id leads back to the category list, otherwise a
                            // language id leads to the language list, and with neither the
                            // category list is used.
                            if (Config.UserOptions.categoryId != null) {
                                fragment = CategoryFragment.newInstance(null, null);
                            } else if (Config.UserOptions.languageId != null) {
                                fragment = LanguageFragment.newInstance(null, null);
                            } else {
                                fragment = CategoryFragment.newInstance(null, null);
                            }

                            // ClAppHelper receives the next fragment along with the activity, so
                            // the switch happens through its popup ad call rather than here.
                            ClAppHelper.getInstance().showPopupAd(ChannelFragment.this.getActivity(), fragment);

                            // Returning true consumes the back press, so the activity does not
                            // handle it as well.
                            return true;
                        default:
                            break;
                    }
                }
                // Other keys, and key-down events, are left to the default handling.
                return false;
            }
        });
        return view;
    }

    /**
     * Forwards a Uri to the host activity if it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement OnFragmentInteractionListener fails at
        // once with a RuntimeException.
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
