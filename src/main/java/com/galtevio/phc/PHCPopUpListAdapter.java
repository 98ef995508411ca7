/*
 * Feeds a popup ListView with property names taken from one of two sources, chosen by the
 * isReminders flag. In reminder mode rows come from MyPropertyList's results; otherwise they come
 * from the OsPropertySumaryList results list. The selected row is found by comparing its position
 * with a static field of another class: SettingApp.reminderPropertyPosition in reminder mode,
 * PHChomePage.phcPopupListPosition otherwise. Every getView call inflates a new row.
 */
package com.galtevio.phc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.builderModels.MyPropertyList;
import com.galtevio.fonts.Font;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.myapplication.R;
import com.galtevio.settings.SettingApp;

import java.util.ArrayList;

public class PHCPopUpListAdapter extends BaseAdapter{

    public LayoutInflater inflater=null;
    ArrayList<OsPropertySumaryList.Result> osNonPremiumProperties;
    Activity mActivity;
    boolean mIsReminders;
    MyPropertyList myPropertyList;


    /**
     * getCount and getView read only the source that matches isReminders, so the other argument is
     * never dereferenced.
     */
    public PHCPopUpListAdapter(ArrayList<OsPropertySumaryList.Result> osNonPremiumProperty, Activity activity, boolean isReminders,MyPropertyList myPropertyListData) {

        osNonPremiumProperties = osNonPremiumProperty;
        mActivity = activity;
        mIsReminders = isReminders;
        myPropertyList = myPropertyListData;

        inflater = ( LayoutInflater )activity.
                getSystemService(Context.
                        LAYOUT_INFLATER_SERVICE);
    }

   ArrayList<String> sampleReminderData = new ArrayList<>();

    @Override
    public int getCount() {

        if (mIsReminders)
        {
            // The reminder count comes from MyPropertyList's results, so getResults must return a
            // list by the time the view asks for rows.
            return myPropertyList.getResults().size();
        }

        return osNonPremiumProperties.size();
    }

    public class Holder
    {
        public TextView phcAdapterPropertyName;
        public ImageView phcAdapterSelectedStatus;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PHCPopUpListAdapter.Holder holder=new PHCPopUpListAdapter.Holder();
        View rowView;
        // convertView is ignored and a new row is inflated with a null root on every call, so rows
        // are never recycled.
        rowView = inflater.inflate(R.layout.phc_prop_list_row_layout, null);

        holder.phcAdapterPropertyName = (TextView) rowView.findViewById(R.id.phc_row_layout_property_name);
        holder.phcAdapterSelectedStatus = (ImageView) rowView.findViewById(R.id.phc_row_layout_selected_status);


        holder.phcAdapterPropertyName.setTypeface(Font.getGotham(mActivity));

        if (mIsReminders)
            holder.phcAdapterPropertyName.setText(myPropertyList.getResults().get(position).getBuildingName());
        else
            holder.phcAdapterPropertyName.setText(osNonPremiumProperties.get(position).getBuildingName());


        if (mIsReminders)
        {
            // The selected reminder row turns green with its status icon GONE. Unselected rows use
            // INVISIBLE, which keeps the icon's space, so the name text can sit differently in the
            // two cases.
            if (SettingApp.reminderPropertyPosition == position)
            {
                holder.phcAdapterPropertyName.setTextColor(mActivity.getResources().getColor(R.color.realdocs_green_color));
                holder.phcAdapterSelectedStatus.setVisibility(View.GONE);
            }
            else
            {
                holder.phcAdapterPropertyName.setTextColor(mActivity.getResources().getColor(R.color.black));
                holder.phcAdapterSelectedStatus.setVisibility(View.INVISIBLE);
            }
        }
        else if(PHChomePage.phcPopupListPosition==position)     //starting position is zero so row is selected accordingly
        {
            holder.phcAdapterPropertyName.setTextColor(mActivity.getResources().getColor(R.color.realdocs_green_color));
            holder.phcAdapterSelectedStatus.setVisibility(View.VISIBLE);

        }
        else
        {

            holder.phcAdapterPropertyName.setTextColor(mActivity.getResources().getColor(R.color.black));
            holder.phcAdapterSelectedStatus.setVisibility(View.INVISIBLE);

        }


        return rowView;
    }
}
