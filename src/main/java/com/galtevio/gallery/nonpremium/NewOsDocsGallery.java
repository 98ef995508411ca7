package com.galtevio.gallery.nonpremium;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.gallery.ImageOnClickListener;
import com.galtevio.gallery.OsDocTabsAdapter;
import com.galtevio.gallery.drive.GoogleDriveInterface;
import com.galtevio.interfaces.UpdateGalleryUI;
import com.galtevio.models.Document;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.FileUploadResult;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Shows the document tabs for the id passed in the "OSID" extra. When a picked file comes back, it
 * uploads it through a PUT URL from the server, posts the upload details, and then reloads the tab
 * contents.
 */
public class NewOsDocsGallery extends AppCompatActivity implements ImageOnClickListener.DocumentName, UpdateGalleryUI, GoogleDriveInterface {
    /**
     * Static and shared by every instance. onStart resets it from the intent, and FileUploadTask
     * copies it when it is constructed.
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
    public static HashMap<String, Document> reminderDeeplinkData = new HashMap<String, Document>();
    private ProgressDialog dialog;
    private TabLayout tabLayout;
    private ViewPager pager;
    OsDocTabsAdapter adapter;
    private static final int FILE_SELECT_CODE = 0;
    TempRestClient tmp = new TempRestClient();
    private String slug;
    private String uploadImagePath;
    private String docName;
    // Where the picked file comes from ("GALLERY" or "CAMERA") and why ("UPLOAD" or "EDIT").
    private String uploadSource;
    private String choseBy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
    }

    /**
     * Everything here reruns each time the activity becomes visible again, including on return
     * from the file picker. So the layout, title and document list are rebuilt every time.
     */
    @Override
    protected void onStart() {
        super.onStart();

        showDialog("Please wait");
        setContentView(R.layout.activity_doc_gallery);
        osId = 0;
        // Falls back to 0 when the caller gave no "OSID" extra.
        osId = this.getIntent().getIntExtra("OSID", 0);
        slug = SharedStorage.getInstance(this).getSlug();
        docName = this.getIntent().getStringExtra("DOCNAME");
        getSupportActionBar().setTitle(docName);

        // This request only refreshes the stored list; it never touches the pager. When nothing is
        // stored yet, a second request below builds the tabs.
        tmp.getRestService(this).getOsDocumentList(osId, new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                UserDatabaseHelper udb = UserDatabaseHelper.getInstance(NewOsDocsGallery.this);
                udb.insertDocumentList(osId, o);
                closeDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(NewOsDocsGallery.this)) {
                    Toast.makeText(NewOsDocsGallery.this, "Failed to read document list".concat(error.getMessage()), Toast.LENGTH_SHORT);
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

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        UserDatabaseHelper udb = UserDatabaseHelper.getInstance(this);
        String jsonContent = udb.getOsDocList(osId);
        // With no stored list, the tabs stay empty until the network answer arrives. Otherwise
        // they are built at once from the stored JSON.
        if (jsonContent == null) {
            tmp.getRestService(this).getOsDocumentList(osId, new Callback<Object>() {
                @Override
                public void success(Object documentList, Response response) {
                    UserDatabaseHelper udb = UserDatabaseHelper.getInstance(NewOsDocsGallery.this);
                    udb.insertDocumentList(osId, documentList);
                    Gson gson = new Gson();
                    String jsonContent = gson.toJson(documentList);
                    // The id is read from the intent extra again rather than from osId, with the
                    // same default of 0.
                    adapter = new OsDocTabsAdapter(getSupportFragmentManager(), NewOsDocsGallery.this.getIntent().getIntExtra("OSID", 0), jsonContent, NewOsDocsGallery.this);
                    pager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(pager);
                }

                @Override
                public void failure(RetrofitError error) {
                    if (ConstantMethods.isNetworkAvailable(NewOsDocsGallery.this)) {
                        Toast.makeText(NewOsDocsGallery.this, "Failed to read document list".concat(error.getMessage()), Toast.LENGTH_SHORT);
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
            OsDocTabsAdapter adapter = new OsDocTabsAdapter(getSupportFragmentManager(), this.getIntent().getIntExtra("OSID", 0), jsonContent, NewOsDocsGallery.this);
            pager.setAdapter(adapter);
            tabLayout.setupWithViewPager(pager);
        }

        // Closes the wait dialog before either request has answered; the callbacks close it again.
        closeDialog();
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

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data starts an upload, whatever requestCode and resultCode are.
        if (data != null) {
            Uri uri = data.getData();
            uploadImagePath = FileUtils.getPath(this, uri);
            slug = SharedStorage.getInstance(this).getSlug();
            Log.d("File", uploadImagePath);
            // The same file is uploaded twice: once under the stored slug, once under "/Other/"
            // plus its last segment. For "a/b/Invoices" the second slug is "/Other/Invoices". A
            // trailing slash is dropped by split, so "a/b/" gives "/Other/b".
            String[] parts = slug.split("/");
            getUploadURL(slug);
            getUploadURL("/Other/".concat(parts[parts.length - 1]));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getUploadURL(String slug) {
        showDialog("Uploading file...");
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
                Toast.makeText(NewOsDocsGallery.this, "Failed to upload document", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void uploadFile(final String currentUrl) {
        try {
            Log.d("Current URL", currentUrl);
            FileUploadTask task = new FileUploadTask(NewOsDocsGallery.osId);
            task.execute(currentUrl, uploadImagePath);

            // get() waits on the calling thread until doInBackground finishes. The result is
            // therefore complete on the next line.
            final FileUploadResult result = task.get();
            showDialog("Uploading Image");
            // A null message means success, because FileUploadTask sets a message only when it
            // catches an exception.
            if (result.getMessage() == null) {
                // Uses the stored slug field, not the slug passed to getUploadURL. Both uploads
                // post details under the same last segment.
                String[] parts = slug.split("/");
                tmp.getRestService(this).postS3UploadDetails(osId, parts[parts.length - 1], currentUrl, new Callback<Object>() {
                    @Override
                    public void success(Object o, Response response) {
                        Toast.makeText(NewOsDocsGallery.this, "Upload Successful", Toast.LENGTH_SHORT).show();

                        tmp.getRestService(NewOsDocsGallery.this).getOsDocumentList(osId, new Callback<Object>() {
                            @Override
                            public void success(Object documentList, Response response) {
                                UserDatabaseHelper udb = UserDatabaseHelper.getInstance(NewOsDocsGallery.this);
                                udb.insertDocumentList(osId, documentList);
                                // Only fields marked with @Expose are written, unlike the plain
                                // Gson used in onStart.
                                Gson gson = new GsonBuilder()
                                        .excludeFieldsWithoutExposeAnnotation()
                                        .create();
                                String documentListSting = gson.toJson(documentList);
                                ((OsDocTabsAdapter) pager.getAdapter()).setDocumentList(documentListSting, NewOsDocsGallery.this, osId);
                                closeDialog();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                closeDialog();
                                if (ConstantMethods.isNetworkAvailable(NewOsDocsGallery.this)) {
                                    Toast.makeText(NewOsDocsGallery.this, "Failed to read document list".concat(error.getMessage()), Toast.LENGTH_SHORT);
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
                        Toast.makeText(NewOsDocsGallery.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        closeDialog();
                        if (ConstantMethods.isNetworkAvailable(NewOsDocsGallery.this)) {
                            Toast.makeText(NewOsDocsGallery.this, result.getMessage(), Toast.LENGTH_SHORT);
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
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs right after the details request is queued, before its success or failure
            // callback.
            closeDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is scaled by 100, so 3 becomes 300.
     */
    public void setProgressBarValue(int values) {
        if (dialog != null) {
            dialog.setProgress(values * 100);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void DocumentNameStr(String documentName, String screenName, String CHOSE_BY_POSITION) {
        docName = documentName;
        uploadSource = screenName;
        choseBy = CHOSE_BY_POSITION;
    }

    @Override
    public void DocumentNameView(String documentName) {
        docName = documentName;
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
                String documentListSting = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(documentList);
                ((OsDocTabsAdapter) pager.getAdapter()).setDocumentList(documentListSting, NewOsDocsGallery.this, osId);
                closeDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                Toast.makeText(NewOsDocsGallery.this, "Failed to read document list", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the system file chooser, where the Drive provider lists its files; the picked file
     * comes back through onActivityResult like any other.
     */
    @Override
    public void onDriveSelected() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

        /**
         * An inner class: it reads the activity's current slug when it builds its result. The id
         * is fixed at construction.
         */
        class FileUploadTask extends AsyncTask<String, Integer, FileUploadResult> {

        private final int osId;

        public FileUploadTask(int osId) {
            this.osId = osId;
        }

        // files[0] is the upload URL, files[1] the local file path
        protected FileUploadResult doInBackground(String... files) {
            try {
                String s3url = files[0];
                String fileUri = files[1];
                File file = new File(fileUri);
                HttpClient httpclient = new DefaultHttpClient();
                HttpPut httpget = new HttpPut(s3url);
                // The whole file length is given up front.
                InputStreamEntity reqEntity = new InputStreamEntity(new FileInputStream(file), file.length());
                // Sends a fixed Content-Length instead of chunked transfer encoding.
                reqEntity.setChunked(false);
                httpget.setEntity(reqEntity);
                HttpResponse response = null;
                response = httpclient.execute(httpget);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                // The body is read and logged only. The status code is never checked, so any HTTP
                // answer counts as success.
                response.getEntity().writeTo(outstream);
                byte[] responseBody = outstream.toByteArray();
                Log.e("File Upload VHSearchByRes", new String(responseBody));
                FileUploadResult result = new FileUploadResult();
                result.setDocName(slug);
                result.setOsId(osId);
                result.setUrl(s3url);
                return result;
            } catch (final Exception e) {
                e.printStackTrace();
                Log.e("File Upload failed", e.getLocalizedMessage());
                FileUploadResult result = new FileUploadResult();
                result.setDocName(slug);
                result.setOsId(osId);
                result.setMessage("Upload Failed");
                return result;
            }
        }

        protected void onProgressUpdate(Integer... progress) {
            setProgressBarValue(progress[0]);
        }
    }

}
