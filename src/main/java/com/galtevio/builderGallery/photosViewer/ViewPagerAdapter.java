/*
 * Pager adapter that builds one zoomable image page per photo or brochure item, picking the list
 * by the flag given at construction. Each page fetches its bitmap through the shared ImageLoader,
 * shows a progress bar until loading ends, and forwards taps to the owning PhotosViewer.
 */
package com.galtevio.builderGallery.photosViewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galtevio.builderModels.BrouchersItem;
import com.galtevio.builderProjectDetails.API_Models.PhotosItem;
import com.galtevio.myapplication.R;
import com.galtevio.utils.TouchImageView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Activity mActivity;
    List<PhotosItem> mPhotosData;
    List<BrouchersItem> mBrochuresData;
    ImageLoader imageLoader;

    boolean mIsBrochures;

    /**
     * Either list may be null as long as the flag selects the other; getCount and instantiateItem
     * read only the flagged list.
     */
    public ViewPagerAdapter(List<PhotosItem> photoList, Activity activity, boolean isFromBrochures, List<BrouchersItem> brochuresList) {
        mActivity = activity;
        mPhotosData = photoList;
        mBrochuresData = brochuresList;
        imageLoader = ImageLoader.getInstance();
        mIsBrochures = isFromBrochures;
    }


    @Override
    public int getCount() {
        return mIsBrochures ? mBrochuresData.size() : mPhotosData.size();
    }

    /**
     * The page view itself is the key object returned by instantiateItem, so an identity
     * comparison suffices.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View itemView = inflater.inflate(R.layout.pager_image_view, container, false);

        TouchImageView imgDisplay = (TouchImageView) itemView.findViewById(R.id.img_pager_item);
        // This cast requires the adapter's activity to be a PhotosViewer.
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PhotosViewer) mActivity).onImageClicked();
            }
        });
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.img_loading_progressbar);

        if (mIsBrochures) {
            loadImage(mBrochuresData.get(position).getS3path(), imgDisplay, progressBar);
        } else {
            loadImage(mPhotosData.get(position).getS3path(), imgDisplay, progressBar);
        }


        (container).addView(itemView);

        return itemView;
    }


    /**
     * This cast requires the root of pager_image_view to be a RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        (container).removeView((RelativeLayout) object);
    }

    /**
     * Fetches the bitmap with loadImage rather than binding it to the view, then sets it on the
     * page in onLoadingComplete. The progress bar is hidden on completion, failure or
     * cancellation, so a failed page stays blank.
     */
    private void loadImage(String imgUrl, final ImageView imgDisplay, final ProgressBar progressBar) {
        imageLoader.loadImage(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showProgressBar(progressBar);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                hideProgressBar(progressBar);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imgDisplay.setImageBitmap(loadedImage);
                hideProgressBar(progressBar);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                hideProgressBar(progressBar);
            }
        });
    }

    private void showProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
    }
}
