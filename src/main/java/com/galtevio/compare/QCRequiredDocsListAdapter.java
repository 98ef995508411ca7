/*
 * Feeds a list view with one text row per string in the given list, so the row count is the list
 * size. Each call to getView inflates a new row from the row layout, hides its tick image and
 * shows the string at that position in the Gotham font.
 */
package com.galtevio.compare;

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

public class QCRequiredDocsListAdapter extends BaseAdapter {

    ArrayList<String> mQcRequiredDocs;
    public LayoutInflater inflater;
    Activity mActivity;

    public QCRequiredDocsListAdapter(ArrayList<String> qcRequiredDocs , Activity activity){
        this.mQcRequiredDocs = qcRequiredDocs;
        this.mActivity  = activity;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return mQcRequiredDocs.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the document name; read mQcRequiredDocs directly to get
        // the name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class Holder{

        public TextView qcDocumentName;
        public ImageView qcTickImage;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The view passed in is never reused and the holder is never attached to the row, so every
        // call inflates a fresh row.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.phc_prop_list_row_layout,null);
        holder.qcDocumentName = (TextView)rowView.findViewById(R.id.phc_row_layout_property_name);
        holder.qcTickImage = (ImageView)rowView.findViewById(R.id.phc_row_layout_selected_status);
        holder.qcTickImage.setVisibility(View.GONE);
        holder.qcDocumentName.setTypeface(Font.getGotham(mActivity));
        holder.qcDocumentName.setText(mQcRequiredDocs.get(i));

        return rowView;

    }
}
