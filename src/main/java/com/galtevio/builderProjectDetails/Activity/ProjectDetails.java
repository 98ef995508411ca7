/*
 * Shows one project's details screen. onCreate reads the project's data from the launching intent,
 * turns the serialized details map into a sorted list of ProjectDetailsModel rows for a ListView,
 * and sets the heading text by whether the project is verified. The single call-to-action button
 * does one of two things. It either opens the gallery screen once the first permission in
 * ConstantVariables.permissionsRequired is granted, or posts a contact request through Retrofit 2.
 * The contact path goes to login first when no user email is stored, and onResume sends the
 * request afterwards. Permission handling spans checkPermissionsAndAllowUser,
 * onRequestPermissionsResult and onActivityResult, linked by request codes 100 and 101 and a
 * SharedPreferences flag saying the permission was asked before.
 */
package com.galtevio.builderProjectDetails.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderGallery.BuilderProjectGallery;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.models.SuccessResponse;
import com.galtevio.builderProjectDetails.API_Models.ProjectDetailsAndGallery;
import com.galtevio.builderProjectDetails.API_Models.ProjectDetailsModel;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.models.ErrorResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.ContactMeRequest;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse.Details;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity built on the side-menu base class; implementing ResetSideBar lets the side menu ask it
 * to rebuild the drawer through onResetSideBar.
 */
public class ProjectDetails extends SideMenuBarActivity implements ResetSideBar{


    private static final String TAG = "ProjectDetails";
    /**
     * One dialog shared by every network call; showProgressDialog and dismissProgressDialog both
     * act on this instance, so each call must dismiss it in both its success and failure
     * callbacks.
     */
    ProgressDialog progressDialog;
    ApiInterface apiInterface;

    /**
     * Set when the contact button is tapped without a stored email; onResume reads it to send the
     * request once the user comes back from the login screen.
     */
    boolean isContactMeClicked;
    TextView title, title1;
    Button prjDetailsCTA;
    String projectTitle, projectDescription, projectCoverImage,projectBuilderName;
    Toolbar detailsToolBar;
    TextView detailsText1, detailsText2, detailsText3, detailsText4, detailsText5,bottomText;

    ImageView imageView_FB_btn, imageView_Playstore_btn;
    /**
     * Both default to 0 when the intent lacks them; a zero id blocks the gallery path, and a zero
     * amount marks the gallery launch as the agent variant in callGalleryPage.
     */
    int prjctAmount, prjctId;
    /**
     * Keys looked up inside each entry of the details map: the displayed value, the optional
     * description and the sort position.
     */
    String NAME = "name";
    String DESC = "desc";
    String ORDER = "order";
    private boolean isVerifiedProject;

    ArrayList<ProjectDetailsModel> projectDetailsData;
    LinearLayout scroll;
    ListView projectDetailsListView;
    TextView toolBarTitle;
    RecyclerView mRecyclerView;
    DrawerLayout mDrawer;
    /**
     * Becomes true once the user is sent to the app settings screen and is never reset, so
     * onPostResume logs the permission state on every later resume.
     */
    private boolean sentToSettings = false;
    /**
     * Private preferences that remember, per permission name, that the permission was requested
     * before; checkPermissionsAndAllowUser uses this to tell a first request from a permanently
     * denied one.
     */
    private SharedPreferences permissionStatus;

    /**
     * Chooses which action the bottom button performs and what its label and the bottom hint say.
     */
    boolean isViewGallery;

    boolean isAgentApp ;

    /**
     * Static, so the value outlives this activity instance and can be read by other classes
     * without a reference to it.
     */
    public static ProjectDetailsAndGallery mProjectDetailsResponse;

    /**
     * Copied from the intent in onCreate and forwarded unchanged to the gallery screen.
     */
    double projectLatitude,projectLongitude,transactionCharges;
    int refundAllowed,refundWithin,builderType;


    /**
     * Project details keyed by row title, each value itself a map holding name, desc and order
     * entries; processData turns it into the list rows.
     */
    HashMap<String,Object> projectDetailsDataMap;
    /**
     * Wires the screen: reads every intent extra, finds the views, chooses the button action, then
     * builds the list through processData before setting the heading texts. The view lookups must
     * come before setTypeFaceToViews and setToolBarTitle, which use those fields.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        // Same preference file name must be used wherever the asked-before flag is read or
        // written, or the settings-redirect branch would never trigger.
        permissionStatus = getSharedPreferences("AppPermissionStatus", MODE_PRIVATE);

        // Retrofit 2 service used by sendMeMoreDetails; the older Retrofit 1 client is created
        // separately where needed.
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);


        projectTitle = getIntent().getStringExtra("avlprjectname");
        prjctAmount = getIntent().getIntExtra("avlprjectamnt", 0);
        prjctId = getIntent().getIntExtra("avlprjectid", 0);
        builderType = getIntent().getIntExtra(ConstantVariables.BUILDER_TYPE, 0);
        isVerifiedProject = getIntent().getBooleanExtra(ConstantVariables.IS_VERIFIED_PROJECT,false);
        // Unchecked cast of the serialized extra; processData iterates this map directly, so the
        // launching intent must always supply it.
        projectDetailsDataMap = (HashMap<String,Object>)getIntent().getSerializableExtra(ConstantVariables.PROJECT_DETAILS_MAP);
        isViewGallery = getIntent().getBooleanExtra(ConstantVariables.IS_VIEW_GALLERY,false);

        projectDescription = getIntent().getStringExtra("avlprjdesc");

        detailsToolBar = findViewById(R.id.details_toolbar);

        Gson gson = new Gson();
        String projectDetails = getIntent().getStringExtra(ConstantVariables.PROJECT_DETAILS_DATA);
        Details detailsData = gson.fromJson(projectDetails,Details.class);
        title = findViewById(R.id.project_details_title);
        title1 = findViewById(R.id.project_details_title1);
        prjDetailsCTA = findViewById(R.id.project_details_CTA);
        projectBuilderName = getIntent().getStringExtra("avlprjectbuildername");
        mRecyclerView = findViewById(R.id.home_page_sidebar);
        scroll = findViewById(R.id.scroll);
        mDrawer = findViewById(R.id.home_page_drawer_layout);

        imageView_FB_btn = findViewById(R.id.fb_button);
        imageView_Playstore_btn = findViewById(R.id.gplus_button);
        toolBarTitle = findViewById(android.support.v4.R.id.title);
        bottomText = (TextView) findViewById(R.id.bottom_text);
        bottomText.setTypeface(Font.getGotham(this));
        if(!isVerifiedProject && !("1".equals("2")) ) {
            bottomText.setVisibility(View.GONE);
        }else if(isVerifiedProject){
            bottomText.setVisibility(View.GONE);
        }else{
            bottomText.setVisibility(View.VISIBLE);
        }






        // Styled dialog created once here and reused by every show and dismiss.
        progressDialog = new ProgressDialog(this, R.style.customProgressDialogVH);

        projectCoverImage = getIntent().getStringExtra("avlprjbgimg");
        projectLatitude = getIntent().getDoubleExtra("projectlatitude",0);
        projectLongitude = getIntent().getDoubleExtra("projectlongitude",0);
        // When the extras are absent these fall back to 15, 30 and 2.4, and those defaults are
        // what the gallery screen then receives.
        refundAllowed = getIntent().getIntExtra("refundallowedafter",15);
        refundWithin = getIntent().getIntExtra("refundwithin",30);
        transactionCharges = getIntent().getDoubleExtra("transactioncharges",2.4);


        projectDetailsData = new ArrayList<>();
        projectDetailsListView = findViewById(R.id.project_details_listview);
        detailsToolBar.setBackgroundColor(ContextCompat.getColor(this,R.color.builder_verified_home));


        setTypeFaceToViews();
        setToolBarTitle();

        // Fixed to true here, which makes showRegisterActivity take its first branch.
        isAgentApp = true;
        isContactMeClicked = false;
        Log.d(TAG, "onCreate: isViewGallery:=>"+isViewGallery);
        // Gallery mode routes the tap through the permission check; otherwise the tap sends a
        // contact request.
        if(isViewGallery){
            prjDetailsCTA.setText("View Project Details");
            prjDetailsCTA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermissionsAndAllowUser();
                }
            });
        }else{
            prjDetailsCTA.setText("Send Me More Details");
            prjDetailsCTA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null email is taken to mean no logged-in user: the flag is set before
                    // login starts so that onResume sends the request after returning.
                    String userEmailId = ConstantMethods.getUserEmailID(ProjectDetails.this);
                    if(userEmailId!=null){
                        sendMeMoreDetails();
                    }else{
                        isContactMeClicked = true;
                        showRegisterActivity();
                    }
                }
            });
        }


        // Fills projectDetailsData and attaches the adapter, so the list is ready before the
        // heading texts are set.
        processData();

        setHeadingToProjectDetails();


    }

    /**
     * Posts a contact request of type more_info for this project with a fixed second id of 19,
     * showing the blocking dialog until Retrofit calls back on the main thread. Success shows the
     * server's short success text in a popup, or a plain toast when the body is empty.
     */
    private void sendMeMoreDetails() {
        showProgressDialog();
        Log.d(TAG, "sendMeMoreDetails: pid:"+prjctId);
        Log.d(TAG, "sendMeMoreDetails: bid:"+"19");

        ContactMeRequest contactMeRequest = new ContactMeRequest(prjctId,Integer.parseInt("19"));
        Call<SuccessResponse> call = apiInterface.contactBuilder(contactMeRequest,"more_info");
        call.enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                dismissProgressDialog();
                if(response.isSuccessful()){
                    if(response.body()!=null) {
                        ConstantMethods.showMessagePopUp(ProjectDetails.this,
                                response.body().getSmallSuccess(),null,false,true);
                    }else{
                        ConstantMethods.showToast(ProjectDetails.this,"Success");
                    }
                }else{
                    // Non-2xx responses land here and are shown by the shared Retrofit error
                    // helper rather than the failure callback.
                    ConstantMethods.showRetrofitErrorMessage(ProjectDetails.this,response);
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dismissProgressDialog();
                // onFailure covers transport errors, so the message depends on whether any network
                // is reachable at that moment.
                if (ConstantMethods.isNetworkAvailable(ProjectDetails.this)) {
                    ConstantMethods.showToast(ProjectDetails.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(ProjectDetails.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Runs after onCreate and after returning from any launched screen. The side menu is rebuilt
     * each time so login state changes show up, and a pending contact request is sent here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setSideBarData(mRecyclerView, mDrawer, detailsToolBar, scroll,this,false);
        if(isContactMeClicked){
            // Send the pending request only once after returning from login
            isContactMeClicked = false;
            sendMeMoreDetails();
        }
    }

    /**
     * Applies the shared font to the toolbar title, both headings and the button, the button also
     * in bold.
     */
    private void setTypeFaceToViews() {
        toolBarTitle.setTypeface(Font.getGotham(this));
        title1.setTypeface(Font.getGotham(this));
        title.setTypeface(Font.getGotham(this));
        prjDetailsCTA.setTypeface(Font.getGotham(this), Typeface.BOLD);
    }


    // Set project name on the toolbar
    private void setToolBarTitle() {
        toolBarTitle.setText(projectTitle);
    }

    /**
     * Called by the side menu through ResetSideBar; it repeats the same setup that onResume
     * performs.
     */
    @Override
    public void onResetSideBar() {
        setSideBarData(mRecyclerView,mDrawer,detailsToolBar, scroll,this,false);
    }


    /**
     * Only the first entry of permissionsRequired is checked, although the whole array is
     * requested. There are three cases: rationale allowed shows an explain-then-request dialog;
     * asked before but no rationale means permanent denial, so the user is offered the settings
     * screen (request code 101); otherwise it just requests (code 100). If the permission is
     * granted, the gallery opens at once.
     */
    private void checkPermissionsAndAllowUser() {
        if (ActivityCompat.checkSelfPermission(this, ConstantVariables.permissionsRequired[0])
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    ConstantVariables.permissionsRequired[0])) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission_title));
                builder.setMessage(getString(R.string.permission_message_legal_documents));
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(ProjectDetails.this, ConstantVariables.permissionsRequired,
                                100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                // The request is made only from the Grant button; Cancel leaves the permission
                // ungranted with no further action.
                builder.show();
            } else if (permissionStatus.getBoolean(ConstantVariables.permissionsRequired[0], false)) {
                // Permission was requested before, so send the user to the app settings
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission_title));
                builder.setMessage(getString(R.string.permission_message_legal_documents));
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        // The app's own details page in system settings is opened for result, so
                        // onActivityResult with 101 re-checks the permission on return.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, ConstantVariables.permissionsRequired,
                        100);
            }

            // Recorded after any ungranted path. Example: on the first tap the flag is false and
            // there is no rationale, so a plain request is made and the flag becomes true; if the
            // user chose never ask again, the next tap finds no rationale but a true flag and
            // offers settings.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(ConstantVariables.permissionsRequired[0], true);
            editor.commit();
        } else {


            //You already have the permission, just go ahead.
            if (prjctId!=0) {
                callGalleryPage();
            }else{
                ConstantMethods.showToast(this,getString(R.string.warning_server_error_message));
            }
        }
    }


    /**
     * Shared continuation after a grant arrives through the dialog or settings; it opens the
     * gallery only when both id and amount are non-zero, otherwise it does nothing.
     */
    private void proceedAfterPermission() {
        if (prjctId != 0 && prjctAmount != 0) {
            callGalleryPage();
        }
    }


    /**
     * Handles results for request code 100 only; code 101 comes back through onActivityResult
     * instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            //check if all permissions are granted
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            if (allgranted) {
                // Denied but still explainable: the same rationale dialog is offered again; a
                // permanent denial falls through to the toast.
                proceedAfterPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    ConstantVariables.permissionsRequired[0])) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission_title));
                builder.setMessage(getString(R.string.permission_message_legal_documents));
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(ProjectDetails.this, ConstantVariables.permissionsRequired,
                                100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            } else {
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Return from the settings screen opened with code 101; the permission is read again because
     * the user may have changed it there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (ActivityCompat.checkSelfPermission(this, ConstantVariables.permissionsRequired[0])
                    == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            } else {
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This only logs the result.
        if (sentToSettings) {
            if (ActivityCompat.checkSelfPermission(this, ConstantVariables.permissionsRequired[0])
                    == PackageManager.PERMISSION_GRANTED) {

                Log.d(TAG, "onPostResume: got all permission");

            }
            else {
                Log.d(TAG, "onPostResume: Unable to get Permission");
            }
        }
    }


    /**
     * Fetches the project details from the old API.
     */
    private void getProjectDetailsOld() {
        showProgressDialog();
        TempRestClient tmpc = new TempRestClient();

        String prjIDString = String.valueOf(prjctId);
           tmpc.getRestService(this).getProjectDetailsAndGalleryOld(prjctId,
                new retrofit.Callback<ProjectDetailsAndGallery>() {
                    @Override
                    public void success(ProjectDetailsAndGallery projectDetailsAndGallery, retrofit.client.Response response) {
                        dismissProgressDialog();
                        mProjectDetailsResponse = projectDetailsAndGallery;
                        if (projectDetailsAndGallery.getDetails() != null && projectDetailsAndGallery.getDetails().size() != 0) {

                            LinkedTreeMap listOfDetails = (LinkedTreeMap) projectDetailsAndGallery.getDetails().get(0);

                            for (Map.Entry<Object, Object> entry : ((LinkedTreeMap<Object, Object>) listOfDetails).entrySet()) {

                                Object key = entry.getKey();
                                Object val = entry.getValue();
                                LinkedTreeMap<String, Object> v = (LinkedTreeMap<String, Object>) val;
                                String responseDescription = (String) v.get(DESC);
                                String responseName = (String) v.get(NAME);


                                ProjectDetailsModel projectModel = new ProjectDetailsModel();

                                if (responseDescription != null && !responseDescription.trim().isEmpty()) {
                                    projectModel.setDescription(responseDescription.replace("[", "").replace("]", ""));
                                }

                                projectModel.setTitle(key.toString());
                                projectModel.setValue(responseName);
                                projectDetailsData.add(projectModel);

                            }
                            projectDetailsListView.setVisibility(View.VISIBLE);
                            setDataToListView();
                        }else{

                            Log.i(TAG, "onResponse: comes here for no data case?");
                            showNoDetailsFoundPopUp();

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        if (ConstantMethods.isNetworkAvailable(ProjectDetails.this)) {
                            ConstantMethods.showToast(ProjectDetails.this, getResources().getString(R.string.server_error_message));

                            Gson myGson = new Gson();
                            if (error != null) {
                                try {
                                    ErrorResponse response = myGson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                    if (response != null) {
                                        RealDocsApplication
                                                .sendToLogentries("Class = PhcHomePage" +
                                                        " Method = getFullSubscriptionBillingAmount" +
                                                        " ErrorTrace = " + response.getError(), ProjectDetails.this);
                                    }
                                } catch (Exception ex) {
                                    ConstantMethods.showToast(ProjectDetails.this, getString(R.string.warning_connection_time_out));

                                }
                            }
                        } else {
                            ConstantMethods.showToast(ProjectDetails.this, getString(R.string.warning_no_internet_message));
                        }
                    }
                });
    }

    /**
     * Non-cancelable, so back presses cannot close it and only dismissProgressDialog removes it.
     */
    private void showProgressDialog() {

        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }


    private void dismissProgressDialog() {
        progressDialog.dismiss();

    }

    /**
     * Builds a fresh adapter over the whole projectDetailsData list on each call, then makes the
     * button and list visible.
     */
    private void setDataToListView() {
        ProjectDetailsAdapter projectDetailsAdapter = new ProjectDetailsAdapter(this, projectDetailsData);
        projectDetailsListView.setAdapter(projectDetailsAdapter);

        showProjectDetailsView();


    }


    /**
     * Sets the heading and subheading as HTML. The SDK 24 checks pick the overload with
     * FROM_HTML_MODE_LEGACY, which exists only from API 24, and fall back to the one-argument form
     * below it. The verified branch shows a verified-home heading; the other branch shows the
     * certification heading with a source note.
     */
    private void setHeadingToProjectDetails() {


        TextView title2 = (TextView) findViewById(R.id.project_details_title2);
        title2.setVisibility(View.GONE);
        if(isVerifiedProject){

            String heading ="This project is <font color = \"black\"><b>A REALDOCS VERIFIED HOME </b> <sup><small>&#174;</small></sup> </font>";

            if (Build.VERSION.SDK_INT >= 24) {
                // for 24 api and more
                title.setText(Html.fromHtml(heading, Html.FROM_HTML_MODE_LEGACY));
            } else {
                // or for older api
                title.setText(Html.fromHtml(heading));
            }
            if (Build.VERSION.SDK_INT >= 24) {
                // for 24 api and more
                title1.setText(Html.fromHtml("RealDocs has reviewed the documents for this project," +
                        " and found that the <b>Construction & Ownership</b> is in compliance with the local statutory norms.", Html.FROM_HTML_MODE_LEGACY));
            } else {
                // or for older api
                title1.setText(Html.fromHtml("RealDocs has reviewed the documents for this project, " +
                        "and found that the <b>Construction & Ownership</b> is in compliance with the local statutory norms."));
            }

            // This local shadows the field and refers to a different view, bottom_text_vh, which
            // is given text but kept hidden.
            TextView bottomText = (TextView) findViewById(R.id.bottom_text_vh);
            bottomText.setText("This project is also RERA certified.");
            bottomText.setVisibility(View.GONE);

        }else{
            title2.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 24) {
                // for 24 api and more
                title.setText(Html.fromHtml("This project is RERA certified.", Html.FROM_HTML_MODE_LEGACY));
            } else {
                // or for older api
                title.setText(Html.fromHtml("This project is RERA certified."));
            }
            if(!isVerifiedProject && !("1".equals("2"))) {
                if (Build.VERSION.SDK_INT >= 24)
                // for 24 api and more
                    title1.setText(Html.fromHtml("The details listed below is based on information from RERA's website.", Html.FROM_HTML_MODE_LEGACY));
                else
                // or for older api
                    title1.setText(Html.fromHtml("The details listed below is based on information from RERA's website."));
            }else{
                if (Build.VERSION.SDK_INT >= 24)
                // for 24 api and more
                    title1.setText(Html.fromHtml("The details listed below is " +
                            "based on information from RERA's website. However, <b>RealDocs has not verified this project.</b>", Html.FROM_HTML_MODE_LEGACY));
                else
                // or for older api
                    title1.setText(Html.fromHtml("The details listed below is based on information from RERA's website. " +
                            "However, <b>RealDocs has not verified this project.</b>"));
            }

            // Only the non-verified branch writes this hint, into the field view from onCreate;
            // its visibility was already decided there.
            if(isViewGallery){
                bottomText.setText("View the project details, " +
                        "and if interested, request us to verify this project by tapping on \"Legal Documents\" tab on the next screen.");
            }
        }

    }

    /**
     * Forwards the project's extras to the gallery under the same keys it received them with,
     * except the title, which goes under "Project title". Example: an amount of 0 adds
     * GALLERY_AGENT true, while 500 leaves that extra out.
     */
    private void callGalleryPage() {

        Log.i(TAG, "callGalleryPage: project id passed is "+prjctId);

        Intent builderProjectGalleryIntent = new Intent(this, BuilderProjectGallery.class);
        builderProjectGalleryIntent.putExtra("Project title", projectTitle);
        builderProjectGalleryIntent.putExtra("avlprjectamnt", prjctAmount);
        builderProjectGalleryIntent.putExtra("avlprjectid", prjctId);
        builderProjectGalleryIntent.putExtra("avlprjbgimg", projectCoverImage);
        builderProjectGalleryIntent.putExtra("projectlatitude", projectLatitude);
        builderProjectGalleryIntent.putExtra("projectlongitude", projectLongitude);
        builderProjectGalleryIntent.putExtra("avlprjectbuildername",projectBuilderName);
        builderProjectGalleryIntent.putExtra("transactioncharges",transactionCharges);
        builderProjectGalleryIntent.putExtra("refundwithin",refundWithin);
        builderProjectGalleryIntent.putExtra("refundallowedafter",refundAllowed);


        Log.i(TAG, "builder type value "+prjctAmount);
        if(prjctAmount == 0 ){
            builderProjectGalleryIntent.putExtra(ConstantVariables.GALLERY_AGENT , true);
        }
        startActivity(builderProjectGalleryIntent);




    }



    /**
     * Shows the no-details message in the shared confirmation layout; setView with zero spacing
     * removes the dialog's default padding around it. The close text runs the activity's back
     * handling, leaving the screen instead of only closing the dialog.
     */
    public void showNoDetailsFoundPopUp() {


        android.app.AlertDialog.Builder cancelWarningDialog = new android.app.AlertDialog.Builder(this);

        LayoutInflater alertLayoutInflater = LayoutInflater.from(this);
        View alertLayoutView = alertLayoutInflater.inflate(R.layout.confirmation_pop_up, null);


        cancelWarningDialog.setView(alertLayoutView);

        final android.app.AlertDialog alertDialog = cancelWarningDialog.create();
        alertDialog.setView(alertLayoutView, 0, 0, 0, 0);

        TextView messageText = (TextView) alertLayoutView.findViewById(R.id.confirmation_title);
        messageText.setTypeface(Font.getGotham(this));
        messageText.setText(getString(R.string.no_project_details_found));


        TextView closeText = (TextView) alertLayoutView.findViewById(R.id.confirmation_ok);
        closeText.setTypeface(Font.getGotham(this));
        closeText.setText(getString(R.string.go_back));
        closeText.setTextColor(ContextCompat.getColor(this,R.color.negative_cta));
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        alertDialog.show();
    }

    /**
     * Makes the button and the list visible; it is called once data has been bound to the list.
     */
    void showProjectDetailsView() {
        prjDetailsCTA.setVisibility(View.VISIBLE);
        projectDetailsListView.setVisibility(View.VISIBLE);
    }


    void hideProjectDetailsView() {
        prjDetailsCTA.setVisibility(View.INVISIBLE);
        projectDetailsListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Converts each map entry into a row: the key becomes the title, name the value, desc the
     * optional description with square brackets stripped ("[a, b]" becomes "a, b"), and order the
     * sort position. Each value must be a HashMap, and order must be boxed as a Double, or the
     * casts throw ClassCastException.
     */
    private void processData() {

        for (Map.Entry<String, Object> val : projectDetailsDataMap.entrySet()) {

            Object key = val.getKey();
            Object value = val.getValue();
            Log.d(TAG, "processData: key="+key+" .... value="+value);

            Log.i(TAG, "onResponse: project details error "+value.toString());
            HashMap<String,Object> values = (HashMap<String,Object>)value;
            String responseDescription = (String) values.get(DESC);
            String responseName = (String) values.get(NAME);
            double responseOrder = (double) values.get(ORDER);
            // Numbers parsed from JSON arrive as doubles, so they are rounded to int: 2.0 gives 2,
            // 2.6 gives 3.
            int orderVal = (int)Math.round(responseOrder);

            ProjectDetailsModel projectModel = new ProjectDetailsModel();
            if (responseDescription != null && !responseDescription.trim().isEmpty()) {
                projectModel.setDescription(responseDescription.replace("[", "").replace("]", ""));
            }
            projectModel.setTitle(key.toString());
            projectModel.setValue(responseName);
            projectModel.setOrder(orderVal);
            projectDetailsData.add(projectModel);

        }

        Log.i(TAG, "show the project details data "+projectDetailsData);
        // Sort the details by their order value
        Collections.sort(projectDetailsData, new Comparator<ProjectDetailsModel>() {
            @Override
            public int compare(ProjectDetailsModel projectDetailsModel, ProjectDetailsModel t1) {
                // Ascending by order: for orders 3 and 1 this returns 2, so the row with order 1
                // is placed first; equal orders keep their map iteration order because the sort is
                // stable.
                return projectDetailsModel.getOrder()-t1.getOrder();
            }
        });

        projectDetailsListView.setVisibility(View.VISIBLE);
        setDataToListView();




    }

    /**
     * isAgentApp is set to true in onCreate, so this opens the login screen. onResume then sends the
     * pending request when the user comes back.
     */
    private void showRegisterActivity() {

        if (isAgentApp) {
            Intent registerActivity = new Intent(this, BuilderLoginActivity.class);
            startActivity(registerActivity);
        } else if ("1".equals("1")) {
            Intent builderLoginIntent = new Intent(this, BuilderLoginActivity.class);
            startActivity(builderLoginIntent);
        } else {
            Intent agentLoginActivity = new Intent(this, BuilderLoginActivity.class);
            startActivity(agentLoginActivity);
        }


    }
}
