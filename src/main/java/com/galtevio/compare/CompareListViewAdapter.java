/*
 * Binds ListView rows in one of two modes, fixed at construction. In compare mode each row shows a
 * pre-check entry's name, builder, state and city, and an optional status icon. Its click targets
 * open the result screen or hand the entry to the hosting activity for rename or delete. Otherwise
 * only a building name is shown. The activity is cast to PropertyChangeListener in the constructor
 * and to PreCheckOptionClicked on rename or delete clicks, so a ClassCastException follows if it
 * lacks the interface a step needs.
 */
package com.galtevio.compare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.myapplication.R;
import com.galtevio.preCheckModels.PreCheckOfflineOnlineData;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a list in two modes: compare mode binds PreCheckOfflineOnlineData rows, otherwise rows show
 * the names of the non-premium list.
 */
public class CompareListViewAdapter extends BaseAdapter
{
    public LayoutInflater inflater = null;
    PropertyChangeListener propertyChangeListener;
    List<PreCheckOfflineOnlineData> pcOnlineOfflineData;
    private Activity mActivity;
    private boolean mIsCompare;
    private ArrayList<OsPropertySumaryList.Result> osNonPremiumProperties;
    private boolean mShowStatusImages;


    public CompareListViewAdapter(List<PreCheckOfflineOnlineData> data, Activity context,
                                  boolean shouldDisplayStatusImages,boolean isCompare,ArrayList<OsPropertySumaryList.Result> mOsNonPropertyList)
    {

        // Throws ClassCastException at construction when the activity does not implement
        // PropertyChangeListener.
        propertyChangeListener = (PropertyChangeListener) context;
        mActivity = context;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIsCompare=isCompare;
        // Only the list for the chosen mode is kept and the other field stays null, so every later
        // access has to go through the same mIsCompare check.
        if (isCompare){
            pcOnlineOfflineData = data;

        }else {
            osNonPremiumProperties = mOsNonPropertyList;
        }
        mShowStatusImages = shouldDisplayStatusImages;
    }

    @Override
    public int getCount() {
        return mIsCompare?pcOnlineOfflineData.size():osNonPremiumProperties.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView propertyName;
        TextView builderName;
        TextView propertyAddress;
        ImageView propertyStatusIcon;
        ImageView renameIcon;
        ImageView deleteIcon;
        RelativeLayout preCheckClickable;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row and Holder are built on every call and convertView is never reused, so each
        // row shown inflates the layout and looks up all its views again.
        final Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.compare_row_layout_new, null);
        holder.propertyName=(TextView) rowView.findViewById(R.id.precheck_property_title);
        holder.builderName=(TextView) rowView.findViewById(R.id.precheck_buildername);
        holder.propertyAddress=(TextView)rowView.findViewById(R.id.precheck_loc_address);
        holder.propertyStatusIcon=(ImageView) rowView.findViewById(R.id.precheck_status_image);
        holder.renameIcon=(ImageView) rowView.findViewById(R.id.precheck_rename);
        holder.deleteIcon=(ImageView) rowView.findViewById(R.id.precheck_delete);
        holder.propertyName.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
        holder.builderName.setTypeface(Font.getGotham(mActivity));
        holder.propertyAddress.setTypeface(Font.getGotham(mActivity));
        holder.preCheckClickable=(RelativeLayout) rowView.findViewById(R.id.pre_check_clickable);

        if (mIsCompare){
            holder.propertyName.setText(pcOnlineOfflineData.get(position).getPropName());
            holder.builderName.setText(pcOnlineOfflineData.get(position).getBuilderName());
            // Runs each time the row is built, recording the entry's name under its PqtId through
            // ConstantMethods as a side effect of display.
            ConstantMethods.storePreCheckPropertyName(pcOnlineOfflineData.get(position).getPqtId(), pcOnlineOfflineData.get(position).getPropName(),mActivity);
            String tempcityname=pcOnlineOfflineData.get(position).getStateName();
            String tempcityname1=pcOnlineOfflineData.get(position).getCityName();
            // Joins state then city, so state "Kerala" and city "Kochi" give "Kerala, Kochi".
            holder.propertyAddress.setText(tempcityname+", "+tempcityname1);
            if(mShowStatusImages){
                // A null status throws NullPointerException, and any unlisted value keeps whatever
                // image the layout sets.
                switch(pcOnlineOfflineData.get(position).getPropStatus())
                {
                    case "SAFE":
                        holder.propertyStatusIcon.setImageResource(R.mipmap.safe_to_consider_listview); break;
                    case "AVOID":
                        holder.propertyStatusIcon.setImageResource(R.mipmap.caution_icon_listview); break;
                    case "WAIT":
                        holder.propertyStatusIcon.setImageResource(R.mipmap.wait_listview); break;
                }
            }
            else {
                holder.propertyStatusIcon.setVisibility(View.GONE);
            }


            // The listeners capture the position this row was built for, which stays matched to
            // its data because the row is rebuilt on every getView call.
            holder.preCheckClickable.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    goToPreCheckResultPage(position);

                }
            });
            holder.renameIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ((PreCheckOptionClicked)mActivity).onRenameClicked(pcOnlineOfflineData.get(position));


                }
            });
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ((PreCheckOptionClicked)mActivity).onDeleteClicked(pcOnlineOfflineData.get(position));


                }
            });
        } else {
            // Non-compare rows set only the title; builder, address, status icon and click targets
            // keep their layout defaults.
            holder.propertyName.setText(osNonPremiumProperties.get(position).getBuildingName());
        }

        return rowView;
    }

    private void goToPreCheckResultPage(int position) {
        // The four extras are keyed by literal strings, so whatever reads this intent has to use
        // the same keys, including the one containing spaces.
        Intent resultIntent=new Intent(mActivity,PqtResultActivity.class);
        resultIntent.putExtra("PQTID",pcOnlineOfflineData.get(position).getPqtId());
        resultIntent.putExtra("pqtresultstatus",pcOnlineOfflineData.get(position).getPropStatus());
        resultIntent.putExtra("qc property name", pcOnlineOfflineData.get(position).getPropName());
        resultIntent.putExtra("precheckstatename",pcOnlineOfflineData.get(position).getStateName());
        mActivity.startActivity(resultIntent);
    }
}
