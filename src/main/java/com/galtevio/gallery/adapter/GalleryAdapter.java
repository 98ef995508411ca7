/*
 * Backs a grid with one ImageView per MediaObject. Each cell fills its column and is a fixed 120
 * dp tall, and Glide loads it from the object's path. setData swaps in the whole list and tells
 * the grid to redraw.
 */
package com.galtevio.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galtevio.gallery.model.MediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of square image thumbnails, one per MediaObject, loaded from the file path.
 */
public class GalleryAdapter extends BaseAdapter {
    private Context mContext;
    private List<MediaObject> mData = new ArrayList<>();
    private int mThumbSize;

    public GalleryAdapter(Context context) {
        mContext = context;
        // Converts 120 dp to pixels. For example, a density of 2.0 gives 240 px, and the int cast
        // truncates 1.33 to 159.
        mThumbSize = (int) (120 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(List<MediaObject> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MediaObject getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items across setData.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view keeps its earlier layout and scale settings. Only new views get them
        // here, and every cell ends up the same height.
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mThumbSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Called for recycled views too. Glide then replaces that view's pending load with this
        // position's image.
        Glide.with(mContext).load(new File(mData.get(position).getPath())).centerCrop().into(imageView);
        return imageView;
    }
}
