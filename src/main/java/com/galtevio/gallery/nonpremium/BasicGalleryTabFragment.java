/*
 * One tab of a property document gallery, built through newInstance with a tab name and an osId
 * kept in the arguments bundle. onCreate reads them back and reports a screen view. The first
 * onCreateView inflates the layout, takes that tab's documents from OsBasicDocumentList.map and
 * registers each one by display name in NewOsDocsGallery.reminderDeeplinkData. It also creates an
 * ImageOnClickListener and binds the documents to the list through MyPropGalleryAdapter.
 * Permission results are routed by request code to this tab's own listener.
 */
package com.galtevio.gallery.nonpremium;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.gallery.ImageOnClickListener;
import com.galtevio.models.Document;
import com.galtevio.models.OsBasicDocumentList;
import com.galtevio.myapplication.R;

import java.util.ArrayList;
import java.util.Iterator;

public class BasicGalleryTabFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String TAB_NAME = "TAB_NAME";
    private static final String OS_ID = "OS_ID";
    /**
     * Static; holds the listener of whichever tab built its view last.
     */
    public static ImageOnClickListener clickListener;
    /**
     * This tab's own listener, kept so permission results reach the listener of the tab that
     * receives them, even after another tab overwrites the static field.
     */
    private ImageOnClickListener tabClickListener;
    /**
     * Request codes matched in onRequestPermissionsResult to choose which listener callback gets
     * the result.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;
    public static final int MY_PERMISSIONS_REQUEST_READ_CAMERA = 9;
    Activity mActivity;
    String tabName;
    String TAG = "BasicGalleryTab";

    ArrayList<Document> documentList;

    private RelativeLayout rootView;
    RelativeLayout basicGalleryBG;
    ListView galleryListView;
    int osId;

    public BasicGalleryTabFragment() {

    }

    /**
     * Values go into the arguments bundle rather than fields, so the fragment framework restores
     * them when it recreates the fragment.
     */
    public static BasicGalleryTabFragment newInstance(String tabName,int osId) {
        BasicGalleryTabFragment fragment = new BasicGalleryTabFragment();
        Bundle args = new Bundle();
        args.putString(TAB_NAME, tabName);
        args.putInt(OS_ID, osId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, tabName stays null and osId stays 0.
        if (getArguments() != null) {
            tabName = getArguments().getString(TAB_NAME);
            // The screen name is built from the tab name, e.g. tab "Photos" gives "O&S Property
            // Gallery - Photos".
            RealDocsApplication.sendGoogleScreenTracking("O&S Property Gallery - "+tabName);
            osId = getArguments().getInt(OS_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is cached, so inflation, registration and adapter binding happen only on the
        // first call; later calls return the same view.
        if (rootView == null) {
            rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_gallery_tab, container, false);
            GridLayout gl = (GridLayout) rootView.findViewById(R.id.galleryGrid);

            documentList = OsBasicDocumentList.map.get(tabName);
            basicGalleryBG = (RelativeLayout) rootView.findViewById(R.id.basic_gallery_bg);
            galleryListView = (ListView) rootView.findViewById(R.id.gallery_list_view);

            Iterator<Document> iterator = documentList.iterator();
            // mActivity was set in onAttach, which runs before onCreateView.
            tabClickListener = new ImageOnClickListener(rootView, osId, mActivity, this);
            // Assigned before setDataToListView, which reads the static field and so gets this
            // tab's listener.
            clickListener = tabClickListener;

            while (iterator.hasNext()) {
                Document doc = iterator.next();
                // Keyed by display name, so a later document with the same name replaces an
                // earlier one, even across tabs.
                NewOsDocsGallery.reminderDeeplinkData.put(doc.getDisplayName(), doc);
            }
            setDataToListView();
        }


        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, counts as denied;
        // request codes not listed are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tabClickListener.galleryPermissionRecieved(true);
                } else {
                    tabClickListener.galleryPermissionRecieved(false);
                }
                break;
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tabClickListener.writePermissionRecieved(true);
                } else {
                    tabClickListener.writePermissionRecieved(false);
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tabClickListener.cameraPermissionRecieved(true);
                } else {
                    tabClickListener.cameraPermissionRecieved(false);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored as a plain Activity for the listener and the adapter.
        this.mActivity = (Activity) context;
    }

    private void setDataToListView(){
        // Uses the static clickListener, which onCreateView has just set to this tab's listener.
        MyPropGalleryAdapter myPropGalleryAdapter = new MyPropGalleryAdapter(mActivity, documentList, clickListener);
        galleryListView.setAdapter(myPropGalleryAdapter);
    }
}
