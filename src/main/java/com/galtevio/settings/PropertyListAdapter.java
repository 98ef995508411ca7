/*
 * Adapts a property summary list to list rows that each show a building name. getCount and getView
 * read mPropertyList.getResults() directly, so the list should change size only together with a
 * notification to the adapter. getView inflates a new row on every call and ignores convertView.
 * It compares the row position with SettingApp.reminderPropertyPosition to choose the status icon
 * visibility.
 */
package com.galtevio.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.myapplication.R;

public class PropertyListAdapter extends BaseAdapter
{
	Activity mActivity;
	OsPropertySumaryList mPropertyList;
	public LayoutInflater inflater = null;

	public PropertyListAdapter(Activity mActivity, OsPropertySumaryList propertyList)
	{
		super();
		this.mActivity = mActivity;
		this.mPropertyList = propertyList;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return mPropertyList.getResults().size();
	}

	@Override
	public Object getItem(int position)
	{
		// This returns the position rather than the property, so callers must index getResults()
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder = new Holder();
		// With a null parent, the layout params of the row's root element are not applied.
		View vi = inflater.inflate(R.layout.phc_prop_list_row_layout, null);
		holder.phcAdapterPropertyName = (TextView) vi.findViewById(R.id.phc_row_layout_property_name);
		holder.phcAdapterSelectedStatus = (ImageView) vi.findViewById(R.id.phc_row_layout_selected_status);
		holder.phcAdapterPropertyName.setTypeface(Font.getGotham(mActivity));
		holder.phcAdapterPropertyName.setText(mPropertyList.getResults().get(position).getBuildingName());
		// The matching row hides the icon with GONE, which frees its space, while other rows use
		// INVISIBLE, which keeps it; the text colour is black in both branches.
		if (SettingApp.reminderPropertyPosition == position)
		{
			holder.phcAdapterPropertyName.setTextColor(mActivity.getResources().getColor(R.color.black));
			holder.phcAdapterSelectedStatus.setVisibility(View.GONE);
		}
		else
		{
			holder.phcAdapterPropertyName.setTextColor(mActivity.getResources().getColor(R.color.black));
			holder.phcAdapterSelectedStatus.setVisibility(View.INVISIBLE);
		}
		return vi;
	}

	public class Holder
	{
		public TextView phcAdapterPropertyName;
		public ImageView phcAdapterSelectedStatus;
	}

}
