/*
 * Backs a list of region rows, each a name with a checkbox, built from the items a Regions object
 * returns. Checking or unchecking a row flips that item's selected flag and adds or removes a text
 * key in regionsList. After every change the whole list goes to the AdapterInterface callback. The
 * first row stands for the key "All"; every other row uses its id as text.
 */
package com.galtevio.verifiedHome.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.verifiedHome.interfaces.AdapterInterface;
import com.galtevio.verifiedHome.models.regions.Regions;
import com.galtevio.verifiedHome.models.regions.RegionsItem;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends BaseAdapter {

    /**
     * Starts empty and changes only through checkbox callbacks; String remove drops the first
     * equal entry.
     */
    private ArrayList<String> regionsList = new ArrayList<>();

    private Regions regions;
    private List<RegionsItem> items;
    private Context context;
    private AdapterInterface listener;


    public RegionAdapter(AdapterInterface callback) {
        this.listener = callback;
    }

    public RegionAdapter(Activity context, Regions regions, AdapterInterface regionListener) {
        this.context = context;
        this.regions = regions;
        items = regions.getRegions();
        this.listener = regionListener;
    }

    @Override
    public int getCount() {
        // Reads items, which only the three-argument constructor sets.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    @SuppressLint("ResourceType")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Reuses the holder stored in a recycled row's tag, so views are looked up once per
        // inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item_vh_filter_by_location, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.name.setText(items.get(position).getDisplayName());
        holder.name.setTextColor(Color.BLACK);
        holder.name.setTypeface(Font.getGotham());
        holder.name.setTag(position);

        holder.checkBox.setVisibility(View.VISIBLE);
        // Clears the listener left from this row's previous binding before setChecked; otherwise
        // restoring the state would fire that old listener and change another position's item and
        // the key list.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(items.get(position).isRegionSelect());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: checking row 0 adds "All"; checking a row whose id is 12 adds "12", and
                // unchecking it removes "12".
                if (position == 0 && isChecked) {
                    regionsList.add("All");
                    items.get(position).setRegionSelect(true);
                } else if (position == 0 && !isChecked) {
                    items.get(position).setRegionSelect(false);
                    regionsList.remove("All");
                } else {
                    if (isChecked) {
                        items.get(position).setRegionSelect(true);
                        regionsList.add("" + items.get(position).getId());
                    } else {
                        items.get(position).setRegionSelect(false);
                        regionsList.remove("" + items.get(position).getId());
                    }
                }
                Log.d("checkBox2==>", "onCheckedChanged: " + regionsList.toString());
                // Passes the adapter's own list object each time, so the receiver sees later
                // changes to it.
                listener.onRegionSelected(regionsList);
            }
        });


        return convertView;
    }

    /**
     * Holds the name and checkbox views, found once per inflated row and kept as that row's tag.
     */
    private class ViewHolder {
        TextView name;
        CheckBox checkBox;

        public ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.vh_row_filter_by_loc_tv);
            checkBox = (CheckBox) v.findViewById(R.id.vh_row_filter_by_loc_ckbx);
        }
    }
}
