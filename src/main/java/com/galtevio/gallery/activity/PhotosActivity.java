/*
 * Shows the device photos from one gallery folder in a grid and hands the tapped photo's file path
 * back to the activity that started it. The folder name comes from the "BUCKET_NAME" intent extra
 * read in onCreate. Each onResume reruns initPhotoImages, which queries MediaStore for that folder
 * and fills cursorData. showGridImages then binds cursorData to the grid and installs the click
 * listener that returns the result.
 */
package com.galtevio.gallery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.adapter.GalleryAdapter;
import com.galtevio.gallery.model.GalleryPhotoAlbum;
import com.galtevio.gallery.model.MediaObject;
import com.galtevio.gallery.utils.MediaType;
import com.galtevio.gallery.utils.Utils;
import com.galtevio.myapplication.R;

import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends AppCompatActivity {

    private Cursor mPhotoCursor = null;
    private List<MediaObject> cursorData;
    private Activity mActivity;
    private Context mContext;
    public GalleryAdapter mAdapter;
    private ArrayList<GalleryPhotoAlbum> arrayListAlbums;
    private GridView mGridView = null;
    private String TAG = "PhotosActivity";
    private String foldername = null;
    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        mActivity=this;
        mContext = this;
        Intent intent=getIntent();
        if(intent!=null){
            // If the extra is missing, foldername stays null and initPhotoImages queries nothing,
            // so the grid stays empty.
            foldername=intent.getStringExtra("BUCKET_NAME");
            Log.v(TAG,"bucket:"+foldername);
        }


        RealDocsApplication.sendGoogleScreenTracking("O&S Doc Upload from Photo Gallery");
        textView=(TextView)findViewById(R.id.no_photo_items_found);
        textView.setTypeface(Font.getGotham(this));
        textView.setVisibility(View.GONE);

            mGridView = (GridView) findViewById(R.id.gridview);
           // No listener is set until showGridImages installs one, so no tap can return a path
           // before data is loaded.
           mGridView.setOnItemClickListener(null);


    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "Update Photosactivity adapter");
          // The query reruns on every resume, so photos added while the screen was hidden show up
          // on return.
          mAdapter = null;
          initPhotoImages(foldername);
    }

    private void initPhotoImages(String bucket_key) {
        try {
            cursorData = new ArrayList<>();

            if(bucket_key != null) {
                String bucket = bucket_key;
                // Bucket name is passed as a selection argument, not concatenated into the query
                String selectionClause = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?";
                // DATE_TAKEN DESC puts the newest photo first, and cursorData keeps that order, so
                // grid positions match list indexes.
                mPhotoCursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selectionClause, new String[]{bucket},
                        MediaStore.Images.ImageColumns.DATE_TAKEN+" DESC" );
                // With zero matching photos, the "no items" text is shown and the grid is hidden
                // instead.
                if (mPhotoCursor.getCount() > 0) {
                    cursorData.addAll(Utils.extractMediaList(mPhotoCursor, MediaType.PHOTO));
                    ((TextView) this.findViewById(R.id.no_photo_items_found)).setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                    showGridImages();
                }
                else {
                    ((TextView) this.findViewById(R.id.no_photo_items_found)).setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure in the query or extraction is only printed, and the screen keeps
            // whatever state it had.
            e.printStackTrace();
        }
    }


    private void showGridImages() {
        // An empty list leaves the previous adapter and listener on the grid untouched.
        if (!cursorData.isEmpty()) {
            mAdapter = new GalleryAdapter(mContext);
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mAdapter.setData(cursorData);
                    mGridView.setAdapter(mAdapter);
                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent data = new Intent();
                            // position indexes the same cursorData the adapter shows, so tapping
                            // the third cell returns the third-newest photo's path.
                            data.putExtra("FILE_PATH", cursorData.get(position).getPath());
                            // The caller receives RESULT_OK with the path under "FILE_PATH"; a
                            // back press finishes with no result set.
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    });
                }
            });
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

}
