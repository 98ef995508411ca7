/*
 * Supplies one row per property for a list, each showing the building name in the Gotham typeface.
 * The row whose position equals the shared static PHChomePage.phcPopupListPosition gets green text
 * and a visible marker, and every other row gets black text and a hidden marker. getView inflates
 * a fresh row on every call, so a change to that static position appears only after the list asks
 * for its rows again.
 */
package com.galtevio.phcpopupfix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.myapplication.R;
import com.galtevio.phc.PHChomePage;

import java.util.ArrayList;

/**
 * Adapter class for the PHCPopUp List
 */
public class PHCPopUpListAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    ArrayList<OsPropertySumaryList.Result> osNonPremiumProperties;
    Activity mActivity;

    /**
     * Keeps the given list by reference; getCount reads its size on each call, so later changes to
     * that list change the row count.
     */
    public PHCPopUpListAdapter(ArrayList<OsPropertySumaryList.Result> osNonPremiumProperty, Activity context) {
        osNonPremiumProperties = osNonPremiumProperty;
        mActivity = context;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return osNonPremiumProperties.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the property at that position, so callers must
        // index the list themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        View rowView;

        // The recycled view passed in is ignored and the Holder is never stored on the row, so
        // each call builds a new row and looks up its children again.
        rowView = inflater.inflate(R.layout.phc_prop_list_row_layout, null);
        holder.phcAdapterPropertyName = (TextView) rowView.findViewById(R.id.phc_row_layout_property_name);
        holder.phcAdapterSelectedStatus = (ImageView) rowView.findViewById(R.id.phc_row_layout_selected_status);
        holder.phcAdapterPropertyName.setTypeface(Font.getGotham(mActivity));
        holder.phcAdapterPropertyName.setText(osNonPremiumProperties.get(i).getBuildingName());
        if (PHChomePage.phcPopupListPosition == i) {
            holder.phcAdapterPropertyName.setTextColor(mActivity.getResources().getColor(R.color.realdocs_green_color));
            holder.phcAdapterSelectedStatus.setVisibility(View.VISIBLE);
        } else {
            holder.phcAdapterPropertyName.setTextColor(mActivity.getResources().getColor(R.color.black));
            // INVISIBLE rather than GONE keeps the marker's space, so names line up the same way
            // in selected and unselected rows.
            holder.phcAdapterSelectedStatus.setVisibility(View.INVISIBLE);
        }


        return rowView;
    }

    public class Holder {
        public TextView phcAdapterPropertyName;
        public ImageView phcAdapterSelectedStatus;
    }
}
