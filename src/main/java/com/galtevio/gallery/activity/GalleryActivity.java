/*
 * Both child screens are started with the same request code. onActivityResult relays whatever path
 * either one returns, adding it as a file Uri too, and then finishes. Album data is rebuilt in
 * onResume, so the list reflects the MediaStore each time the picker comes back to the front. The
 * two tab containers are shown or hidden by tab position, and the documents fragment is added only
 * when its tab exists.
 */
package com.galtevio.gallery.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galtevio.constants.ConstantVariables;
import com.galtevio.gallery.adapter.GalleryAlbumAdapter;
import com.galtevio.gallery.fragment.DocumentsFragment;
import com.galtevio.gallery.model.GalleryPhotoAlbum;
import com.galtevio.myapplication.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-app file picker. The "Photos" tab lists the image albums (PhotosActivity shows one), the
 * "Documents" tab the folders holding PDFs (DocumentsActivity shows one). The picked file's path
 * comes back with RESULT_OK as the "FILE_PATH" extra.
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * Used for both child screens. onActivityResult need not tell them apart, because both return
     * FILE_PATH.
     */
    private static final int PICK_FILE_CODE = 1;
    private ListView albumList;
    private View photosContainer;
    private View documentsContainer;
    private GalleryAlbumAdapter albumAdapter;
    /**
     * Replaced as a whole by loadPhotoAlbums. The click listener reads the field at click time, so
     * it indexes the same list the adapter was last given.
     */
    private ArrayList<GalleryPhotoAlbum> albums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        photosContainer = findViewById(R.id.gallery_photos_container);
        documentsContainer = findViewById(R.id.gallery_documents_container);
        albumList = (ListView) findViewById(R.id.gallery_album_list);
        albumAdapter = new GalleryAlbumAdapter(this, this);
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GalleryActivity.this, PhotosActivity.class);
                // Only the bucket name is passed on; the album's count is not.
                intent.putExtra("BUCKET_NAME", albums.get(position).getBucketName());
                startActivityForResult(intent, PICK_FILE_CODE);
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.gallery_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Photos"));
        // The camera roll takes images only, so its callers (GALLERY_TYPE) get no PDF tab.
        if (getIntent().getStringExtra(ConstantVariables.GALLERY_TYPE) == null) {
            tabLayout.addTab(tabLayout.newTab().setText("Documents"));
            // After a recreation the fragment manager restores the existing fragment, so adding it
            // again would put a second copy in the container.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.gallery_documents_container, new DocumentsFragment()).commit();
            }
        }
        // The listener is added after the tabs, so the first tab's initial selection never reaches
        // it. The starting visibility of both containers comes from the layout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 1 map to the photos and documents containers. With only the
                // Photos tab, position 1 never occurs.
                photosContainer.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                documentsContainer.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a child screen that was cancelled.
        loadPhotoAlbums();
    }

    /**
     * Groups the MediaStore images by bucket, newest first, counting the images of each bucket.
     */
    private void loadPhotoAlbums() {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        // Only the bucket name column is read. Because the sort is by DATE_TAKEN descending and
        // LinkedHashMap keeps first-insertion order, the bucket holding the newest image comes
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        // A null cursor leaves counts empty, which shows the empty-state view below.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucket = cursor.getString(0);
                Integer count = counts.get(bucket);
                // Example: rows Camera, Camera, Screenshots give {Camera=2, Screenshots=1}, in
                // that order.
                counts.put(bucket, count == null ? 1 : count + 1);
            }
            cursor.close();
        }
        albums = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            GalleryPhotoAlbum album = new GalleryPhotoAlbum();
            album.setBucketName(entry.getKey());
            album.setTotalCount(entry.getValue());
            albums.add(album);
        }
        albumAdapter.setData(albums);
        findViewById(R.id.gallery_no_albums).setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the PDF list of the folder at position in folderNames; nameToPath gives its path.
     */
    public void showDocumentsActivity(ArrayList<String> folderNames, HashMap<String, String> nameToPath, int position) {
        Intent intent = new Intent(this, DocumentsActivity.class);
        intent.putExtra("FOLDER_NAME", folderNames.get(position));
        // The path is looked up by folder name, so two folders sharing a name both map to the one
        // path nameToPath holds for that name.
        intent.putExtra("FOLDER_PATH", nameToPath.get(folderNames.get(position)));
        startActivityForResult(intent, PICK_FILE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child returns RESULT_CANCELED, which leaves the picker open on its current
        // tab.
        if (requestCode == PICK_FILE_CODE && resultCode == RESULT_OK && data != null) {
            String filePath = data.getStringExtra("FILE_PATH");
            Intent result = new Intent();
            result.putExtra("FILE_PATH", filePath);
            // Also as a file Uri, for callers that read the picked file from getData().
            result.setData(Uri.fromFile(new File(filePath)));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
