/*
 * Shows a proof image with its title and description. It reads an image URL, a title and a long
 * description from the launching intent's extras, hides any view whose string is null or empty,
 * and fills the others. The image is fetched asynchronously through the shared Universal Image
 * Loader instance. Its listener shows a non-cancelable progress dialog when loading starts,
 * dismisses it on completion, failure or cancellation, and sets the bitmap only on completion.
 */
package com.galtevio.remainders;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;

public class ViewProofActivity extends Activity {
    private static final String TAG = "ViewProofActivity";
    TextView title, longDiscription;
    ImageView imageView;
    ProgressDialog progressDialog;
    /**
     * Universal Image Loader singleton; it must already hold a configuration when loadImage runs.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_proof);
        // Every view lookup and the dialog are created inside this check, so without an intent
        // they stay null.
        if(getIntent()!=null){
            String imagePath = getIntent().getStringExtra("ViewProofImgURL");
            String titleStr = getIntent().getStringExtra("ViewProofTitle");
            String longDiscriptionStr = getIntent().getStringExtra("ViewProofLongDis");
            Log.d(TAG, "onCreate: imagePath:" + imagePath);
            title =(TextView)findViewById(R.id.view_proof_title);
            longDiscription =(TextView)findViewById(R.id.view_proof_description);
            imageView =(ImageView)findViewById(R.id.view_proof_image);
            progressDialog = new ProgressDialog(this,R.style.customProgressDialog);
            title.setTypeface(Font.getGotham(this));
            longDiscription.setTypeface(Font.getGotham(this));
            // Title and description are handled alike: a null or empty extra sets the view to
            // GONE, so it takes no space in the layout.
            if(titleStr!=null&&!titleStr.isEmpty()){
                title.setText(titleStr);
            }else{
                title.setVisibility(View.GONE);
            }
            if(longDiscriptionStr!=null&&!longDiscriptionStr.isEmpty()){
                longDiscription.setText(longDiscriptionStr);
            }else{
                longDiscription.setVisibility(View.GONE);
            }
            if(imagePath!=null&&!imagePath.isEmpty()){
                loadImage(imagePath);
            }else{
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void loadImage(String url) {
        // Uses the URL-only overload, so the bitmap arrives in the callback and is set on
        // imageView by hand rather than bound to a view by the loader.
        imageLoader.loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Log.e("tag","onLoadingStarted");
                showProgressDialog(getString(R.string.loading_please_wait));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Log.e("tag","onLoadingFailed");
                closeDialog();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.e("tag","onLoadingComplete");
                // Only this callback sets the bitmap; after a failure or cancellation the image
                // view stays visible but empty.
                imageView.setImageBitmap(loadedImage);
                closeDialog();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Log.e("tag","onLoadingCancelled");
                closeDialog();
            }
        });
    }

    private void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        // Set on every show, so the user cannot dismiss the dialog before a loader callback closes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void closeDialog(){
        progressDialog.dismiss();
    }
}
