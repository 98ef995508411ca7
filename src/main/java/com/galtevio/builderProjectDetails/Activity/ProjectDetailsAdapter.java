/*
 * Feeds a list of ProjectDetailsModel entries to a list view, one row per entry with a title, a
 * description and a value. getView reuses recycled rows through a ViewHolder stored in the row's
 * tag, so the views are looked up and fonts are set only when a row is first inflated. On every
 * call it rewrites all three texts and the description's visibility, because a recycled row still
 * shows whatever the previous entry left there. Titles are reshaped onto several lines, and rows
 * without a description hide that view entirely.
 */
package com.galtevio.builderProjectDetails.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevio.builderProjectDetails.API_Models.ProjectDetailsModel;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;

import java.util.ArrayList;

public class ProjectDetailsAdapter extends BaseAdapter {

    /**
     * Obtained once in the constructor from the activity and reused for every new row.
     */
    LayoutInflater inflater = null;
    String TAG = "Project details adapter";
    /**
     * Stored by reference, so the adapter sees later changes to this list, and getCount reads its
     * current size.
     */
    ArrayList<ProjectDetailsModel> mData;
    Activity mActivity;


    public ProjectDetailsAdapter(Activity mActivity, ArrayList<ProjectDetailsModel> mData) {
        this.mActivity = mActivity;
        this.mData = mData;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the model; callers that need the entry must
        // index mData themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        View view = vi;
        ViewHolder holder;
        // A recycled row already carries its holder and fonts, so only the text and visibility
        // below are refreshed.
        if (vi != null) {
            holder = (ViewHolder) vi.getTag();
        } else {
            view = inflater.inflate(R.layout.project_details_row, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.project_details_title);
            holder.description = (TextView) view.findViewById(R.id.project_details_description);
            holder.value = (TextView) view.findViewById(R.id.project_details_value);

            holder.title.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
            holder.description.setTypeface(Font.getGotham(mActivity));
            holder.value.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
            view.setTag(holder);
        }

        // Any title containing "Plan" gets a fixed two-line label, whatever else it says, and the
        // check is case-sensitive. For example, "Plan Sanctioned By" is shown as "Plan" and
        // "Sanctioned by".
        if (mData.get(position).getTitle() != null && mData.get(position).getTitle().contains("Plan")) {
            holder.title.setText("Plan" + "\n" + "Sanctioned by");
        } else {
            if (ConstantMethods.isNotNull(mData.get(position).getTitle())) {
                // Trimming first keeps leading or trailing spaces from producing blank lines. Each
                // inner space becomes a line break, so "Zoning Clearance" becomes
                // "Zoning\nClearance", and a double space produces an empty line.
                holder.title.setText(mData.get(position).getTitle().trim().replace(" ", "\n"));
            } else {
                holder.title.setText("");
            }
            Log.d(TAG, "getView: " + mData.get(position).getTitle());
        }

        // A non-null description keeps the view visible even when it is empty, in which case its
        // text is set to "". A null description hides the view with GONE, so the row takes up no
        // space for it.
        if (mData.get(position).getDescription() != null) {
            holder.description.setVisibility(View.VISIBLE);
            if (ConstantMethods.isNotNull(mData.get(position).getValue())) {
                holder.value.setText(mData.get(position).getValue().trim());
            } else {
                holder.value.setText("");
            }

            if (ConstantMethods.isNotNull(mData.get(position).getDescription())) {
                holder.description.setText(mData.get(position).getDescription().trim());
            } else {
                holder.description.setText("");
            }
        } else {
            if (ConstantMethods.isNotNull(mData.get(position).getValue())) {
                holder.value.setText(mData.get(position).getValue().trim());
            } else {
                holder.value.setText("");
            }
            holder.description.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Caches the three text views for one row so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView title;
        TextView description;
        TextView value;
    }

}
