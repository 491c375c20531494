/*
 * Wraps the platform's connectivity service to report whether an active network exists and says it
 * is connected.
 */
package com.lorriro.funkidsvideosgo.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class Internet {

    /**
     * The context is used only to look up the connectivity service.
     */
    private Context mContext;

    public Internet(Context context) {
        mContext = context;
    }

    /**
     * True when the active network is connected; false with no active network.
     */
    public boolean Check() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
