/*
 * Binds gallery rows for one of three lists chosen by a status code: photos, brochures or legal
 * documents. Each row's title, description and misc text come from the item at that position.
 * Photo thumbnails load through Glide. Brochure thumbnails load through the Universal Image
 * Loader, and PDF paths get a document icon instead. Taps start either PhotosViewer with the whole
 * list and the tapped index, or DocViewActivity with the path, a tab name and parts split from the
 * URL. Long presses on photo and brochure icons go to the hosting activity through
 * PhotosBrouchersShare, and the project id and title come from static fields of
 * BuilderProjectGallery.
 */
package com.galtevio.builderGallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galtevio.builderGallery.photosViewer.PhotosViewer;
import com.galtevio.builderModels.BrouchersItem;
import com.galtevio.builderProjectDetails.API_Models.LegalDocsItem;
import com.galtevio.builderProjectDetails.API_Models.PhotosItem;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.DocViewActivity;
import com.galtevio.myapplication.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled through a Holder kept as the view tag, so every bind rewrites the text and
 * listeners for the current position. Only the list that matches the status code is read.
 */
public class GalleryViewAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    Activity mActivity;
    String mFromScreen;
    /**
     * Chooses the list: 1 for photos, 0 for brochures, 2 for legal documents. getCount treats any
     * value other than 0 and 1 as legal documents, but getView binds legal rows only for 2.
     */
    int mStatusCode;
    List<PhotosItem> mPhotosData;
    List<BrouchersItem> mBrouchersData;
    List<LegalDocsItem> mLegalDocsData;
    ImageLoader imageLoader;
    /**
     * Passed unchanged to the photo viewer as the "avlprjbgimg" extra.
     */
    String mCoverImage;
    String TAG = "GalleryAdapter";


    public GalleryViewAdapter(Activity context, String fromAvlProjects, int status,
                              List<PhotosItem> photosData, List<BrouchersItem> brouchersData,
                              List<LegalDocsItem> legalDocsData, String coverImage) {
        mActivity = context;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFromScreen = fromAvlProjects;
        mStatusCode = status;
        mPhotosData = photosData;
        mBrouchersData = brouchersData;
        mLegalDocsData = legalDocsData;
        // This is the library's shared singleton, and it must already be configured before
        // displayImage runs.
        imageLoader = ImageLoader.getInstance();

        mCoverImage = coverImage;
    }

    // Status 1 shows photos, 0 brochures, anything else legal documents
    @Override
    public int getCount() {
        if (mStatusCode == 1) {
            return mPhotosData.size();
        } else if (mStatusCode == 0) {
            return mBrouchersData.size();
        } else {
            return mLegalDocsData.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a list item, so getItem gives an Integer, not
        // the row's data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class Holder {
        public TextView fileName;
        public ImageView fileIcon;
        public TextView location;
        public TextView details;
        public RelativeLayout rowLayout;
        public ImageView progressImage;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Holder viewholder;

        if (view == null) {
            view = inflater.inflate(R.layout.row_avl_prjct_gallery, null);
            viewholder = new Holder();

            viewholder.fileName = (TextView) view.findViewById(R.id.row_gallery_title_name);
            viewholder.fileIcon = (ImageView) view.findViewById(R.id.verified_house_img);
            viewholder.location = (TextView) view.findViewById(R.id.row_gallery_detail);
            viewholder.details = (TextView) view.findViewById(R.id.row_misc_info);
            viewholder.progressImage = (ImageView) view.findViewById(R.id.verified_project_progress);
            viewholder.rowLayout = (RelativeLayout) view.findViewById(R.id.row_avl_prjct_layout);

            // The progress image is hidden and the bold font is set only when a row is inflated.
            // These settings survive recycling because no bind path changes them.
            viewholder.progressImage.setVisibility(View.GONE);
            viewholder.fileName.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);

            // The title is made black only when a source screen was given. Since mFromScreen never
            // changes, setting it once at inflation is enough for recycled rows.
            if (mFromScreen != null) {
                viewholder.fileName.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            }

            view.setTag(viewholder);
        } else {
            viewholder = (Holder) view.getTag();
        }

        // Listeners are set again on every bind, because a recycled row would otherwise keep
        // callbacks that captured an earlier position.
        if (mStatusCode == 1) {
            viewholder.fileName.setText(mPhotosData.get(position).getDisplayName());
            viewholder.location.setText(mPhotosData.get(position).getDocDesc());
            viewholder.details.setText(mPhotosData.get(position).getMiscInfo());
            loadImageUsingGlide(mPhotosData.get(position).getS3path(), viewholder.fileIcon);
            viewholder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhotoViewer(position, false);
                }
            });

            viewholder.fileIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhotoViewer(position, false);
                }
            });

            // Returning true consumes the long press, so the click listener set above does not
            // also run when the press is released.
            viewholder.fileIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((PhotosBrouchersShare) mActivity).onLegalDocsLongClick(mPhotosData.get(position).getDisplayName(), mPhotosData.get(position).getS3path(), null, 0);
                    return true;
                }
            });
        } else if (mStatusCode == 0) {
            viewholder.fileName.setText(mBrouchersData.get(position).getDisplayName());
            viewholder.location.setText(mBrouchersData.get(position).getDocDesc());
            viewholder.details.setText(mBrouchersData.get(position).getMiscInfo());

            loadImageUsingImageLoader(mBrouchersData.get(position).getS3path(), viewholder.fileIcon);
            viewholder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: brochures:" + position);
                    // Any path containing "pdf" anywhere, not only as the extension, opens in the
                    // document viewer. Other paths open the photo viewer over the brochure list.
                    if (mBrouchersData.get(position).getS3path().contains("pdf")) {
                        String[] sharePathUrl = mBrouchersData.get(position).getS3path().split("\\.com");

                        String[] key = mBrouchersData.get(position).getS3path().split("\\?")[0].split("\\.com");
                        callGalleryDocViewPage(mBrouchersData.get(position).getDisplayName().trim(), mBrouchersData.get(position).getS3path().trim(), "brouchers", sharePathUrl[1], null, key[1]);

                    } else {
                        Log.i(TAG, "called from brochures ? ");
                        callPhotoViewer(position, true);
                    }
                }
            });

            viewholder.fileIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the icon always opens the document viewer, even for image brochures,
                    // and sends no shareable URL, slug or key.
                    callGalleryDocViewPage(mBrouchersData.get(position).getDisplayName().trim(), mBrouchersData.get(position).getS3path().trim(), "brouchers", null, null, null);
                }
            });

            viewholder.fileIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((PhotosBrouchersShare) mActivity).onLegalDocsLongClick(mBrouchersData.get(position).getDisplayName(), mBrouchersData.get(position).getS3path(), null, 0);
                    return true;
                }
            });
        } else if (mStatusCode == 2) {
            viewholder.fileName.setText(mLegalDocsData.get(position).getDisplayName());
            // getPages must be a numeric string: "1" shows "1 page" and "3" shows "3 pages". Any
            // other text makes parseInt throw NumberFormatException.
            if (Integer.parseInt(mLegalDocsData.get(position).getPages()) == 1) {
                viewholder.location.setText(mLegalDocsData.get(position).getPages() + " page");
            } else {
                viewholder.location.setText(mLegalDocsData.get(position).getPages() + " pages");
            }
            viewholder.details.setText(mLegalDocsData.get(position).getSize());

            viewholder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The document opens only when the stored payment status for the current
                    // project id is true; otherwise the tap does nothing. The URL is split into
                    // shareable path and key the same way as for brochures.
                    boolean isPropertyPayment = ConstantMethods.getPropertyPaymentStatus(String.valueOf(BuilderProjectGallery.projectId), mActivity);
                    if (isPropertyPayment) {
                        String[] sharePathUrl = mLegalDocsData.get(position).getS3path().split("\\.com");
                        String[] key = mLegalDocsData.get(position).getS3path().split("\\?")[0].split("\\.com");
                        callGalleryDocViewPage(mLegalDocsData.get(position).getDisplayName().trim(), mLegalDocsData.get(position).getS3path().trim(), "legal", sharePathUrl[1], mLegalDocsData.get(position).getSlug(), key[1]);
                    }

                }
            });
        }


        return view;
    }

    /**
     * The legal argument becomes the tab name ("brouchers" or "legal"), and filePath is sent under
     * both BUCKETPATH and docs3url. A null shareableUrl, slug or keyName is still put as an extra
     * with a null value.
     */
    private void callGalleryDocViewPage(String docName, String filePath, String legal, String shareableUrl, String slug, String keyName) {

        Intent gallerydocviewpageintent = new Intent(mActivity, DocViewActivity.class);
        gallerydocviewpageintent.putExtra("BuilderAppScreen", "builderApp");
        gallerydocviewpageintent.putExtra("BuilderAppTabName", legal);
        gallerydocviewpageintent.putExtra("fromavailableprojects", true);
        gallerydocviewpageintent.putExtra("DOCNAME", docName);
        gallerydocviewpageintent.putExtra("BUCKETPATH", filePath);
        gallerydocviewpageintent.putExtra("docs3url", filePath);
        // The project id is read from a static field, so it is whatever BuilderProjectGallery last
        // stored there.
        gallerydocviewpageintent.putExtra("OSID", BuilderProjectGallery.projectId);
        gallerydocviewpageintent.putExtra("shareableurl", shareableUrl);
        gallerydocviewpageintent.putExtra("keyname", keyName);
        gallerydocviewpageintent.putExtra("legaldocsslug", slug);
        mActivity.startActivity(gallerydocviewpageintent);
    }

    private void setImageUsingPicasso(ImageView imageView, String s3path) {

        if (!s3path.contains("pdf")) {
            imageView.setPadding(0, 0, 0, 0);
            Picasso.with(mActivity)
                    .load(s3path)
                    .placeholder(R.mipmap.app_footer)
                    .error(R.mipmap.app_footer)
                    .into(imageView);
        } else {
            imageView.setPadding(20, 20, 20, 20);
        }


    }

    /**
     * Picks the brochure or photo list by the flag and sends the whole list, the tapped index and
     * that item's path. The cover image and project title are also sent.
     */
    private void callPhotoViewer(int position, boolean brochures) {

        Intent i = new Intent(mActivity, PhotosViewer.class);
        i.putExtra("avlprjectname", BuilderProjectGallery.projectTitle);
        Bundle b = new Bundle();

        if (brochures) {
            // The cast requires the list to really be an ArrayList of Parcelable items; any other
            // List implementation throws ClassCastException here.
            b.putParcelableArrayList("avlprjbrochureskey", (ArrayList<? extends Parcelable>) mBrouchersData);
            i.putExtra("s3path", mBrouchersData.get(position).getS3path());
        } else {
            b.putParcelableArrayList("avlprjphotolistkey", (ArrayList<? extends Parcelable>) mPhotosData);
            i.putExtra("s3path", mPhotosData.get(position).getS3path());
        }
        Log.i(TAG, "callPhotoViewer: called from brochures ?  " + brochures);
        i.putExtra("BROCHURESBOOLEAN", brochures);
        i.putExtra("avlprjbgimg", mCoverImage);
        i.putExtra("avlprjectname", BuilderProjectGallery.projectTitle);
        i.putExtra("position", position);

        // putExtras merges the bundle holding the list into the intent, next to the extras set
        // directly on it.
        i.putExtras(b);
        mActivity.startActivity(i);
    }

    /**
     * The bitmap is set from the asynchronous completion callback. Failure and cancellation only
     * log. Paths containing "pdf" load nothing, cancel any pending load for the icon, get padding
     * and show the document icon.
     */
    public void loadImageUsingImageLoader(String s3path, final ImageView fileIcon) {
        if (!s3path.contains("pdf")) {
            // Padding is reset because a recycled row may still carry the 20-pixel padding from an
            // earlier PDF row.
            fileIcon.setPadding(0, 0, 0, 0);
            imageLoader.displayImage(s3path, fileIcon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    Log.e("tag", "onLoadingStarted");
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Log.e("tag", "onLoadingFailed");
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Log.e("tag", "onLoadingComplete");
                    fileIcon.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    Log.e("tag", "onLoadingCancelled");
                }
            });
        } else {
            imageLoader.cancelDisplayTask(fileIcon);
            fileIcon.setImageResource(R.mipmap.new_doc_icon);
            fileIcon.setPadding(20, 20, 20, 20);
        }
    }

    public void loadImageUsingGlide(String s3path, ImageView fileIcon) {
        // The document icon is loaded as a thumbnail and shows until the full image at s3path is
        // ready. Glide's into() also replaces any earlier request still bound to this recycled
        // view.
        Glide.with(mActivity).load(s3path)
                .thumbnail(Glide.with(mActivity).load(R.mipmap.new_doc_icon))
                .into(fileIcon);

    }
}
