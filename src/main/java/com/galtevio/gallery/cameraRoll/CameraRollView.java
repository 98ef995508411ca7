/*
 * Shows one document's camera roll: a strip of thumbnails along the bottom, a zoomable preview of
 * the selected one, and a way to upload a new month's bill. On start, each entry in
 * ImageOnClickListener.cameraRollData is exchanged with the server for a readable GET URL and
 * added as a thumbnail; tapping a thumbnail swaps the preview and the path used for sharing. An
 * upload goes from the month/year popup to the source snackbar (gallery, camera or Google Drive),
 * through permission checks, to onActivityResult or the Drive download, then asks for a PUT URL,
 * starts FileUploadService and waits for its broadcast before posting the metadata and closing.
 * The chosen month and year, the local file path and the progress dialog are fields shared by
 * these asynchronous steps, so earlier steps must fill them before later callbacks read them.
 */
package com.galtevio.gallery.cameraRoll;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.models.SuccessResponse;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.ImageOnClickListener;
import com.galtevio.gallery.activity.GalleryActivity;
import com.galtevio.models.ErrorResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.ShareSingleDoc;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.service.FileUploadService;
import com.galtevio.utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

/**
 * Activity for showing the camera roll feature
 */

public class CameraRollView extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    String IMAGE_PATH = "https://storage.example/282/ownership/property_payment_receipts.png";
    String TAG = "CameraRollView";
    /**
     * Universal Image Loader singleton, used only for the large preview; thumbnails are loaded
     * through Picasso instead.
     */
    ImageLoader imageLoader;
    RelativeLayout parentLayout;
    LinearLayout cameraRollBottomLayout;
    /**
     * Display labels already shown as thumbnails; setUpView checks it to skip a duplicate label,
     * and the upload popup checks it to refuse a month that already has a document.
     */
    ArrayList<String> labelList;
    /**
     * Both selections are reset to null each time the popup opens, and read again later when the
     * upload key and the metadata post are built, long after the popup has closed.
     */
    String selectedYear = null;
    String selectedMonth = null;
    /**
     * Dialog for the Drive download only; network calls use pd instead, so the two can be shown
     * and dismissed independently.
     */
    ProgressDialog progressDialog;
    TextView docTitle;
    String docName;
    /**
     * bucketPath and slug both come from the intent and form the middle and last segments of every
     * upload key.
     */
    String bucketPath;
    String slug;
    ImageView closeIcon;
    DisplayImageOptions options;
    TouchImageView largeImageView;
    ProgressBar progressView;
    Snackbar snackbar;
    ImageView camerRollShare;
    /**
     * Holds only real thumbnails, never the plus icon, so clearing selection borders cannot touch
     * the upload tile.
     */
    ArrayList<View> dynamicImages;
    /**
     * Pixels per dp for this screen, cached once for getPixelsInDp.
     */
    float density;
    ProgressDialog pd;
    HashMap<Integer, String> monthDataHash;
    /**
     * URL of the image currently in the preview; getShareablePath derives the share path from it,
     * so sharing is only possible once a thumbnail has been selected.
     */
    String largeImagePath;
    boolean isCameraClicked;
    /**
     * Raised by onCreate for the first entry and lowered by the first thumbnail that is actually
     * built, which makes that thumbnail the initial selection.
     */
    boolean isFirstImage;
    ApiInterface apiInterface;
    /**
     * Read from the OSID extra with 0 as default; sent with every server call and used as the
     * first segment of upload keys.
     */
    int osId;
    /**
     * File extension reported by Drive metadata; metadataRetrievedCallback must set it before the
     * downloaded copy is named.
     */
    String tempFileExt;
    boolean isDeeplinked;
    /**
     * Request codes 1 and 2 differ from the gallery code 0 and camera code 6, so those two fall
     * through to the default branch of onActivityResult.
     */
    public static final int REQUEST_CODE_RESOLUTION = 1;
    public static final int REQUEST_FILE_DRIVE = 2;
    /**
     * Local path of the file being uploaded, filled by the camera, gallery or Drive step and
     * handed to FileUploadService.
     */
    private String uploadImagePath;
    int gallerySelectedPage = 0;
    public GoogleApiClient mGoogleApiClient;
    /**
     * Permission request codes, matched again in onRequestPermissionsResult to resume the right
     * flow.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7;
    public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;
    public final int MY_PERMISSIONS_REQUEST_READ_CAMERA = 9;
    /**
     * Static, so the MediaStore row created for a camera shot is shared by every instance of this
     * activity in the process and is read back when the camera returns.
     */
    public static Uri mCapturedImageURI;
    /**
     * Overwritten for each camera-roll entry in onCreate; setUpView reads it synchronously through
     * getKeyName, so each request uses the path of its own loop iteration.
     */
    String s3Path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_roll_view);
        isCameraClicked = false;
        parentLayout = (RelativeLayout) findViewById(R.id.activity_camera_roll_view);
        // Not cancelable, so the user cannot dismiss it while a server call is still running;
        // closeDialog is the only way it goes away.
        pd = new ProgressDialog(this, R.style.customProgressDialog);
        pd.setCancelable(false);
        cameraRollBottomLayout = (LinearLayout) findViewById(R.id.camera_roll_bottom_layout);
        largeImageView = (TouchImageView) findViewById(R.id.s3Preview);
        // Starts blank; the first thumbnail built fills it through setLargeImage.
        largeImageView.setImageBitmap(null);
        progressView = (ProgressBar) findViewById(R.id.s3LoadingProgressBar);
        progressView.setVisibility(View.GONE);
        // Cached before any thumbnail is created, because getPixelsInDp multiplies by it.
        density = getResources().getDisplayMetrics().density;
        docName = getIntent().getStringExtra("DOCNAME");
        docTitle = (TextView) findViewById(R.id.doc_view_title);
        slug = getIntent().getStringExtra("docsslug");
        bucketPath = getIntent().getStringExtra("BUCKETPATH");
        camerRollShare = (ImageView) findViewById(R.id.doc_view_share);
        imageLoader = ImageLoader.getInstance();
        // When opened from a deep link the screen goes straight to the upload popup at the end of
        // onCreate.
        isDeeplinked = getIntent().getBooleanExtra("is_deep_linked", false);
        labelList = new ArrayList<>();
        monthDataHash = new HashMap<>();
        setMonthData();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Retrofit 2 interface used for sharing; setUpView and getUploadURL use the older Retrofit
        // client, and postUploadTasksBuilder builds its own interface.
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        dynamicImages = new ArrayList<>();
        docTitle.setText(docName);
        docTitle.setTypeface(Font.getGotham(this));
        closeIcon = (ImageView) findViewById(R.id.doc_view_close_icon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        docName = getIntent().getStringExtra("DOCNAME");
        bucketPath = getIntent().getStringExtra("BUCKETPATH");
        // Missing OSID yields 0, which is then sent to the server as is.
        osId = getIntent().getIntExtra("OSID", 0);
        //Build the Google Drive API client
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(com.google.android.gms.drive.Drive.API)
                    .addScope(com.google.android.gms.drive.Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        //Add plus sign for adding images
        addPlusIcon();
        // With no entries only a toast is shown; the strip keeps just the upload tile and the
        // preview stays blank.
        if (ImageOnClickListener.cameraRollData.size() != 0) {
            for (int i = 0; i < ImageOnClickListener.cameraRollData.size(); i++) {
                // Each entry triggers its own asynchronous URL request, so whichever response
                // arrives first becomes the selected thumbnail, not necessarily entry 0.
                if (i == 0) {
                    isFirstImage = true;
                }
                s3Path = ImageOnClickListener.cameraRollData.get(i).get("s3path");
                String label = ImageOnClickListener.cameraRollData.get(i).get("display_name");
                setUpView(label);
            }
        } else {
            ConstantMethods.showToast(this, "No images found");

        }
        camerRollShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getShareablePath returns null until a preview path exists, which is what blocks
                // sharing before any image has been chosen.
                if (getShareablePath() != null) {
                    shareDocumentPopUp(CameraRollView.this, getShareablePath(), osId);
                } else {
                    ConstantMethods.showToast(CameraRollView.this, "Document cannot be shared");
                }
            }
        });
        // Runs after the views and the Drive client are ready, because the popup leads on to the
        // snackbar and upload steps that use them.
        if (isDeeplinked) {
            showUploadPopUp();
        }
    }

    // Add images programmatically
    private void addImagesProgrammatically(String decryptedImagePath, String dateLabel) {
        // Builds one tile: an 80dp image above its label, wrapped in a vertical LinearLayout and
        // appended to the bottom strip after the existing tiles.
        LinearLayout layout2 = new LinearLayout(this);
        layout2.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout2.setOrientation(LinearLayout.VERTICAL);
        // Launcher icon is shown until Picasso replaces it with the downloaded image.
        int id = getResources().getIdentifier("ic_launcher", "drawable", getPackageName());
        final ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(getPixelsInDp(80), getPixelsInDp(80)); //Will give 80dp on each screen.
        vp.setMargins(getPixelsInDp(10), getPixelsInDp(10), getPixelsInDp(10), getPixelsInDp(10)); //will provide margin of 10dp. Uses actual pixels
        vp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(vp);
        imageView.setImageResource(id);
        imageView.setPadding(5, 5, 5, 5);
        // The URL is kept in the tag so the click listener can pass it to setLargeImage without
        // holding another reference.
        imageView.setTag(decryptedImagePath);
        // fit() scales the download to the 80dp box; the launcher drawable is the placeholder
        // while it loads.
        Picasso.with(this).load(decryptedImagePath).placeholder(R.drawable.ic_launcher).fit().into(imageView);
        // Only the first thumbnail built is selected and previewed automatically; later ones just
        // join the strip.
        if (isFirstImage) {
            makeBorderForSelectedImage(imageView);
            setLargeImage(decryptedImagePath);
            isFirstImage = false;
        }
        dynamicImages.add(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears every border first, so exactly one thumbnail looks selected after the
                // tap.
                makeAllImagesUnselected();
                //Set border for selected Image
                makeBorderForSelectedImage(imageView);
                setLargeImage(imageView.getTag().toString());
            }
        });
        layout2.addView(imageView);
        TextView label = new TextView(this);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(getPixelsInDp(10), getPixelsInDp(10), getPixelsInDp(10), getPixelsInDp(10));
        labelParams.gravity = Gravity.CENTER;
        label.setLayoutParams(labelParams);
        label.setTextSize(16);
        // Trimmed so stray spaces in the server display name do not shift the centered label.
        label.setText(dateLabel.trim());
        label.setTypeface(Font.getGotham(this));
        label.setTextColor(ContextCompat.getColor(this, R.color.builder_app_grey_color));
        layout2.addView(label);
        cameraRollBottomLayout.addView(layout2);
    }

    // get pixels in dp
    private int getPixelsInDp(int pixel) {
        // Converts dp to pixels and truncates; for example 80dp at density 2.0 gives 160 pixels,
        // and 10dp at density 1.5 gives 15.
        int paddingDp = (int) (pixel * density);
        return paddingDp;
    }

    //set large image using universal image loader
    public void setLargeImage(final String imagePath) {
        // Stored before loading, so sharing uses the new path even while the bitmap is still
        // downloading or if the load fails.
        largeImagePath = imagePath;
        // Clears the old bitmap so a failed or cancelled load leaves the preview empty rather than
        // showing the previous image.
        largeImageView.setImageBitmap(null);
        if (imagePath != null) {
            // Listener callbacks change views, so the load is started from the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // loadImage has no target view; the bitmap reaches the preview only in
                    // onLoadingComplete, and every terminal callback hides the spinner.
                    imageLoader.loadImage(imagePath, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            Log.e("tag", "onLoadingStarted");
                            progressView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Log.e("tag", "onLoadingFailed");
                            progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Log.e("tag", "onLoadingComplete");
                            largeImageView.setImageBitmap(loadedImage);
                            largeImageView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            Log.e("tag", "onLoadingCancelled");
                            progressView.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } else {
            // A null path shows a toast only; the preview has already been cleared above.
            ConstantMethods.showToast(this, "Image not found");
        }
    }

    /**
     * @param label Display label of the image.
     *              Fetches a readable URL for the current s3Path from the server and,
     *              if the label was not added yet, adds the image into the bottom LinearLayout.
     */
    private void setUpView(final String label) {
        // Each call shows the shared pd; with several camera-roll entries the first response to
        // finish dismisses it even if other requests are still pending.
        showProgresDialog(getString(R.string.loading_please_wait));
        TempRestClient tmp = new TempRestClient();
        // Asks the server for a readable ("GET") URL for the key extracted from s3Path; the URL
        // comes back under the "s3_uplaod_url" key of the response map.
        tmp.getRestService(this).getOsUploadUrl(osId, getKeyName(s3Path), "GET", new retrofit.Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> body, Response retrofitResponse) {
                closeDialog();
                String filePathLink = body.get("s3_uplaod_url");
                Log.i(TAG, "file path for large is " + filePathLink);
                // A label already present is skipped, so two entries with the same display name
                // produce only one thumbnail.
                if (!labelList.contains(label)) {
                    labelList.add(label);
                    addImagesProgrammatically(filePathLink, label);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                Toast.makeText(CameraRollView.this, "Could not read document", Toast.LENGTH_SHORT).show();
                Gson gson = new Gson();
                // Tries to read the server error body as JSON; when there is no response or the
                // body is not an ErrorResponse, the exception leads to the connection time-out
                // toast instead.
                if (error != null) {
                    try {
                        ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                        if (errorResponse != null) {
                            RealDocsApplication.getInstance();
                            RealDocsApplication.sendToLogentries("Class = CameraRollView Method = setUpView ErrorTrace = " + errorResponse.getError(), CameraRollView.this);
                        }
                    } catch (Exception e) {
                        ConstantMethods.showToast(CameraRollView.this, getString(R.string.warning_connection_time_out));
                    }
                }
            }
        });
    }

    private void showProgresDialog(String message) {
        pd.setMessage(message);
        pd.show();
    }

    //Closing progress dialog
    private void closeDialog() {
        // Checking isShowing first means calling this when the dialog is already hidden does
        // nothing.
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    //Get Key Name from s3path: the part after ".com" and before the query string
    private String getKeyName(String fileS3Url) {
        String s3Url = fileS3Url;
        String key[] = s3Url.split("\\?")[0].split("\\.com");
        Log.i(TAG, "Key values are " + Arrays.toString(key));
        Log.i(TAG, "key value is " + key[1]);
        return key[1];
    }

    //Add plus sign for adding images
    private void addPlusIcon() {
        // Same tile layout as a thumbnail, but its click opens the upload popup and it is never
        // added to dynamicImages, so it never gets a selection border.
        LinearLayout layout2 = new LinearLayout(this);
        layout2.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout2.setOrientation(LinearLayout.VERTICAL);
        int id = getResources().getIdentifier("ic_add_property", "mipmap", getPackageName());
        final ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(getPixelsInDp(80), getPixelsInDp(80)); //Will give 80dp on each screen.
        vp.setMargins(getPixelsInDp(10), getPixelsInDp(10), getPixelsInDp(10), getPixelsInDp(10)); //will provide margin of 10dp. Uses actual pixels
        vp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(vp);
        imageView.setImageResource(id);
        imageView.setTag("sample");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadPopUp();
            }
        });
        layout2.addView(imageView);
        TextView label = new TextView(this);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(getPixelsInDp(10), getPixelsInDp(10), getPixelsInDp(10), getPixelsInDp(10));
        labelParams.gravity = Gravity.CENTER;
        label.setLayoutParams(labelParams);
        label.setTextSize(16);
        label.setText("Upload Bill");
        label.setTypeface(Font.getGotham(this));
        label.setTextColor(ContextCompat.getColor(this, R.color.builder_app_grey_color));
        layout2.addView(label);
        cameraRollBottomLayout.addView(layout2);

    }

    //Show month and year pop up
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showUploadPopUp() {
        // Builds the month and year popup; the upload button stays inactive and unclickable until
        // both spinners report a choice.
        View view = LayoutInflater.from(this).inflate(R.layout.camera_upload_pop_up, null);

        final AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        //Creating an alert dialog
        final AlertDialog propListDialog = alertDialogBuilder.create();
        propListDialog.show();

        TextView uploadTitle = (TextView) view.findViewById(R.id.pop_up_title);
        final Spinner monthSpinner = (Spinner) view.findViewById(R.id.month_spinner);
        final Spinner yearSpinner = (Spinner) view.findViewById(R.id.year_spinner);
        final Button billUpload = (Button) view.findViewById(R.id.upload_bill);
        uploadTitle.setTypeface(Font.getGotham(this));
        billUpload.setTypeface(Font.getGotham(this));
        // Cleared on each opening so a choice from an earlier popup cannot enable the button.
        selectedYear = null;
        selectedMonth = null;

        // Init monthsSpinner data
        final ArrayList<String> monthData = new ArrayList<>();
        monthData.add("January");
        monthData.add("February");
        monthData.add("March");
        monthData.add("April");
        monthData.add("May");
        monthData.add("June");
        monthData.add("July");
        monthData.add("August");
        monthData.add("September");
        monthData.add("October");
        monthData.add("November");
        monthData.add("December");
        // The last entry serves as the hint; the adapter hides it by reporting one item fewer than
        // it holds.
        monthData.add("Select a month");//hint here
        billUpload.setBackground(ContextCompat.getDrawable(this, R.drawable.button_inactive));
        billUpload.setClickable(false);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Position getCount() is the hidden hint slot, the only position beyond the
                // visible range, where the hint text is set.
                if (position == getCount()) {
                    ((TextView) v).setTypeface(Font.getGotham(CameraRollView.this));
                    ((TextView) v).setHint(getItem(getCount())); //"Hint to be displayed"
                }

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(Font.getGotham(CameraRollView.this));
                return v;
            }

            @Override
            public int getCount() {
                // Twelve months plus the hint give a count of 12, so the dropdown lists only the
                // months while index 12 stays selectable in code.
                return super.getCount() - 1; // you dont display last item. It is used as hint.
            }

        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(monthData);
        monthSpinner.setAdapter(adapter);
        // Selects index 12, the hint, without animation, so the spinner first shows "Select a
        // month".
        monthSpinner.setSelection(adapter.getCount(), false); //display hint
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView text = (TextView) view;
                text.setTypeface(Font.getGotham(CameraRollView.this));

                Log.i(TAG, "Spinner month is " + text.getText().toString().trim());
                // The month is read from the selected view's text, so it is the full English name
                // as listed above, which is what getMonth and getMonthInInt expect.
                selectedMonth = text.getText().toString().trim();
                if (selectedMonth != null && selectedYear != null) {
                    billUpload.setBackground(ContextCompat.getDrawable(CameraRollView.this, R.drawable.subscribe_button_bg));
                    billUpload.setClickable(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Year spinner data
        final ArrayList<String> yearData = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        // Builds ten years ending with the current one, oldest first: i from 9 down to 0 gives
        // current year minus 9 up to current year.
        for (int i = 9; i >= 0; i--) {

            int year = cal.get(Calendar.YEAR) - i;
            yearData.add(String.valueOf(year));
            Log.d(TAG, "Year: " + year);
        }
        yearData.add("Select a year");
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) v).setTypeface(Font.getGotham(CameraRollView.this));
                    ((TextView) v).setHint(getItem(getCount())); //"Hint to be displayed"
                }

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(Font.getGotham(CameraRollView.this));
                return v;
            }

            @Override

            public int getCount() {
                return super.getCount() - 1; // you dont display last item. It is used as hint
            }

        };
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearAdapter.addAll(yearData);
        yearSpinner.setAdapter(yearAdapter);
        // Index 10 is the hint slot, past the ten visible years.
        yearSpinner.setSelection(yearAdapter.getCount(), false);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView text = (TextView) view;
                Log.i(TAG, "Year  is " + text.getText().toString().trim());
                text.setTypeface(Font.getGotham(CameraRollView.this));
                selectedYear = text.getText().toString().trim();
                if (selectedMonth != null && selectedYear != null) {
                    billUpload.setBackground(ContextCompat.getDrawable(CameraRollView.this, R.drawable.subscribe_button_bg));
                    billUpload.setClickable(true);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        billUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: upload bill " + selectedYear + "--" + selectedMonth);
                if (selectedYear != null && selectedMonth != null) {
                    //Check for invalid date
                    String tempDate = getMonth(selectedMonth) + " " + selectedYear;
                    Log.i(TAG, "temp date is " + tempDate);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, matching getMonthInInt, so both sides of the
                    // comparison use 0 for January.
                    int currentMonth = calendar.get(Calendar.MONTH);
                    int currentYear = calendar.get(Calendar.YEAR);
                    int selectedMonthInInt = getMonthInInt(selectedMonth);
                    int selectedYearInInt = Integer.parseInt(selectedYear);
                    Log.i(TAG, "Selected month and year details " + selectedMonthInInt + "--" + selectedYearInInt);
                    Log.i(TAG, "Selected month and year details current " + currentMonth + "--" + currentYear);
                    if (labelList.contains(tempDate)) {
                        ConstantMethods.showDialogPopUp(CameraRollView.this, "Document already exists");
                    } else if (selectedMonthInInt > currentMonth && selectedYearInInt >= currentYear) {
                        ConstantMethods.showDialogPopUp(CameraRollView.this, "Please do not select month and year greater than current month and year.");
                    } else {
                        // Only a valid, new month closes the popup and moves on to choosing the
                        // file source; both choices stay in the fields for the later steps.
                        propListDialog.dismiss();
                        showSnackbar();
                    }


                } else {
                    ConstantMethods.showToast(CameraRollView.this, "Please select month and year");
                }

            }
        });

    }

    /**
     * Shows pop up with three options camera,gallery and drive.
     */
    private void showSnackbar() {
        // Indefinite, so the source chooser stays until one of its options or the close icon
        // dismisses it.
        snackbar = Snackbar.make(parentLayout, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView snackBarAlertText = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        // The built-in text is hidden and the custom layout is added beside it, so only the custom
        // view is seen.
        snackBarAlertText.setVisibility(View.INVISIBLE);
        // Stretched to the parent width so the custom chooser spans the whole screen bottom.
        snackbarLayout.setMinimumWidth(parentLayout.getWidth());
        /** Inflate our custom view */
        final RelativeLayout snackView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.snackbar, null);
        snackView.setMinimumWidth(parentLayout.getWidth());
        /** Add the view to the Snackbar\'s layout */
        snackbarLayout.addView(snackView);
        TextView snackBarTitleText = (TextView) snackView.findViewById(R.id.snackbar_upload_text);
        snackBarTitleText.setTypeface(Font.getGotham(this));
        snackBarTitleText.setText("Upload " + docName);
        TextView gallery = (TextView) snackView.findViewById(R.id.gallery);
        gallery.setTypeface(Font.getGotham(this));
        ImageView snackBarCloseIcon = (ImageView) snackView.findViewById(R.id.snackbar_close_icon);

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                // The snackbar is passed on so showFileChooser can dismiss it again once the
                // gallery has started.
                checkIfUserHasReadSDCardPermission(snackbar);
            }
        });
        TextView camera = (TextView) snackView.findViewById(R.id.camera);
        camera.setTypeface(Font.getGotham(this));
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                isCameraClicked = true;
                // Camera needs storage permission first and then camera permission;
                // checkIfUserHasWriteSDCardPermission starts that chain.
                checkIfUserHasWriteSDCardPermission();
            }
        });
        snackBarCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        TextView drive = (TextView) snackView.findViewById(R.id.drive);
        drive.setTypeface(Font.getGotham(this));
        drive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When not yet connected this only starts connecting; onConnected does nothing, so
                // the user must tap Drive again to open the picker, and a failed connection goes
                // through onConnectionFailed.
                if (mGoogleApiClient.isConnected()) {
                    openFileFromGoogleDrive();
                } else {
                    mGoogleApiClient.connect();
                }
            }
        });
        snackbar.show();
    }

    /*
     * For inbuilt image picking from gallery
   */
    private void showFileChooser(Snackbar snackbar) {
        Intent intent = null;
        try {
            // Opens the app's own gallery screen with request code 0; its chosen path returns as
            // the FILE_PATH extra in onActivityResult.
            intent = new Intent(CameraRollView.this, GalleryActivity.class);
            intent.putExtra(ConstantVariables.GALLERY_TYPE, ConstantVariables.GALLERY_TYPE);
            startActivityForResult(intent, 0);
            // Dismissed only after startActivityForResult succeeded; if no activity is found the
            // exception is swallowed and the snackbar stays as it was.
            snackbar.dismiss();
        } catch (ActivityNotFoundException ex) {
            // Ignored
        }
    }

    private void takePictureFromCamera() {
        String fileName = "temp.jpg";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);

        // Creates an empty MediaStore image row first, so the camera app writes the full-size
        // picture there and its file path can be queried when the camera returns.
        mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        // Request code 6 identifies the camera result in the default branch of onActivityResult.
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_RESOLUTION:
                // Connection problem resolved, connect again
                if (resultCode == RESULT_OK) {
                    // Reconnects only when the user completed the resolution; a cancelled
                    // resolution leaves the client disconnected.
                    mGoogleApiClient.connect();

                }
                break;
            case REQUEST_FILE_DRIVE:
                // get drive file and download it
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen file's DriveId, which DownloadFile copies to
                    // local storage before the upload continues.
                    DriveId mFileId = data.getParcelableExtra(com.google.android.gms.drive.OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID);
                    DownloadFile(mFileId);

                }
                break;
            default:
                // A cancelled picker with no data ends here; a result that still carries data
                // falls through to the checks below.
                if (data == null && resultCode != RESULT_OK) {
                    break;
                } else {
                    if (requestCode == 6 && resultCode == RESULT_OK) {
                        String[] projection = {MediaStore.Images.Media.DATA};
                        // Reads the on-disk path for the row created in takePictureFromCamera,
                        // since the camera saved the image into that row.
                        Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
                        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        uploadImagePath = cursor.getString(column_index_data);
                        // Extension includes the dot, taken after the last '.', so "IMG_1.jpg"
                        // gives ".jpg".
                        String extension = uploadImagePath.substring(uploadImagePath.lastIndexOf("."));
                        String format = "/%d/%s/%s";
                        // Key example: osId 5, bucketPath "bills", slug "water", January and
                        // ".jpg" give "/5/bills/water_Jan_" followed by the selected year and
                        // ".jpg".
                        format = String.format(format, osId, bucketPath, slug);
                        // Relies on selectedMonth and selectedYear still holding the popup's
                        // choice, because they are not passed along with the camera result.
                        String keyName = format + "_" + getMonth(selectedMonth.trim()) + "_" + selectedYear + extension;
                        getUploadURL(keyName);
                    } else {
                        if (requestCode == 0) {
                            try {
                                // A missing FILE_PATH extra or a path without a dot throws here
                                // and ends in the "Invalid document" toast instead of an upload.
                                uploadImagePath = data.getStringExtra("FILE_PATH").toString();
                                String extension = uploadImagePath.substring(uploadImagePath.lastIndexOf("."));
                                Log.i(TAG, "Image extension value is " + extension);
                                String format = "/%d/%s/%s";
                                format = String.format(format, osId, bucketPath, slug);
                                String keyName = format + "_" + getMonth(selectedMonth.trim()) + "_" + selectedYear + extension;
                                getUploadURL(keyName);
                            } catch (Exception e) {
                                //When none of the gallery picked.
                                Toast.makeText(this, "Invalid document", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        }
    }

    /**
     * Maps a full English month name to its three-letter form; any other key returns null, which
     * then appears as "null" inside the upload key.
     */
    private String getMonth(String key) {
        HashMap<String, String> month = new HashMap<>();
        month.put("January", "Jan");
        month.put("February", "Feb");
        month.put("March", "Mar");
        month.put("April", "Apr");
        month.put("May", "May");
        month.put("June", "Jun");
        month.put("July", "Jul");
        month.put("August", "Aug");
        month.put("September", "Sep");
        month.put("October", "Oct");
        month.put("November", "Nov");
        month.put("December", "Dec");
        return month.get(key);
    }

    /**
     * @param inputSlug key name for which the S3 pre-signed upload URL is requested
     */
    public void getUploadURL(String inputSlug) {
        // Shows pd for the URL request; on success it is replaced by the "Uploading..." message,
        // which stays up until the upload broadcast arrives.
        showProgresDialog("loading...");
        TempRestClient tmp = new TempRestClient();
        // Same endpoint as setUpView but with "PUT", so the returned URL allows writing the new
        // file under the given key.
        tmp.getRestService(this).getOsUploadUrl(osId, inputSlug, "PUT", new retrofit.Callback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> urlMap, Response response) {
                closeDialog();
                Log.i("DocGalleryActivity", "Upload Url:" + urlMap.values().toString());
                String url = urlMap.get("s3_uplaod_url");
                Log.i(TAG, "slug upload url " + url);
                showProgresDialog("Uploading...");
                // Hands the signed URL to the service; the result comes back later as a broadcast
                // to FileUploadResultReciever rather than here.
                uploadFile(url);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                closeDialog();
                // A live network means the server refused, so the error body is parsed; with no
                // network only the no-internet toast is shown.
                if (ConstantMethods.isNetworkAvailable(CameraRollView.this)) {
                    Toast.makeText(CameraRollView.this, "Failed to upload document", Toast.LENGTH_SHORT).show();
                    Gson gson = new Gson();
                    if (retrofitError != null) {
                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = NewOsDocsGallery Method = getUploadURL ErrorTrace = " + errorResponse.getError(), CameraRollView.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(CameraRollView.this, getString(R.string.warning_connection_time_out));
                        }
                    }

                } else {
                    ConstantMethods.showToast(CameraRollView.this, getString(R.string.warning_no_internet_message));

                }

            }
        });
    }

    /**
     * @param uploadUrl create intent passing image url and start FileUploadService
     */
    public void uploadFile(String uploadUrl) {
        // The service gets the signed URL, the local file path, the slug and the owner id;
        // uploadImagePath must already be set by the camera, gallery or Drive step.
        Log.i(TAG, "service upload param" + uploadUrl + "---" + uploadImagePath + "--" + slug + "---" + osId);
        Intent msgIntent = new Intent(this, FileUploadService.class);
        msgIntent.putExtra("uploadimageurl", uploadUrl);
        msgIntent.putExtra("uploadimagepath", uploadImagePath);
        msgIntent.putExtra("uploadfileslug", slug);
        msgIntent.putExtra("uploadfileosid", osId);
        startService(msgIntent);
    }

    /**
     * Records the uploaded file against the document: day is always 1, with the popup's month
     * abbreviation and year.
     */
    private void postUploadTasksBuilder(String s3Path) {
        showProgresDialog("Updating...Please wait...");
        UploadModel uploadModel = new UploadModel();
        uploadModel.setDocumentSlug(slug);
        uploadModel.setS3Path(s3Path);
        uploadModel.setDocDate(1);
        uploadModel.setDocMonth(getMonth(selectedMonth));
        uploadModel.setDocYear(selectedYear);
        ApiInterface TempapiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        Call<Object> getPostUploadResult = TempapiInterface.postCameraRollUpload(osId, uploadModel);
        getPostUploadResult.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                closeDialog();
                if (response.isSuccessful()) {
                    ConstantMethods.showLongToast(CameraRollView.this, docName + " Uploaded successfully");
                    // Sets a stored flag so the gallery reloads when this screen finishes after a
                    // successful upload.
                    ConstantMethods.storeRefreshGalleryStatus(CameraRollView.this, true);
                    finish();

                } else
                    ConstantMethods.showRetrofitErrorMessage(CameraRollView.this, response);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(CameraRollView.this))
                    ConstantMethods.showToast(CameraRollView.this, getString(R.string.warning_server_error_message));
                else
                    ConstantMethods.showToast(CameraRollView.this, getString(R.string.warning_no_internet_message));
            }
        });
    }

    /**
     * Receives the service's result; on success the URL it carries is posted as the document's
     * stored path, otherwise a toast is shown.
     */
    private BroadcastReceiver FileUploadResultReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String uploadUrl = intent.getStringExtra("uploadimageurl");
            boolean uploadStaus = intent.getBooleanExtra("fileuploadresultstatus", false);
            // Closes the "Uploading..." dialog left open by getUploadURL before either outcome is
            // handled.
            closeDialog();
            if (uploadStaus) {
                postUploadTasksBuilder(uploadUrl);
            } else {
                ConstantMethods.showToast(CameraRollView.this, "Cannot upload document");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the activity is in the foreground; a broadcast sent while it is
        // paused is not received, so the dialog and metadata post depend on the user staying on
        // this screen.
        registerReceiver(FileUploadResultReciever, new IntentFilter("fileuploadbroadcast"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registration in onResume so register and unregister calls always come in
        // pairs.
        unregisterReceiver(FileUploadResultReciever);
    }

    /**
     * Replaces every thumbnail's background with a transparent 5px stroke, which hides the
     * selection border; the 15px padding set at selection is left in place.
     */
    private void makeAllImagesUnselected() {
        if (dynamicImages.size() != 0) {
            for (int i = 0; i < dynamicImages.size(); i++) {
                GradientDrawable border = new GradientDrawable();
                border.setColor(0x00FFFFFF); //transparent background
                border.setStroke(5, 0x00FFFFFF); //transparent border
                // setBackground only exists from API 16, so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    dynamicImages.get(i).setBackgroundDrawable(border);
                } else {
                    dynamicImages.get(i).setBackground(border);
                }
            }
        }
    }

    private void makeBorderForSelectedImage(ImageView imageView) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(0x00FFFFFF); //transparent background
        // The 15px stroke is drawn inside the view bounds, so the matching 15px padding keeps the
        // image from being covered by the border.
        border.setStroke(15, 0xFF000000); //black border with full opacity
        imageView.setPadding(15, 15, 15, 15);
        if (Build.VERSION.SDK_INT < 16) {
            imageView.setBackgroundDrawable(border);
        } else {
            imageView.setBackground(border);
        }
    }

    public void shareDocumentPopUp(Activity activity, final String s3Url, final int osId) {

        // Skips the popup when the activity is finishing, since a dialog cannot be shown on a
        // window that is being torn down.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_up_share, null);
            builder.setView(view);


            final AlertDialog dialog = builder.create();
            // Sets the view again with zero spacing so the custom layout fills the dialog without
            // the default padding around it.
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
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            shareDocumentSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The trimmed text is sent as the recipient; no format check is made here, so
                    // the server decides whether the address is valid.
                    sendDocument(shareDocumentBox.getText().toString().trim(), s3Url, osId);
                }
            });
            dialog.show();


        }
    }

    public void sendDocument(String emailId, String s3Url, int osId) {
        // A local dialog separate from the pd field, so sharing does not interfere with other
        // dialogs on this screen.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("loading...");
        pd.show();
        final ShareSingleDoc shareData = new ShareSingleDoc(emailId, s3Url, 1);
        Call<SuccessResponse> shareDocument = apiInterface.shareDocument(osId, shareData);
        shareDocument.enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    ConstantMethods.showToast(CameraRollView.this, getString(R.string.success_document_shared));
                } else {
                    ConstantMethods.showRetrofitErrorMessage(CameraRollView.this, response);
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getCause());
                pd.dismiss();
                if (ConstantMethods.isNetworkAvailable(CameraRollView.this)) {
                    ConstantMethods.showToast(CameraRollView.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(CameraRollView.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private String getShareablePath() {
        String shareablePath = null;
        if (largeImagePath != null) {
            if (largeImagePath != null) {
                String[] seperatedS3Path = largeImagePath.split("\\?");
                // split takes a regex, so the dot here matches any character, not only a literal
                // period.
                String[] sharePathUrl = seperatedS3Path[0].toString().split(".com");
                if (sharePathUrl.length > 1) {
                    shareablePath = sharePathUrl[1];
                } else {
                    shareablePath = sharePathUrl[0];
                }

            }
        }
        return shareablePath;
    }

    /*
     * Initialise month data
     */
    private void setMonthData() {
        // Index follows Calendar.MONTH numbering, 0 for January through 11 for December.
        monthDataHash.put(0, "Jan");
        monthDataHash.put(1, "Feb");
        monthDataHash.put(2, "Mar");
        monthDataHash.put(3, "Apr");
        monthDataHash.put(4, "May");
        monthDataHash.put(5, "Jun");
        monthDataHash.put(6, "July");
        monthDataHash.put(7, "Aug");
        monthDataHash.put(8, "Sept");
        monthDataHash.put(9, "Oct");
        monthDataHash.put(10, "Nov");
        monthDataHash.put(11, "Dec");
    }

    /**
     * Returns the zero-based month index; an unknown name returns null, which throws when unboxed
     * to int, so only names from the popup list may be passed.
     */
    private int getMonthInInt(String key) {
        HashMap<String, Integer> month = new HashMap<>();
        month.put("January", 0);
        month.put("February", 1);
        month.put("March", 2);
        month.put("April", 3);
        month.put("May", 4);
        month.put("June", 5);
        month.put("July", 6);
        month.put("August", 7);
        month.put("September", 8);
        month.put("October", 9);
        month.put("November", 10);
        month.put("December", 11);
        return month.get(key);
    }

    /**
     * Connecting does not open the Drive picker by itself; the Drive option must be tapped again
     * once connected.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Called whenever the API client fails to connect.
        if (!connectionResult.hasResolution()) {
            // show the localized error dialog.
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 0).show();
            return;
        }
        try {
            // The user's resolution result comes back as REQUEST_CODE_RESOLUTION in
            // onActivityResult, which reconnects on success.
            connectionResult.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {

        }
    }

    /**
     * Called directly from the background task with the awaited metadata result; on failure
     * tempFileExt keeps its earlier value, which is null before any successful call.
     */
    private ResultCallback<DriveResource.MetadataResult> metadataRetrievedCallback = new ResultCallback<DriveResource.MetadataResult>() {
        @Override
        public void onResult(DriveResource.MetadataResult result) {
            if (!result.getStatus().isSuccess()) {

                return;
            }

            Metadata metadata = result.getMetadata();
            tempFileExt = metadata.getFileExtension();

        }
    };


    /**
     * Copies the chosen Drive file to a local file off the UI thread, then continues the normal
     * upload with its path on the UI thread.
     */
    private void DownloadFile(final DriveId driveId) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            File filename;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressDialog();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                    dismissProgressDialog();
                    // A failed open shows a toast and ends the flow; the chosen month and year
                    // stay set for another attempt.
                    if (!result) {
                        ConstantMethods.showToast(CameraRollView.this, "Could not read document");
                        return;
                    }
                    Log.i(TAG, "File downloaded check path " + filename.getAbsolutePath());
                    // From here the Drive file follows the same key-building and upload steps as
                    // gallery and camera files.
                    uploadImagePath = filename.getAbsolutePath();
                    String extension = uploadImagePath.substring(uploadImagePath.lastIndexOf("."));
                    String format = "/%d/%s/%s";
                    format = String.format(format, osId, bucketPath, slug);
                    String keyName = format + "_" + getMonth(selectedMonth.trim()) + "_" + selectedYear + extension;
                    getUploadURL(keyName);


            }


            @Override
            protected Boolean doInBackground(Void... params) {
                // Request metadata for the file extension, then copy the contents to Downloads
                DriveFile file = driveId.asDriveFile();
                // Metadata is awaited before the file is named, because the local name takes its
                // extension from tempFileExt.
                metadataRetrievedCallback.onResult(file.getMetadata(mGoogleApiClient).await());
                // await() blocks, which is why these calls run in doInBackground rather than on
                // the UI thread.
                DriveApi.DriveContentsResult driveContentsResult = file.open(mGoogleApiClient, DriveFile.MODE_READ_ONLY, null).await();
                if (!driveContentsResult.getStatus().isSuccess()) {
                    return false;
                }
                DriveContents driveContents = driveContentsResult.getDriveContents();
                InputStream inputstream = driveContents.getInputStream();
                // Always the same name in the public Downloads folder, so each Drive download
                // replaces the previous one.
                String tempFileName = "temp_realdocs_drive." + tempFileExt;
                filename = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), tempFileName);

                try {
                    // An existing file is deleted and recreated, so the copy always starts from an
                    // empty file.
                    if (filename.exists()) {
                        filename.delete();
                        filename.createNewFile();
                    } else {
                        filename.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    FileOutputStream fileOutput = new FileOutputStream(filename);
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((bufferLength = inputstream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    fileOutput.close();
                    inputstream.close();


                } catch (IOException e) {
                    e.printStackTrace();

                }
                return true;
            }
        };

        task.execute();
    }

    final ResultCallback<DriveApi.DriveContentsResult> driveContentsCallback =
            new ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(@NonNull DriveApi.DriveContentsResult result) {

                    // A successful new-contents result is used only as a sign that the client
                    // works; it then opens the file picker.
                    if (result.getStatus().isSuccess()) {
                        getFileFromGoogleDrive();
                    }
                }
            };

    public void openFileFromGoogleDrive() {
        // Needs a connected client, which the Drive option checks before calling this.
        Drive.DriveApi.newDriveContents(mGoogleApiClient).setResultCallback(driveContentsCallback);
    }

    public void getFileFromGoogleDrive() {
        IntentSender intentSender = com.google.android.gms.drive.Drive.DriveApi
                .newOpenFileActivityBuilder()
                .setMimeType(new String[]{"image/jpeg", "image/png"})
                .build(mGoogleApiClient);
        try {
            // The picked file returns under REQUEST_FILE_DRIVE in onActivityResult.
            startIntentSenderForResult(intentSender, REQUEST_FILE_DRIVE, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.w(TAG, "Unable to send intent", e);
        }
    }

    private void showProgressDialog() {
        progressDialog.setMessage(getString(R.string.loading_downloading));
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        progressDialog.dismiss();

    }

    private void checkIfUserHasWriteSDCardPermission() {
        // Below Android M, permissions are granted at install, so the check passes there and no
        // request is needed.
        if (ContextCompat.checkSelfPermission(CameraRollView.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            // When permission is missing the camera step waits for onRequestPermissionsResult,
            // which restarts the chain with the camera permission check.
            return;
        } else {
            // Storage is granted, so the camera permission is checked next before the camera
            // opens.
            checkPermissionToTakePictureFromCamera();
            return;
        }

    }

    private void checkPermissionToTakePictureFromCamera() {
        if (ContextCompat.checkSelfPermission(CameraRollView.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA}
                        , MY_PERMISSIONS_REQUEST_READ_CAMERA);
            }
        } else {
            // Both permissions are held, so the camera starts straight away.
            takePictureFromCamera();
        }
    }

    private void checkIfUserHasReadSDCardPermission(Snackbar snackbar) {
        if (ContextCompat.checkSelfPermission(CameraRollView.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            // Permission already held, so the gallery opens straight away; otherwise
            // onRequestPermissionsResult opens it after the grant.
            showFileChooser(snackbar);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The snackbar field is set by showSnackbar, which always runs before a
                    // gallery request, so it only is null if that step was skipped.
                    if (snackbar != null)
                        showFileChooser(snackbar);
                    else
                        ConstantMethods.showToast(CameraRollView.this, getString(R.string.server_error_message));
                } else {
                    String message = getString(R.string.pop_message_allow_read_external_storage);
                    ConstantMethods.showMessagePopUp(this, message, null, false, true);
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage granted, so the camera permission is checked next, keeping the same
                    // storage-then-camera order as the direct path.
                    checkPermissionToTakePictureFromCamera();
                } else {
                    String message = getString(R.string.pop_message_allow_store_permission);
                    ConstantMethods.showMessagePopUp(this, message, null, false, true);
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_READ_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera granted, which ends the chain, so the capture starts now.
                    takePictureFromCamera();
                } else {
                    String message = getString(R.string.pop_message_allow_camera_permission);
                    ConstantMethods.showMessagePopUp(this, message, null, false, true);
                }
                break;
            }
        }
    }
}
