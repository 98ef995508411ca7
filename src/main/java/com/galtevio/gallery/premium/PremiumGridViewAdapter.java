/*
 * Grid adapter like PremiumGridAdapterStored but without an icon. For each position it takes the
 * document either from mData via the key at mKeys.get(i) or, when mIsRepository is set, from
 * mRepositorySingleTabData. Each freshly inflated tile shows the display name in the Gotham face
 * and carries the document's JSON as its tag. It also gets the shared ImageOnClickListener for
 * click and long click, and is registered in NewOsDocsGallery.reminderDeeplink under that name.
 */
package com.galtevio.gallery.premium;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class PremiumGridViewAdapter extends BaseAdapter
{
    ArrayList<String> mKeys = new ArrayList<String>();
    HashMap<String, Document> mData = new HashMap<String, Document>();

    Activity mActivity;
    String TAG="PremiumGridViewAdapter";
    boolean mIsRepository=false;

    ArrayList<Document> mRepositorySingleTabData;

    public PremiumGridViewAdapter(ArrayList<String> mKeys, HashMap<String, Document> mData, Activity mActivity, ArrayList<Document> mRepositorySingleTabData, boolean mIsRepository, ImageOnClickListener imageOnClickListener) {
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
        // In map mode the count comes from mData while positions index mKeys, so the key list must
        // be at least as long as the map.
        return !mIsRepository? mData.size():mRepositorySingleTabData.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem hands back the position itself, not a document, and every id is 0; callers get
        // the document from the tile's tag.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The convertView argument is unused, so each call inflates and binds a new tile.
        final Holder holder = new Holder();
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rawView = null;
        Gson gson=new Gson();

        rawView = inflater.inflate(R.layout.premium_gallery_item, null);

        holder.documentName =(TextView) rawView.findViewById(R.id.premium_doc_name);
        holder.documentName.setTextColor(mActivity.getResources().getColor(R.color.realdocs_gallery_font_color));
        holder.documentParentLayout = (LinearLayout)rawView.findViewById(R.id.premium_gallery_parent_layout);

        if(!mIsRepository)
        {
            Document document= mData.get(mKeys.get(i));
            holder.documentName.setText(document.getDisplayName());

            holder.documentName.setTypeface(Font.getGotham(mActivity));
            // The shared listener learns which document was tapped only from this JSON tag.
            holder.documentParentLayout.setTag(gson.toJson(document));
            holder.documentParentLayout.setOnClickListener(imageOnClickListener);
            holder.documentParentLayout.setOnLongClickListener(imageOnClickListener);
            // Display names are the key, so when two documents share a name only the later tile
            // stays in the map.
            NewOsDocsGallery.reminderDeeplink.put(document.getDisplayName(), holder.documentParentLayout);

        }
        else {
            Document document = mRepositorySingleTabData.get(i);
            holder.documentName.setText(document.getDisplayName());
            holder.documentName.setTypeface(Font.getGotham(mActivity));
            holder.documentParentLayout.setTag(gson.toJson(document));
            holder.documentParentLayout.setOnClickListener(imageOnClickListener);
            holder.documentParentLayout.setOnLongClickListener(imageOnClickListener);
            NewOsDocsGallery.reminderDeeplink.put(document.getDisplayName(), holder.documentParentLayout);

        }


        return rawView;
    }

    public class Holder
    {
        TextView documentName;
        LinearLayout documentParentLayout;
    }
}
