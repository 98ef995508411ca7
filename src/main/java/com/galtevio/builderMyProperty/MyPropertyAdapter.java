/*
 * Turns a list of property summary results into ListView rows, reusing row views through a
 * ViewHolder stored as each view's tag. Each row shows the building name and a status icon picked
 * by getPropertyResult. It then shows either a verified tag for premium rows or a bottom bar for
 * non-premium rows without a builder. Tapping a row routes by status and plan to the result page,
 * the upgrade page or the document gallery; tapping the status icon opens the legends page. Each
 * page is started through the hosting activity, with the id and name passed as intent extras.
 */
package com.galtevio.builderMyProperty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevio.builderModels.MyPropertyList;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.myapplication.R;
import com.galtevio.notifications.ResultAndUpdateActivity;
import com.galtevio.os.UpgradeProperty;
import com.galtevio.phc.PHClegends;

import java.util.List;

/**
 * A BaseAdapter over the results list, inflating row_my_prop_home for each property.
 */
public class MyPropertyAdapter extends BaseAdapter {

    Activity mActivity;
    String TAG=MyPropertyAdapter.class.getSimpleName();
    LayoutInflater inflater=null;
    MyPropertyList mMyPropertyListData;
    /**
     * The rows come only from this list. A null list gives zero rows.
     */
    List<OsPropertySumaryList.Result> mMyPropertyConsumerData;

    public MyPropertyAdapter(MyPropertyList my_property_list_data, Activity activity, List<OsPropertySumaryList.Result> appDataResult) {
        this.mMyPropertyListData=my_property_list_data;
        mActivity=activity;
        mMyPropertyConsumerData=appDataResult;
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mMyPropertyConsumerData == null ? 0 : mMyPropertyConsumerData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the result object, so callers needing row data must
        // index mMyPropertyConsumerData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder and fonts, so only newly inflated rows pay
        // for the view lookups and typeface setup below.
        if(convertView!=null){
            holder=(ViewHolder)convertView.getTag();
        }else{
            convertView = inflater.inflate(R.layout.row_my_prop_home, null);
            holder=new ViewHolder();

            holder.propertyName =(TextView)convertView.findViewById(R.id.prop_name);
            holder.ownershipText =(TextView)convertView.findViewById(R.id.ownership_text);
            holder.constructionText =(TextView)convertView.findViewById(R.id.construction_text);
            holder.repositoryText =(TextView)convertView.findViewById(R.id.repository_text);
            holder.myPropertyLayout =(RelativeLayout)convertView.findViewById(R.id.row_my_prop_click);
            holder.overallStatus=(ImageView)convertView.findViewById(R.id.phc_premium_status_overall_icon);
            holder.verifiedTag=(ImageView)convertView.findViewById(R.id.verified_tag);
            holder.bottomLine=convertView.findViewById(R.id.bottom_line);
            holder.toolBar =(RelativeLayout)convertView.findViewById(R.id.my_property_bar);
            holder.infoIcon =(ImageView)convertView.findViewById(R.id.info_icon);


            // Typefaces do not vary by row, so they are applied once, when the view is inflated.
            holder.propertyName.setTypeface(Font.getGotham(mActivity));
            holder.ownershipText.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
            holder.constructionText.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
            holder.repositoryText.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);

            convertView.setTag(holder);
        }
        holder.propertyName.setText(mMyPropertyConsumerData.get(position).getBuildingName());

        // Status codes 1 to 4 each pick an icon; any other value sets no icon here.
        switch(mMyPropertyConsumerData.get(position).getPropertyResult()) {
            case 2:
                holder.overallStatus.setImageResource(R.mipmap.wait_vs_status);
                break;
            case 1:
                holder.overallStatus.setImageResource(R.mipmap.caution_vs_status);
                break;
            case 3:
                holder.overallStatus.setImageResource(R.mipmap.safe_vs_status);
                break;
            case 4:
                holder.overallStatus.setImageResource(R.mipmap.vs_waiting);
                break;

        }

        // Premium rows show the verified tag and status icon; non-premium rows show the bottom
        // line and bar instead. Both branches set every view, so a recycled row never keeps the
        // previous row's state.
        if(mMyPropertyConsumerData.get(position).getPremium()){
            holder.bottomLine.setVisibility(View.GONE);
            holder.toolBar.setVisibility(View.GONE);
            holder.verifiedTag.setVisibility(View.VISIBLE);
            holder.overallStatus.setVisibility(View.VISIBLE);
        }else{
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.toolBar.setVisibility(View.VISIBLE);
            holder.verifiedTag.setVisibility(View.GONE);
            holder.overallStatus.setVisibility(View.GONE);
        }
        // A non-null builder hides the line and bar even on non-premium rows. For example, premium
        // false with a builder set shows neither the bar nor the verified tag.
        final String builder = mMyPropertyConsumerData.get(position).getBuilder();
        if(builder!=null) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.toolBar.setVisibility(View.GONE);

        }

        // The listener is reattached on every getView call, so a recycled view captures the
        // current final position, not the one it was first built for.
        holder.myPropertyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than 4 opens the result page, with the result message as the
                // id. Status 4 opens the upgrade page only for non-premium rows without a builder;
                // for example, status 4 with a builder set goes to the gallery.
                if(mMyPropertyConsumerData.get(position).getPropertyResult()!=4){
                    Log.d(TAG,"getResultMessage "+mMyPropertyConsumerData.get(position).getResultMessage());
                    resultAndUpdatePage(mMyPropertyConsumerData.get(position).getResultMessage(),0,mMyPropertyConsumerData.get(position).getId(),mMyPropertyConsumerData.get(position).getBuildingName());
                } else{
                    if(!mMyPropertyConsumerData.get(position).getPremium()&&builder==null) {
                        goToUpgradePage(mMyPropertyConsumerData.get(position).getId(),mMyPropertyConsumerData.get(position).getBuildingName(),mMyPropertyConsumerData.get(position).getStateSlug());

                    }else {
                        goToGalleryPage(mMyPropertyConsumerData.get(position).getId(),mMyPropertyConsumerData.get(position).getBuildingName());

                    }
                }
            }
        });
        // The status icon, shown on verified rows, explains that status on the legends page.
        holder.overallStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPHCLegendsPage(mMyPropertyConsumerData.get(position).getPropertyResult(),mMyPropertyConsumerData.get(position).getBuildingName(),mMyPropertyConsumerData.get(position).getId());
            }
        });
        return convertView;
    }


    /**
     * Passes the property id and name under OSID and DOCNAME.
     */
    private void goToGalleryPage(int id, String buildingName) {
        Intent docGalleryIntent=new Intent(mActivity,NewOsDocsGallery.class);
        docGalleryIntent.putExtra("OSID",id);
        docGalleryIntent.putExtra("DOCNAME",buildingName);
        mActivity.startActivity(docGalleryIntent);
    }
    /**
     * Started for result with code 1, which is the same code the login screen uses. When the host
     * is BuilderMyPropertyHome, a RESULT_OK here reloads the list through its after-login path.
     */
    private void goToUpgradePage(int id, String buildingName,String stateName) {
        Intent docGalleryIntent=new Intent(mActivity,UpgradeProperty.class);
        docGalleryIntent.putExtra("OSID",id);
        docGalleryIntent.putExtra("DOCNAME",buildingName);
        docGalleryIntent.putExtra("karnataka",stateName);
        mActivity.startActivityForResult(docGalleryIntent,1);
    }
    /**
     * The int status widens to a double in this parameter, so the extra is stored as a double.
     */
    private void goToPHCLegendsPage(double phcStatus,String buildingName,int osid) {
        Intent intent=new Intent(mActivity,PHClegends.class);
        intent.putExtra("phclegendstatus",phcStatus);
        intent.putExtra("phclegendbuildingname",buildingName);
        intent.putExtra("OSID",osid);
        mActivity.startActivity(intent);
    }

    /**
     * Caches each row's view lookups so getView avoids repeating findViewById on recycled rows.
     */
    public class ViewHolder{
        TextView propertyName,ownershipText,constructionText,repositoryText;
        RelativeLayout myPropertyLayout;
        ImageView overallStatus;
        ImageView verifiedTag;
        View bottomLine;
        RelativeLayout toolBar;
        ImageView infoIcon;
    }

    /**
     * The only caller passes 0 as extensionStatus, so verificationStatus is always 0 from this
     * adapter.
     */
    private void resultAndUpdatePage(int rId,int extensionStatus,int propertyID,String buildingName){
        Intent resultUpdateIntent=new Intent(mActivity,ResultAndUpdateActivity.class);
        resultUpdateIntent.putExtra("notificationMessageId",rId);
        resultUpdateIntent.putExtra("verificationStatus",extensionStatus);
        resultUpdateIntent.putExtra("propertyId",propertyID);
        resultUpdateIntent.putExtra("building_name",buildingName);

        mActivity.startActivity(resultUpdateIntent);
    }

}
