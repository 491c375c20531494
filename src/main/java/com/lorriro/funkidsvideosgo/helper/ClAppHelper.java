/*
 * A shared helper, reached through one lazily created instance, that turns YouTube JSON into video
 * maps, formats ISO 8601 durations, picks random colours and favourite tabs, drives banner and
 * interstitial ads, and records favourites in SQLite. parseYoutubeVideos builds maps with fixed
 * string keys, and setFavouriteVideo later reads those same keys when it writes the "videos"
 * table. initPopupAd must run before any showPopupAd overload, because those read the interstitial
 * field; when a shown interstitial closes, a new one is loaded and the waiting fragment replaces
 * content_frame. Each database method opens its own DbHelper and closes it at the end.
 */
package com.lorriro.funkidsvideosgo.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.db.DbHelper;
import com.lorriro.funkidsvideosgo.db.FunkidsVideosContract;
import com.lorriro.funkidsvideosgo.fragments.FKVBaseFragment;
import com.lorriro.funkidsvideosgo.fragments.FavouriteChannelFragment;
import com.lorriro.funkidsvideosgo.fragments.FavouriteVideoFragment;
import com.lorriro.funkidsvideosgo.utils.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClAppHelper {

    private String TAG = ClAppHelper.class.getSimpleName();
    /**
     * Set on the first getInstance call; later calls return this same object, so every caller
     * shares one interstitial.
     */
    private static ClAppHelper instance;
    /**
     * Null until initPopupAd runs; the close listener in showPopupAd replaces it with a newly
     * loading ad.
     */
    public InterstitialAd interstitial;
    /**
     * A new list is created at each parseYoutubeVideos call, so a list returned earlier is not
     * changed by a later parse.
     */
    ArrayList<HashMap<String, String>> dataList;
    boolean connected = false;
    NetworkInfo wifiInfo, mobileInfo;
    ConnectivityManager connectivityManager;

    public static ClAppHelper getInstance() {
        return instance != null ? instance : (instance = new ClAppHelper());
    }

    /**
     * Reads items and videos by the same index i, so videos must be in the same order as items and
     * at least as long. A null videos leaves every duration as "n/a", and a null items gives an
     * empty list. On a JSONException the loop stops, the maps already added stay in the returned
     * list, and the error is logged.
     */
    public ArrayList<HashMap<String, String>> parseYoutubeVideos(JSONArray items, JSONArray videos) {
        dataList = new ArrayList<HashMap<String, String>>();
        if (items != null) {
            // looping through all videos
            try {
                for (int i = 0; i < items.length(); i++) {
                    // Video snippet
                    JSONObject c = items.getJSONObject(i);
                    // Path snippet.resourceId.videoId; any missing key throws and ends the whole
                    // loop.
                    JSONObject snippet = c.getJSONObject("snippet");
                    JSONObject resource = snippet.getJSONObject("resourceId");
                    String video_id = resource.getString("videoId");
                    String title = snippet.getString("title");
                    String video_published_on = snippet.getString("publishedAt");

                    // Video thumbnails
                    JSONObject thumbnailDetails = snippet.getJSONObject("thumbnails");
                    // Only the "high" thumbnail size is used.
                    JSONObject thumbnails = thumbnailDetails.getJSONObject("high");
                    String thumbnail_url = thumbnails.getString("url");

                    // String.format puts video_id in place of the %s in the template.
                    String web_url = String.format(Config.FUNKIDS_WEB_VIDEO_URL, video_id);

                    // Video Duration
                    String duration = "n/a";
                    if (videos != null) {
                        // Same index as items, pairing each playlist entry with its duration
                        // record.
                        JSONObject d = videos.getJSONObject(i);
                        JSONObject contentDetails = d.getJSONObject("contentDetails");
                        duration = contentDetails.getString("duration");
                        duration = convertYouTubeDuration(duration);
                    }
                    // tmp hash map for single video
                    HashMap<String, String> video = new HashMap<String, String>();

                    // adding each child node to HashMap key => value
                    video.put("video_id", video_id);
                    video.put("title", title);
                    video.put("duration", duration);
                    video.put("thumbnail_url", thumbnail_url);
                    video.put("video_published_on", video_published_on);
                    video.put("web_url", web_url);

                    // adding video to the list
                    dataList.add(video);
                }
            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
            }

        } else {
            Log.e(TAG, "Couldn't get json from server.");
        }
        return dataList;
    }

    /**
     * Math.random gives [0,1), so each MAXIMUM acts as the width of the range and MINIMUM as its
     * start. With the current values red and green fall in 0..254 and blue in 0..49. For example,
     * r = 0.5 gives red (int)127.5 + 0 = 127.
     */
    public int getRandomColor() {
        int red = (int) (Math.random() * Config.RED_MAXIMUM) + Config.RED_MINIMUM;
        int green = (int) (Math.random() * Config.GREEN_MAXIMUM) + Config.GREEN_MINIMUM;
        int blue = (int) (Math.random() * Config.BLUE_MAXIMUM) + Config.BLUE_MINIMUM;
        return Color.rgb(red, green, blue);
    }

    /**
     * Position 0 gives the video tab and 1 the channel tab; any other position returns null.
     */
    public Fragment showFavouriteTab(int position) {
        FKVBaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FavouriteVideoFragment();
                break;
            case 1:
                fragment = new FavouriteChannelFragment();
                break;
        }
        return fragment;
    }

    /**
     * The view must contain R.id.adView. The ad stays hidden while loading, turns visible on
     * success and goes back to GONE on failure, so an empty banner takes no space.
     */
    public void loadBannerAd(View view) {
        final AdView adViewFinal = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(view.getResources().getString(R.string.test_device_id))
                .build();
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewFinal.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adViewFinal.setVisibility(View.GONE);
            }
        };
        adViewFinal.setAdListener(adListener);
        adViewFinal.setVisibility(View.GONE);
        adViewFinal.loadAd(adRequest);
    }

    /**
     * Each call creates a new InterstitialAd with the unit id from resources and starts an
     * asynchronous load; isLoaded stays false until that finishes.
     */
    public void initPopupAd(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * When no ad has loaded yet, nothing happens.
     */
    public void showPopupAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * When an ad is ready, the page change waits until the ad is closed; otherwise the fragment is
     * swapped at once. commitAllowingStateLoss lets the commit go through even after the activity
     * has saved its state.
     */
    public void showPopupAd(final Activity parentActivity, final Fragment newFragment) {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // Loads the next interstitial so a later call has an ad ready.
                    ClAppHelper.getInstance().initPopupAd(parentActivity);

                    FragmentTransaction fragmentTransaction = parentActivity.getFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, newFragment);
                    fragmentTransaction.setCustomAnimations(
                            android.R.animator.fade_in, android.R.animator.fade_out);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });
        } else {
            // no adds show, just open the page
            FragmentTransaction fragmentTransaction = parentActivity.getFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, newFragment);
            fragmentTransaction.setCustomAnimations(
                    android.R.animator.fade_in, android.R.animator.fade_out);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * showAd is unboxed, so it must not be null. False skips the ad entirely; true defers to the
     * two-argument overload, which still shows an ad only if one has loaded.
     */
    public void showPopupAd(final Activity parentActivity, final Fragment newFragment, Boolean showAd) {
        if (!showAd) {
            // no adds show, just open the page
            FragmentTransaction fragmentTransaction = parentActivity.getFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, newFragment);
            fragmentTransaction.setCustomAnimations(
                    android.R.animator.fade_in, android.R.animator.fade_out);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            getInstance().showPopupAd(parentActivity, newFragment);
        }
    }

    /**
     * Tries three ISO 8601 shapes in order: minutes and seconds, then hours, minutes and seconds,
     * then seconds only. Examples: "PT6M9S" gives "06:09", "PT1H2M3S" gives "01:02:03", "PT45S"
     * gives "00:45". A part left out counts as zero, so "PT5M" gives "05:00" and "PT1H" gives
     * "01:00:00".
     */
    public static String convertYouTubeDuration(String youtubeDuration) {
        // The first replace appends "0S" when the string ends in H or M; $1 is the captured
        // letter, because the pattern has only one group. The second inserts "0M" after an H that
        // is not followed by minutes, so each string reaches one of the three fixed shapes below,
        // e.g. "PT1H30S" becomes "PT1H0M30S".
        youtubeDuration = youtubeDuration.replaceFirst("([HM])$", "$10S").replaceFirst("H(?!\\d+M)", "H0M");
        Calendar c = new GregorianCalendar();
        //PT6M9S
        try {
            // A string with hours fails here at the H literal, and a seconds-only string fails at
            // the S, so each falls through to the next pattern. Parsing is lenient by default, so
            // a minute count over 59 spills into hours.
            DateFormat df = new SimpleDateFormat("'PT'mm'M'ss'S'");
            Date d = df.parse(youtubeDuration);
            c.setTime(d);
        } catch (java.text.ParseException e) {
            try {
                DateFormat df = new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'");
                Date d = df.parse(youtubeDuration);
                c.setTime(d);
            } catch (java.text.ParseException e2) {
                try {
                    DateFormat df = new SimpleDateFormat("'PT'ss'S'");
                    Date d = df.parse(youtubeDuration);
                    c.setTime(d);
                } catch (java.text.ParseException e1) {
                }
            }
        }
        c.setTimeZone(TimeZone.getDefault());

        String duration = "";
        // Hours appear only when nonzero, so a duration under an hour is mm:ss.
        if(c.get(Calendar.HOUR_OF_DAY) > 0) {
            if (String.valueOf(c.get(Calendar.HOUR_OF_DAY)).length() == 1)
                duration += "0" + c.get(Calendar.HOUR_OF_DAY);
            else
                duration += c.get(Calendar.HOUR_OF_DAY);
            duration += ":";
        }
        // A single digit gets a leading zero, e.g. 6 becomes "06".
        if (String.valueOf(c.get(Calendar.MINUTE)).length() == 1)
            duration += "0" + c.get(Calendar.MINUTE);
        else
            duration += c.get(Calendar.MINUTE);

        duration += ":";

        if (String.valueOf(c.get(Calendar.SECOND)).length() == 1)
            duration += "0" + c.get(Calendar.SECOND);
        else
            duration += c.get(Calendar.SECOND);

        return duration;
    }


    /** Favourite video methods **/

    public void setFavouriteVideo(Context context, HashMap<String, String> video) {
        // A new helper on every call; the database is closed again before the method returns.
        DbHelper mDbHelper = new DbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("video_id", video.get("video_id"));
        values.put("title", video.get("title"));
        values.put("thumbnail_url", video.get("thumbnail_url"));
        values.put("duration", video.get("duration"));
        values.put("web_url", video.get("web_url"));
        // The map key video_published_on is stored in the published_at column.
        values.put("published_at", video.get("video_published_on"));
        // The "1" flag is what isFavouriteVideo matches on.
        values.put("is_favor", "1");
        // Insert the new row
        db.insert("videos", null, values);
        mDbHelper.close();
    }

    /**
     * Deletes every row with this video_id rather than clearing a flag.
     */
    public void removeFavouriteVideo(Context context, HashMap<String, String> video) {
        DbHelper mDbHelper = new DbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // Define 'where' part of query.
        String selection = "video_id = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = { video.get("video_id") };
        // Issue SQL statement.
        db.delete("videos", selection, selectionArgs);
        mDbHelper.close();
    }

    public boolean isFavouriteVideo(Context context, HashMap<String, String> video) {
        boolean isFavor = false;
        DbHelper mDbHelper = new DbHelper(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String selection = "video_id = ? AND is_favor = ?";
        String[] selectionArgs = { video.get("video_id"), "1" };
        // Only the row count matters; the projected columns are not read.
        Cursor cursor = db.query("videos", FunkidsVideosContract.Videos.KEY_ARRAY, selection, selectionArgs, null, null, null);
        if(cursor.getCount() > 0)
            isFavor = true;
        cursor.close();
        mDbHelper.close();

        return isFavor;
    }


    /** Favourite Channel methods **/

    public void setFavouriteChannel(Context context, ContentValues channel) {
        DbHelper mDbHelper = new DbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_favor", "1");

        // Which row to update, based on the ID
        String selection = "_id=?";
        String[] selectionArgs = { channel.get("_id").toString() };

        db.update(
                "channels",
                values,
                selection,
                selectionArgs);
        mDbHelper.close();
    }

    /**
     * Mirrors setFavouriteChannel but writes "0", leaving the row in place.
     */
    public void removeFavouriteChannel(Context context, ContentValues channel) {
        DbHelper mDbHelper = new DbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_favor", "0");

        // Which row to update, based on the ID
        String selection = "_id=?";
        String[] selectionArgs = { channel.get("_id").toString() };

        db.update(
                "channels",
                values,
                selection,
                selectionArgs);
        mDbHelper.close();
    }
}
