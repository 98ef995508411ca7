/*
 * Turns a list of payment-detail items into ListView rows, each showing a project name and a
 * refund-status image or message. getView inflates a new row on every call and ignores
 * convertView. It fills a new Holder each time and never stores it on the view. The adapter keeps
 * the list reference it was given, so getCount follows that list's current size.
 */
package com.galtevio.refund;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevio.builderModels.ProjectPymtDetailsItem;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;

import java.util.List;

public class RefundListAdapter extends BaseAdapter  {

    Activity mActivity;
    public LayoutInflater inflater=null;
    public List<ProjectPymtDetailsItem> mData;

    public RefundListAdapter( Activity activity,List<ProjectPymtDetailsItem> data) {

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the data item, so callers that need the
        // model must index mData themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views looked up for one row; a new Holder is built in each getView call and is
     * dropped once the row is returned.
     */
    public class Holder
    {
        public TextView refundTitle;
        public TextView refundPropName;
        public TextView refundDate;
        public TextView refundButtonText;
        public TextView refundMsg;
        ImageView arrowImage,refundStatusImage;
        RelativeLayout refundUploadLayout;
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView;
        // Inflated with a null parent, so the row root's own layout attributes are not applied
        // against the ListView.
        rowView = inflater.inflate(R.layout.row_refund_layout, null);
        holder.refundPropName = (TextView)rowView.findViewById(R.id.remainder_row_property_name);
        holder.refundTitle = (TextView)rowView.findViewById(R.id.remainder_row_title);
        holder.refundDate = (TextView)rowView.findViewById(R.id.remainder_row_date);
        holder.refundButtonText = (TextView)rowView.findViewById(R.id.text1);
        holder.arrowImage = (ImageView)rowView.findViewById(R.id.image1);
        holder.refundMsg = (TextView)rowView.findViewById(R.id.refund_msg);
        holder.refundStatusImage = (ImageView)rowView.findViewById(R.id.refund_msg_img);
        holder.refundUploadLayout = (RelativeLayout)rowView.findViewById(R.id.remainder_row_upload_lay);

        holder.refundTitle.setTypeface(Font.getGotham(mActivity));
        holder.refundButtonText.setTypeface(Font.getGotham(mActivity));
        holder.refundMsg.setTypeface(Font.getGotham(mActivity));
        holder.refundTitle.setText(mData.get(position).getProjectName());
        // The date and property-name views in this row layout are hidden, so a row shows only the
        // title and the status area.
        holder.refundDate.setVisibility(View.GONE);
        holder.refundPropName.setVisibility(View.GONE);

        // Status mapping: 2 shows the in-progress image, and 4 shows the expired image. 3 hides
        // the upload area and shows the text "Refunded" instead of an image. Status 1 and any
        // other value share the refund-me image, so an item with status 7 looks the same as a
        // claimable one.
        if (mData.get(position).getRefundStatus()==1){
            holder.refundStatusImage.setImageResource(R.mipmap.temp_refund_me);
        }else if (mData.get(position).getRefundStatus()==2){
            holder.refundStatusImage.setImageResource(R.mipmap.temp_refund_inprogress);
        }else if (mData.get(position).getRefundStatus()==3){
            holder.refundUploadLayout.setVisibility(View.GONE);
            holder.refundMsg.setVisibility(View.VISIBLE);
            holder.refundMsg.setText("Refunded");
        }else if (mData.get(position).getRefundStatus()==4) {
            holder.refundStatusImage.setImageResource(R.mipmap.refund_expired);
        }else {
            holder.refundStatusImage.setImageResource(R.mipmap.temp_refund_me);

        }

        return rowView;
    }


}
