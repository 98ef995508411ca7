/*
 * Shows the user's quick-check properties in one list built from server results and local database
 * records, and lets the user add, rename and delete them. On start it makes sure questionnaire
 * data is in the common database, downloading it through a legacy Retrofit callback if absent.
 * Then showContentsFromDbAndAPI reloads local records and requests server results, and the two
 * store methods merge both into qcResultsOfflineOnlineData, which backs the list adapter.
 * pqtIdList is the shared state that stops a record from appearing twice. Successful deletes and
 * renames, and a posted sync-complete event, all re-run the same reload.
 */
package com.galtevio.compare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.events.PqtSyncCompleteEvent;
import com.galtevio.fonts.Font;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.PqtBriefModel;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.models.PreCheckRenameModel;
import com.galtevio.models.PreCheckRenameResponse;
import com.galtevio.models.TimeStampResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.preCheckModels.PreCheckOfflineOnlineData;
import com.galtevio.preCheckModels.QcResultsData;
import com.galtevio.service.PqtRestoreService;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.storage.CommonDatabaseHelper;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.utils.PqtUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

/**
 * As the legacy Retrofit callback, the success and failure methods below receive only the
 * questionnaire request started in addPropertiesFromDbToListView.
 */
public class CompareActivity extends SideMenuBarActivity implements retrofit.Callback<PqtQuestionnaireData>, PropertyChangeListener, PreCheckOptionClicked {
    TextView compareText;
    /**
     * Local pre-check records read from the user database; cleared and refilled on every reload in
     * showContentsFromDbAndAPI.
     */
    ArrayList<PqtBriefModel> comparePropertyResults;
    /**
     * Declared but not assigned anywhere in this class.
     */
    private Dialog renameDeleteAlert;
    //Toolbar
    Toolbar compareToolBar;
    TextView compareToolBarTitle;
    ImageView compareAddPropIcon;
    String[] sideBarMenuItems;
    RecyclerView compareSideBarRecyclerView;
    DrawerLayout mDrawer;
    ListView compareListView;
    CompareListViewAdapter compareListViewAdapter;
    // for Sync event
    public static EventBus syncEventBus = new EventBus();
    RelativeLayout compareAddPropertyScreen;
    /**
     * Loading dialog for the questionnaire and result fetches; showDialog creates it once and
     * reuses it, so its message is fixed by the first call.
     */
    ProgressDialog dialog;
    LinearLayout sideBarScroll;
    String TAG = "CompareActivity";
    ImageView imageView_FB_btn, imageView_Playstore_btn;
    ApiInterface apiInterface;
    /**
     * Client pre-check ids of the server rows added during the current reload;
     * storePreCheckOnlineData uses it to skip duplicate server rows and storePreCheckOfflineData
     * to skip local records the server already returned.
     */
    List<String> pqtIdList;
    QcResultsData qcResultsOnlineData;
    /**
     * Merged rows shown by the list, server rows first and then unmatched local rows; positions
     * passed to preCheckPropertyDelete and goToPqtResultPage index into this list.
     */
    List<PreCheckOfflineOnlineData> qcResultsOfflineOnlineData;


    /**
     * Separate from dialog so that delete, rename and restore calls can show their own spinner;
     * showProgressDialog replaces this reference on every call.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before any view exists, so an event posted during setup would reach
        // onSyncEvent before the list view is looked up.
        syncEventBus.register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precheck);
        compareText = (TextView) findViewById(R.id.compare_text);
        compareToolBar = (Toolbar) findViewById(R.id.compare_toolbar);
        compareToolBarTitle = (TextView) compareToolBar.findViewById(android.support.v4.R.id.title);
        comparePropertyResults = new ArrayList<PqtBriefModel>();
        compareAddPropIcon = (ImageView) findViewById(R.id.compare_add_icon);
        compareSideBarRecyclerView = (RecyclerView) findViewById(R.id.compare_page_sidebar);
        mDrawer = (DrawerLayout) findViewById(R.id.compare_drawer_layout);
        compareListView = (ListView) findViewById(R.id.compare_list_view);
        compareAddPropertyScreen = (RelativeLayout) findViewById(R.id.add_property_screen);
        compareSideBarRecyclerView = (RecyclerView) findViewById(R.id.compare_page_sidebar);
        sideBarScroll = (LinearLayout) findViewById(R.id.scroll);
        pqtIdList = new ArrayList<>();
        // Both lists must exist before the first reload, because showContentsFromDbAndAPI clears
        // them rather than creating them.
        qcResultsOfflineOnlineData = new ArrayList<>();
        /**
         * Setting Tool Bar Background Color
         */
        compareToolBar.setBackgroundColor(ContextCompat.getColor(CompareActivity.this, R.color.pre_check));
        setTypeFaceToViews();
        setToolBarTitle(getString(R.string.toolbar_compare_text));
        rateAndLike();
        //generating Retrofit using TempApiClient
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        compareAddPropIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAddNewProperty();
            }
        });
        // Runs last, after the toolbar, fonts and API client are ready, because its callbacks use
        // them.
        addPropertiesFromDbToListView();
    }

    @Override
    public void onBackPressed() {
        // finish is called after super so the activity is closed even when the superclass handles
        // the press another way.
        super.onBackPressed();
        finish();
    }

    /**
     * Starts every reload of the list; if the questionnaire is missing it is fetched first and
     * success continues the chain, otherwise the merge starts at once.
     */
    private void addPropertiesFromDbToListView() {
        CommonDatabaseHelper commonDatabaseHelper = new CommonDatabaseHelper(CompareActivity.this);
        PqtQuestionnaireData data = commonDatabaseHelper.getPqtQuestionnaireData(CompareActivity.this);
        TempRestClient tmp = new TempRestClient();
        // A null result means the questionnaire was never stored, which goToAddNewProperty also
        // treats as not ready.
        if (data == null) {
            showDialog(getString(R.string.loading_please_wait));
            tmp.getRestService(CompareActivity.this).getPqtQuestionaireUpdate(this);
        } else {
            showDialog(getString(R.string.loading_please_wait));
            // Passing null means no local records are deleted before the reload.
            showContentsFromDbAndAPI(null);
        }
    }

    @Override
    public void success(PqtQuestionnaireData pqtQuestionnaireData, Response response) {
        CommonDatabaseHelper commonDatabaseHelper = new CommonDatabaseHelper(CompareActivity.this);
        // The questionnaire is stored before the reload so that goToAddNewProperty finds it
        // afterwards.
        commonDatabaseHelper.insertPqtQuestionnaireData(pqtQuestionnaireData, CompareActivity.this);
        showContentsFromDbAndAPI(null);
    }

    @Override
    public void failure(RetrofitError error) {
        // The loading dialog opened in addPropertiesFromDbToListView is closed here because the
        // reload that would close it never starts.
        closeDialog();
        if (ConstantMethods.isNetworkAvailable(CompareActivity.this)) {
            ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_server_error_message));
            ErrorResponse errorResponse;
            Gson gson = new Gson();
            if (error != null) {
                // When the error carries no response body, the cast or dereference throws and the
                // catch shows the time-out toast after the server-error toast.
                try {
                    errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                    if (errorResponse != null) {
                        // Only the parsed error text is sent to the remote log; nothing is logged
                        // when the body parses to null.
                        RealDocsApplication.getInstance().sendToLogentries("Class = CompareActivity Method = gettingDataForCompareDB ErrorTrace = " + errorResponse.getError(), CompareActivity.this);
                    }
                } catch (Exception jsonSyntaxException) {
                    ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_connection_time_out));
                }
            }
        } else {
            ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_no_internet_message));
        }
    }

    public void showDialog(String message) {
        // The message and style are applied only on creation; later calls just show the same
        // dialog again.
        if (dialog == null) {
            dialog = new ProgressDialog(CompareActivity.this, R.style.customProgressDialogPC);
            dialog.setMessage(message);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void closeDialog() {
        // Safe to call before any dialog was created, as happens when failure fires without a
        // prior showDialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setTypeFaceToViews() {
        compareText.setTypeface(com.galtevio.fonts.Font.getGotham(CompareActivity.this), Typeface.BOLD);
        compareToolBarTitle.setTypeface(com.galtevio.fonts.Font.getGotham(CompareActivity.this), Typeface.BOLD);
    }

    private void setToolBarTitle(String title) {
        compareToolBarTitle.setText(title);
    }

    /**
     * Hands the chosen merged row to PqtResultActivity through named extras and closes this
     * screen, so returning requires a new launch.
     */
    private void goToPqtResultPage(int position) {
        PreCheckOfflineOnlineData preCheckData = qcResultsOfflineOnlineData.get(position);
        Intent resultIntent = new Intent(CompareActivity.this, PqtResultActivity.class);
        resultIntent.putExtra("PQTID", preCheckData.getPqtId());
        resultIntent.putExtra("pqtresultstatus", preCheckData.getPropStatus());
        resultIntent.putExtra("qc property name", preCheckData.getPropName());
        resultIntent.putExtra("precheckstatename", preCheckData.getStateName());
        startActivity(resultIntent);
        finish();
    }

    /**
     * pqtId is the server id of the row, and the model already carries the location, builder,
     * answers and result code set in onRenameClicked.
     */
    private void showRenameDialog(final String pqtId, final PreCheckRenameModel preCheckRenameModel) {
        final TextView renameInput;
        TextView submit;
        TextView renameTitle;
        View view = LayoutInflater.from(CompareActivity.this).inflate(R.layout.rename, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CompareActivity.this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        //Rename dailog component view
        submit = (TextView) view.findViewById(R.id.submit);
        renameInput = (TextView) view.findViewById(R.id.renameInput);
        renameTitle = (TextView) view.findViewById(R.id.rename_dialog_text);
        //Setting Fonts
        renameTitle.setTypeface(Font.getGotham(CompareActivity.this));
        submit.setTypeface(Font.getGotham(CompareActivity.this));
        renameInput.setTypeface(Font.getGotham(CompareActivity.this));
        final AlertDialog renameAlert = alertDialogBuilder.create();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = renameInput.getText().toString().trim();
                // Input is trimmed first, so a name of only spaces is rejected like an empty one.
                if (!newName.isEmpty()) {
                    renameAlert.dismiss();
                    // Removes any project_name entry from the answers and puts the new name on the
                    // model itself before the server call.
                    preCheckRenameModel.getQuestionnaireAnswer().remove("project_name");
                    preCheckRenameModel.setProjectName(newName);
                    renamePreCheckProperty(preCheckRenameModel, pqtId);
                    RealDocsApplication.sendGoogleEventTracking("Quick Check", "QC Rename Property Submit", "");
                } else {
                    Toast.makeText(CompareActivity.this, "Invalid Property Name" + newName, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Showing the Rename Dialog
        renameAlert.show();
        //Closing the dialog when user clicks X
        ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon);
        // Dismisses on the first touch event of any kind; returning false leaves the event for the
        // view's other handlers.
        closeIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                renameAlert.dismiss();
                return false;
            }
        });
    }

    /**
     * uuId is the server id used for the delete request, and dPqtId is the local id whose database
     * records are removed once the delete succeeds.
     */
    private void showDeleteWarning(final String uuId, final String dPqtId) {
        Log.i(TAG, "Delete property id ?? " + uuId);
        RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_property_delete));
        android.support.v7.app.AlertDialog.Builder builder;
        builder = new android.support.v7.app.AlertDialog.Builder(CompareActivity.this);
        View view = LayoutInflater.from(CompareActivity.this).inflate(R.layout.confirmdelete, null);
        builder.setView(view);
        // Holds the dialog in a final local so the three click listeners below can dismiss it; it
        // shadows the loading-dialog field of the same name.
        final android.support.v7.app.AlertDialog dialog = builder.create();
        TextView yes = (TextView) view.findViewById(R.id.yes);
        yes.setTypeface(Font.getGotham(CompareActivity.this));
        TextView no = (TextView) view.findViewById(R.id.no);
        no.setTypeface(Font.getGotham(CompareActivity.this));
        TextView deleteText = (TextView) view.findViewById(R.id.rename);
        deleteText.setTypeface(Font.getGotham(CompareActivity.this));
        //Closing the dialog when user clicks X
        ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request runs before the dialog closes, so the progress dialog opens
                // over the confirmation dialog.
                deletePreCheckProperty(uuId, dPqtId);
                dialog.dismiss();
                RealDocsApplication.sendGoogleEventTracking("Quick Check", "QC Delete Property Submit", "");
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opening the questionnaire needs its data in the common database; without it only the
     * server-error toast is shown.
     */
    private void goToAddNewProperty() {
        CommonDatabaseHelper commonDatabaseHelper = new CommonDatabaseHelper(CompareActivity.this);
        PqtQuestionnaireData data = commonDatabaseHelper.getPqtQuestionnaireData(CompareActivity.this);
        if (data != null) {
            Intent pqtQuestionnaireIntent = new Intent(CompareActivity.this, PqtQuestionnaireActivity.class);
            startActivity(pqtQuestionnaireIntent);
            RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_evaluate_property), getString(R.string.ga_ac_chose_to_add_new_property), "");
        } else {
            ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_server_error_message));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the side menu reflects changes made in other screens.
        setSideBarData(compareSideBarRecyclerView, mDrawer, compareToolBar, sideBarScroll, CompareActivity.this, false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the static bus from holding this instance and calling onSyncEvent on
        // a destroyed activity.
        syncEventBus.unregister(this);
        super.onDestroy();
    }


    private void rateAndLike() {
        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);
        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.getOpenFacebookIntent(CompareActivity.this);
            }
        });
        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.rateAsPlaystore(CompareActivity.this);
            }
        });
    }

    private void setDataToListView() {
        // A new adapter is built each time from the merged list, so the list view always shows the
        // latest merge even when it is empty.
        compareListViewAdapter = null;
        compareListViewAdapter = new CompareListViewAdapter(qcResultsOfflineOnlineData, CompareActivity.this, true, true, null);
        compareListView.setAdapter(compareListViewAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Subscribe
    public void onSyncEvent(PqtSyncCompleteEvent syncEvent) {
        addPropertiesFromDbToListView();
    }

    /**
     * position indexes comparePropertyResults, the local-only list, not the merged list the
     * adapter shows.
     */
    private void renameSelectedProperty(String newName, int position) {
        PqtBriefModel model = comparePropertyResults.get(position);
        model.setPropertyName(newName);
        // After the model is updated in storage, the reload reads the new name back from the
        // database.
        PqtUtils.updatePqtData(model, CompareActivity.this);
        addPropertiesFromDbToListView();
        Toast.makeText(CompareActivity.this, "Property Renamed:" + newName, Toast.LENGTH_SHORT).show();
    }

    private void showNoPropertyInCompareScreen() {
        RealDocsApplication.sendGoogleScreenTracking("QC Unused Home Screen");
        compareAddPropertyScreen.setVisibility(View.VISIBLE);
    }

    private void showAddPropertyInCompareScreen() {
        RealDocsApplication.sendGoogleScreenTracking("QC Used Home Screen");
        compareAddPropertyScreen.setVisibility(View.VISIBLE);
    }

    /**
     * A non-null pqtId names local records to delete before reloading, which is how delete success
     * removes the row; null only reloads.
     */
    public void showContentsFromDbAndAPI(String pqtId) {
        // Both lists are emptied first so that rows from an earlier reload are not merged twice.
        qcResultsOfflineOnlineData.clear();
        pqtIdList.clear();
        UserDatabaseHelper userDatabaseHelper = UserDatabaseHelper.getInstance(CompareActivity.this);
        if (pqtId != null)
            userDatabaseHelper.deletePqtRecords(pqtId);
        ArrayList<PqtBriefModel> modelList = userDatabaseHelper.getAllUid();
        Iterator<PqtBriefModel> i = modelList.iterator();
        comparePropertyResults.clear();
        while (i.hasNext()) {
            PqtBriefModel s = i.next();
            comparePropertyResults.add(s);
        }
        // With local records and a network, the server merge runs; offline, only local records are
        // shown with a warning. With no local records the server is still asked, since the user
        // may have records there only.
        if (comparePropertyResults.size() != 0) {
            showAddPropertyInCompareScreen();
            if (ConstantMethods.isNetworkAvailable(CompareActivity.this)) {
                // closeDialog comes before getPreCheckResultsFromServer, which shows the same
                // dialog object again for the request.
                closeDialog();
                getPreCheckResultsFromServer();
            } else {
                closeDialog();
                storePreCheckOfflineData();
                ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_no_internet_message));
            }
        } else {
            getPreCheckResultsFromServer();
        }
    }

    /**
     * Downloads the stored pre-checks and restores them locally only when the server copy is at
     * least as new as the saved local timestamp; the decision uses only the first item's modified
     * time.
     */
    private void getOldPreCheckedPropertyDatas() {
        try {
            showProgressDialog();
            TempRestClient tmp = new TempRestClient();
            tmp.getRestService(CompareActivity.this).getPqt(new retrofit.Callback<List<TimeStampResponse>>() {
                @Override
                public void success(List<TimeStampResponse> object, Response response) {
                    // To close loading screen
                    hideProgressDiloag();
                    Log.d(TAG, "success: response=====>" + response.getBody().toString());

                    try {
                        if (object.size() > 0) {
                            // Server's modified time decides whether local data is latest
                            String serverTimeStamp = object.get(0).getModifiedTime();
                            // A restore overwrites local data, so it is skipped when the local
                            // copy is strictly newer; an equal timestamp still restores.
                            if (isLocalLatest(serverTimeStamp)) {
                                Log.i("Sync RECEIVE", "PQT Restore was not needed.");
                                addPropertiesFromDbToListView();
                            } else {
                                boolean success = PqtRestoreService.restore(object, getApplicationContext());
                                if (!success) {
                                    Toast.makeText(getApplicationContext(), R.string.toast_data_error, Toast.LENGTH_SHORT).show();
                                    Log.e("Sync RECEIVE", "PQT restore failed");
                                } else {
                                    // Other registered instances reload through onSyncEvent; this
                                    // instance also reloads directly on the next line.
                                    syncEventBus.post(new PqtSyncCompleteEvent());
                                    Log.i("LOGIN", "PQT Restore complete");
                                    addPropertiesFromDbToListView();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("LOGIN", e.getMessage());
                    }
                }

                // Parses the server time with the millisecond ISO-like pattern and compares it
                // with the saved local Date. Example: local 10:00:05 and server 10:00:00 gives
                // compareTo 1, so true; equal times give 0, so false. A missing local timestamp or
                // an unparseable server string also gives false, which leads to a restore.
                private boolean isLocalLatest(String serverdate) {
                    //Shared Preference TimeStamp and added Time stamp
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    try {
                        Date serverDate = simpleDateFormat.parse(serverdate);
                        if (SharedStorage.getInstance(getApplicationContext()).getTimeStamp() != null) {
                            Date localTimeStamp = SharedStorage.getInstance(getApplicationContext()).getTimeStamp();
                            int dd = localTimeStamp.compareTo(serverDate);
                            if (dd == 1) {
                                // Local data is latest
                                return true;
                            } else {
                                // Server data is latest
                                return false;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                public void failure(RetrofitError error) {
                    // To close loading screen
                    hideProgressDiloag();
                    error.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.toast_data_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates a new dialog on every call, so hideProgressDiloag can only dismiss the one created
     * most recently.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.customProgressDialogPC);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    void hideProgressDiloag() {
        // The isShowing check lets this run when no call has opened the dialog or it was already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void preCheckPropertyDelete(int position) {
        RealDocsApplication.sendGoogleEventTracking("Quick Check", "QC Delete Property", "");
        Log.i(TAG, "value of delete property  " + qcResultsOfflineOnlineData.get(position).getPqtId());
        // The merged row's pqtId is passed as both arguments, so a row whose pqtId is "0" takes
        // the local-only path in deletePreCheckProperty.
        showDeleteWarning(qcResultsOfflineOnlineData.get(position).getPqtId(), qcResultsOfflineOnlineData.get(position).getPqtId());
    }

    @Override
    public void preCheckPropertyRename(int position) {
        // Only the tracking event is sent; the rename itself starts from onRenameClicked.
        RealDocsApplication.sendGoogleEventTracking("Quick Check", "QC Rename Property", "");
    }

    private void getPreCheckResultsFromServer() {
        showDialog(getString(R.string.loading_please_wait));
        // Reset before the request so a stale result from a previous reload cannot be merged.
        qcResultsOnlineData = null;
        HashMap<String, String> hashMap = new HashMap<>();
        // The request sends a fixed builder_id value; the server response decides which rows are
        // returned.
        hashMap.put("builder_id", "19");
        Call<QcResultsData> preCheckResults = apiInterface.getPreCheckResults(hashMap);
        preCheckResults.enqueue(new retrofit2.Callback<QcResultsData>() {
            @Override
            public void onResponse(Call<QcResultsData> call, retrofit2.Response<QcResultsData> response) {
                closeDialog();
                if (response.isSuccessful()) {
                    qcResultsOnlineData = response.body();
                    // Merging runs only on a successful status; on an error status the toast is
                    // shown and the list is not rebuilt.
                    storePreCheckOnlineData();
                } else {
                    ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_server_error_message));
                }
            }

            @Override
            public void onFailure(Call<QcResultsData> call, Throwable t) {
                closeDialog();
                // On failure, pqtIdList is still empty from the reload's clear, so every local
                // record is shown.
                storePreCheckOfflineData();
                if (ConstantMethods.isNetworkAvailable(CompareActivity.this)) {
                    // A message containing the failed_to_connect text is reported as no internet
                    // even when the device has a network.
                    if (t.getMessage() != null && t.getMessage().contains(getString(R.string.failed_to_connect))) {
                        ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_no_internet_message));
                    } else {
                        ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_server_error_message));
                    }
                } else {
                    ConstantMethods.showToast(CompareActivity.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void storePreCheckOnlineData() {
        // Each server row is keyed by its client pre-check id as a string, so the same id
        // appearing twice in the response is added once.
        for (int i = 0; i < qcResultsOnlineData.getResults().size(); i++) {
            if (!pqtIdList.contains(String.valueOf(qcResultsOnlineData.getResults().get(i).getClientPrecheckId()))) {
                pqtIdList.add(String.valueOf(qcResultsOnlineData.getResults().get(i).getClientPrecheckId()));
                PreCheckOfflineOnlineData preCheckOfflineOnlineData = new PreCheckOfflineOnlineData();
                preCheckOfflineOnlineData.setPropName(qcResultsOnlineData.getResults().get(i).getProjectName());
                preCheckOfflineOnlineData.setBuilderName(qcResultsOnlineData.getResults().get(i).getBuilderName());
                preCheckOfflineOnlineData.setStateName(qcResultsOnlineData.getResults().get(i).getState().getDisplayName());
                preCheckOfflineOnlineData.setCityName(qcResultsOnlineData.getResults().get(i).getCity().getDisplayName());
                preCheckOfflineOnlineData.setId(qcResultsOnlineData.getResults().get(i).getId());
                preCheckOfflineOnlineData.setQuestionnaireAnswer(qcResultsOnlineData.getResults().get(i).getQuestionnaireAnswer());
                // Result code 1 maps to SAFE, 2 to WAIT, and every other value to AVOID;
                // onRenameClicked maps these back to 1, 2 and 3.
                if (qcResultsOnlineData.getResults().get(i).getResult() == 1) {
                    preCheckOfflineOnlineData.setPropStatus("SAFE");
                } else if (qcResultsOnlineData.getResults().get(i).getResult() == 2) {
                    preCheckOfflineOnlineData.setPropStatus("WAIT");
                } else {
                    preCheckOfflineOnlineData.setPropStatus("AVOID");
                }
                preCheckOfflineOnlineData.setPqtId(String.valueOf(qcResultsOnlineData.getResults().get(i).getClientPrecheckId()));
                qcResultsOfflineOnlineData.add(preCheckOfflineOnlineData);
            }
        }
        //To check weather the value is present in API
        storePreCheckOfflineData();
    }

    /**
     * Also called on its own when there is no network or the request fails. In that case pqtIdList
     * is empty, so every local record is shown.
     */
    private void storePreCheckOfflineData() {
        for (int i = 0; i < comparePropertyResults.size(); i++) {
            // A local record whose uuid matches a server client pre-check id is skipped, so the
            // server version of that row wins.
            if (!pqtIdList.contains(comparePropertyResults.get(i).getUuid())) {
                PreCheckOfflineOnlineData preCheckOfflineOnlineData = new PreCheckOfflineOnlineData();
                preCheckOfflineOnlineData.setPropName(comparePropertyResults.get(i).getPropertyName());
                preCheckOfflineOnlineData.setBuilderName(ConstantMethods.getPreCheckBuilderName(this, comparePropertyResults.get(i).getUuid()));
                preCheckOfflineOnlineData.setStateName(ConstantMethods.getPreCheckStateName(this, comparePropertyResults.get(i).getUuid()));
                preCheckOfflineOnlineData.setCityName(ConstantMethods.getPreCheckCityName(this, comparePropertyResults.get(i).getUuid()));
                // Local rows keep the stored status text and set no server id, which is why they
                // later take the local-only delete path.
                preCheckOfflineOnlineData.setPropStatus(comparePropertyResults.get(i).getPropertyStatus());
                preCheckOfflineOnlineData.setPqtId(comparePropertyResults.get(i).getUuid());
                qcResultsOfflineOnlineData.add(preCheckOfflineOnlineData);
            }
        }
        // Both branches rebind the adapter, so an empty merge still clears rows shown before.
        if (qcResultsOfflineOnlineData.size() != 0) {
            setDataToListView();
        } else {
            Log.i(TAG, "Comes here and shows no data ??");
            setDataToListView();
        }
    }

    @Override
    public void onDeleteClicked(PreCheckOfflineOnlineData data) {
        Log.i(TAG, "pre check delete data value " + data.getId());
        Log.i(TAG, "pre check delete data name  " + data.getBuilderName());
        // The server id and the local pqtId are passed separately, so the server delete and the
        // local cleanup each get the id they need.
        showDeleteWarning(String.valueOf(data.getId()), data.getPqtId());
    }

    @Override
    public void onRenameClicked(PreCheckOfflineOnlineData data) {
        // Only server rows have questionnaire answers, so local-only rows cannot be renamed and
        // get a toast instead.
        if (data.getQuestionnaireAnswer() != null) {
            PreCheckRenameModel preCheckRenameModel = new PreCheckRenameModel();
            preCheckRenameModel.setProjectLocation(data.getCityName());
            preCheckRenameModel.setBuilderName(data.getBuilderName());
            preCheckRenameModel.setQuestionnaireAnswer(data.getQuestionnaireAnswer());
            // Rebuilds the numeric result from the status text; any status other than SAFE or
            // WAIT, compared without case, becomes 3.
            if (data.getPropStatus().equalsIgnoreCase("SAFE")) {
                preCheckRenameModel.setResult(1);
            } else if (data.getPropStatus().equalsIgnoreCase("WAIT")) {
                preCheckRenameModel.setResult(2);
            } else {
                preCheckRenameModel.setResult(3);
            }
            showRenameDialog(String.valueOf(data.getId()), preCheckRenameModel);
        } else {
            ConstantMethods.showToast(CompareActivity.this, "Cannot rename property right now. Please try again.");
        }
    }

    private void deletePreCheckProperty(String pqtId, final String dPqtId) {
        // A pre-check never uploaded has no server id (0), so only its local records are removed.
        if (pqtId.equals("0")) {
            ConstantMethods.showToast(CompareActivity.this, getString(R.string.pre_check_property_deleted));
            showContentsFromDbAndAPI(dPqtId);
            return;
        }
        showProgressDialog();
        // Only server-known properties reach this call; success then removes the local records for
        // dPqtId through the reload.
        Call<Object> deletePreCheckProp = apiInterface.deletePreCheckProperty(pqtId);
        deletePreCheckProp.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                hideProgressDiloag();
                if (response.isSuccessful()) {
                    ConstantMethods.showToast(CompareActivity.this, getString(R.string.pre_check_property_deleted));
                    showContentsFromDbAndAPI(dPqtId);
                } else {
                    // On an error status neither the server row nor the local records are removed,
                    // and the list is left unchanged.
                    ConstantMethods.showToast(CompareActivity.this, getString(R.string.pre_check_cannot_delete));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                hideProgressDiloag();
                ConstantMethods.retrofitFailureMessage(t, CompareActivity.this);
            }
        });
    }

    /**
     * pqtId is the server id; success reloads with null because no local records need removing.
     */
    public void renamePreCheckProperty(PreCheckRenameModel preCheckRenameModel, String pqtId) {
        showProgressDialog();
        Call<PreCheckRenameResponse> preCheckRenameResponse = apiInterface.renamePreCheckProperty(pqtId, preCheckRenameModel);
        preCheckRenameResponse.enqueue(new retrofit2.Callback<PreCheckRenameResponse>() {
            @Override
            public void onResponse(Call<PreCheckRenameResponse> call, retrofit2.Response<PreCheckRenameResponse> response) {
                hideProgressDiloag();
                if (response.isSuccessful()) {
                    ConstantMethods.showToast(CompareActivity.this, getString(R.string.pre_check_property_renamed));
                    showContentsFromDbAndAPI(null);
                } else {
                    ConstantMethods.showToast(CompareActivity.this, getString(R.string.server_error_message));
                }
            }

            @Override
            public void onFailure(Call<PreCheckRenameResponse> call, Throwable t) {
                hideProgressDiloag();
                ConstantMethods.retrofitFailureMessage(t, CompareActivity.this);
            }
        });
    }
}
