/*
 * Renders one row for each PHCPremiumListModel: the building name, an overall status icon, and
 * small icons for ownership, construction and repository. Each double status is truncated to an
 * int and mapped by a switch. Values 1 to 3 pick danger, warning or yellow, and success or green
 * images. Value 4 shows a grey wait icon for the overall status and hides a category icon. Any
 * other value leaves the inflated layout's defaults.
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

import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;

import java.util.ArrayList;

public class PHCPremiumListAdapter extends BaseAdapter {


    public LayoutInflater inflater=null;
    /**
     * Only the list reference is stored, so changes made by the caller appear once the list view
     * redraws.
     */
    ArrayList<PHCPremiumListModel> phcPremiumList ;
    Activity mActivity;



    public PHCPremiumListAdapter(ArrayList<PHCPremiumListModel> phcList, Activity activity) {
        phcPremiumList = phcList;
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.
                        LAYOUT_INFLATER_SERVICE);


        mActivity = activity;
    }

    @Override
    public int getCount() {
        return phcPremiumList.size();	//Total number of elements in the list
    }

    /**
     * Created fresh for each row and never stored as a tag, so it only groups lookups within one
     * getView call.
     */
    public class Holder
    {
        public TextView phcPremiumAdapterTitle;
        public TextView phcPremiumOwnershipText;
        public TextView phcPremiumConstructionText;
        public TextView phcPremiumRepositoryText;
        public ImageView phcPremiumOverallStatus;
        public ImageView phcPremiumOwnerShip;
        public ImageView phcPremiumConstruction;
        public ImageView phcPremiumRepository;

        public ImageView phcPremiumOwnershipStatusIcon;
        public ImageView phcPremiumConstructionStatusIcon;
        public ImageView phcPremiumRepositoryStatusIcon;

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

        // A new holder and a new inflated row on every call, because convertView is never reused.
        final Holder holder=new Holder();
        View rowView;
        // Inflating with a null root means the row's root layout_ attributes are not applied by a
        // parent.
        rowView = inflater.inflate(R.layout.phc_premium_status_row, null);

        holder.phcPremiumAdapterTitle = (TextView) rowView.findViewById(R.id.phc_premium_status_title);

        holder.phcPremiumOwnershipText = (TextView) rowView.findViewById(R.id.phc_premium_ownership_text);
        holder.phcPremiumConstructionText = (TextView) rowView.findViewById(R.id.phc_premium_construction_text);
        holder.phcPremiumRepositoryText = (TextView) rowView.findViewById(R.id.phc_premium_repository_text);

        holder.phcPremiumOverallStatus = (ImageView) rowView.findViewById(R.id.phc_premium_status_overall_icon);
        holder.phcPremiumConstruction = (ImageView) rowView.findViewById(R.id.phc_premium_status_construction);
        holder.phcPremiumOwnerShip = (ImageView) rowView.findViewById(R.id.phc_premium_status_ownership);
        holder.phcPremiumRepository = (ImageView) rowView.findViewById(R.id.phc_premium_status_repository);


        holder.phcPremiumConstructionStatusIcon = (ImageView) rowView.findViewById(R.id.phc_premium_status_construction_status);
        holder.phcPremiumOwnershipStatusIcon = (ImageView) rowView.findViewById(R.id.phc_premium_status_ownership_status);
        holder.phcPremiumRepositoryStatusIcon = (ImageView) rowView.findViewById(R.id.phc_premium_status_repository_status);


        //setting font
        holder.phcPremiumAdapterTitle.setTypeface(Font.getGotham(mActivity));
        holder.phcPremiumOwnershipText.setTypeface(Font.getGotham(mActivity));
        holder.phcPremiumConstructionText.setTypeface(Font.getGotham(mActivity));
        holder.phcPremiumRepositoryText.setTypeface(Font.getGotham(mActivity));

        //setting content

        //Header Text
        holder.phcPremiumAdapterTitle.setText(phcPremiumList.get(position).getBuildingName());


        double overAllStatusSwitch =  phcPremiumList.get(position).getOverallStatus();
        // The cast truncates toward zero: 2.9 becomes 2 and shows the warning icon, while 0.5
        // becomes 0 and matches no case.
        int overAllStatusSwitchInt = (int) overAllStatusSwitch;


        //Setting the icon according to the status flag
        switch (overAllStatusSwitchInt)
        {
            // Values other than 1 to 4 set no image, so the icon stays whatever
            // phc_premium_status_row defines.
            case 1:
                holder.phcPremiumOverallStatus.setImageResource(R.mipmap.danger);
                break;
            case 2:
                holder.phcPremiumOverallStatus.setImageResource(R.mipmap.warning);
                break;
            case 3:
                holder.phcPremiumOverallStatus.setImageResource(R.mipmap.sucess);
                break;
            case 4:
                // Status 4 uses the grey wait icon here, while the category switches below hide
                // their icon for 4.
                holder.phcPremiumOverallStatus.setImageResource(R.mipmap.phc_wait_icon_grey);
                break;
        }

        double ownerShipStatusDouble = phcPremiumList.get(position).getOwnershipStatus();
        int ownerShipStatusInt = (int)ownerShipStatusDouble;

        // Each visible case sets VISIBLE explicitly because case 4 uses GONE; other values keep
        // the layout's own visibility and image.
        switch (ownerShipStatusInt)
        {
            case 1:
                holder.phcPremiumOwnershipStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumOwnershipStatusIcon.setImageResource(R.mipmap.status_danger_small);
                break;
            case 2:
                holder.phcPremiumOwnershipStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumOwnershipStatusIcon.setImageResource(R.mipmap.status_yellow_small);
                break;
            case 3:
                holder.phcPremiumOwnershipStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumOwnershipStatusIcon.setImageResource(R.mipmap.status_green_small);
                break;
            case 4:
                // GONE removes the icon's space from the row rather than only hiding it.
                holder.phcPremiumOwnershipStatusIcon.setVisibility(View.GONE);
                break;
        }


        double constructionStatusDouble = phcPremiumList.get(position).getConstructionStatus();
        int constructionStatusInt = (int)constructionStatusDouble;

        // The same 1 to 4 mapping as ownership, applied to the construction icon.
        switch (constructionStatusInt)
        {
            case 1:
                holder.phcPremiumConstructionStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumConstructionStatusIcon.setImageResource(R.mipmap.status_danger_small);
                break;
            case 2:
                holder.phcPremiumConstructionStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumConstructionStatusIcon.setImageResource(R.mipmap.status_yellow_small);
                break;
            case 3:
                holder.phcPremiumConstructionStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumConstructionStatusIcon.setImageResource(R.mipmap.status_green_small);
                break;
            case 4:
                holder.phcPremiumConstructionStatusIcon.setVisibility(View.GONE);
                break;
        }


        double repositoryStatusDouble = phcPremiumList.get(position).getRepositoryStatus();
        int repositoryStatusInt = (int)repositoryStatusDouble;

        // The same 1 to 4 mapping again, for the repository icon.
        switch (repositoryStatusInt)
        {
            case 1:
                holder.phcPremiumRepositoryStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumRepositoryStatusIcon.setImageResource(R.mipmap.status_danger_small);
                break;
            case 2:
                holder.phcPremiumRepositoryStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumRepositoryStatusIcon.setImageResource(R.mipmap.status_yellow_small);
                break;
            case 3:
                holder.phcPremiumRepositoryStatusIcon.setVisibility(View.VISIBLE);
                holder.phcPremiumRepositoryStatusIcon.setImageResource(R.mipmap.status_green_small);
                break;
            case 4:
                holder.phcPremiumRepositoryStatusIcon.setVisibility(View.GONE);
                break;
        }

        return rowView;
    }


}
