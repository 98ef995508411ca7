/*
 * The RecyclerView asks getItemViewType for each position and builds a header or row holder in
 * onCreateViewHolder; onBindViewHolder then fills it, shifting positions by one for the header.
 * Each holder records its type in holderId, and binding and clicks both branch on it. Clicks go
 * through the static mListener set by the screen, so every adapter reports to the same listener.
 */
package com.galtevio.sidemenubar;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.squareup.picasso.Picasso;

/**
 * Side menu adapter: position 0 is the header (user name and image), positions 1..n are the
 * titles in the order given. Taps are reported through the static mListener.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Static, so it is shared by all instances and outlives any one adapter; while it is null,
     * taps are ignored.
     */
    public static ViewHolder.IMyViewHolderClicks mListener;

    private String[] mNavTitles;
    private String name;
    private String profile;
    private Activity mActivity;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set from the view type in the constructor; onBindViewHolder and onClick branch on it.
         */
        int holderId;
        TextView textView;
        TextView name;
        ImageView profile;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.side_menu_row_title);
                // A whole row is clickable, while in the header only the image is.
                itemView.setOnClickListener(this);
                holderId = TYPE_ITEM;
            } else {
                name = (TextView) itemView.findViewById(R.id.side_menu_header_name);
                profile = (ImageView) itemView.findViewById(R.id.side_menu_header_image);
                profile.setOnClickListener(this);
                holderId = TYPE_HEADER;
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }
            if (holderId == TYPE_HEADER) {
                mListener.onImageTouch();
            } else {
                // The adapter position counts the header, so the first title reports 1, the
                // numbering onItemTouch expects.
                mListener.onItemTouch(getAdapterPosition());
            }
        }

        public interface IMyViewHolderClicks {
            void onItemTouch(int position);

            void onImageTouch();
        }
    }

    public MyAdapter(String[] titles, String userName, String imageUrl, Activity activity) {
        mNavTitles = titles;
        name = userName;
        profile = imageUrl;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.side_menu_row : R.layout.side_menu_header;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.holderId == TYPE_ITEM) {
            // position - 1 skips the header: with titles {A, B, C}, position 1 shows A and
            // position 3 shows C.
            holder.textView.setText(mNavTitles[position - 1]);
            holder.textView.setTypeface(Font.getGotham(mActivity));
        } else {
            holder.name.setText(name);
            holder.name.setTypeface(Font.getGotham(mActivity));
            // Only a real image address is loaded; otherwise the layout's default image stays.
            if (ConstantMethods.isImageUrl(profile)) {
                Picasso.with(mActivity).load(profile).into(holder.profile);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the titles, for the header; an empty array still shows the header.
        return mNavTitles.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }
}
