/*
 * Plays one video by loading its watch page in a full-screen WebView with JavaScript on. The
 * address comes from inserting the intent's video_id extra into Config.YOUTUBE_URL.
 */
package com.lorriro.funkidsvideosgo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorriro.funkidsvideosgo.utils.Config;

/**
 * Player screen: the YouTube watch page of the extra "video_id" in a WebView.
 */
public class Video extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A WebView runs no scripts by default, and the player page depends on them.
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the page's own links and redirects inside this screen.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(String.format(Config.YOUTUBE_URL, getIntent().getStringExtra("video_id")));
    }
}
