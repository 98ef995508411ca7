/*
 * Lists albums in the platform's two-line row. setData swaps the adapter's whole contents, and
 * getView puts the album name on the first line and its file count on the second, both in the
 * Gotham typeface taken from the activity.
 */
package com.galtevio.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.gallery.activity.GalleryActivity;
import com.galtevio.gallery.model.GalleryPhotoAlbum;

import java.util.ArrayList;

/**
 * One row per album or folder: its name and the number of files in it.
 */
public class GalleryAlbumAdapter extends ArrayAdapter<GalleryPhotoAlbum> {
    private GalleryActivity mActivity;

    public GalleryAlbumAdapter(Context context, GalleryActivity activity) {
        super(context, android.R.layout.simple_list_item_2);
        mActivity = activity;
    }

    /**
     * Replaces rather than appends: clear runs first, then addAll, and ArrayAdapter notifies the
     * list after each one while its notify-on-change flag stays at its default.
     */
    public void setData(ArrayList<GalleryPhotoAlbum> albums) {
        clear();
        addAll(albums);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        GalleryPhotoAlbum album = getItem(position);
        TextView name = (TextView) view.findViewById(android.R.id.text1);
        TextView count = (TextView) view.findViewById(android.R.id.text2);
        name.setTypeface(Font.getGotham(mActivity));
        count.setTypeface(Font.getGotham(mActivity));
        name.setText(album.getBucketName());
        // The count is an int, so it goes through String.valueOf; setText(int) would treat it as a
        // string resource id.
        count.setText(String.valueOf(album.getTotalCount()));
        return view;
    }
}
