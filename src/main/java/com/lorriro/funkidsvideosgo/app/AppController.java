/*
 * Keeps one application-wide instance behind a static getter, set when the application object is
 * created. From it, a single Volley request queue and an image loader on that same queue are built
 * lazily. Callers anywhere in the app reach both through getInstance(), so they work only after
 * onCreate has run.
 */
package com.lorriro.funkidsvideosgo.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Application class named in the manifest. Holds the Volley request queue that the video list
 * uses and the image loader that every grid and list adapter takes its thumbnails from.
 */
public class AppController extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and shared by every request of the app.
        if (mRequestQueue == null) {
            // Built on the application context, so the queue holds no reference to any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Decoded thumbnails are kept in memory, at most 50 of them.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // sizeOf keeps its default of one unit per entry, so the bound counts bitmaps, not
                // memory, and the least recently used one is evicted first.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(50);

                @Override
                public Bitmap getBitmap(String url) {
                    // A miss returns null, which makes the loader fetch the image over the shared
                    // queue.
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
