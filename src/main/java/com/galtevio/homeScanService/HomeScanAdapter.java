/*
 * List adapter that shows each property's building name and a scan status icon, chosen from its
 * city slug and home scan flag. Rows whose city slug matches SCAN_CITY, ignoring case, show the
 * claimed icon with an in-progress popup when the service is active, and hide the icon otherwise.
 * All other rows show the not-available icon and a popup on tap.
 */
package com.galtevio.homeScanService;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevio.constants.ConstantMethods;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.myapplication.R;

import java.util.List;

public class HomeScanAdapter extends BaseAdapter
{
    public LayoutInflater inflater=null;
    List<OsPropertySumaryList.Result> mData;
    Activity mActivity;

    /**
     * Must match HomeScanService.SCAN_CITY, which decides that the same rows are tappable for a
     * new scan request.
     */
    String SCAN_CITY="Bengaluru";


    public HomeScanAdapter(Activity activity, List<OsPropertySumaryList.Result> propertySumaryListList)
    {
        mData= propertySumaryListList;
            mActivity=activity;
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are identified only by position; the underlying Result objects are not exposed.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        Holder holder=new Holder();

        // convertView is ignored, so every row is inflated anew.
        View rowView=inflater.inflate(R.layout.home_scan_row_layout, null);
        holder.scanTitle=(TextView) rowView.findViewById(R.id.row_scan_title);
        holder.scanImage=(ImageView) rowView.findViewById(R.id.row_scan_image);
        holder.homeScanLayout=(RelativeLayout) rowView.findViewById(R.id.home_scan_layout);

        holder.scanTitle.setText(mData.get(position).getBuildingName());

        // A null city slug throws NullPointerException here.
        if(mData.get(position).getCitySlug().equalsIgnoreCase(SCAN_CITY))
        {
            if(mData.get(position).isHomeScanService())
            {
                holder.scanImage.setImageResource(R.mipmap.home_scan_claimed);
                holder.homeScanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        ConstantMethods.showMessagePopUp(mActivity,"Home scan service in progress",null,false,false);
                    }
                });
            }
            else
            {
                // No listener goes on the layout here, so the tap reaches the list's item-click
                // listener in HomeScanService, which requests a scan for exactly this kind of row.
                holder.scanImage.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            holder.scanImage.setImageResource(R.mipmap.home_scan_not);
            holder.homeScanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    ConstantMethods.showMessagePopUp(mActivity,"Home scan service in available only for bangalore",null,false,false);
                }
            });
        }




        return rowView;
    }

    public class Holder
    {
        public TextView scanTitle;
        ImageView scanImage;
        RelativeLayout homeScanLayout;
    }
}
