/*
 * Handles taps and long presses on document tiles, where each tile is a RelativeLayout whose tag
 * holds a Document as a JSON string. A tap on a document with no S3 URL toggles an upload snackbar
 * that offers the gallery, the camera or Drive. A document with a non-blank URL opens
 * DocViewActivity, and one with a blank URL opens CameraRollView with its camera-roll data. A long
 * press opens a Replace/Delete/Share menu, which leads to that same snackbar, a confirmed delete
 * request or a share-by-email request. The snackbar, hosting activity, document name,
 * captured-image URI and camera-roll list are static fields, so all instances share them and the
 * most recent constructor call decides which activity they use.
 */
package com.galtevio.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.models.SuccessResponse;
import com.galtevio.common.Constants;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.activity.GalleryActivity;
import com.galtevio.gallery.cameraRoll.CameraRollSerializable;
import com.galtevio.gallery.cameraRoll.CameraRollView;
import com.galtevio.gallery.drive.GoogleDriveInterface;
import com.galtevio.gallery.nonpremium.DocViewActivity;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.gallery.nonpremium.ReminderDeepLink;
import com.galtevio.interfaces.UpdateGalleryUI;
import com.galtevio.models.DeleteDocumentResponse;
import com.galtevio.models.Document;
import com.galtevio.models.ErrorResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.ShareSingleDoc;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.storage.SharedStorage;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

/**
 * Handlers cast the hosting activity to NewOsDocsGallery, GoogleDriveInterface and
 * UpdateGalleryUI. The activity passed in must implement each of these, or the handler that needs
 * one throws ClassCastException when it runs.
 */
public class ImageOnClickListener implements View.OnClickListener,View.OnLongClickListener,ReminderDeepLink {

    /**
     * Permission requests go through this fragment, so Android delivers their results to the
     * fragment and not to the activity. Its class name also picks the analytics labels in the
     * constructor.
     */
    Fragment galleryFragment;
    /**
     * Analytics labels sent with sendGoogleEventTracking. parentFragmentName is prefixed to each
     * event action, so "o&s" plus "Document Delete" gives "o&sDocument Delete".
     */
    String parentFragmentName;
    String callingScreenName;
    /**
     * One progress dialog per instance, shown and dismissed around the delete request. The static
     * sendDocument cannot reach it and builds its own.
     */
    ProgressDialog pd;
    /**
     * Static so the URI outlives this listener: it points at the MediaStore row the camera writes
     * into, and it is needed again when the result for request code 6 comes back to the activity.
     */
    public static Uri mCapturedImageURI;
    /**
     * Copied from the last tapped document in itemClicked or deeplinkItemClicked.
     * galleryPermissionRecieved reads it because a permission answer arrives without the document.
     */
    boolean mIsMultipleUploadFlag;

    @Override
    public void onClick(View v) {
        itemClicked(v);
    }

    public interface SendViewDocumentEvent {
    }

    public interface DocumentName {
        /**
         * The calls this class makes on the gallery activity use the same method name and argument
         * order: the display name, the source ("GALLERY" or "CAMERA") and the mode ("UPLOAD" or
         * "EDIT").
         */
        void DocumentNameStr(String documentName, String screenName, String CHOSE_BY_POSITION);
        void DocumentNameView(String documentName);
    }

    private static String TAG;
    private Context context;
    /**
     * Shared by every instance and replaced by each constructor call, so the static methods
     * showFileChooser, shareDocumentPopUp's submit path and sendDocument use the activity of the
     * most recently built listener.
     */
    public static Activity activity;
    private int osId;
    /**
     * Non-null means a snackbar has been built and not yet cleared. showSnackbar and the tap
     * handlers treat a non-null value as "close it" rather than "open one".
     */
    public static Snackbar snackbar;
    /**
     * Display name of the document last tapped, offered for upload or deleted. It is forwarded to
     * the activity's DocumentNameStr and DocumentNameView.
     */
    public static String docName;
    private View rootView;
    /**
     * Kept in a field so each menu button can dismiss the dialog that contains it. The handlers
     * read the field at click time, after create() has assigned it.
     */
    private AlertDialog replaceDeleteAlert;
    /**
     * Camera-roll entries of the last opened camera-roll document, as the LinkedTreeMap objects
     * Gson produces for untyped JSON objects.
     */
    public static List<LinkedTreeMap<String , String>> cameraRollData;

    /**
     * context is the application context, used for inflating and for starting activities with
     * FLAG_ACTIVITY_NEW_TASK. Dialogs and the progress dialog are built on the activity, because a
     * dialog needs an activity window.
     */
    public ImageOnClickListener(View view, int id, Activity acti, Fragment fragment) {
        rootView = view;
        context = acti.getApplicationContext();
        activity = acti;
        osId = id;
        pd = new ProgressDialog(acti);
        galleryFragment = fragment;

        // getClass().toString() returns "class " followed by the fully qualified name, so "Basic"
        // anywhere in the package path or class name selects the "o&s" labels.
        if(galleryFragment.getClass().toString().contains("Basic")) {

            parentFragmentName ="o&s";
            callingScreenName ="Organize & store";
        }
        else {
            parentFragmentName ="v&s";
            callingScreenName ="verify & secure";
        }
    }

    /**
     * Toggles the upload snackbar for doc. ChoseBY is "UPLOAD" from a tap or "EDIT" from Replace,
     * and it is passed on to the activity once a source is picked.
     */
    private void showSnackbar(final Document doc, final String ChoseBY) {

        // The snackbar buttons only call dismiss and leave this field set. After one of them is
        // used, the next call only clears the field, and a further call is needed to show the
        // snackbar again.
        if (snackbar == null) {
            docName = doc.getDisplayName();
            // LENGTH_INDEFINITE keeps the bar until a button dismisses it. The built-in text is
            // hidden below, so only the inflated custom layout shows.
            snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
            textView.setVisibility(View.INVISIBLE);
            // Both the bar and the custom view are widened to the root view's width, so the
            // options span the screen rather than the snackbar's default width.
            snackbarLayout.setMinimumWidth(rootView.getWidth());
            RelativeLayout snackView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.snackbar, null);
            snackView.setMinimumWidth(rootView.getWidth());
            // Stores the target path for the upload. For example, osId 12, bucket path "ids" and
            // slug "passport" give "/12/ids/passport".
            SharedStorage.getInstance(context).setSlug("/" + osId + "/" + doc.getBucketPath() + "/" + doc.getSlug());
            snackbarLayout.addView(snackView);

            TextView snackBarTitleText = (TextView) snackView.findViewById(R.id.snackbar_upload_text);
            snackBarTitleText.setText("Upload " + doc.getDisplayName());

            TextView gallery = (TextView) snackView.findViewById(R.id.gallery);

            ImageView snackBarCloseIcon = (ImageView) snackView.findViewById(R.id.snackbar_close_icon);

            TextView drive = (TextView) snackView.findViewById(R.id.drive);

            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    RealDocsApplication.sendGoogleEventTracking(callingScreenName, parentFragmentName + "Doc Upload-Gallery", "");
                    // Order matters for what the activity sees last. When read permission is
                    // already granted, the check opens the chooser and reports "GALLERY"/"UPLOAD"
                    // itself, and the next line then reports again with ChoseBY, so a replace ends
                    // on "EDIT". Without the permission, only the next line's report happens now.
                    checkIfUserHasReadSDCardPermission(doc.isMultipleUpload());
                    ((NewOsDocsGallery) activity).DocumentNameStr(docName,"GALLERY",ChoseBY);
                }
            });

            TextView camera = (TextView) snackView.findViewById(R.id.camera);

            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    RealDocsApplication.sendGoogleEventTracking(callingScreenName, parentFragmentName + "Doc Upload-Camera", "");
                    // The camera path needs two grants in turn: write storage (request 8), then
                    // camera (request 9), and only then takePictureFromCamera.
                    checkIfUserHasWriteSDCardPermission();
                    ((NewOsDocsGallery) activity).DocumentNameStr(docName,"CAMERA",ChoseBY);
                }

            });

            snackBarCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        snackbar.dismiss();
                }
            });

            drive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Drive option only dismisses the bar and hands off to the activity. No
                    // permission check or DocumentNameStr report happens on this path.
                    snackbar.dismiss();
                    ((GoogleDriveInterface) activity).onDriveSelected();
                }
            });

            snackbar.show();
        } else {
            snackbar.dismiss();
            snackbar = null;
        }

    }

    /**
     * Starts GalleryActivity with request code 0, so its result returns to the activity's
     * onActivityResult. The GALLERY_TYPE extra is added only for multiple upload. If no activity
     * matches, the exception is swallowed and the dismiss is skipped, leaving the bar shown.
     */
    private static void showFileChooser(Snackbar snackbar, boolean isMultipleUpload) {
        try {
            Intent intent = new Intent(activity, GalleryActivity.class);
            if (isMultipleUpload) {
                intent.putExtra(ConstantVariables.GALLERY_TYPE, ConstantVariables.GALLERY_TYPE);
            }
            activity.startActivityForResult(intent, 0);
            snackbar.dismiss();
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Camera permission uses request code 9. cameraPermissionRecieved takes the same next step as
     * the granted branch here.
     */
    private void checkPermissionToTakePictureFromCamera() {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            galleryFragment.requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    9);
        } else {
            takePictureFromCamera();
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // true marks the long press as consumed, so the normal click does not also fire. Documents
        // without an S3 URL, or with multiple upload, get no menu.
        boolean isonLongClickHandled = true;

        // The view must be a RelativeLayout carrying the Document JSON tag. The tag is parsed
        // afresh on each long press, so changes made to this Document never reach the tag.
        RelativeLayout layout = (RelativeLayout) v;
        final Document doc = new Gson().fromJson((String) layout.getTag(), Document.class);

        if (doc.getS3Url() == null || doc.isMultipleUpload()) {
            isonLongClickHandled = true;
        }
        else {
            AlertDialog.Builder alertDialogBuilder;
            // The menu reuses the renamedelete layout and relabels its rename item as "Replace".
            View view = LayoutInflater.from(context).inflate(R.layout.renamedelete, null);
            alertDialogBuilder = new AlertDialog.Builder(activity);

            alertDialogBuilder.setView(view);
            alertDialogBuilder.setCancelable(true);

            TextView replace = (TextView) view.findViewById(R.id.rename);
            replace.setText("Replace");
            replace.setTypeface(Font.getGotham(activity));
            replace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RealDocsApplication.sendGoogleEventTracking(callingScreenName, parentFragmentName + "Document Replace", "");
                    // Replace reuses the upload snackbar with "EDIT", so the activity can tell
                    // that the chosen file replaces this document rather than filling an empty
                    // slot.
                    showSnackbar(doc, "EDIT");
                    replaceDeleteAlert.dismiss();
                }

            });

            TextView delete = (TextView) view.findViewById(R.id.delete);
            delete.setTypeface(Font.getGotham(activity));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RealDocsApplication.sendGoogleEventTracking(callingScreenName, parentFragmentName + "Document Delete", "");
                    replaceDeleteAlert.dismiss();
                    // The menu is dismissed before the confirmation dialog opens, so only one
                    // dialog is on screen.
                    showDeleteWarning(doc);
                }
            });

            TextView share = (TextView) view.findViewById(R.id.share);
            share.setTypeface(Font.getGotham(activity));
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RealDocsApplication.sendGoogleEventTracking(callingScreenName, parentFragmentName + "Document Share", "");

                    String s3Path = doc.getS3Url();

                    Log.i(TAG, "Consumer app share -1" + s3Path);

                    // Everything after the first "?" (the query string) is dropped before the path
                    // is split around the os id.
                    String[] seperatedS3Path = s3Path.split("\\?");

                    String seperatedS3PathString = seperatedS3Path[0].toString();

                    Log.i(TAG, "Consumer app share 0" + seperatedS3PathString);

                    String osIdSegment = "/" + osId + "/";
                    int osIdIndex = seperatedS3PathString.indexOf(osIdSegment);
                    String[] sharePathUrl = new String[]{seperatedS3PathString, ""};
                    if (osIdIndex >= 0) {
                        sharePathUrl[0] = seperatedS3PathString.substring(0, osIdIndex + 1);
                        sharePathUrl[1] = seperatedS3PathString.substring(osIdIndex + osIdSegment.length() - 1);
                    }

                    Log.i(TAG, "Consumer app share 1" + sharePathUrl[1]);

                    Log.i(TAG, "Share path is  " + doc.getS3Url());

                    Log.i(TAG, "Share path is  " + seperatedS3PathString);

                    Log.i(TAG, "Share path is  " +sharePathUrl.toString());

                    Log.i(TAG, "Share path is " +sharePathUrl.length);


                    Log.i(TAG, "Share path is " +sharePathUrl[0]);

                    Log.i(TAG, "Share path is " +sharePathUrl[1]);

                    // The connectivity check happens before the share popup opens. Both branches
                    // dismiss the menu first.
                    if (ConstantMethods.isNetworkAvailable(activity)) {
                        replaceDeleteAlert.dismiss();
                        shareDocumentPopUp(activity,sharePathUrl[1],osId);
                    } else {
                        replaceDeleteAlert.dismiss();
                        ConstantMethods.showToast(activity, activity.getString(R.string.warning_no_internet_message));
                    }

                }
            });

            // Assigned before show(), so the button handlers above, which run later, find the
            // field set.
            replaceDeleteAlert = alertDialogBuilder.create();
            replaceDeleteAlert.show();

            ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon);

            // Returning false leaves the touch event to the view's other handling. The dialog
            // closes on the first touch event, which is the press itself.
            closeIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    replaceDeleteAlert.dismiss();
                    return false;
                }

            });
        }

        return isonLongClickHandled;
    }

    /**
     * Shows the progress dialog, then sends a Retrofit 1 delete for osId and the document's slug.
     * On success, the server's message is toasted and the activity refreshes its gallery through
     * UpdateGalleryUI.
     */
    private void deleteDocument(Document doc) {
        showDialog(activity.getString(R.string.loading_deleting_files));

        docName = doc.getDisplayName();
        String slug = doc.getSlug();

        Log.i(TAG, " OS id and slug is" + osId + "---" + slug);

        if (ConstantMethods.isNetworkAvailable(activity)) {
            TempRestClient tmp = new TempRestClient();
            tmp.getRestService(activity).deleteDocument(osId, slug, new Callback<DeleteDocumentResponse>() {
                @Override
                public void success(DeleteDocumentResponse deleteDocumentResponse, Response response) {
                    closeDialog();
                    // A null body closes the dialog without a toast or a gallery refresh.
                    if (deleteDocumentResponse != null) {
                        ConstantMethods.showToast(activity, deleteDocumentResponse.getSuccess());
                        ((UpdateGalleryUI) activity).updateUI();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    closeDialog();
                    // The network check tells an offline failure apart from a server-side one.
                    // Only the server-side case tries to read and log the error body.
                    if (ConstantMethods.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, activity.getString(R.string.warning_server_error_message), Toast.LENGTH_SHORT).show();

                        Gson gson = new Gson();
                        if (error != null) {

                            try {
                                // The body is parsed as an ErrorResponse and sent to Logentries.
                                // When the failure has no HTTP response, getResponse() is null and
                                // the dereference throws. The catch then shows the time-out toast,
                                // after the server-error toast already shown.
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse()
                                        .getBody()).getBytes()), ErrorResponse.class);

                                if (errorResponse != null) {
                                    RealDocsApplication.getInstance().sendToLogentries("Class = ImageOnClickListener Method = deleteDocument ErrorTrace = " + errorResponse.getError(), activity);
                                }
                            } catch (Exception e) {
                                ConstantMethods.showToast(activity, activity.getString(R.string.warning_connection_time_out));
                            }
                        }

                    } else {
                        ConstantMethods.showToast(activity, activity.getString(R.string.warning_no_internet_message));
                    }
                }
            });
        } else {
            ConstantMethods.showToast(activity, activity.getString(R.string.no_internet_message));
        }
    }

    private void showDialog(String message) {
        pd.setMessage(message);
        // Cancelable, so the user can close the loading dialog with back while the request keeps
        // running.
        pd.setCancelable(true);
        pd.show();
    }

    private void closeDialog() {
        pd.dismiss();
    }

    /**
     * Builds the yes/no confirmation dialog. The layout's rename view is reused as the message
     * text.
     */
    private void showDeleteWarning(final Document doc) {

        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.confirmdelete, null);
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();

        TextView message = (TextView) view.findViewById(R.id.rename);
        message.setTypeface(Font.getGotham(activity));
        message.setText(activity.getString(R.string.warning_delete_document));

        TextView tv_yes = (TextView) view.findViewById(R.id.yes);
        tv_yes.setTypeface(Font.getGotham(activity));
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is dismissed before deleteDocument shows its progress dialog,
                // so the two dialogs never stack.
                dialog.dismiss();
                deleteDocument(doc);
            }
        });

        TextView tv_no = (TextView) view.findViewById(R.id.no);
        tv_no.setTypeface(Font.getGotham(activity));
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onReminderDeeplinkItemClicked(View v) {
        Log.i(TAG, "Comes here reminder inside view ??");
        itemClicked(v);
    }

    @Override
    public void onReminderDataClicked(Document document) {
       deeplinkItemClicked(document);
    }

    @Override
    public void onReplaceClicked(Document doc) {
        showSnackbar(doc, "EDIT");

    }

    @Override
    public void onDeleteClicked(Document doc) {

        showDeleteWarning(doc);
    }

    private void shareDocument(String Slugpath) {

    }

    /**
     * Shows a popup for typing a recipient, then shares the path s3Url for osId. Nothing is shown
     * when the activity is finishing, because showing a dialog on a finishing activity can fail
     * with a window error.
     */
    public static void shareDocumentPopUp(Activity activity, String s3Url,int osId) {

        if (!activity.isFinishing()) {
            AlertDialog.Builder builder;
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_up_share, null);
            builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            final AlertDialog dialog = builder.create();

            // Zero spacing lets the inflated layout fill the dialog without the default insets.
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
                    // The typed text is trimmed and passed as the recipient email, together with
                    // the path after the os id computed in onLongClick.
                    dialog.dismiss();
                    sendDocument(shareDocumentBox.getText().toString().trim(),s3Url,osId);
                }
            });

            dialog.show();

        }
    }

    /**
     * Static, so it uses the static activity field for the dialog, the client and the toasts, not
     * the activity passed to shareDocumentPopUp. The ProgressDialog is local, so each call has its
     * own.
     */
    public static void sendDocument(String email,String s3url,int osId) {

        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("loading...");
        pd.show();

        ShareSingleDoc shareData=new ShareSingleDoc(email,s3url,Integer.parseInt("19"));

        ApiInterface apiInterface = TempApiClient.getClientRealDocs(activity).create(ApiInterface.class);

        Call<SuccessResponse> count1 = apiInterface.shareDocument(osId,shareData);
        count1.enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                pd.dismiss();
                // isSuccessful is true for HTTP codes 200 to 299. Other codes go to
                // showRetrofitErrorMessage with the raw response.
                if (response.isSuccessful())
                {
                    // The server's own success text is shown when present. Otherwise a fixed
                    // "document shared" string is shown.
                    if(response.body() != null && response.body().getSuccess() != null) {
                        ConstantMethods.showToast(activity,response.body().getSuccess());
                    }
                    else {
                        ConstantMethods.showToast(activity,activity.getString(R.string.success_document_shared));
                    }
                }
                else
                {
                    ConstantMethods.showRetrofitErrorMessage(activity,response);
                }

            }
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getCause());
                pd.dismiss();
                // onFailure covers requests that got no HTTP response. Connectivity decides
                // between the no-internet message and the server-error message.
                if (ConstantMethods.isNetworkAvailable(activity)) {
                    ConstantMethods.showToast(activity,activity.getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(activity,activity.getString(R.string.warning_no_internet_message));
                }
            }
        });


    }

    /**
     * Read storage uses request code 7. When it is granted, the chooser opens right away and the
     * activity is told "GALLERY"/"UPLOAD". Otherwise galleryPermissionRecieved does the same step
     * once the grant arrives.
     */
    private void checkIfUserHasReadSDCardPermission(boolean isMultipleUpload) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            galleryFragment.requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    7);
        } else {
            showFileChooser(snackbar, isMultipleUpload);
            ((NewOsDocsGallery) activity).DocumentNameStr(docName,"GALLERY","UPLOAD");
        }
    }

    /**
     * Write storage uses request code 8 and is checked before the camera permission. This matches
     * the storage write the camera makes into a MediaStore row.
     */
    private void checkIfUserHasWriteSDCardPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            galleryFragment.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    8);
        } else {
            checkPermissionToTakePictureFromCamera();
        }
    }

    /**
     * Uses the stored multiple-upload flag and the static snackbar, because the permission answer
     * arrives without the document. A refusal shows an explanatory popup instead.
     */
    public void galleryPermissionRecieved(boolean isSuccess) {
        if (isSuccess) {
            showFileChooser(snackbar, mIsMultipleUploadFlag);
            ((NewOsDocsGallery) activity).DocumentNameStr(docName,"GALLERY","UPLOAD");
        } else {
            ConstantMethods.showMessagePopUp(activity, activity.getString(R.string.pop_message_allow_read_external_storage), null, false, true);
        }
    }

    /**
     * A granted write permission moves on to the camera permission check, not directly to the
     * capture.
     */
    public void writePermissionRecieved(boolean isSuccess) {
        if (isSuccess) {
            checkPermissionToTakePictureFromCamera();
        } else {
            ConstantMethods.showMessagePopUp(activity, activity.getString(R.string.pop_message_allow_store_permission), null, false, true);
        }
    }

    /**
     * Each call inserts a new MediaStore row titled "temp.jpg" and asks the camera app to write
     * the photo into it through EXTRA_OUTPUT. Request code 6 routes the result back to the
     * activity.
     */
    private void takePictureFromCamera() {
        String fileName = "temp.jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);

        mCapturedImageURI = activity.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        activity.startActivityForResult(intent, 6);
    }

    public void cameraPermissionRecieved(boolean isSuccess) {
        if (isSuccess) {
            takePictureFromCamera();
        } else {
            ConstantMethods.showMessagePopUp(activity,
                    activity.getString(R.string.pop_message_allow_camera_permission), null, false, true);
        }
    }

    /**
     * Opens, uploads or views a tile's document. A named document with no URL toggles the
     * snackbar, a non-blank URL opens DocViewActivity, and a blank URL opens CameraRollView with
     * its camera-roll data. A document without a name is re-parsed and routed by its URL and
     * camera-roll data instead.
     */
    public void itemClicked(View v) {

        RelativeLayout layout = (RelativeLayout) v;
        if (layout != null) {
            Document doc = new Gson().fromJson((String) layout.getTag(), Document.class);

            docName = doc.getDisplayName();

           // The multiple-upload flag is copied only here, so a later gallery permission answer
           // uses this document's setting.
           if (docName != null) {
               mIsMultipleUploadFlag = doc.isMultipleUpload();
               if (doc.getS3Url() == null) {
                   if (snackbar == null) {
                       showSnackbar(doc, "UPLOAD");
                   } else {
                       snackbar.dismiss();
                       snackbar = null;
                   }
               } else {
                   String url = doc.getS3Url();

                   // A blank URL marks a camera-roll document, handled in the else branch below.
                   if (!url.trim().isEmpty()) {
                       String slug = null;
                       url = url.substring(url.indexOf(".com") + 4);

                       // The suffix runs from the first dot after the host up to any "?". In the
                       // example it is ".pdf". A path like "/12/my.ids/a.pdf" would give
                       // ".ids/a.pdf".
                       if (!url.contains("?")) {
                           slug = url.substring(url.indexOf("."));
                       } else {
                           slug = url.substring(url.indexOf("."), url.indexOf("?"));

                       }

                       if (slug != null) {
                           // Appends the suffix to the document's slug, so "a" becomes "a.pdf".
                           // The document object is changed only in memory.
                           slug = doc.getSlug().concat(slug);
                           doc.setSlug(slug);
                       }


                       Intent intent1 = new Intent(context, DocViewActivity.class);

                       Log.d(TAG, "itemClicked: url" + url);
                       // The ".com" has already been removed, so this split changes nothing unless
                       // a second ".com/" remains. format ends up as the path without its query,
                       // "/12/ids/a.pdf" in the example.
                       String[] separated = url.split("\\.com/");
                       Log.d(TAG, "itemClicked_separated[0]: " + separated[0]);
                       String format = separated[0].toString().split("\\?")[0].toString();

                       Log.d(TAG, "itemClicked: " + format);
                       intent1.putExtra("OSID", osId);

                       Log.i(TAG,"What is os id -- " + osId);
                       Log.i(TAG,"Share path issue " + doc.getSlug());
                       // Drops everything from the last dot of the extended slug, so "a.pdf" gives
                       // back "a" for the docsslug extra.
                       int len = doc.getSlug().lastIndexOf('.');
                       String slugValue = doc.getSlug().substring(0, len);
                       Log.i(TAG,"Perfect slug value is " + slugValue);
                       String s3Url = doc.getS3Url();
                       String s3UrlParts[] = s3Url.split("\\?");
                       s3UrlParts[0].split("\\.com");
                       intent1.putExtra("DOCNAME", doc.getDisplayName());
                       intent1.putExtra("BUCKETPATH", doc.getBucketPath());
                       // The activity is started from the application context, and Android
                       // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                       // non-activity context.
                       intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent1.putExtra("docs3url",doc.getS3Url());
                       intent1.putExtra("docsslug",slugValue);
                       intent1.putExtra(Constants.FORMAT, format);
                       // The shared slug is overwritten with the query-free path, replacing the
                       // "/osId/bucket/slug" form written by showSnackbar.
                       SharedStorage.getInstance(context).setSlug(format);
                       context.startActivity(intent1);
                       ((NewOsDocsGallery) activity).DocumentNameView(docName);
                   }
                   else
                   {
                       // The previous list is cleared in place before the field points at the new
                       // one, so any other reference to the old list object sees it empty.
                       if(cameraRollData != null) {
                           cameraRollData.clear();
                       }
                       Log.i(TAG,"Comes here camera roll datas" + doc.getCamerRollData());
                       cameraRollData = (List<LinkedTreeMap<String, String>>) doc.getCamerRollData();
                       Log.i(TAG,"Comes here camera roll data ?"+ cameraRollData.size() + "--" + cameraRollData);




                       // The list is wrapped in CameraRollSerializable so it can travel as the
                       // "key" intent extra.
                       CameraRollSerializable cameraRoll =new CameraRollSerializable();
                       cameraRoll.setCameraRollDataMap(cameraRollData);

                       Intent intent1 = new Intent(activity, CameraRollView.class);
                       intent1.putExtra("OSID", osId);
                       intent1.putExtra("DOCNAME", doc.getDisplayName());
                       Log.i(TAG, "bucket path is null " + doc + "---" + doc.getBucketPath());
                       intent1.putExtra("BUCKETPATH", doc.getBucketPath());
                       intent1.putExtra("docsslug",doc.getSlug());
                       intent1.putExtra("key",cameraRoll);
                       activity.startActivity(intent1);
                   }
               }
           }
           else
           {
               Log.i(TAG, "Comes here and crashes 2 ?");
               // The same tag is parsed again into a second Document, which drives this nameless
               // branch.
               final Document displDoc = new Gson().fromJson((String) layout.getTag(), Document.class);
               Gson gson = new Gson();
               String json = gson.toJson(displDoc);
               Log.i(TAG, "Display doc values " + json);

               if(displDoc.getS3Url() == null) {
                   if (snackbar == null) {
                       showSnackbar(displDoc, "UPLOAD");
                   } else {
                       snackbar.dismiss();
                       snackbar = null;
                   }
               }
               else
               {
                   Log.i(TAG, "Display doc value is " + displDoc.getDisplayName() +"--" + displDoc.getBucketPath());
                   String url = displDoc.getS3Url();

                   String slug = null;
                   url = url.substring(url.indexOf(".com") + 4);

                   if (!url.contains("?")) {
                       slug = url.substring(url.indexOf("."));
                   } else {
                       slug = url.substring(url.indexOf("."), url.indexOf("?"));

                   }

                   // In this branch, the presence of camera-roll data, not a blank URL, decides
                   // between DocViewActivity and CameraRollView.
                   cameraRollData = (List<LinkedTreeMap<String, String>>) displDoc.getCamerRollData();



                   if(cameraRollData == null) {
                       // Unlike the named branch, this path sends no docs3url, docsslug or FORMAT
                       // extras, only the OS id, name and bucket path, plus the shared slug.
                       if (slug != null) {
                           slug = displDoc.getSlug().concat(slug);
                           displDoc.setSlug(slug);
                       }

                       Log.i(TAG, "image click comes here 3 ?");

                       Intent intent1 = new Intent(context, DocViewActivity.class);

                       String[] separated = url.split("\\.com/");
                       Log.d(TAG, "itemClicked_separated[0]: " + separated[0]);
                       String format = separated[0].toString().split("\\?")[0].toString();

                       Log.d(TAG, "itemClicked: " + format);
                       intent1.putExtra("OSID", osId);
                       intent1.putExtra("DOCNAME", displDoc.getDisplayName());
                       intent1.putExtra("BUCKETPATH", displDoc.getBucketPath());
                       intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       Log.i(TAG, "Upload issue stored slug -- " + format);
                       SharedStorage.getInstance(context).setSlug(format);
                       context.startActivity(intent1);
                       ((NewOsDocsGallery) activity).DocumentNameView(displDoc.getDisplayName());
                   }
                   else
                   {
                       // This camera-roll launch passes no document name and no "key" data extra,
                       // only the OS id, bucket path and slug.
                       Intent intent1 = new Intent(activity, CameraRollView.class);
                       intent1.putExtra("OSID", osId);
                       intent1.putExtra("BUCKETPATH", displDoc.getBucketPath());
                       intent1.putExtra("docsslug",displDoc.getSlug());
                       activity.startActivity(intent1);
                   }
               }
           }
        }

    }

    /**
     * Mirrors itemClicked for a Document that arrives from a reminder deep link instead of a tile
     * tag. A null document is ignored. The only extra difference is the is_deep_linked flag on the
     * named camera-roll launch.
     */
    public void deeplinkItemClicked(Document doc) {

        Log.i(TAG, "Comes here inside function deeplink " + doc);

        if (doc != null) {

            docName = doc.getDisplayName();

            Log.i(TAG, "Comes here inside function deeplink 1 " + docName);
            if (docName != null) {
                mIsMultipleUploadFlag = doc.isMultipleUpload();
                if (doc.getS3Url() == null) {
                    if (snackbar == null) {
                        showSnackbar(doc, "UPLOAD");
                    } else {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                } else {
                    String url = doc.getS3Url();

                    if (!url.trim().isEmpty()) {
                        String slug = null;
                        url = url.substring(url.indexOf(".com") + 4);

                        if (!url.contains("?")) {
                            slug = url.substring(url.indexOf("."));
                        } else {
                            slug = url.substring(url.indexOf("."), url.indexOf("?"));

                        }

                        if (slug != null) {
                            slug = doc.getSlug().concat(slug);
                            doc.setSlug(slug);
                        }


                        Intent intent1 = new Intent(context, DocViewActivity.class);

                        String[] separated = url.split("\\.com/");
                        Log.d(TAG, "itemClicked_separated[0]: " + separated[0]);
                        String format = separated[0].toString().split("\\?")[0].toString();
                        Log.d(TAG, "itemClicked: " + format);
                        intent1.putExtra("OSID", osId);

                        int len = doc.getSlug().lastIndexOf('.');
                        String slugValue = doc.getSlug().substring(0, len);
                        String s3Url = doc.getS3Url();
                        String s3UrlParts[] = s3Url.split("\\?");
                        s3UrlParts[0].split("\\.com");
                        intent1.putExtra("DOCNAME", doc.getDisplayName());
                        intent1.putExtra("BUCKETPATH", doc.getBucketPath());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("docs3url", doc.getS3Url());
                        intent1.putExtra("docsslug", slugValue);
                        intent1.putExtra(Constants.FORMAT, format);
                        SharedStorage.getInstance(context).setSlug(format);
                        context.startActivity(intent1);
                        ((NewOsDocsGallery) activity).DocumentNameView(docName);
                    } else {
                        if (cameraRollData != null) {
                            cameraRollData.clear();
                        }
                        cameraRollData = (List<LinkedTreeMap<String, String>>) doc.getCamerRollData();


                        CameraRollSerializable cameraRoll =new CameraRollSerializable();
                        cameraRoll.setCameraRollDataMap(cameraRollData);

                        Intent intent1 = new Intent(activity, CameraRollView.class);
                        intent1.putExtra("OSID", osId);
                        intent1.putExtra("DOCNAME", doc.getDisplayName());
                        intent1.putExtra("BUCKETPATH", doc.getBucketPath());
                        intent1.putExtra("docsslug",doc.getSlug());

                        // Marks this CameraRollView launch as coming from a deep link. The
                        // nameless camera-roll branch below does not set this flag.
                        intent1.putExtra("is_deep_linked",true);

                        intent1.putExtra("key",cameraRoll);
                        activity.startActivity(intent1);
                    }
                }
            } else {
                // The nameless branch uses the passed document directly, since there is no view
                // tag to parse again.
                final Document displDoc = doc;
                Gson gson = new Gson();
                gson.toJson(displDoc);

                if (displDoc.getS3Url() == null) {
                    if (snackbar == null) {
                        showSnackbar(displDoc, "UPLOAD");
                    } else {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                } else {
                    String url = displDoc.getS3Url();

                    String slug = null;
                    url = url.substring(url.indexOf(".com") + 4);

                    if (!url.contains("?")) {
                        slug = url.substring(url.indexOf("."));
                    } else {
                        slug = url.substring(url.indexOf("."), url.indexOf("?"));

                    }

                    cameraRollData = (List<LinkedTreeMap<String, String>>) displDoc.getCamerRollData();


                    // As in itemClicked, camera-roll data present here selects CameraRollView,
                    // even when the URL is non-blank.
                    if (cameraRollData == null) {
                        if (slug != null) {
                            slug = displDoc.getSlug().concat(slug);
                            displDoc.setSlug(slug);
                        }


                        Intent intent1 = new Intent(context, DocViewActivity.class);

                        String[] separated = url.split("\\.com/");
                        Log.d(TAG, "itemClicked_separated[0]: " + separated[0]);
                        String format = separated[0].toString().split("\\?")[0].toString();
                        Log.d(TAG, "itemClicked: " + format);
                        intent1.putExtra("OSID", osId);
                        intent1.putExtra("DOCNAME", displDoc.getDisplayName());

                        intent1.putExtra("BUCKETPATH", displDoc.getBucketPath());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        SharedStorage.getInstance(context).setSlug(format);
                        context.startActivity(intent1);
                        ((NewOsDocsGallery) activity).DocumentNameView(displDoc.getDisplayName());
                    } else {
                        Intent intent1 = new Intent(activity, CameraRollView.class);
                        intent1.putExtra("OSID", osId);
                        intent1.putExtra("BUCKETPATH", displDoc.getBucketPath());
                        intent1.putExtra("docsslug",displDoc.getSlug());
                        activity.startActivity(intent1);
                    }
                }
            }
        }
    }

}
