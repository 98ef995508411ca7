/*
 * Grid adapter that builds one document tile per position, drawing from one of two sources picked
 * by mIsRepository. In map mode position i is looked up as mData.get(mKeys.get(i)); in repository
 * mode it indexes mRepositorySingleTabData directly. Each tile gets the document's display name in
 * the Gotham face, a fixed document icon, the shared ImageOnClickListener for both click and long
 * click, and the document's JSON as its tag. Every bound tile is also stored in the static
 * NewOsDocsGallery.reminderDeeplink map under its display name.
 */
package com.galtevio.gallery.premium;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.ImageOnClickListener;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.Document;
import com.galtevio.myapplication.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PremiumGridAdapterStored extends BaseAdapter
{
    ArrayList<String> mKeys = new ArrayList<String>();
    HashMap<String, Document> mData = new HashMap<String, Document>();

    Activity mActivity;

   boolean mIsRepository=false;

    ArrayList<Document> mRepositorySingleTabData;

    public PremiumGridAdapterStored(ArrayList<String> mKeys, HashMap<String, Document> mData, Activity mActivity, ArrayList<Document> mRepositorySingleTabData, boolean mIsRepository, ImageOnClickListener imageOnClickListener) {
        this.mKeys = mKeys;
        this.mData = mData;
        this.mActivity = mActivity;
        this.mRepositorySingleTabData=mRepositorySingleTabData;
        this.mIsRepository=mIsRepository;
        this.imageOnClickListener = imageOnClickListener;

    }
    ImageOnClickListener imageOnClickListener;


    @Override
    public int getCount() {
        // Map mode counts mData entries but reads positions through mKeys, so mKeys needs at least
        // mData.size() entries or getView throws IndexOutOfBoundsException.
        return !mIsRepository? mData.size():mRepositorySingleTabData.size();
    }

    @Override
    public Object getItem(int i) {
        // No item or stable id is exposed; the tile's tag carries the document instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored: a new tile and holder are inflated on every call,
        // so no state survives between calls.
        final Holder holder = new Holder();
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rawView = null;
        Gson gson=new Gson();

        rawView = inflater.inflate(R.layout.premium_gallery_item, null);

        holder.documentName =(TextView) rawView.findViewById(R.id.premium_doc_name);
        holder.documentName.setTextColor(mActivity.getResources().getColor(R.color.realdocs_gallery_font_color));
        holder.documentParentLayout = (LinearLayout)rawView.findViewById(R.id.premium_gallery_parent_layout);
        holder.documentIcon =(ImageView) rawView.findViewById(R.id.premium_doc_icon);


        if(!mIsRepository)
        {
            Document galleryDocument= mData.get(mKeys.get(i));

            holder.documentName.setText(galleryDocument.getDisplayName());
            holder.documentName.setTypeface(Font.getGotham(mActivity));

            holder.documentParentLayout.setOnClickListener(imageOnClickListener);
            holder.documentParentLayout.setOnLongClickListener(imageOnClickListener);
            // The listener receives only the clicked view, so the document travels as this JSON
            // string, a snapshot of its fields at bind time.
            holder.documentParentLayout.setTag(gson.toJson(galleryDocument));
            holder.documentIcon.setImageResource(R.mipmap.ic_document_icon);
            // Keyed by display name, so documents sharing a name overwrite each other, and each
            // rebind replaces the entry with the newest tile.
            NewOsDocsGallery.reminderDeeplink.put(galleryDocument.getDisplayName(), holder.documentParentLayout);
        }
        else {
            Document document = mRepositorySingleTabData.get(i);
            holder.documentName.setText(document.getDisplayName());
            holder.documentName.setTypeface(Font.getGotham(mActivity));
            holder.documentParentLayout.setOnClickListener(imageOnClickListener);
            holder.documentParentLayout.setOnLongClickListener(imageOnClickListener);
            holder.documentParentLayout.setTag(gson.toJson(document));
            holder.documentIcon.setImageResource(R.mipmap.ic_document_icon);

            NewOsDocsGallery.reminderDeeplink.put(document.getDisplayName(), holder.documentParentLayout);

        }


        return rawView;
    }

    public class Holder
    {
        TextView documentName;
        ImageView documentIcon;
        LinearLayout documentParentLayout;
    }
}
