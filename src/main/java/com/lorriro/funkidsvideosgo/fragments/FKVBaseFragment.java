package com.lorriro.funkidsvideosgo.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.lorriro.funkidsvideosgo.R;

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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
