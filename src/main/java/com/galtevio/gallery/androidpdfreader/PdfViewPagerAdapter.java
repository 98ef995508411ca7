/*
 * Supplies one ViewPager page per page of an already open PdfRenderer. Each page view is inflated
 * from a layout with an image view and a progress bar. instantiateItem renders the requested page
 * into a bitmap and adds the view; destroyItem removes it. The renderer belongs to the caller and
 * must stay open while this adapter is in use.
 */
package com.galtevio.gallery.androidpdfreader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galtevio.myapplication.R;

public class PdfViewPagerAdapter extends PagerAdapter {
    Activity mActivity;
    String TAG = "PdfViewPagerAdapter";

    /**
     * Not null only while a page is being rendered; it is closed and cleared straight after
     * rendering.
     */
    PdfRenderer.Page mCurrentPage;
    PdfRenderer mPdfRenderer;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PdfViewPagerAdapter(Activity mActivity, PdfRenderer mPdfRenderer) {
        this.mActivity = mActivity;
        this.mPdfRenderer = mPdfRenderer;
        Log.i(TAG, "pdf renderer count is " + mPdfRenderer.getPageCount());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getCount() {
        return mPdfRenderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough. The root of touch_image_view must be a RelativeLayout for this cast and the one
        // in destroyItem.
        return view == (RelativeLayout) o;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        final View itemView = LayoutInflater.from(mActivity).inflate(R.layout.touch_image_view, container, false);

        final ImageView mTouchImageView = (ImageView) itemView.findViewById(R.id.pdf_image_viewer);


        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pdf_loading_progressbar);

        showPage(position, mTouchImageView, progressBar);

        container.addView(itemView);

        return itemView;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showPage(final int index, final ImageView mTouchImageView, final ProgressBar progressBar1) {
        Log.d(TAG, "showPage==>: "+index);
        // ViewPager calls instantiateItem on the UI thread, so runOnUiThread runs this at once,
        // and the bitmap is set before the view is added to the container.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar1.setVisibility(View.VISIBLE);
                mTouchImageView.setVisibility(View.VISIBLE);

                // Only one page may be open at a time, so any page still open is closed here.
                // Each page is closed again as soon as it has been rendered.
                if (mCurrentPage != null) {
                    mCurrentPage.close();
                }

                mCurrentPage = mPdfRenderer.openPage(index);

                // Important: the destination bitmap must be ARGB (not RGB).
                Bitmap bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);

                mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                mCurrentPage.close();
                mCurrentPage = null;

                mTouchImageView.setImageBitmap(bitmap);


                Log.d(TAG, "showPage: bitmapsize:" + bitmap.getByteCount());

                progressBar1.setVisibility(View.GONE);



            }
        });

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view returned by instantiateItem, so removing it detaches the page along
        // with its bitmap.
        container.removeView((RelativeLayout) object);
    }

}
