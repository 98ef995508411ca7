/*
 * Backs a list of documents with a recycled row layout. getCount and getItem read the list handed
 * to the constructor, which is held by reference, so the caller's changes show after the next
 * notify. getView sets the name, an icon chosen by upload state, and the shared listener for taps
 * and long presses.
 */
package com.galtevio.gallery.nonpremium;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.ImageOnClickListener;
import com.galtevio.models.Document;
import com.galtevio.myapplication.R;

import java.util.ArrayList;

/**
 * One row per document of a gallery tab. Each row is a RelativeLayout tagged with the document as
 * Gson JSON, which the shared ImageOnClickListener reads back on a tap or long press.
 */
public class MyPropGalleryAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<Document> mDocuments;
    ImageOnClickListener imageOnClickListener;

    public MyPropGalleryAdapter(Activity mActivity, ArrayList<Document> mDocuments, ImageOnClickListener imageOnClickListener) {
        this.mActivity = mActivity;
        this.mDocuments = mDocuments;
        this.imageOnClickListener = imageOnClickListener;
    }

    @Override
    public int getCount() {
        return mDocuments.size();
    }

    @Override
    public Object getItem(int position) {
        return mDocuments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not document ids, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only a missing row is inflated. A recycled row is rebound in full below, tag and
        // listeners included, so it never keeps an earlier document.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_my_prop_gallery, viewGroup, false);
        }
        Document document = mDocuments.get(position);
        RelativeLayout rowLayout = (RelativeLayout) view;
        TextView documentName = (TextView) view.findViewById(R.id.my_prop_gallery_doc_name);
        ImageView documentIcon = (ImageView) view.findViewById(R.id.my_prop_gallery_doc_icon);

        documentName.setText(document.getDisplayName());
        documentName.setTypeface(Font.getGotham(mActivity));
        // A document with an S3 URL is stored; one without is still to be uploaded.
        documentIcon.setImageResource(document.getS3Url() != null ? R.mipmap.ic_document_icon : R.mipmap.new_doc_icon);

        // The tag is a fresh JSON snapshot taken at bind time. Later edits to the Document object
        // reach the listener only after the row is rebound.
        rowLayout.setTag(new Gson().toJson(document));
        rowLayout.setOnClickListener(imageOnClickListener);
        rowLayout.setOnLongClickListener(imageOnClickListener);
        return view;
    }
}
