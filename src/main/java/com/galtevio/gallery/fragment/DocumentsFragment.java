/*
 * Lists the folders on external storage that hold PDF files, one row per folder with its document
 * count. Each onResume clears the shared lists and map, then starts ProgressAsyncTask. That task
 * walks the storage tree on a background thread, fills pdf_folders, hashMap and arrayListAlbums in
 * the same order, and binds them to the ListView on the UI thread. A row click hands the folder
 * names, the name-to-path map and the row position to the host activity.
 */
package com.galtevio.gallery.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galtevio.fonts.Font;
import com.galtevio.gallery.activity.GalleryActivity;
import com.galtevio.gallery.adapter.DocmentAdapter;
import com.galtevio.gallery.adapter.DocumentsModel;
import com.galtevio.gallery.adapter.GalleryAlbumAdapter;
import com.galtevio.gallery.model.GalleryPhotoAlbum;
import com.galtevio.myapplication.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DocumentsFragment extends Fragment {
	private String TAG = "DocumentsFragment";
	private Context mContext;
	private GalleryActivity mActivity;
	private ListView lvDocument;
	private ArrayList<GalleryPhotoAlbum> arrayListAlbums;
	private GalleryAlbumAdapter galleryAlbumAdapter;
	public ViewFlipper viewFlipperGallery;
	private DocmentAdapter mAdapter;
	/**
	 * Folder names, not paths, in discovery order; index i here matches row i in arrayListAlbums
	 * because both are appended together.
	 */
	private ArrayList<String> pdf_folders = new ArrayList<String>();
	private ArrayList<DocumentsModel> docModelArrayList = new ArrayList<DocumentsModel>();
	/**
	 * Folder name to full path; a later folder with the same name never gets in, because the name
	 * check in searchFolderRecursive1 skips it.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();
	private TextView noFileFound;
	private ProgressBar progressBarDocuments;
	private File path;

	@Override
	public void onAttach(Context mAccitivity) {
		super.onAttach(mAccitivity);
		// The host must be a GalleryActivity or this cast throws; mActivity is needed in
		// onCreateView for the typeface and in the click listener.
		this.mActivity = (GalleryActivity) mAccitivity;
		this.mContext = mAccitivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_documents, container, false);
		progressBarDocuments = (ProgressBar) view.findViewById(R.id.loadDocumentProgressbar);
		lvDocument = (ListView) view.findViewById(R.id.listView1);
		noFileFound = (TextView) view.findViewById(R.id.no_documents_found);
		noFileFound.setTypeface(Font.getGotham(mActivity));
		noFileFound.setVisibility(View.GONE);

		arrayListAlbums = new ArrayList<GalleryPhotoAlbum>();
		viewFlipperGallery = (ViewFlipper) view.findViewById(R.id.fragment_create_gallery_flipper);
		// Root of the scan, set here so it exists before onResume starts the task.
		path = new File("" + Environment.getExternalStorageDirectory());
		lvDocument.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position lines up with pdf_folders because rows and names are added in the same
                // order.
                mActivity.showDocumentsActivity(pdf_folders,hashMap,position);
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Everything is cleared before rescanning; if pdf_folders kept old names, the contains
		// check would skip every folder and the list would show nothing new.
		hashMap.clear();
		pdf_folders.clear();
		docModelArrayList.clear();
		if (arrayListAlbums != null) {
			arrayListAlbums.clear();
		}
		if (galleryAlbumAdapter != null) {
			galleryAlbumAdapter.clear();
		}
		noFileFound.setVisibility(View.GONE);
		new ProgressAsyncTask().execute();

	}

	/**
	 * Depth-first walk that adds a folder the first time a .pdf is found directly inside it, then
	 * keeps recursing into subfolders; e.g. Docs holding a.pdf and b.pdf adds "Docs" on a.pdf, and
	 * b.pdf is skipped by the contains check. listFiles returns null for unreadable paths or
	 * non-directories, which ends that branch.
	 */
	private void searchFolderRecursive1(File filePath) {
		if (filePath == null || filePath.listFiles() == null)
			return;

		for (File file : filePath.listFiles()) {
			if (file.isFile()) {
				// endsWith is case-sensitive, so a file named REPORT.PDF is not matched.
				if (file.getName().endsWith(".pdf")) {
					if(!pdf_folders.contains(filePath.getName())) {
						GalleryPhotoAlbum galleryPhotoAlbum = new GalleryPhotoAlbum();
						pdf_folders.add(filePath.getName());
						hashMap.put(filePath.getName(),filePath.getPath());
						galleryPhotoAlbum.setBucketName(filePath.getName());
						galleryPhotoAlbum.setTotalCount(photoCountByAlbum(filePath.getPath()));
						arrayListAlbums.add(galleryPhotoAlbum);

					}
				}
			} else {
				searchFolderRecursive1(file);

			}
		}

	}

	/**
	 * Runs on the UI thread from onPostExecute; the adapter is created once and reused on later
	 * resumes, and an empty scan shows the "no documents" text instead of the list.
	 */
	private void setData() {
		if (arrayListAlbums.size() > 0) {
			// Setting data to adapter
			if (galleryAlbumAdapter == null) {
				galleryAlbumAdapter = new GalleryAlbumAdapter(mContext, mActivity);
			} else {
				galleryAlbumAdapter.notifyDataSetChanged();
			}

			galleryAlbumAdapter.setData(arrayListAlbums);

			lvDocument.setAdapter(galleryAlbumAdapter);

			lvDocument.setVisibility(View.VISIBLE);
			noFileFound.setVisibility(View.GONE);
		} else {
			noFileFound.setVisibility(View.VISIBLE);
			lvDocument.setVisibility(View.GONE);
		}
	}

	/**
	 * onPreExecute shows the progress bar, doInBackground scans off the UI thread, and
	 * onPostExecute binds the results and hides the bar.
	 */
	public class ProgressAsyncTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarDocuments.setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			searchFolderRecursive1(path);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setData();
			progressBarDocuments.setVisibility(View.GONE);

		}
	}
	/**
	 * Counts only files directly in the folder whose names end in .pdf or .ppt; e.g. a.pdf, b.ppt,
	 * c.txt and a subfolder give 2. Returns 0 when the folder cannot be listed or any exception
	 * occurs.
	 */
	private int photoCountByAlbum( String filePath) {

		int count = 0;
		try {
			File filePath1 = new File(filePath);
			if(filePath1.listFiles() == null)
				return 0;

			for (File file : filePath1.listFiles()) {
				if (file.isFile()) {
					if (file.getName().endsWith(".pdf") || file.getName().endsWith(".ppt") ) {
						count += 1;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return count;
	}
}
