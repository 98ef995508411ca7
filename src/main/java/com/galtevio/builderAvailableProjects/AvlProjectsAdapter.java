/*
 * Feeds a ListView of project rows from one of two result lists, chosen once by the isMyProperty
 * flag given to the constructor. getCount and getView read the same list, so in a given mode only
 * that mode's list is dereferenced. getView inflates row_avl_projects only when no recycled row is
 * passed and caches its child views in a ViewHolder tag. It then fills fonts and text and loads a
 * background image through the ImageLoader singleton. In my-property mode a tap on the row opens
 * NewOsDocsGallery for that result through goToGalleryPage.
 */
package com.galtevio.builderAvailableProjects;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtevio.builderModels.MyPropertyList;
import com.galtevio.builderModels.ResultsItem;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.myapplication.R;
import com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse.BuilderNewResponse;

public class AvlProjectsAdapter extends BaseAdapter {
	BuilderNewResponse mBuilderNewResponse;
	LayoutInflater inflater = null;
	Activity mActivity;
	private MyPropertyList mMyPropertyListData;
	/**
	 * Chooses the data source for every data-reading method: true reads mMyPropertyListData, false
	 * reads mBuilderNewResponse.
	 */
	boolean mIsMyProperty;

	public AvlProjectsAdapter(BuilderNewResponse data, Activity activity,
			MyPropertyList myPropertyData, boolean isMyProperty) {
		this.mBuilderNewResponse = data;
		this.mActivity = activity;
		this.mMyPropertyListData = myPropertyData;
		this.mIsMyProperty = isMyProperty;
		// The inflater is fetched once from the activity and reused for every new row.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The count follows the same flag as getView, so the list for the active mode must be
		// non-null and its size bounds every position passed to getView.
		if (mIsMyProperty) {
			return mMyPropertyListData.getResults().size();
		} else {
			return mBuilderNewResponse.getResults().size();
		}
	}

	@Override
	public Object getItem(int i) {
		// Returns the position i itself, not a result object; getItemId below does the same, so
		// ids equal positions.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so findViewById is skipped for
		// it.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.row_avl_projects, null);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.row_avl_prjct_name);
			holder.rowAvlPrjctLayout = (RelativeLayout) view
					.findViewById(R.id.row_avl_prjct_layout);
			holder.desc = (TextView) view.findViewById(R.id.row_misc_info);
			holder.location = (TextView) view
					.findViewById(R.id.row_avl_location);
			holder.houseImage = (ImageView) view
					.findViewById(R.id.verified_house_img);
			holder.projectProgress = (ImageView) view
					.findViewById(R.id.verified_project_progress);
			view.setTag(holder);
		}

		// Fonts are reapplied on every bind, for new and recycled rows alike.
		holder.name.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
		holder.location.setTypeface(Font.getGotham(mActivity));
		holder.desc.setTypeface(Font.getGotham(mActivity));
		if (mIsMyProperty) {
			holder.name.setText(mMyPropertyListData.getResults().get(i)
					.getBuildingName());
			// Joins three fields with commas, e.g. region "Baner", city "Pune", stateSlug "mh"
			// gives "Baner, Pune, mh".
			holder.location.setText(mMyPropertyListData.getResults().get(i)
					.getRegion()
					+ ", "
					+ mMyPropertyListData.getResults().get(i).getCity()
					+ ", "
					+ mMyPropertyListData.getResults().get(i).getStateSlug());
			// The listener is replaced on every bind, so a recycled row opens the gallery for its
			// current position rather than the one it first showed.
			holder.rowAvlPrjctLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToGalleryPage(mMyPropertyListData.getResults().get(i)
							.getId(), mMyPropertyListData.getResults().get(i)
							.getBuildingName());
				}
			});

		} else {
			// Builder mode trims the name and the region and city display names, and shows only
			// two location parts.
			holder.name.setText(mBuilderNewResponse.getResults().get(i)
					.getName().trim());
			holder.location.setText(mBuilderNewResponse.getResults().get(i)
					.getRegion().getDisplayName().trim()
					+ ", "
					+ mBuilderNewResponse.getResults().get(i).getCity()
							.getDisplayName().trim());
			holder.desc.setText(mBuilderNewResponse.getResults().get(i)
					.getDescription());

			int progress = mBuilderNewResponse.getResults().get(i)
					.getProjectProgress();
			// Progress codes 1, 2 and 3 map to launched, in-progress and handover icons; any other
			// value sets no image, so a recycled row keeps the icon it last showed.
			if (progress == 1) {
				holder.projectProgress
						.setImageResource(R.mipmap.verified_launched);
			} else if (progress == 2) {
				holder.projectProgress
						.setImageResource(R.mipmap.verified_in_progress);
			} else if (progress == 3) {
				holder.projectProgress
						.setImageResource(R.mipmap.verified_handover);
			}
		}

		// The two model classes name the background field differently (getBgimg versus getBgImg),
		// so the source is chosen with the same flag again.
		String bgImgUrl;
		if (mIsMyProperty) {
			bgImgUrl = mMyPropertyListData.getResults().get(i).getBgimg();
		} else {
			bgImgUrl = mBuilderNewResponse.getResults().get(i).getBgImg();
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Universal Image Loader fetches and sets the image asynchronously, so the row is returned
		// before the picture appears.
		imageLoader.displayImage(bgImgUrl, holder.houseImage);
		return view;
	}

	private void goToGalleryPage(int osid, String docName) {
		// Passes the result id as "OSID" and the building name as "DOCNAME", which the gallery
		// activity reads back.
		Intent docGalleryIntent = new Intent(mActivity, NewOsDocsGallery.class);
		docGalleryIntent.putExtra("OSID", osid);
		docGalleryIntent.putExtra("DOCNAME", docName);
		mActivity.startActivity(docGalleryIntent);
	}

	/**
	 * Holds the row's child views so a recycled row can be rebound without looking them up again.
	 */
	public class ViewHolder {
		TextView name;
		TextView location, desc;
		ImageView houseImage, projectProgress;
		RelativeLayout rowAvlPrjctLayout;
	}

}
