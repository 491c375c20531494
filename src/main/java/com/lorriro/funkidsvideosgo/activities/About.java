/*
 * Builds the about screen as a list of seven rows, each a map with title, value and opcode keys.
 * onCreate fills the rows, hands them to AboutListViewAdapter for the list view, then passes this
 * activity to ClAppHelper to set up a popup ad. The opcode decides what a tap on a row does: the
 * adapter's click handler switches on it, and "-1" marks a plain text row. The toolbar's up arrow
 * is routed to the back action.
 */
package com.lorriro.funkidsvideosgo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.adapter.AboutListViewAdapter;
import com.lorriro.funkidsvideosgo.helper.ClAppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class About extends AppCompatActivity{

    private ListView aboutusListView;
    private AboutListViewAdapter adapter;
    private ArrayList<HashMap<String, String>> aboutUsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, which installs the toolbar this call configures; the up
        // arrow it enables arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        aboutusListView = (ListView) findViewById(R.id.about_us_list_view);

        // The adapter reads three keys from each map: title and value are shown, and opcode
        // becomes the tag of both row views. Rows appear on screen in the order they are added.
        aboutUsList = new ArrayList<HashMap<String,String>>();

        HashMap<String,String> appDetails = new HashMap<String,String>();
        appDetails.put("title", "Application Name");
        appDetails.put("value", getResources().getString(R.string.app_name));
        appDetails.put("opcode", "-1");
        aboutUsList.add(appDetails);

        HashMap<String,String> appDetails1 = new HashMap<String,String>();
        appDetails1.put("title", "Build Version");
        appDetails1.put("value", "1.0.1");
        appDetails1.put("opcode", "-1");
        aboutUsList.add(appDetails1);

        HashMap<String,String> appDetails2 = new HashMap<String,String>();
        appDetails2.put("title", "Developer");
        appDetails2.put("value", getResources().getString(R.string.developer_name));
        appDetails2.put("opcode", "-1");
        aboutUsList.add(appDetails2);

        Calendar c=Calendar.getInstance();
        int thisYear=c.get(Calendar.YEAR);
        HashMap<String,String> appDetails3 = new HashMap<String,String>();
        appDetails3.put("title", "Copy Right");
        appDetails3.put("value", String.format(getResources().getString(R.string.copyright),String.valueOf(thisYear)));
        appDetails3.put("opcode", "-1");
        aboutUsList.add(appDetails3);

        HashMap<String,String> appDetails4 = new HashMap<String,String>();
        appDetails4.put("title", "Tell a Friend");
        appDetails4.put("value", getResources().getString(R.string.tell_friend));
        appDetails4.put("opcode", "SHARE");
        aboutUsList.add(appDetails4);

        HashMap<String,String> appDetails5 = new HashMap<String,String>();
        appDetails5.put("title", getResources().getString(R.string.rateus));
        appDetails5.put("value", getResources().getString(R.string.rateus_str));
        appDetails5.put("opcode", "RATE");
        aboutUsList.add(appDetails5);

        HashMap<String,String> appDetails6 = new HashMap<String,String>();
        appDetails6.put("title", getResources().getString(R.string.credit));
        appDetails6.put("value", getResources().getString(R.string.credit_str));
        // CREDIT has no case in the adapter's click switch, so a tap on this row falls to its
        // default branch.
        appDetails6.put("opcode", "CREDIT");
        aboutUsList.add(appDetails6);

        // The application context is passed, so the adapter must add FLAG_ACTIVITY_NEW_TASK to the
        // activities it starts from row taps.
        adapter=new AboutListViewAdapter(getApplicationContext(), aboutUsList);

        aboutusListView.setAdapter(adapter);
        // Runs after the list is bound, so the rows are already in place.
        ClAppHelper.getInstance().initPopupAd(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts the same as the back button and returns to whichever screen opened this
                // one, not to a fixed parent.
                this.onBackPressed();
                return true;
        }

        // Every other item, including those inflated from app_menu, is left to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
