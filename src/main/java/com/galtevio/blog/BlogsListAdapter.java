/*
 * Adapts a list of BlogNewsModel items to ListView rows, each showing a title, excerpt and date
 * rendered from HTML. Rows are recycled. A new row is inflated, and its text views are found and
 * given the Oxygen font once. A Holder stored in the row's tag then lets later calls only reset
 * the text.
 */
package com.galtevio.blog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;

import java.util.ArrayList;

public class BlogsListAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's list, so later changes to that list are seen by
     * getCount and getView.
     */
    ArrayList<BlogNewsModel> blogNewsDataList = new ArrayList<>();

    public LayoutInflater inflater = null;
    String TAG = "BlogListAdapter";
    Activity mActivity;

    public BlogsListAdapter(ArrayList<BlogNewsModel> blogNewsModels, Activity activity) {
        blogNewsDataList = blogNewsModels;
        mActivity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Logs the first title when the list has any items.
        if (!blogNewsDataList.isEmpty()) {
            Log.i(TAG, "BlogsListAdapter: " + blogNewsDataList.get(0).getTitle());
        }
    }

    @Override
    public int getCount() {
        return blogNewsDataList.size();
    }

    /**
     * getItem and getItemId both return the position itself rather than the model; callers index
     * their own list directly.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder viewHolder = null;

        // Only a new row pays for the findViewById lookups and the font setup.
        if (view == null) {
            view = inflater.inflate(R.layout.blogs_row, null);
            viewHolder = new Holder();
            viewHolder.blogsTitle = (TextView) view.findViewById(R.id.blogs_row_title);
            viewHolder.blogsDate = (TextView) view.findViewById(R.id.blogs_row_date);
            viewHolder.blogsExcrept = (TextView) view.findViewById(R.id.blogs_row_excrept);
            viewHolder.blogsTitle.setTypeface(Font.getOxygen(mActivity));
            viewHolder.blogsExcrept.setTypeface(Font.getOxygen(mActivity));
            viewHolder.blogsDate.setTypeface(Font.getOxygen(mActivity));
            view.setTag(viewHolder);

        } else {
            viewHolder = (Holder) view.getTag();
        }

        // Text is set on every call, since a recycled row still shows the previous item's values.
        viewHolder.blogsTitle.setText(Html.fromHtml(blogNewsDataList.get(i).getTitle()));
        viewHolder.blogsExcrept.setText(Html.fromHtml(blogNewsDataList.get(i).getExcrept()));
        viewHolder.blogsDate.setText(Html.fromHtml(blogNewsDataList.get(i).getDate()));

        return view;
    }

    public class Holder {
        public TextView blogsTitle;
        public TextView blogsExcrept;
        public TextView blogsDate;
    }
}
