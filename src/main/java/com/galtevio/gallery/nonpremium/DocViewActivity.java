/*
 * Shows one document that sits behind a presigned storage URL: a link containing "pdf" is
 * downloaded and passed to a PDF reader activity, and any other link is loaded into a zoomable
 * image view. onCreate copies intent extras into fields that later steps share, such as osId,
 * slug, bucketPath, s3Url, format and isFromAvlPrjcts. It then either asks the server for a GET
 * URL through setUpView or, in one available-projects case, processes the bucket path directly.
 * Replacing the document starts in onActivityResult, fetches a PUT URL, and hands the upload to
 * FileUploadService. The service's broadcast, received only while resumed, calls postUploadTasks
 * to record the upload and refresh the cached document list. The share icon opens a popup that
 * posts an email address and a path to the share endpoint.
 */
package com.galtevio.gallery.nonpremium;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderGallery.BuilderProjectGallery;
import com.galtevio.models.SuccessResponse;
import com.galtevio.common.Constants;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.ImageOnClickListener;
import com.galtevio.gallery.androidpdfreader.AndroidPdfReader;
import com.galtevio.gallery.androidpdfreader.DocTouchImageView;
import com.galtevio.interfaces.PDFDownloadComplete;
import com.galtevio.models.ErrorResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.ShareSingleDoc;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.pdfReader.MyPdfViewerActivity;
import com.galtevio.pdfReader.PdfDownloader;
import com.galtevio.service.FileUploadService;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.utils.FileUtils;
import com.galtevio.utils.TouchImageView;

import java.util.Arrays;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

public class DocViewActivity extends Activity implements PDFDownloadComplete {
    /**
     * The single progress dialog behind showDialog and closeDialog, shared by the download,
     * image-load and upload steps. sendDocument and shareDocumentPopUp use their own local dialogs
     * instead.
     */
    private ProgressDialog dialog;
    String docInString,s3Url;
    TextView docViewTitle;
    ImageView docViewCloseIcon;
    RelativeLayout titleLayout;
    private RelativeLayout rootView;
    String docSlug,uploadImagePath,avlPrjLegalDocsSlug,docName,docFromTab;
    /**
     * Server key for the document. setUpView requests a GET URL with it, uploadImageToServer
     * replaces it with the stored slug plus a file extension, and postUploadTasks cuts that
     * extension off again.
     */
    private String slug;
    /**
     * Set only in the builder flow, as a copy of BUCKETPATH. It is forwarded to the PDF reader and
     * processed directly when no legal-docs slug is given.
     */
    private String docFilePath;
    ImageView share;
    int osId;
    private String docViewFromScreen;
    TouchImageView touchImageView;
    Uri mCapturedImageURI;
    private Snackbar snackbar;
    private AlertDialog replaceDeleteAlert;
    private String bucketPath;
    private static final int FILE_REPLACE_CODE = 1;
    ApiInterface apiInterface;
    /**
     * Default pattern, which the consumer branch of onCreate replaces with the FORMAT extra. That
     * value is null if the extra is absent. It is forwarded to the PDF reader under two keys.
     */
    String format="/%d%s%s";
    final String TAG = "DocViewActivity";
    String docShareablePath;
    boolean isFromAvlPrjcts;
    /**
     * Client with Retrofit 1 callbacks, used for upload URLs, S3 upload details and document
     * lists. Sharing goes through apiInterface, a Retrofit 2 client, instead.
     */
    TempRestClient tmp = new TempRestClient();
    /**
     * Request code that onRequestPermissionsResult matches for the storage permission prompt.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;
    /**
     * Branches on the BuilderAppScreen extra. When it is null, the consumer flow reads the format
     * and document extras and always calls setUpView. When it is non-null, the builder flow shows
     * the share icon and chooses the header colour and key from the available-projects flag. Every
     * branch sets osId (default 0) and slug before any server call, because setUpView sends both
     * of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_view);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_view_document)+" - DOCNAME");

        docViewTitle = (TextView) findViewById(R.id.doc_view_title);
        docViewCloseIcon = (ImageView) findViewById(R.id.doc_view_close_icon);

        docViewTitle.setTypeface(Font.getGotham(DocViewActivity.this));


        docViewFromScreen = getIntent().getStringExtra("BuilderAppScreen");
        s3Url = getIntent().getStringExtra("docs3url");
        share = (ImageView) findViewById(R.id.doc_view_share);
        // The Retrofit 2 client, built once here, is used only by sendDocument.
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        titleLayout = (RelativeLayout) findViewById(R.id.doc_view_title_layout);
        titleLayout.setBackgroundColor(ContextCompat.getColor(DocViewActivity.this, R.color.my_properties));

        if(docViewFromScreen == null) {
            bucketPath = getIntent().getStringExtra("BUCKETPATH");
            // This stored slug is final only in the consumer branch. The builder branch overwrites
            // it with the "keyname" extra.
            slug = SharedStorage.getInstance(this).getSlug();
            osId = getIntent().getIntExtra("OSID",0);
            format = getIntent().getStringExtra(Constants.FORMAT);
            Log.d(TAG, "onCreates3Url: "+s3Url);
            Log.d(TAG, "onCreates3Url: "+format);
            docName = getIntent().getStringExtra("DOCNAME");
            docInString = getIntent().getStringExtra("docdocument");
            docViewTitle.setText(docName);
            setUpView();
        }
        else {
            docFromTab = getIntent().getStringExtra("BuilderAppTabName");
            share.setVisibility(View.VISIBLE);
            docName = getIntent().getStringExtra("DOCNAME");
            docViewTitle.setText(docName);
            slug = SharedStorage.getInstance(this).getSlug();
            osId = getIntent().getIntExtra("OSID",0);
            docSlug = getIntent().getStringExtra("docsslug");
            bucketPath = getIntent().getStringExtra("BUCKETPATH");

            docFilePath = bucketPath;

            // Chooses between the two builder sub-flows, which differ in header colour, share path
            // source and how the file is reached.
            isFromAvlPrjcts = getIntent().getBooleanExtra("fromavailableprojects", false);
            if(isFromAvlPrjcts) {
                titleLayout.setBackgroundColor(ContextCompat.getColor(DocViewActivity.this, R.color.builder_verified_home));

                // This URL, with its query string cut off, is what sendDocument shares in the
                // available-projects case.
                docShareablePath = getIntent().getStringExtra("shareableurl");
                avlPrjLegalDocsSlug = getIntent().getStringExtra("legaldocsslug");
                Log.i(TAG,"Avl prjects path is " +docFilePath);
                // The intent key replaces the slug read from SharedStorage at the line above, so
                // later lookups use the project's key and not the user's stored one.
                slug = getIntent().getStringExtra("keyname");
                Log.i(TAG,"Check params exec ?"+osId+"---"+slug);

                // Without a legal-docs slug, the bucket path itself is treated as the file link.
                // It is downloaded or displayed directly, with no URL request to the server. With
                // a slug, setUpView fetches a GET URL first.
                if(avlPrjLegalDocsSlug==null) {
                    getFilePathandProcess(docFilePath);
                }
                else
                    setUpView();
            } else {

                slug = getIntent().getStringExtra("keyname");
                Log.i(TAG,"Check params exec my prop ?"+osId+"---"+slug);
                titleLayout.setBackgroundColor(ContextCompat.getColor(DocViewActivity.this, R.color.my_properties));
                setUpView();
            }
        }

        docViewCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The listener reads the osId field at click time, so the value set in onCreate is what
        // the share request uses.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i(TAG,"Comes here Consumer app share is clicked ??");
                shareDocumentPopUp(DocViewActivity.this, osId);
            }
        });



    }

    /**
     * Creates the dialog lazily and reuses it, so later calls change the message instead of
     * stacking dialogs. It is not cancelable, so it stays up until closeDialog runs.
     */
    public void showDialog(String message) {
        if(dialog == null)
            dialog = new ProgressDialog(this, R.style.customProgressDialog);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing if no dialog was ever created. Several flows call it more than once.
     */
    public void closeDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
    }



    private void showFileChooser() {
        String[] ACCEPT_MIME_TYPES = { "image/*" };
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, ACCEPT_MIME_TYPES);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            ImageOnClickListener.activity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_REPLACE_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by PdfDownloader, which receives this activity at construction. A null path means the
     * download failed, so only a toast is shown and the activity stays open.
     */
    @Override
    public void onPdfDownloadComplete(String filePath) {
        closeDialog();
        if(filePath != null){
            Log.i(TAG,"Pdf file path is "+filePath);
            openPdfIntent(filePath);
        }
        else{
            Toast.makeText(this, "Error in download", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On Lollipop and newer, opens AndroidPdfReader with the document's context extras (tab, path,
     * name, slugs, osId, format). Older versions open MyPdfViewerActivity with only the local
     * file. Both branches finish this activity, so Back skips the empty viewer. Any exception is
     * printed and swallowed, which leaves this activity open with the dialog already closed.
     */
    private void openPdfIntent(String path){

        try{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

                    if (isFromAvlPrjcts) {
                        Log.i(TAG,"Came here doc share "+docShareablePath);
                        String[] sharePath = docShareablePath.split("\\?");
                        Log.i(TAG,"openPdfIntent: share path length" + sharePath.length);
                        Log.i(TAG,"openPdfIntent: share path is " + sharePath[0]);
                        String shareablePath = sharePath[0];
                    } else {
                        Log.i(TAG,"s3 url value "+s3Url);
                        if(s3Url!=null) {
                            String[] sharePathUrl = s3Url.split("\\?")[0].toString().split(".com");
                                            Log.i(TAG,"Value of shareable path is "+ Arrays.toString(sharePathUrl));
                                            String shareablePath = Arrays.toString(sharePathUrl);
                            String[] shareArray = shareablePath.split(String.valueOf(osId));

                            Log.d(TAG, "openPdfIntent: " + shareArray[0]);
                            if (shareArray.length>1) {
                                String shareableUrl = shareArray[1].replace("]", "");
                                Log.d(TAG, "openPdfIntent_shareablePath: " + shareableUrl);
                            }
                            else {
                                String shareableUrl = shareArray[0].replace("]", "");
                                Log.d(TAG, "openPdfIntent_shareablePath: " + shareableUrl);
                            }

                        }
                    }

                    Log.i(TAG,"Doc file path is  "+docFilePath);

                    // The reader receives the local downloaded path and also the remote context
                    // values, which it needs for its own actions.
                    Intent intent = new Intent(DocViewActivity.this, AndroidPdfReader.class);
                    intent.putExtra("pdffilepath", path);
                    intent.putExtra("BuilderAppTabName", docFromTab);
                    intent.putExtra("BuilderAppPathName", docFilePath);
                    intent.putExtra("BuilderAppDocName", docName);
                    intent.putExtra("docsslug", docSlug);
                    intent.putExtra("fromavailableprojects", isFromAvlPrjcts);
                    intent.putExtra("shareableurl", format);
                    intent.putExtra("legaldocsslug", slug);
                    intent.putExtra("OSID", osId);
                    intent.putExtra(Constants.FORMAT,format);


                    startActivity(intent);

                    finish();
                } else {
                    Intent intent = new Intent(DocViewActivity.this, MyPdfViewerActivity.class);
                    intent.putExtra("net.sf.andpdf.extra.PDFFILENAME", path);
                    startActivity(intent);
                    finish();
                }

        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The receiver is registered only while the activity is in the foreground. An upload result
     * broadcast while it is paused or stopped never reaches postUploadTasks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(FileUploadResultReciever, new IntentFilter("fileuploadbroadcast"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must mirror the registration in onResume. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(FileUploadResultReciever);
    }

    /**
     * Handles "fileuploadbroadcast". If the status extra is missing, it counts as false and the
     * failure branch of postUploadTasks runs.
     */
    private BroadcastReceiver FileUploadResultReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String uploadUrl = intent.getStringExtra("uploadimageurl");
            boolean uploadStaus = intent.getBooleanExtra("fileuploadresultstatus", false);
            postUploadTasks(uploadStaus, uploadUrl);
        }
    };

    /**
     * Handles the two request codes this activity uploads from. Code 6 resolves the file path of
     * mCapturedImageURI through the MediaStore DATA column. Code 0 resolves the path of the
     * returned content URI with FileUtils.getPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer test passes when only data is present, but both inner branches still require
        // RESULT_OK, so a cancelled result does nothing.
        if(data != null || resultCode == RESULT_OK) {

            if (requestCode == 6 && resultCode == RESULT_OK) {
                showDialog("Uploading document...");
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The path is taken from the first cursor row. This assumes the query matched the
                // captured URI.
                cursor.moveToFirst();
                uploadImagePath = cursor.getString(column_index_data);
                uploadImageToServer();
            }
            else if (requestCode == 0 && resultCode == RESULT_OK) {
                uploadImagePath = FileUtils.getPath(this, data.getData());
                // Takes the text from the last dot, or an empty string for a null path or a path
                // without a dot. For "/sdcard/scan.jpeg" this gives ".jpeg", which passes. The
                // check is case-sensitive, so "/sdcard/scan.PDF" gives ".PDF" and is rejected as
                // invalid.
                String lastStr = (uploadImagePath == null || uploadImagePath.lastIndexOf(".") < 0) ? "" : uploadImagePath.substring(uploadImagePath.lastIndexOf("."));
                if (!lastStr.contains(".jpg") && !lastStr.contains(".png") && !lastStr.contains(".bmp") && !lastStr.contains(".jpeg") && !lastStr.contains(".pdf"))
                    Toast.makeText(DocViewActivity.this, "Invalid document", Toast.LENGTH_SHORT).show();
                else {
                    showDialog("Uploading document...");
                    uploadImageToServer();
                }
            }
        }
    }

    /**
     * Builds the upload key from the stored slug plus the file's extension. For example, slug
     * "docs/deed" and path "/x/scan.jpg" become "docs/deed.jpg". If building the extension throws,
     * the exception is logged and the slug is sent without an extension.
     */
    private void uploadImageToServer() {
        slug = SharedStorage.getInstance(this).getSlug();
        String extension;
        Log.d("File", uploadImagePath);
        try {
            extension = uploadImagePath.substring(uploadImagePath.lastIndexOf('.') + 1);
            slug = slug.concat("." + extension);
        } catch (Exception e) {
            Log.e("Extension error", uploadImagePath);
        }
        getUploadURL(slug);
    }

    /**
     * Asks the server for a PUT URL for the given key and passes the "s3_uplaod_url" value to
     * uploadFile. On failure it closes the dialog, then tries to parse the error body as
     * ErrorResponse and log it. If parsing fails, for example because there is no response body
     * after a timeout, it shows a time-out toast instead.
     */
    public void getUploadURL(final String inputSlug) {
        tmp.getRestService(this)
                .getOsUploadUrl(osId, inputSlug, "PUT", new Callback<HashMap<String, String>>() {
                    @Override
                    public void success(HashMap<String, String> uploadUrl, Response response) {
                        Log.i("DocGalleryActivity", "Upload Url:" + uploadUrl.values().toString());
                        String url = uploadUrl.get("s3_uplaod_url");
                        uploadFile(url);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        closeDialog();
                        if (ConstantMethods.isNetworkAvailable(DocViewActivity.this)) {
                            Toast.makeText(DocViewActivity.this, "Failed to upload document", Toast.LENGTH_SHORT).show();
                            Gson gson = new Gson();
                            if (error != null) {
                                try {
                                    ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                    if (errorResponse != null) {
                                        RealDocsApplication.sendToLogentries("Class = DocViewActivity Method = getUploadURL ErrorTrace = "+errorResponse.getError(), DocViewActivity.this);
                                    }
                                }catch (Exception e){
                                    ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_connection_time_out));
                                }
                            }
                        } else {
                            ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_no_internet_message));
                        }
                    }
                });
    }

    /**
     * Hands the upload to FileUploadService with the URL, local path, key and osId. The result
     * returns later through FileUploadResultReciever, so the progress dialog stays open in the
     * meantime.
     */
    public void uploadFile(final String uploadUrl) {

        Log.i(TAG,"service upload param"+uploadUrl + "---"+ uploadImagePath+"--"+slug+"---"+osId);

        Intent msgIntent = new Intent(DocViewActivity.this, FileUploadService.class);
        msgIntent.putExtra("uploadimageurl", uploadUrl);
        msgIntent.putExtra("uploadimagepath", uploadImagePath);
        msgIntent.putExtra("uploadfileslug", slug);
        msgIntent.putExtra("uploadfileosid", osId);
        startService(msgIntent);
    }

    /**
     * On success, cuts the slug at its first dot and sends the last path segment to the server.
     * For example, "docs/deed.jpg" becomes "docs/deed" and then "deed". After the server accepts
     * the upload details, the document list is fetched again and stored locally.
     */
    private void postUploadTasks(boolean status, String uploadUrl) {
        if (status) {

            Log.i(TAG,"slug error ?"+slug);
            // This assumes uploadImageToServer added an extension. The cut happens at the first
            // dot, so a slug like "a.b/deed.jpg" becomes "a".
            slug = slug.substring(0, slug.indexOf("."));

            String[] parts = slug.split("/");

            tmp.getRestService(this)
                    .postS3UploadDetails(osId, parts[parts.length - 1], uploadUrl, new Callback<Object>() {
                        @Override
                        public void success(Object s, Response response) {

                            tmp.getRestService(DocViewActivity.this)
                                    .getOsDocumentList(osId, new Callback<Object>() {
                                        @Override
                                        public void success(Object documentList, Response response) {
                                            // Replaces the local copy of the document list for
                                            // osId, so other screens read the updated list.
                                            UserDatabaseHelper userDatabaseHelper = UserDatabaseHelper.getInstance(DocViewActivity.this);
                                            userDatabaseHelper.insertDocumentList(osId, documentList);
                                            // The name in the toast comes from the static
                                            // ImageOnClickListener.docName, not from this
                                            // activity's docName field.
                                            Toast.makeText(DocViewActivity.this, "Upload Successful:".concat(ImageOnClickListener.docName), Toast.LENGTH_SHORT).show();
                                            onBackPressed();
                                            closeDialog();
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            closeDialog();
                                            if (ConstantMethods.isNetworkAvailable(DocViewActivity.this)) {
                                                Toast.makeText(DocViewActivity.this, "Failed to read document list".concat(String.valueOf(error.getMessage())), Toast.LENGTH_SHORT).show();
                                                Gson gson = new Gson();
                                                if (error != null) {
                                                    try {
                                                        ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                                        if (errorResponse != null) {
                                                            RealDocsApplication.sendToLogentries("Class = DocViewActivity Method = postUploadTasks ErrorTrace = " + errorResponse.getError(), DocViewActivity.this);
                                                        }
                                                    } catch (Exception e) {
                                                        ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_connection_time_out));
                                                    }
                                                }
                                            } else {
                                                ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_no_internet_message));
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            closeDialog();
                            if (ConstantMethods.isNetworkAvailable(DocViewActivity.this)) {
                                Toast.makeText(DocViewActivity.this, getString(R.string.warning_server_error_message), Toast.LENGTH_SHORT).show();
                                Gson gson = new Gson();
                                if (error != null) {
                                    try {
                                        ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                        if (errorResponse != null) {
                                            RealDocsApplication.sendToLogentries("Class = DocViewActivity Method = postUploadTasks ErrorTrace = "+errorResponse.getError(), DocViewActivity.this);
                                        }
                                    }catch (Exception e){
                                        ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_connection_time_out));
                                    }
                                }
                            } else {
                                ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_no_internet_message));
                            }
                        }
                    });
        } else {
            Toast.makeText(DocViewActivity.this, getString(R.string.warning_no_internet_message), Toast.LENGTH_SHORT).show();
        }
        // Runs as soon as the requests are queued, before either callback returns. The dialog
        // therefore closes on every path, whatever the outcome.
        closeDialog();
    }


    /**
     * Asks the server for a GET URL for osId and slug, then routes the returned link through
     * getFilePathandProcess. Unlike the upload path, the failure branch does not check
     * connectivity before showing its toast.
     */
    private void setUpView() {

        Log.i(TAG,"Upload issue stored slug 2 -- " +slug);
        tmp.getRestService(this)
                .getOsUploadUrl(osId, slug, "GET", new Callback<HashMap<String, String>>() {
                    @Override
                    public void success(HashMap<String, String> body, Response retrofitResponse) {

                        String filePathLink = body.get("s3_uplaod_url");
                         Log.i(TAG,"Upload issue stored slug 3 -- " +filePathLink);
                        getFilePathandProcess(filePathLink);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        closeDialog();
                        Toast.makeText(DocViewActivity.this, "Could not read document", Toast.LENGTH_SHORT).show();
                        Gson gson = new Gson();
                        if (error != null) {
                            try {
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {
                                    RealDocsApplication.sendToLogentries("Class = DocViewActivity Method = setUpView ErrorTrace = "+errorResponse.getError(), DocViewActivity.this);
                                }
                            }catch (Exception e){
                                ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_connection_time_out));
                            }
                        }
                    }
                });
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getFilePathandProcess(String filePathLink) {
        try {

            if(filePathLink.contains("pdf")) {


                showDialog("Downloading  pdf...");
                PdfDownloader pdfDownloader = new PdfDownloader(DocViewActivity.this);
                // Runs asynchronously. The dialog shown above is closed in onPdfDownloadComplete.
                pdfDownloader.execute(filePathLink);
            }else{
                String s3Url = this.s3Url;

                share.setVisibility(View.VISIBLE);
                DocTouchImageView imageView = (DocTouchImageView) findViewById(R.id.s3Preview2);

                // Lets the user zoom up to four times.
                imageView.setMaxZoom(4f);
                final ImageLoader imageLoader = ImageLoader.getInstance();
                // Keeps the image in the memory and disk caches, so reopening the same URL avoids
                // another download. Resetting the view clears any earlier image while the new one
                // loads.
                final DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .resetViewBeforeLoading(true)
                        .build();
                Log.i(TAG,"upload doc image path is " +filePathLink);
                // The listener opens the shared progress dialog when loading starts and closes it
                // when loading ends, whether it succeeds or fails.
                imageLoader.displayImage(filePathLink, imageView, options, new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        showDialog("Loading..");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        closeDialog();
                        Toast.makeText(DocViewActivity.this, getString(R.string.warning_image_preview_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        closeDialog();


                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
            closeDialog();
            Toast.makeText(DocViewActivity.this, "Could not read document", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkIfUserHasWriteSDCardPermission() {
        int permissionCheckLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheckLocation != PackageManager.PERMISSION_GRANTED) {
            getFilePathandProcess(docFilePath);

        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ConstantMethods.showLongToast(this, getString(R.string.permission_pdf_required));
                } else {
                    getFilePathandProcess(docFilePath);
                }
                break;
        }
    }


    private void individualShareItems(String docName, String docLink) {
        String builderNmae = ConstantMethods.getBuilderName(this);
        String projectName =  BuilderProjectGallery.projectTitle;
        String shareBody = "I have shared " + builderNmae + " -> " + projectName + " -> " + docName + " with you" + "\n\n" + docLink;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, BuilderProjectGallery.projectTitle);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }


    /**
     * Builds the share dialog from pop_up_share. It is not shown once the activity is finishing,
     * because showing a dialog on a finishing activity can fail. Submit passes the trimmed text to
     * sendDocument as the email address, without any checks at this step.
     */
    public void shareDocumentPopUp(final Activity activity, final int osId) {
        Log.d(TAG, "shareDocumentPopUp: ");
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_up_share, null);
            builder.setView(view);


            // This local dialog shadows the progress-dialog field, so dismissing it never affects
            // showDialog's dialog.
            final AlertDialog dialog = builder.create();
            //to remove visible box
            dialog.setView(view, 0, 0, 0, 0);

            ImageView shareDocumentCloseIcon = (ImageView) view.findViewById(R.id.share_close_icon);
            TextView shareDocumentTitleText = (TextView) view.findViewById(R.id.share_title_text);
            shareDocumentTitleText.setTypeface(Font.getGotham(activity));
            final EditText shareDocumentBox = (EditText) view.findViewById(R.id.share_message);
            shareDocumentBox.setTypeface(Font.getGotham(activity));
            TextView shareDocumentSubmit = (TextView) view.findViewById(R.id.share_submit);
            shareDocumentSubmit.setTypeface(Font.getGotham(activity));

            shareDocumentTitleText.setText(activity.getString(R.string.share_document_title));
            shareDocumentBox.setHint(activity.getString(R.string.share_document_box_hint));

            shareDocumentCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The dialog is dismissed before the request starts, so sendDocument's own progress
            // dialog replaces it on screen.
            shareDocumentSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    sendDocument(shareDocumentBox.getText().toString().trim(), osId);
                }
            });
            dialog.show();
        }
    }


    /**
     * Shows its own progress dialog and builds the share request. The available-projects case uses
     * docShareablePath without its query string. The other case uses the path returned by
     * getSharablePath. The request is sent only when getSharablePath returns non-null.
     */
    public void sendDocument(String emailId, int osId){
        final ProgressDialog pd = new ProgressDialog(this, R.style.customProgressDialogMP);
        pd.setMessage("loading...");
        pd.show();
        ShareSingleDoc shareData;
        if (isFromAvlPrjcts) {
            String docPAth = null;
            if (docShareablePath!=null) {
                if (docShareablePath.contains("?")) {
                    String seperatedS3PathString = docShareablePath.split("\\?")[0].toString();
                    docPAth = seperatedS3PathString;
                }
                else
                    docPAth = docShareablePath;
            }
            shareData = new ShareSingleDoc(emailId, docPAth, Integer.parseInt("19"));
        } else {
            shareData = new ShareSingleDoc(emailId, getSharablePath(), 1);
        }
        if(getSharablePath() != null) {
            Call<SuccessResponse> shareDocument = apiInterface.shareDocument(osId, shareData);
            shareDocument.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    pd.dismiss();
                    // Shows the server's success message if the body has one, and a default shared
                    // message otherwise.
                    if(response.isSuccessful()){
                        if(response.body()!=null && response.body().getSuccess()!=null)
                            ConstantMethods.showToast(DocViewActivity.this, response.body().getSuccess());
                        else
                            ConstantMethods.showToast(DocViewActivity.this, getString(R.string.success_document_shared));
                    }
                    else{
                        // Non-2xx responses go to the shared Retrofit error handler, which reads
                        // the error body.
                        ConstantMethods.showRetrofitErrorMessage(DocViewActivity.this,response);
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    Log.i(TAG,"onFailure: " + t.getCause());
                    pd.dismiss();
                    if(ConstantMethods.isNetworkAvailable(DocViewActivity.this))
                        ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_server_error_message));
                    else
                        ConstantMethods.showToast(DocViewActivity.this, getString(R.string.warning_no_internet_message));
                }
            });
        }
        else
            ConstantMethods.showToast(this, getString(R.string.warning_cannot_share_doc));
    }

    private String getSharablePath() {
        String[] sharePathUrl = s3Url.split("\\?")[0].toString().split(".com");
        String shareablePath= null;
        if(sharePathUrl.length>1)
        shareablePath = sharePathUrl[1];
        Log.i(TAG,"Comes here inside func Value of shareable path is "+ shareablePath);
        return shareablePath;
    }
}
