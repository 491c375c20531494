/*
 * Hosts the app's pages under the toolbar, which it installs as the action bar. On a fresh start
 * it prepares the interstitial through the ClAppHelper singleton and hands that helper the
 * category grid to show. Later it turns each main-menu choice into a page fragment and passes it
 * to the same helper. Only the About entry bypasses the helper and starts its own activity. The
 * helper keeps the ad state that onCreate prepares, so initPopupAd has to run before any
 * showPopupAd call.
 */
package com.lorriro.funkidsvideosgo.activities;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.fragments.CategoryFragment;
import com.lorriro.funkidsvideosgo.fragments.FKVBaseFragment;
import com.lorriro.funkidsvideosgo.fragments.LanguageFragment;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;

/**
 * Launcher activity. Shows the app's pages in R.id.content_frame below the toolbar, the category
 * grid first, and opens the pages of the main menu.
 */
public class MainActivity extends AppCompatActivity
        implements FKVBaseFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // showPopupAd needs the interstitial set up first.
        ClAppHelper.getInstance().initPopupAd(this);
        // A recreated activity arrives with a saved state and gets no new category grid here; only
        // a fresh start shows one.
        if (savedInstanceState == null) {
            ClAppHelper.getInstance().showPopupAd(this, CategoryFragment.newInstance(null, null), false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.menu_categories:
                fragment = CategoryFragment.newInstance(null, null);
                break;
            case R.id.menu_languages:
                fragment = LanguageFragment.newInstance(null, null);
                break;
            case R.id.menu_favourite_videos:
                // Index 0 serves the favourite-videos entry and 1 the favourite-channels entry;
                // the helper builds the fragment for that tab.
                fragment = ClAppHelper.getInstance().showFavouriteTab(0);
                break;
            case R.id.menu_favourite_channels:
                fragment = ClAppHelper.getInstance().showFavouriteTab(1);
                break;
            case R.id.menu_about:
                // About is its own activity, so this returns before the ad path and no fragment is
                // swapped.
                startActivity(new Intent(this, About.class));
                return true;
            default:
                // Items this menu does not know, such as the Up button, fall through to the
                // default handling.
                return super.onOptionsItemSelected(item);
        }
        // Each page of the menu may come after an interstitial ad.
        ClAppHelper.getInstance().showPopupAd(this, fragment);
        return true;
    }

    /**
     * The fragments' listener interface requires this, but no interaction is handled.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
