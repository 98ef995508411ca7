/*
 * Adapts a list of PqtBriefModel entries to RecyclerView rows, each showing a property name and a
 * status icon. onCreateViewHolder inflates a row, and its holder looks up the two views once and
 * applies the Gotham typeface. onBindViewHolder then fills those views from the entry at the given
 * position. The constructor's list is held by reference, so counting and binding read whatever it
 * contains at the time.
 */
package com.galtevio.compare;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.models.PqtBriefModel;
import com.galtevio.myapplication.R;

import java.util.ArrayList;

public class CompareAdapter extends RecyclerView.Adapter<CompareAdapter.CompareViewHolder>
{
    ArrayList<PqtBriefModel> compareAdapterPropertyResults;
    /**
     * Every new CompareViewHolder reassigns these two fields, so they refer only to the views of
     * the most recently created row.
     */
    public TextView compareAdapterPropertyName;
    public ImageView compareAdapterStatusIcon;
    Activity mActivity;


    public CompareAdapter(ArrayList<PqtBriefModel> comparePropertyResults, Activity activity)
    {
        this.compareAdapterPropertyResults = comparePropertyResults;
        this.mActivity = activity;
    }
    public class CompareViewHolder extends  RecyclerView.ViewHolder implements  View.OnClickListener
    {
        // Views belonging to this row, so binding targets the recycled row itself
        TextView propertyName;
        ImageView statusIcon;

        public CompareViewHolder(View view)
        {
            super(view);
            compareAdapterPropertyName = (TextView) view.findViewById(R.id.compare_row_prop_name);
            compareAdapterStatusIcon = (ImageView) view.findViewById(R.id.compare_row_status);
            compareAdapterPropertyName.setTypeface(Font.getGotham(mActivity));
            // Copying into the holder's own fields keeps each holder tied to its own row after the
            // shared fields move on to the next one.
            propertyName = compareAdapterPropertyName;
            statusIcon = compareAdapterStatusIcon;
        }
        @Override
        public void onClick(View v) {}
    }
    @Override
    public CompareViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compare_row_layout, parent, false);
        return new CompareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CompareViewHolder holder, int position)
    {
        PqtBriefModel pqtBriefModel = compareAdapterPropertyResults.get(position);
        holder.propertyName.setText(pqtBriefModel.getPropertyName());
        // A switch on a String throws NullPointerException for a null status, and any value other
        // than the three listed leaves the icon as it was.
        switch (pqtBriefModel.getPropertyStatus())
        {
            case "SAFE" :   holder.statusIcon.setImageResource(R.mipmap.sucess);
                break;

            case "AVOID" :  holder.statusIcon.setImageResource(R.mipmap.danger);
                break;

            case "WAIT" :   holder.statusIcon.setImageResource(R.mipmap.warning);
                break;
        }

    }

    @Override
    public int getItemCount()
    {
        return compareAdapterPropertyResults.size();
    }
}
