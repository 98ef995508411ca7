/*
 * Fills a list of project rows from ResultsItem entries: a background image, the name, the owner,
 * two display names joined by a comma, and a progress icon. getView recycles rows through a
 * PostViewHolder kept in each row's tag. It loads images through the Universal Image Loader
 * singleton and greys out rows for projects that are not published. The constructor keeps the
 * passed list reference and reads it on every call, so its current size drives getCount.
 */
package com.galtevio.verifiedHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.verifiedHome.RecyclerViewClickListener;
import com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse.ResultsItem;

import java.util.List;

public class VHAllAdapter extends BaseAdapter {

    private Context context;
    private List<ResultsItem> vhAllProjects;
    private static RecyclerViewClickListener mListener;

    public VHAllAdapter(Context context, List<ResultsItem> vhAllReqList) {
        this.context = context;
        this.vhAllProjects = vhAllReqList;
    }

    @Override
    public int getCount() {
        return vhAllProjects.size();
    }

    @Override
    public Object getItem(int i) {
        return vhAllProjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Caches the row's three text views, its layout and its two image views, so findViewById runs
     * only when a row is inflated.
     */
    public class PostViewHolder {
        TextView title1, title2, title3;
        RelativeLayout rowAvlPrjctLayout;
        ImageView thumpImage, projectProgress;

        PostViewHolder(View v) {
            title1 = (TextView) v.findViewById(R.id.row_vh_title1);
            title2 = (TextView) v.findViewById(R.id.row_vh_title2);
            title3 = (TextView) v.findViewById(R.id.row_vh_title3);
            rowAvlPrjctLayout = (RelativeLayout) v.findViewById(R.id.row_avl_prjct_layout);
            thumpImage = (ImageView) v.findViewById(R.id.verified_house_img);
            projectProgress = (ImageView) v.findViewById(R.id.verified_project_progress);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item_vh_byarea_bybuilder, parent, false);
            holder = new PostViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }

        try {
            // When the value is an image URL, the loader fetches it into the thumbnail, stretched
            // with FIT_XY. Otherwise any pending load for this recycled ImageView is cancelled and
            // the image cleared, so a previous row's picture cannot show or arrive late.
            if (ConstantMethods.isImageUrl(vhAllProjects.get(position).getBgImg())) {

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(vhAllProjects.get(position).getBgImg(), holder.thumpImage);
                holder.thumpImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.thumpImage);
                holder.thumpImage.setImageDrawable(null);
            }
        } catch (Exception e) {

        }

        String projectName = vhAllProjects.get(position).getName();
        String projectOwner = vhAllProjects.get(position).getProjectOwner();
        // Region and city are read with no null check, so each item must carry both.
        String city = vhAllProjects.get(position).getRegion().getDisplayName();
        String state = vhAllProjects.get(position).getCity().getDisplayName();
        String projectStatus = "1";

        holder.title1.setTypeface(Font.getGotham(), Typeface.BOLD);
        // Empty text is set explicitly because a recycled row would otherwise keep the previous
        // project's name; the owner below works the same way.
        if (isNotNull(projectName))
            holder.title1.setText(projectName);
        else
            holder.title1.setText("");
        holder.title2.setTypeface(Font.getGotham());
        if (isNotNull(projectOwner))
            holder.title2.setText(projectOwner);
        else
            holder.title2.setText("");

        holder.title3.setTypeface(Font.getGotham());
        // Example: display names "North" and "Metro" give "North, Metro".
        holder.title3.setText(city + ", " + state);

        holder.projectProgress.setVisibility(View.VISIBLE);

        vhAllProjects.get(position).getProjectProgress();

        if (projectStatus.equals("2") && vhAllProjects.get(position).isVerifiedProject()) {
            holder.projectProgress.setVisibility(View.VISIBLE);
        } else {
            holder.projectProgress.setVisibility(View.INVISIBLE);
        }

        // Unpublished projects get a light grey row and published ones a white row; both branches
        // set a colour, so a recycled row never keeps the old one.
        if (!vhAllProjects.get(position).isPublishProject()) {
            holder.rowAvlPrjctLayout.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            holder.rowAvlPrjctLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        return convertView;
    }

    /**
     * Treats null, the empty string and the literal text "null" as missing, so a value serialized
     * as "null" shows as blank while "Acme" passes.
     */
    boolean isNotNull(String txt) {
        return txt != null && txt.isEmpty() == false && !txt.equals("null");
    }
}
