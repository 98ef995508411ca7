/*
 * Shows the signed-in user's property list in a side-menu activity, or a log-in prompt when no
 * auth token is stored. onCreate binds the views, builds the API client, and then either starts
 * callMyPropertyList or sets the prompt text. The login button opens the login screen for result
 * with request code 1, and onActivityResult reloads the list with isAfterLogin set to true. The
 * Retrofit callback does one of three things: it writes an error message into centerText, shows
 * the prompt again when the count is zero, or stores each property's billing plan and hands the
 * results to MyPropertyAdapter. The shared progress dialog is shown before the request and
 * dismissed in both callbacks and in onDestroy.
 */
package com.galtevio.builderMyProperty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.storage.SharedStorage;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ResetSideBar so the side menu can be rebuilt from outside, using the same arguments
 * that onResume passes.
 */
public class BuilderMyPropertyHome extends SideMenuBarActivity implements ResetSideBar{
    TextView centerText,title;
    ListView myPropertyListView;
    ProgressDialog pd;
    String TAG=BuilderMyPropertyHome.class.getSimpleName();
    OsPropertySumaryList myPropertyListData;
    ApiInterface apiInterface;
    Toolbar  homePageToolBar;
    DrawerLayout mDrawer;
    RecyclerView mRecyclerView;
    LinearLayout scroll;
    ImageView imageView_FB_btn,imageView_Playstore_btn;
    Button myPropLoginButton;
    String WEB_SITE="https://www.propertyvault.example";
    /**
     * Set to true when a fetch made right after login returns zero properties.
     */
    boolean isFirstTime;
    boolean isDataLoaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builder_my_property_home);

        centerText=(TextView)findViewById(R.id.center_text);
        // One dialog instance is created here and reused by showProgressDialog and dismissDialog
        // for the whole life of the activity.
        pd =new ProgressDialog(this,R.style.customProgressDialog);
        myPropertyListView=(ListView)findViewById(R.id.my_property_list);
        homePageToolBar=(Toolbar)findViewById(R.id.home_page_toolbar);
        mDrawer=(DrawerLayout)findViewById(R.id.home_page_drawer_layout);
        mRecyclerView=(RecyclerView)findViewById(R.id.home_page_sidebar);
        scroll = (LinearLayout) findViewById(R.id.scroll);
        imageView_FB_btn=(ImageView)findViewById(R.id.fb_button);
        imageView_Playstore_btn=(ImageView)findViewById(R.id.gplus_button);
        title=(TextView)homePageToolBar.findViewById(android.support.v4.R.id.title);
        myPropLoginButton=(Button)findViewById(R.id.my_prop_login_button);

        homePageToolBar.setBackgroundColor(ContextCompat.getColor(this,R.color.my_properties));
        setToolBarTitle();
        setTypeFaceToViews();
        // The client must exist before the callMyPropertyList call below, which enqueues its
        // request through it.
        apiInterface= TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        myPropLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegisterActivity();
            }
        });
        // There are three outcomes. Logged in and online hides the button and fetches; logged in
        // but offline only shows the no-internet text; no token shows the log-in prompt and
        // button.
        if(checkIfUserIsloggedIn()){
            if(ConstantMethods.isNetworkAvailable(this)) {
                myPropLoginButton.setVisibility(View.GONE);
                callMyPropertyList(false);
            }else {
                centerText.setText(getString(R.string.warning_no_internet_message));
            }
        }else{
            setUserNotLoggedInMsg();
        }
    }
    /**
     * Logged in means only that a token is stored. A stored but rejected token is caught later,
     * when the list call returns a count of zero.
     */
    private boolean checkIfUserIsloggedIn() {
        String token = ConstantMethods.getUserAuthToken(this);
        return token != null;
    }
    private void setUserNotLoggedInMsg(){
        if(ConstantMethods.getBuilderName(this)!=null){
            String appName=ConstantMethods.getBuilderName(this)+" App";
        }else{
            String appName=getString(R.string.app_name);
        }
        // The contact link points to the builder's stored website when one exists, and otherwise
        // falls back to WEB_SITE.
        if(ConstantMethods.getBuilderWebsite(this)!=null){
            centerText.setText(Html.fromHtml("Here is where we Organise and Store your property related documents for you.<br/><br/> To view these, please log-in with the details provided by us.<br/><br/>If you have not received it yet, please <a href=\"" + ConstantMethods.getBuilderWebsite(this) + "\">contact</a> us <br/><br/>else, log-in to continue"));
        }else {
            centerText.setText(Html.fromHtml("Here is where we Organise and Store your property related documents for you.<br/><br/> To view these, please log-in with the details provided by us.<br/><br/>If you have not received it yet, please <a href=\"" + WEB_SITE + "\">contact</a> us <br/><br/>else, log-in to continue"));
        }
        // Without LinkMovementMethod, the anchor produced by Html.fromHtml would be drawn as a
        // link but would not respond to taps.
        centerText.setClickable(true);
        centerText.setMovementMethod(LinkMovementMethod.getInstance());
        // The button must be visible here because it is the only way this screen reaches the login
        // activity.
        myPropLoginButton.setVisibility(View.VISIBLE);
    }
    /**
     * isAfterLogin only changes what happens on a zero count: when true, an invalid-credentials
     * toast is shown before the prompt.
     */
    private void callMyPropertyList(final boolean isAfterLogin) {
        showProgressDialog();
        // The builder id is a fixed value parsed from a string literal and sent as the only
        // request field, under the key builder_id.
        int builderId = Integer.parseInt("19");
        HashMap<String,Integer> builderValues=new HashMap<>();
        builderValues.put("builder_id",builderId);
        Call<OsPropertySumaryList> callMyPropertyList=apiInterface.getMyPropertyListAgent(builderValues);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views directly.
        callMyPropertyList.enqueue(new retrofit2.Callback<OsPropertySumaryList>() {
            @Override
            public void onResponse(Call<OsPropertySumaryList> call, Response<OsPropertySumaryList> response) {
                dismissDialog();
                // A successful response with a null body only dismisses the dialog. centerText and
                // the button stay as they were.
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        // A zero count is treated as not logged in. For example, after login with
                        // bad credentials the toast appears, isFirstTime becomes true, and the
                        // prompt and button return.
                        if(response.body().getCount()==0){
                            if(isAfterLogin){
                                ConstantMethods.showToast(BuilderMyPropertyHome.this,"Invalid user name and password");
                                isFirstTime=true;
                            }
                            setUserNotLoggedInMsg();
                        }else {
                            myPropertyListData = response.body();
                            setMyPropertyDataToListView();
                        }
                    }
                }else{
                    // Non-2xx responses show the server's error through the helper and leave a
                    // generic server-error text in place of the list.
                    ConstantMethods.showRetrofitErrorMessage(BuilderMyPropertyHome.this, response);
                    centerText.setText(getString(R.string.warning_server_error_message));
                }
            }

            @Override
            public void onFailure(Call<OsPropertySumaryList> call, Throwable t) {
                dismissDialog();
                // The failure is logged remotely before any message is chosen, so the log records
                // the raw throwable message.
                RealDocsApplication.sendToLogentriesBuilderApp("callMyPropertyList -- onFailure", t.getMessage(), BuilderMyPropertyHome.this);
                // For example, a timeout while the network is up falls through to the server-error
                // text. Only a message containing "can't connect", or no network at all, gives the
                // no-internet text.
                if(ConstantMethods.isNetworkAvailable(BuilderMyPropertyHome.this)){
                    if(t.getMessage()!=null&&t.getMessage().contains("can't connect")){
                        ConstantMethods.showToast(BuilderMyPropertyHome.this,getString(R.string.warning_no_internet_message));
                        centerText.setText(getString(R.string.warning_no_internet_message));
                    }else {
                        ConstantMethods.showToast(BuilderMyPropertyHome.this, getString(R.string.warning_server_error_message));
                        centerText.setText(getString(R.string.warning_server_error_message));
                    }
                }else{
                    ConstantMethods.showToast(BuilderMyPropertyHome.this,getString(R.string.warning_no_internet_message));
                    centerText.setText(getString(R.string.warning_no_internet_message));
                }
            }
        });

    }
    private void showProgressDialog(){
        pd.setMessage(getString(R.string.loading_please_wait));
        pd.setCancelable(false);
        pd.show();
    }
    /**
     * The isShowing check lets this be called from both callbacks and onDestroy without dismissing
     * a dialog that is not on screen.
     */
    private void dismissDialog(){
        if(pd.isShowing()){
            pd.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so a request still in flight does not
        // leave the dialog attached to the destroyed activity's window.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * The list replaces the message text. Both views are in the layout at once, so only visibility
     * switches between them.
     */
    private void setMyPropertyDataToListView() {
        centerText.setVisibility(View.GONE);
        myPropertyListView.setVisibility(View.VISIBLE);
        for (OsPropertySumaryList.Result property : myPropertyListData.getResults()) {
            // The document gallery picks its tabs by this plan (0 premium, 1 basic), as the other property lists store it.
            SharedStorage.getInstance(this).setPropertyBillingPlan(property.getId(), property.getPremium() ? 0 : 1);
        }
        // The adapter's first argument is null; rows are built only from the results list.
        MyPropertyAdapter adapter=new MyPropertyAdapter(null,this,myPropertyListData.getResults());
        myPropertyListView.setAdapter(adapter);
    }
    private void setToolBarTitle() {
        title.setText(getString(R.string.my_prop_label));
    }
    private void setTypeFaceToViews(){
        title.setTypeface(Font.getGotham(this));
        centerText.setTypeface(Font.getGotham(this));
        myPropLoginButton.setTypeface(Font.getGotham(this));

    }

    /**
     * The sign-up flag is shown once and then deleted, so later resumes skip the popup. The side
     * bar is rebuilt on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(ConstantMethods.getSignUpStatus(this)){
            ConstantMethods.showDialogPopUp(this,getString(R.string.success_verification_link_sent));
            ConstantMethods.deleteSignupStatus(this);
        }
        setSideBarData(mRecyclerView, mDrawer, homePageToolBar, scroll, this, false);
    }

    @Override
    public void onResetSideBar() {
        setSideBarData(mRecyclerView, mDrawer, homePageToolBar, scroll, this, false);

    }

    /**
     * Starts the login screen with mypropkey set to true and request code 1, which is the code
     * onActivityResult checks to reload the list.
     */
    private void showRegisterActivity() {
        String canGoBuilderApp="1";
        if(canGoBuilderApp.equals("1")){
            Intent registerIntent=new Intent(this,BuilderLoginActivity.class);
            registerIntent.putExtra("mypropkey", true);
            startActivityForResult(registerIntent,1);
        }else {
            Intent registerIntent = new Intent(this, BuilderLoginActivity.class);
            startActivity(registerIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads. If the user is logged in but offline,
        // nothing on the screen changes and no message appears.
        if(requestCode==1&&resultCode==RESULT_OK) {
            if (checkIfUserIsloggedIn()) {
                if(ConstantMethods.isNetworkAvailable(this)) {
                    myPropLoginButton.setVisibility(View.GONE);
                    callMyPropertyList(true);
                }
            } else {
                setUserNotLoggedInMsg();
            }
        }
    }
}
