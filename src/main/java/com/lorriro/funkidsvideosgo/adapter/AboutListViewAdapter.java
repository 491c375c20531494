/*
 * Shows the about rows, two text views per row, and turns taps on them into actions. getView binds
 * a row's title and value and tags both views with its opcode. The one onClick, shared by every
 * row, reads that tag back: "SHARE" opens a share chooser with the app name and store link, and
 * "RATE" opens the store link when Internet reports a connection. Any other opcode does nothing.
 * The list is held by reference, not copied, and is read again on each call.
 */
package com.lorriro.funkidsvideosgo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriro.funkidsvideosgo.R;
import com.lorriro.funkidsvideosgo.helper.Internet;
import com.lorriro.funkidsvideosgo.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutListViewAdapter extends BaseAdapter implements View.OnClickListener{
    // Declare Variables
    private Context mContext;
    /**
     * Its size sets the row count; getView reads rows from it by position.
     */
    private final ArrayList<HashMap<String, String>> aboutusList;

    public AboutListViewAdapter(Context c,
                                ArrayList<HashMap<String, String>> aboutus) {
        mContext = c;
        aboutusList = aboutus;
    }

    @Override
    public int getCount() {
        return aboutusList.size();
    }

    /**
     * Rows are read by position inside getView only, so no item object or id is given to the list
     * view.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        // only inflate the view if it's null
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the list item's root layout attributes are not applied against
            // the list view.
            convertView = mInflater.inflate(R.layout.aboutus_list_item, null);
            // well set up the ViewHolder
            viewHolder = new ViewHolderItem();
            viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.about_title);
            viewHolder.mTextValue = (TextView) convertView.findViewById(R.id.about_value);
            // store the holder with the view.
            convertView.setTag(viewHolder);
        } else {
            // we've just avoided calling findViewById() on resource everytime
            // just use the viewHolder
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        HashMap<String, String> about = aboutusList.get(position);
        viewHolder.mTextTitle.setText(about.get("title"));
        viewHolder.mTextValue.setText(about.get("value"));
        // Both text views use this adapter as their listener; which action runs depends only on
        // the tag set below.
        viewHolder.mTextTitle.setOnClickListener(this);
        viewHolder.mTextValue.setOnClickListener(this);

        // Tags are set again on every bind because a recycled row view still carries the tag of
        // the row it showed before. Every row map needs an opcode key, or toString throws a
        // NullPointerException.
        viewHolder.mTextTitle.setTag(about.get("opcode").toString());
        viewHolder.mTextValue.setTag(about.get("opcode").toString());
        return convertView;
    }

    static class ViewHolderItem {
        TextView mTextTitle;
        TextView mTextValue;
    }

    @Override
    public void onClick(View v) {
        // Holds the opcode set in getView, for example "SHARE" for the tell-a-friend row or "-1"
        // for a plain row.
        String opCode = v.getTag().toString();
        switch (opCode){
            case "SHARE":
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = mContext.getResources().getString(R.string.share_text);
                String title = mContext.getResources().getString(R.string.app_name);
                // Fills share_text's placeholders in order with the app name and the store URL,
                // passed twice; String.format ignores arguments beyond the pattern's placeholders.
                shareBody = String.format(shareBody,title,Config.PLAY_STORE_URL,Config.PLAY_STORE_URL);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.share_subject_text));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                Intent intent = Intent.createChooser(sharingIntent,"Share via");
                // The context may be the application context, as the about screen passes, and
                // starting an activity from outside an activity needs this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case "RATE":
                // With no connection the tap is dropped, with no message shown.
                boolean net = new Internet(mContext).Check();
                if(net) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.PLAY_STORE_URL));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                }
                break;
            // Covers "-1" and "CREDIT" rows, which take no action here.
            default:
                break;
        }
    }
}
