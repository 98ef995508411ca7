/*
 * Shows a property's document tabs and runs the upload pipeline for them. onStart rebuilds the
 * layout and tabs from the stored document list, fetching it first when none is stored, while a
 * parallel request refreshes the stored copy. A picked file returns through onActivityResult and
 * becomes a request for an upload URL named by the slug. FileUploadService then PUTs the file and
 * answers with a broadcast to postUploadTasks, which posts the details and refreshes the list. The
 * receiver is registered only between onResume and onPause, and the documentName, slug and
 * uploadImagePath fields carry state across these asynchronous steps.
 */
package com.galtevio.gallery.nonpremium;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.gallery.BasicGalleryTabAdapter;
import com.galtevio.gallery.ImageOnClickListener;
import com.galtevio.gallery.PremiumGalleryTabAdapter;
import com.galtevio.gallery.drive.GoogleDriveInterface;
import com.galtevio.gallery.premium.DemoPremiumGalleryTabFragment;
import com.galtevio.interfaces.UpdateGalleryUI;
import com.galtevio.models.Document;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.OsBasicDocumentList;
import com.galtevio.models.OsPremiumDocumentMap;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.service.FileUploadService;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Shows the document tabs for the id passed in the "OSID" extra, basic or premium by the
 * property's billing plan. When a picked file comes back (gallery, camera or Drive), it uploads it
 * through a PUT URL from the server with FileUploadService, posts the upload details, and then
 * reloads the tab contents.
 */
public class NewOsDocsGallery extends AppCompatActivity implements ImageOnClickListener.DocumentName, UpdateGalleryUI, GoogleDriveInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static and shared by every instance. onStart resets it from the intent.
     */
    public static int osId = 0;
    /**
     * The application context, for the tab adapters that open the document database.
     */
    public static Context context;
    /**
     * Row views and documents of the gallery tabs, keyed by display name, for reminder deep links.
     */
    public static HashMap<String, View> reminderDeeplink = new HashMap<String, View>();
    /**
     * Cleared in newTabsAdapter before every rebuild. openReminderDocument looks the reminder's
     * document up here by display name, and being a HashMap it holds one document per name.
     */
    public static HashMap<String, Document> reminderDeeplinkData = new HashMap<String, Document>();
    /**
     * Created lazily by showDialog and then reused; closeDialog does nothing until it exists.
     */
    private ProgressDialog dialog;
    private TabLayout tabLayout;
    private ViewPager pager;
    PagerAdapter adapter;
    /**
     * Request codes for the results that onActivityResult handles. Each branch there is chosen by
     * these values alone, so they must stay distinct.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final int CAMERA_CODE = 6;
    private static final int REQUEST_CODE_RESOLUTION = 1;
    private static final int REQUEST_FILE_DRIVE = 2;
    /**
     * One client serves every server call; each call builds its service from it with the current
     * context.
     */
    TempRestClient tmp = new TempRestClient();
    /**
     * Holds the bare slug from shared storage. uploadImage passes the slug plus extension only as
     * the argument to getUploadURL, while uploadFile and postUploadTasks read this field without
     * the extension.
     */
    private String slug;
    /**
     * Local path of the file to upload. Each onActivityResult branch, or the Drive copy, sets it
     * just before uploadImage runs, and it must contain a '.' because the extension is cut there.
     */
    private String uploadImagePath;
    /**
     * Used only as the action bar title; it is separate from documentName.
     */
    private String docName;
    // The document the user last picked a file for or opened.
    private String documentName;
    /**
     * Set in newTabsAdapter. openReminderDocument and its posted runnable read it later to pick
     * the document map and click listener that match the tabs that were built.
     */
    private boolean isPremium;
    /**
     * An instance field, so it survives onStart reruns and the reminder is acted on once per
     * activity instance; a recreated activity starts again at false.
     */
    private boolean reminderHandled;
    public GoogleApiClient mGoogleApiClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that it is ready before onStart builds the tab adapters.
        context = getApplicationContext();
        // Built but not connected here. onDriveSelected connects it on demand, and onConnected
        // then opens the Drive picker.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Everything here reruns each time the activity becomes visible again, including on return
     * from the file picker. So the layout, title and document list are rebuilt every time.
     */
    @Override
    protected void onStart() {
        super.onStart();

        showDialog("Please wait");
        // Every onStart replaces the whole view tree, so the tabLayout and pager fields must be
        // looked up again below, or they would point at discarded views.
        setContentView(R.layout.activity_doc_gallery);
        osId = 0;
        // Falls back to 0 when the caller gave no "OSID" extra.
        osId = this.getIntent().getIntExtra("OSID", 0);
        slug = SharedStorage.getInstance(this).getSlug();
        docName = this.getIntent().getStringExtra("DOCNAME");
        getSupportActionBar().setTitle(docName);

        // This request refreshes the stored list; it touches the pager only when another screen
        // (the camera roll) asked for a refresh. When nothing is stored yet, a second request
        // below builds the tabs.
        tmp.getRestService(this).getOsDocumentList(osId, new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                UserDatabaseHelper udb = UserDatabaseHelper.getInstance(NewOsDocsGallery.this);
                udb.insertDocumentList(osId, o);
                // pager is read inside the callback, which runs later on the main thread after
                // onStart has reassigned it. The refresh needs both the flag set and a pager that
                // already has tabs; the flag is cleared first, so one refresh request is served
                // once.
                if (ConstantMethods.getRefreshGalleryStatus(NewOsDocsGallery.this) && pager.getAdapter() != null) {
                    ConstantMethods.storeRefreshGalleryStatus(NewOsDocsGallery.this, false);
                    pager.getAdapter().notifyDataSetChanged();
                }
                closeDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                // The failure handling splits on connectivity. With a network, the error body is
                // parsed for logging; without one, only the no-internet toast shows.
                if (ConstantMethods.isNetworkAvailable(NewOsDocsGallery.this)) {
                    Toast.makeText(NewOsDocsGallery.this, "Failed to read document list".concat(String.valueOf(error.getMessage())), Toast.LENGTH_SHORT).show();
                    final Gson gson = new Gson();
                    if (error != null) {
                        try {
                            // Any failure to read the error body as a byte array holding
                            // ErrorResponse JSON lands in the catch and shows the time-out
                            // message. That includes the case where there is no response at all.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance().sendToLogentries("Class = NewOsDocsGallery Method = onStart ErrorTrace = " + errorResponse.getError(), NewOsDocsGallery.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(NewOsDocsGallery.this, NewOsDocsGallery.this.getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(NewOsDocsGallery.this, NewOsDocsGallery.this.getString(R.string.warning_no_internet_message));
                }
            }
        });

        // Looked up after setContentView on every start, since the previous start's views are
        // gone.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        UserDatabaseHelper udb = UserDatabaseHelper.getInstance(this);
        String jsonContent = udb.getOsDocList(osId);
        // With no stored list, the tabs stay empty until the network answer arrives. Otherwise
        // they are built at once from the stored JSON.
        if (jsonContent == null) {
            // A second request for the same list, running alongside the first. Both store their
            // copy when they answer, but only this one creates the tabs.
            tmp.getRestService(this).getOsDocumentList(osId, new Callback<Object>() {
                @Override
                public void success(Object documentList, Response response) {
                    UserDatabaseHelper udb = UserDatabaseHelper.getInstance(NewOsDocsGallery.this);
                    udb.insertDocumentList(osId, documentList);
                    // The tab adapters read the list just stored.
                    adapter = newTabsAdapter();
                    pager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(pager);
                    // Called only after the pager has its adapter, because openReminderDocument
                    // walks the pager's tabs.
                    openReminderDocument();
                }

                @Override
                public void failure(RetrofitError error) {
                    if (ConstantMethods.isNetworkAvailable(NewOsDocsGallery.this)) {
                        Toast.makeText(NewOsDocsGallery.this, "Failed to read document list".concat(String.valueOf(error.getMessage())), Toast.LENGTH_SHORT).show();
                        final Gson gson = new Gson();
                        if (error != null) {
                            try {
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {
                                    RealDocsApplication.getInstance().sendToLogentries("Class = NewOsDocsGallery Method = onStart ErrorTrace = " + errorResponse.getError(), NewOsDocsGallery.this);
                                }
                            } catch (Exception e) {
                                ConstantMethods.showToast(NewOsDocsGallery.this, NewOsDocsGallery.this.getString(R.string.warning_connection_time_out));
                            }
                        }
                    } else {
                        ConstantMethods.showToast(NewOsDocsGallery.this, NewOsDocsGallery.this.getString(R.string.warning_no_internet_message));
                    }
                }
            });
        } else {
            // This local shadows the adapter field, so the field stays unset in this branch. The
            // upload refresh therefore reaches the adapter through pager.getAdapter().
            PagerAdapter adapter = newTabsAdapter();
            pager.setAdapter(adapter);
            tabLayout.setupWithViewPager(pager);
            openReminderDocument();
        }

        // Closes the wait dialog before either request has answered; the callbacks close it again.
        closeDialog();
    }

    /**
     * Billing plan 1 shows the basic tabs (tab to documents), any other plan the premium ones (tab
     * to mandatory and recommended documents). A reminder tells whether its property is premium.
     */
    private PagerAdapter newTabsAdapter() {
        // Cleared so that the tab pages refill it with documents of the new list only; until they
        // are laid out, a lookup by name finds nothing.
        reminderDeeplinkData.clear();
        if (getIntent().getBooleanExtra(ConstantVariables.FROM_REMINDERS, false)) {
            // From a reminder, the intent's flag decides the plan instead of the stored billing
            // plan, and a missing flag means basic.
            isPremium = getIntent().getBooleanExtra(ConstantVariables.REMINDERS_PROPERTY_STATUS, false);
        } else {
            // Any plan other than 1, whatever getPropertyBillingPlan returns for this osId, counts
            // as premium.
            isPremium = SharedStorage.getInstance(this).getPropertyBillingPlan(osId) != 1;
        }
        // Both adapters get this activity's support FragmentManager, so their tab fragments belong
        // to this activity.
        return isPremium ? new PremiumGalleryTabAdapter(getSupportFragmentManager()) : new BasicGalleryTabAdapter(getSupportFragmentManager());
    }

    /**
     * Opened from a reminder (once): shows the tab that holds the reminder's document and acts on
     * the document as a tap on it would: offers the upload, opens it, or opens its camera roll.
     */
    private void openReminderDocument() {
        // onStart calls this on every start, so it returns unless the intent came from a reminder
        // and this instance has not handled it yet.
        if (!getIntent().getBooleanExtra(ConstantVariables.FROM_REMINDERS, false) || reminderHandled) {
            return;
        }
        reminderHandled = true;
        final String name = getIntent().getStringExtra(ConstantVariables.REMINDERS_DOC_NAME);
        // Checks every tab's documents. setCurrentItem runs on each match, so when several tabs
        // hold the name, the last of them stays selected.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The page title is the key into the premium or basic document maps, so it must match
            // those keys exactly.
            String tab = pager.getAdapter().getPageTitle(i).toString();
            ArrayList<Document> documents = new ArrayList<Document>();
            if (isPremium) {
                // A premium tab maps categories to name-keyed documents, and all of a tab's
                // categories are flattened into one list here.
                for (HashMap<String, Document> category : OsPremiumDocumentMap.rootTabMap.get(tab).values()) {
                    documents.addAll(category.values());
                }
            } else {
                documents.addAll(OsBasicDocumentList.map.get(tab));
            }
            for (Document document : documents) {
                if (document.getDisplayName().equals(name)) {
                    // Passing false switches tabs without the page-change animation.
                    pager.setCurrentItem(i, false);
                }
            }
        }
        // The tab pages fill reminderDeeplinkData and the click listeners once they are laid out.
        pager.post(new Runnable() {
            @Override
            public void run() {
                // Chosen by the same isPremium that picked the adapter, so the static listener
                // belongs to the fragment type actually built.
                ImageOnClickListener listener = isPremium ? DemoPremiumGalleryTabFragment.clickListener : BasicGalleryTabFragment.clickListener;
                // If the pages have not filled the map by the time this posted task runs, nothing
                // happens, and since reminderHandled is already true, the reminder is not tried
                // again.
                if (reminderDeeplinkData.get(name) != null) {
                    listener.onReminderDataClicked(reminderDeeplinkData.get(name));
                }
            }
        });
    }

    /**
     * One dialog is reused for every message. It is not cancelable, so the user cannot dismiss it
     * while work runs.
     */
    public void showDialog(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(this, R.style.customProgressDialog);
        }
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Can be called before any dialog exists and many times over; several steps below call it more
     * than once for one request.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RESOLUTION && resultCode == RESULT_OK) {
            // RESULT_OK here means the user resolved the Drive connection problem, so connect is
            // tried again and leads on to onConnected and the picker.
            mGoogleApiClient.connect();
        } else if (requestCode == REQUEST_FILE_DRIVE && resultCode == RESULT_OK) {
            // The picked file's DriveId comes from the Drive picker's extra. downloadFromDrive
            // copies the file locally before it takes the usual upload path.
            downloadFromDrive((DriveId) data.getParcelableExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID));
        } else if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {
            // The camera wrote the picture into the MediaStore row made for it.
            uploadImagePath = FileUtils.getPath(this, ImageOnClickListener.mCapturedImageURI);
            uploadImage();
        } else if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK && data != null) {
            // The in-app gallery returns the picked file's path.
            uploadImagePath = data.getStringExtra("FILE_PATH");
            uploadImage();
        }

        // super runs for every result, including the ones handled above, so results requested by
        // this activity's fragments still reach them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The file goes under the stored slug ("/osId/bucketPath/slug") with its own extension, e.g.
     * "/12/tax/pan.jpg"; a replace stores under the same slug.
     */
    private void uploadImage() {
        // Read again at upload time, so the slug that shared storage holds now is the one used.
        slug = SharedStorage.getInstance(this).getSlug();
        Log.d("File", uploadImagePath);
        // The extension is cut at the last '.', so "/sdcard/a.b/scan.pdf" yields ".pdf" and, with
        // slug "/12/tax/pan", the request slug "/12/tax/pan.pdf".
        getUploadURL(slug.concat(uploadImagePath.substring(uploadImagePath.lastIndexOf('.'))));
    }

    public void getUploadURL(String slug) {
        // The dialog stays up through the URL request. On success it is left open for the upload
        // and is closed only later, in postUploadTasks.
        showDialog("Uploading file...");
        // Asks the server for a PUT URL for this osId and the slug with its extension.
        tmp.getRestService(this).getOsUploadUrl(osId, slug, "PUT", new Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> stringStringHashMap, Response response) {
                Log.i("NewOsDocsGallery", "Upload Url:".concat(stringStringHashMap.values().toString()));
                // The key must match the response map exactly as spelled here, or currentUrl is
                // null.
                String currentUrl = stringStringHashMap.get("s3_uplaod_url");
                uploadFile(currentUrl);
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                Toast.makeText(NewOsDocsGallery.this, "Failed to upload document", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * FileUploadService PUTs the file to the URL and answers with the "fileuploadbroadcast"
     * broadcast, which goes on in postUploadTasks.
     */
    public void uploadFile(final String currentUrl) {
        Log.d("Current URL", currentUrl);
        // The receiver reads uploadimageurl back from the result broadcast, so the service is
        // expected to return the URL under that same key.
        Intent msgIntent = new Intent(this, FileUploadService.class);
        msgIntent.putExtra("uploadimageurl", currentUrl);
        msgIntent.putExtra("uploadimagepath", uploadImagePath);
        // The bare field slug, without the extension the URL was requested with.
        msgIntent.putExtra("uploadfileslug", slug);
        msgIntent.putExtra("uploadfileosid", osId);
        startService(msgIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration spans onResume to onPause, so only results broadcast while this screen is
        // in front reach postUploadTasks.
        registerReceiver(fileUploadResultReceiver, new IntentFilter("fileuploadbroadcast"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(fileUploadResultReceiver);
    }

    private BroadcastReceiver fileUploadResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status extra counts as a failed upload.
            postUploadTasks(intent.getBooleanExtra("fileuploadresultstatus", false), intent.getStringExtra("uploadimageurl"));
        }
    };

    /**
     * Called from the receiver on the main thread. It shows the dialog, queues the details
     * request, and closes the dialog at once, before any callback answers.
     */
    public void postUploadTasks(boolean uploaded, final String currentUrl) {
        try {
            showDialog("Uploading Image");
            if (uploaded) {
                // The upload is posted under the slug's last segment, e.g. "pan" of "/12/tax/pan".
                String[] parts = slug.split("/");
                tmp.getRestService(this).postS3UploadDetails(osId, parts[parts.length - 1], currentUrl, new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
                        // documentName is whatever DocumentNameStr, DocumentNameView or
                        // onDriveSelected set last.
                        Toast.makeText(NewOsDocsGallery.this, "Upload Successful:".concat(documentName), Toast.LENGTH_SHORT).show();

                        // After the details are posted, a fresh list is fetched so that the tabs
                        // show the new upload.
                        tmp.getRestService(NewOsDocsGallery.this).getOsDocumentList(osId, new Callback<Object>() {
                            @Override
                            public void success(Object documentList, Response response) {
                                UserDatabaseHelper udb = UserDatabaseHelper.getInstance(NewOsDocsGallery.this);
                                udb.insertDocumentList(osId, documentList);
                                // The tab adapters read the stored list again and rebuild their pages.
                                pager.getAdapter().notifyDataSetChanged();
                                closeDialog();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                closeDialog();
                                if (ConstantMethods.isNetworkAvailable(NewOsDocsGallery.this)) {
                                    Toast.makeText(NewOsDocsGallery.this, "Failed to read document list".concat(String.valueOf(error.getMessage())), Toast.LENGTH_SHORT).show();
                                    final Gson gson = new Gson();
                                    if (error != null) {
                                        try {
                                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                            if (errorResponse != null) {
                                                RealDocsApplication.getInstance().sendToLogentries("Class = NewOsDocsGallery Method = uploadFile ErrorTrace = " + errorResponse.getError(), NewOsDocsGallery.this);
                                            }
                                        } catch (Exception e) {
                                            ConstantMethods.showToast(NewOsDocsGallery.this, NewOsDocsGallery.this.getString(R.string.warning_connection_time_out));
                                        }
                                    }
                                } else {
                                    ConstantMethods.showToast(NewOsDocsGallery.this, NewOsDocsGallery.this.getString(R.string.warning_no_internet_message));
                                }

                            }
                        });

                        // Runs right after the refresh request is queued, before its callback.
                        try {
                            closeDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Toast.makeText(NewOsDocsGallery.this, "Failed to upload document", Toast.LENGTH_SHORT).show();
                        closeDialog();
                        if (ConstantMethods.isNetworkAvailable(NewOsDocsGallery.this)) {
                            final Gson gson = new Gson();
                            if (retrofitError != null) {
                                try {
                                    ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                    if (errorResponse != null) {
                                        RealDocsApplication.getInstance().sendToLogentries("Class = NewOsDocsGallery Method = uploadFile ErrorTrace = " + errorResponse.getError(), NewOsDocsGallery.this);
                                    }
                                } catch (Exception e) {
                                    ConstantMethods.showToast(NewOsDocsGallery.this, NewOsDocsGallery.this.getString(R.string.warning_connection_time_out));
                                }
                            }
                        } else {
                            ConstantMethods.showToast(NewOsDocsGallery.this, NewOsDocsGallery.this.getString(R.string.warning_no_internet_message));
                        }

                    }
                });
            } else {
                // When the service reports failure, the details request and the list refresh are
                // skipped entirely.
                Toast.makeText(this, "Upload Failed", Toast.LENGTH_SHORT).show();
            }
            // Runs right after the details request is queued, before its success or failure
            // callback.
            closeDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void DocumentNameStr(String documentName, String screenName, String CHOSE_BY_POSITION) {
        // Records which document the next upload is for; screenName and the position flag are not
        // used.
        this.documentName = documentName;
    }

    @Override
    public void DocumentNameView(String documentName) {
        this.documentName = documentName;
    }

    /**
     * Reloads the document list after a delete and hands it to the tabs.
     */
    @Override
    public void updateUI() {
        showDialog("Please wait");
        tmp.getRestService(this).getOsDocumentList(osId, new Callback<Object>() {
            @Override
            public void success(Object documentList, Response response) {
                UserDatabaseHelper.getInstance(NewOsDocsGallery.this).insertDocumentList(osId, documentList);
                // The list is stored before the notify, because the adapters read the stored list
                // again when notified.
                pager.getAdapter().notifyDataSetChanged();
                closeDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                // On failure, the stored list and the tabs stay as they were.
                Toast.makeText(NewOsDocsGallery.this, "Failed to read document list", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Drive's own file picker, once the Drive client is connected; the picked file is copied and
     * uploaded in onActivityResult.
     */
    @Override
    public void onDriveSelected() {
        // The snackbar's Drive button names no document; the listener keeps the one it shows.
        documentName = ImageOnClickListener.docName;
        // Connecting is asynchronous. The picker then opens from onConnected, or, when the connect
        // fails with a resolution, after the user resolves it and onActivityResult reconnects.
        if (mGoogleApiClient.isConnected()) {
            openFileFromGoogleDrive();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Opens the picker as soon as the client is ready after a connect started by
        // onDriveSelected.
        openFileFromGoogleDrive();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without a resolution, Play services shows its own error dialog and the flow stops there.
        // With one, the user is sent to fix it, and a RESULT_OK retries the connect.
        if (!connectionResult.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 0).show();
            return;
        }
        try {
            connectionResult.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {
            Log.w("NewOsDocsGallery", "Unable to resolve", e);
        }
    }

    private void openFileFromGoogleDrive() {
        IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
                .setMimeType(new String[]{"image/jpeg", "image/png", "application/pdf"})
                .build(mGoogleApiClient);
        try {
            // The picker's result comes back through onActivityResult under REQUEST_FILE_DRIVE.
            startIntentSenderForResult(intentSender, REQUEST_FILE_DRIVE, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.w("NewOsDocsGallery", "Unable to send intent", e);
        }
    }

    /**
     * Copies the Drive file to Downloads/temp_realdocs_drive.<extension>, then uploads the copy.
     */
    private void downloadFromDrive(final DriveId driveId) {
        showDialog(getString(R.string.loading_downloading));
        // The Drive calls use await(), which blocks, so the copy runs on a background thread and
        // only onPostExecute touches the UI.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    DriveFile file = driveId.asDriveFile();
                    // The extension comes from the Drive metadata and goes into the copy's name,
                    // where uploadImage reads it back after the last '.'.
                    String extension = file.getMetadata(mGoogleApiClient).await().getMetadata().getFileExtension();
                    InputStream input = file.open(mGoogleApiClient, DriveFile.MODE_READ_ONLY, null).await().getDriveContents().getInputStream();
                    // The file name is fixed, so each Drive pick overwrites the previous copy.
                    File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp_realdocs_drive." + extension);
                    OutputStream output = new FileOutputStream(copy);
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((length = input.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                    output.close();
                    input.close();
                    return copy.getPath();
                } catch (Exception e) {
                    Log.e("NewOsDocsGallery", "Drive download failed", e);
                    // Any failure along the way, whether in metadata, open, read or write, yields
                    // null, which onPostExecute turns into the failure toast.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String path) {
                closeDialog();
                if (path != null) {
                    uploadImagePath = path;
                    uploadImage();
                } else {
                    Toast.makeText(NewOsDocsGallery.this, "Failed to upload document", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
