package com.lorriro.funkidsvideosgo.fragments;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.db.DbHelper;

import java.util.ArrayList;

/**
 * base fragment used to initialised the common member for all the fragments in app
 *
 */
public abstract class FKVBaseFragment extends Fragment {

    public FKVBaseFragment() {
    }

    public ActionBar getActionBar() {
        // The host must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        return activity.getSupportActionBar();
    }

    public void setPageTitle(String title) {
        // Produces "<app name> - <title>", e.g. the app name followed by " - Channels".
        getActionBar().setTitle(getResources().getString(R.string.app_name) + " - " + title);
    }

    /**
     * Reads the rows of a table that match where (null for all) in _ID order, each as
     * ContentValues of the given columns read as strings.
     */
    public ArrayList<ContentValues> readRows(Context context, String table, String[] keys,
                                             String where, String[] whereArgs) {
        DbHelper dbHelper = new DbHelper(context);
        Cursor cursor = dbHelper.getReadableDatabase().query(table, keys, where, whereArgs,
                null, null, BaseColumns._ID + " ASC");
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            for (String key : keys) {
                cv.put(key, cursor.getString(cursor.getColumnIndexOrThrow(key)));
            }
            rows.add(cv);
        }
        cursor.close();
        dbHelper.close();
        return rows;
    }

    /**
     * Lays out the view's video_recycler_view in the given number of columns.
     */
    public RecyclerView setUpGrid(View view, int columns) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), columns));
        return recyclerView;
    }

    /**
     * Shows the view's video_recycler_view, or its empty_view instead when there is nothing to list.
     */
    public void showRows(View view, boolean empty) {
        view.findViewById(R.id.video_recycler_view).setVisibility(empty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.empty_view).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
