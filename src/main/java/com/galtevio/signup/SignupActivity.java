/*
 * Drives the sign-up screen, where a user registers by email and password or pre-fills the form
 * from a Facebook or Google account and then submits it to the server. A Facebook or Google
 * sign-in switches the form into social mode: the password views are hidden, name and email are
 * filled in, and the provider, token and user id are kept in fields. The register button reads
 * password visibility to choose which checks to run, then posts the form through the Retrofit 1
 * client. An email sign-up only records a sign-up flag and returns. A social sign-up goes on to
 * store the auth token, fetch and save the user profile, register the FCM token, and open HomePage
 * on a cleared task.
 */
package com.galtevio.signup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.models.SuccessResponse;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.homepage.HomePage;
import com.galtevio.login.GetGooglePlusAccessToken;
import com.galtevio.login.GooglePlusTokenResponse;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.LoginModel;
import com.galtevio.models.UserDetailsModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.FCMTokenRequest;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.sharedpreference.Preference;
import com.galtevio.termsandconditions.TermAndConditions;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

/**
 * Implements the Google API client failure listener and GooglePlusTokenResponse, whose callback
 * receives the Google token and profile once the account has been chosen.
 */
public class  SignupActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener,GooglePlusTokenResponse {
    /**
     * Retrofit 1 client wrapper used for the signup and getUserInfo calls; FCM registration uses a
     * separate Retrofit 2 client.
     */
    TempRestClient tmp = new TempRestClient();
    String TAG = "SignupActivity";

    Toolbar toolBar;
    TextView toolbarTitle;
    private EditText fullname;
    private EditText emailid;
    private EditText phone;
    private EditText password;
    private EditText confirmpassword;
    TextView signUpTermsAndCondition;
    Button signUpFacebookButton;
    Button signUpGoogleButton;
    private EditText signUpUserCountryCode;
    Button signUpRegisterButton;
    LoginButton signupFbLoginButton;
    CallbackManager callbackManager;
    /**
     * Stays null for an email sign-up. It is set by a Facebook login or the Google token callback,
     * and cleared again if the Facebook profile cannot be read. The signup success handler checks
     * it to decide between returning to the previous screen and loading the user details.
     */
    String signUpSocialAccessToken = null;
    final int MY_PERMISSIONS_REQUEST_READ_SMS = 3;
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent and matched in
     * onActivityResult.
     */
    int RC_SIGN_IN = 1;
    int REQUEST_AUTHORIZATION = 2;
    /**
     * Provider ids sent to the server as signUpSocialProvider, with Facebook as 2 and Google as 1.
     */
    int FACEBOOK_PROVIDER = 2;
    int GOOGLE_PROVIDER = 1;
    /**
     * Overwritten on every register click, with 2 for a social form and 0 for an email form, and
     * sent with the signup request.
     */
    int MOBILE_REQUEST_TYPE = 2;
    /**
     * Set to 1 only after a successful Google sign-in; a Facebook sign-up leaves it at 0. It is
     * passed to setSocialNetworkLogged after the user details are stored.
     */
    int loginSocialNetworkType = 0;
    /**
     * Stays 0 until a social profile has filled the form, so an email sign-up sends provider 0.
     */
    int signUpSocialProvider = 0;
    String signUpSocialUserId;
    GoogleApiClient mGoogleApiClient;
    LinearLayout loginOrLayout;
    RelativeLayout signUpPwdLayout;
    RelativeLayout signUpPwdConfirmLayout;
    /**
     * The billing plan and period from the signup response are kept here so the asynchronous
     * user-info callback and storeUserInfoDetails can read them later.
     */
    int billingPlanId;
    String billingSubscriptionPeriod;
    /**
     * A single progress dialog created lazily and reused by every request on this screen.
     */
    private ProgressDialog dialog;

    /**
     * Binds the views, applies the typeface and SIM-based country code, builds the Google client,
     * and wires the Facebook, Google, register and terms buttons. Nothing is sent to the network
     * until one of those buttons is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because the layout inflates the Facebook SDK's LoginButton,
        // which needs the SDK to be initialized first.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.activity_signup_new);
        RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_sign_up));
        LinearLayout signupParent = (LinearLayout) findViewById(R.id.signupParent);
        toolBar = (Toolbar) findViewById(R.id.home_page_toolbar);
        // The toolbar title is looked up by the support library's title id, not an app id, and
        // given the custom typeface.
        toolbarTitle = (TextView) toolBar.findViewById(android.support.v4.R.id.title);
        toolbarTitle.setTypeface(Font.getGotham(this));
        toolbarTitle.setText("Sign Up");
        ImageView image = (ImageView) toolBar.findViewById(R.id.burgerImage);
        // The burger menu icon is hidden because this screen has no side menu.
        image.setVisibility(View.GONE);
        fullname = (EditText) findViewById(R.id.signUp_name);
        emailid = (EditText) findViewById(R.id.signUp_email);
        phone = (EditText) findViewById(R.id.signUp_mobile);
        password = (EditText) findViewById(R.id.signUp_password);
        confirmpassword = (EditText) findViewById(R.id.signup_confirm_password);
        signUpTermsAndCondition = (TextView) findViewById(R.id.signup_terms_condition);
        signUpFacebookButton = (Button) findViewById(R.id.signup_facebook);
        signUpGoogleButton = (Button) findViewById(R.id.signup_google);
        signUpUserCountryCode = (EditText) findViewById(R.id.sign_up_user_country_code);
        signUpRegisterButton = (Button) findViewById(R.id.signup_btn);
        signupFbLoginButton = (LoginButton) findViewById(R.id.sign_up_fb_button);
        // Must exist before registerFbCallBack and onActivityResult use it, since every activity
        // result is forwarded to it.
        callbackManager = CallbackManager.Factory.create();
        loginOrLayout = (LinearLayout) findViewById(R.id.login_or_layout);
        signUpPwdLayout = (RelativeLayout) findViewById(R.id.sign_up_pwd_layout);
        signUpPwdConfirmLayout = (RelativeLayout) findViewById(R.id.sign_up_confirm_pwd_layout);

        setTypeFaceToViews();

        setUserCountryCode();

        //GoogleApi client

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        //Set facebook login button read permissions
        signupFbLoginButton.setReadPermissions("email");

        // The visible Facebook button is a styled proxy that triggers the hidden SDK LoginButton.
        signUpFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out first means an earlier Facebook session is not reused, so the SDK
                // login flow runs again and onSuccess receives a fresh token.
                ConstantMethods.fbLogOut();
                signupFbLoginButton.performClick();
            }
        });
        // Registered once in onCreate; a second registration would not be needed, because the same
        // callbackManager receives every result.
        registerFbCallBack();

        signUpGoogleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        signUpRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, no checks run and only the no-internet toast is shown.
                if (ConstantMethods.isNetworkAvailable(SignupActivity.this)) {

                    // Error codes: 0 valid, 1 a required field is empty, 2 passwords differ, 3
                    // invalid email (its toast is shown at once), 4 phone shorter than ten
                    // characters. The first failing check wins; for example, a bad email with an
                    // empty name yields 3 only.
                    int error = 0;
                    // Social network registration - Password field gone
                    if (password.getVisibility() == View.GONE) {
                        // Social branch: a hidden password field means a Facebook or Google
                        // profile has filled the form, so only email, name and phone are checked.
                        MOBILE_REQUEST_TYPE = 2;
                        if (!ConstantMethods.isValidEmail(getText(emailid))) {
                            error = 3;
                            ConstantMethods.showToast(SignupActivity.this,getString(R.string.warning_invalid_email));
                        } else if (getText(fullname).isEmpty() || getText(phone).isEmpty()) {
                            error = 1;
                        }
                        else if (getText(phone).toString().length() < 10) {
                            // Length counts raw characters with no digit check, so a phone "98765"
                            // gives length 5, code 4 and the mobile-number toast.
                            error = 4;
                        }
                    }
                    // Email registration - Password field visible
                    else {
                        // Email branch: the email is trimmed before validation here, and also
                        // trimmed when sent, so leading or trailing spaces pass.
                        MOBILE_REQUEST_TYPE = 0;
                        if (!ConstantMethods.isValidEmail(getText(emailid).trim())) {
                            error = 3;
                            ConstantMethods.showToast(SignupActivity.this,getString(R.string.warning_invalid_email));
                        } else if (getText(fullname).isEmpty() || getText(phone).isEmpty() || getText(password).isEmpty() || getText(confirmpassword).isEmpty()) {
                            error = 1;
                        } else if (!getText(password).equals(getText(confirmpassword))) {
                            // Compared with equals after the empty checks, so two empty passwords
                            // never reach this line.
                            error = 2;
                        }else if (getText(phone).toString().length() < 10) {
                            error = 4;
                        }
                    }

                    // Only case 0 sends a request; every other case just shows its message and
                    // leaves the form as it is.
                    switch (error) {
                        case 1:
                            Toast.makeText(SignupActivity.this, "Please enter all details", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(SignupActivity.this, "Passwords do not match", Toast.LENGTH_SHORT).show();
                            break;
                        case 3: //error handled in if condition
                            break;
                        case 4:
                            ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_please_enter_mobile_number));
                            break;
                        case 0:
                            // The dialog cannot be cancelled, so the user cannot submit again
                            // while the request runs. Every branch of success and failure below
                            // closes it, except the social path, where later steps close it.
                            showDialog("Please wait");
                            // Sent unchanged as the builder id on every signup request.
                            String builderId = "19";
                            // Email and password are sent together with the social provider, token
                            // and user id; for an email sign-up these last three are 0, null and
                            // null.
                            tmp.getRestService(SignupActivity.this).signup(getText(emailid).trim(), getText(password), getText(phone), getText(fullname), signUpSocialProvider, MOBILE_REQUEST_TYPE, signUpSocialAccessToken, signUpSocialUserId, builderId, new retrofit.Callback<LoginModel>() {
                                @Override
                                public void success(LoginModel loginModel, Response response) {
                                    //Steps : 1. Store Signup status in Preferences
                                    //2. If second call to QA is needed.
                                    //3. Navigate the user back to login

                                    if (loginModel.getToken() == null) { //Basically for signup by email id
                                        // A response without a token ends the flow: the sign-up
                                        // flag is stored and the screen closes back to the
                                        // previous one.
                                        closeDialog();
                                        storeSignUpStatus(true);
                                        onBackPressed();
                                        RealDocsApplication.sendGoogleEventTracking("Sign in", "Register", "");
                                    } else {
                                        //Calling second api to get all details and pass the token
                                        if (ConstantMethods.isNetworkAvailable(SignupActivity.this)) {
                                            // A token with no social access token is treated like
                                            // an email sign-up. Only a social sign-up goes on to
                                            // fetch details and log the user in.
                                            if (signUpSocialAccessToken == null) {
                                                closeDialog();
                                                storeSignUpStatus(true);
                                                onBackPressed();
                                            } else {
                                                // Passes the server token, billing plan and period
                                                // on, and the dialog stays open while the user-info
                                                // request runs.
                                                getUserDetailsForSocialNetwork(loginModel.getToken(), loginModel.getBillingPlan(), loginModel.getSubscriptionPeriod());
                                            }
                                        } else {
                                            closeDialog();
                                            ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_no_internet_message));
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // If error is null, no toast is shown and only the dialog is
                                    // closed.
                                    Log.i(TAG, "Comes here not logged in ?");
                                    Gson gson = new Gson();
                                    if (error != null) {
                                        if (error.getResponse() != null) {
                                            Log.i(TAG, "Error response is " + error.getResponse());
                                            try {
                                                // The body is assumed to be a TypedByteArray holding
                                                // JSON for ErrorResponse. A cast or parse failure,
                                                // or a null parse result, throws into the catch and
                                                // shows the generic server toast.
                                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                                Toast.makeText(SignupActivity.this, errorResponse.getError(), Toast.LENGTH_SHORT).show();
                                                RealDocsApplication.getInstance();
                                                RealDocsApplication.sendToLogentries("Class = SignupActivity Method = Register Button Clicked ErrorTrace = " + errorResponse.getError(), SignupActivity.this);
                                            } catch (Exception e) {
                                                ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_server_error_message));
                                            }
                                        } else {
                                            ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_server_error_message));
                                        }
                                    }
                                    closeDialog();

                                }
                            });
                            break;
                    }
                } else {
                    ConstantMethods.showToast(SignupActivity.this,getString(R.string.warning_no_internet_message));
                }
            }

            // Returns the field text untrimmed; callers trim only where shown.
            String getText(EditText e) {
                String s = e.getText().toString();
                return s;
            }
        });

        signUpTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignupActivity.this, TermAndConditions.class);
                // The extra tells the terms screen that it was opened from sign-up.
                intent.putExtra("from signup page",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the dialog on first use and then only changes its message, so repeated calls show
     * one dialog, not several.
     */
    public void showDialog(String message)
    {
        if (dialog == null)
            dialog = new ProgressDialog(this,R.style.customProgressDialog);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Safe to call before showDialog has ever run, because it does nothing when the dialog is
     * still null.
     */
    public void closeDialog()
    {
        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * Writes the boolean under "signup_status" in the "signup_file" preference file, opened or
     * created for each call.
     */
    private void storeSignUpStatus(boolean status) {
        Preference pref = new Preference();
        pref.openOrCreatePreferences("signup_file", SignupActivity.this);
        pref.storeBoolean("signup_status", status);
    }

    @Override
    public void onLowMemory() 
    {
        super.onLowMemory();
    }

    /**
     * Applies the typeface from Font.getGotham to the buttons and input fields. Views that are
     * never hidden keep it even after the form switches to social mode.
     */
    private void setTypeFaceToViews() {
        signUpGoogleButton.setTypeface(Font.getGotham(SignupActivity.this));
        signUpFacebookButton.setTypeface(Font.getGotham(SignupActivity.this));
        signUpUserCountryCode.setTypeface(Font.getGotham(SignupActivity.this));
        fullname.setTypeface(Font.getGotham(SignupActivity.this));
        emailid.setTypeface(Font.getGotham(SignupActivity.this));
        phone.setTypeface(Font.getGotham(SignupActivity.this));
        password.setTypeface(Font.getGotham(SignupActivity.this));
        signUpTermsAndCondition.setTypeface(Font.getGotham(SignupActivity.this));
        confirmpassword.setTypeface(Font.getGotham(SignupActivity.this));
        signUpFacebookButton.setTypeface(Font.getGotham(SignupActivity.this));
        signUpGoogleButton.setTypeface(Font.getGotham(SignupActivity.this));
        signUpUserCountryCode.setTypeface(Font.getGotham(SignupActivity.this));
        signUpRegisterButton.setTypeface(Font.getGotham(SignupActivity.this));
    }

    /**
     * Handles the hidden LoginButton's result. Success stores the token and starts the profile
     * request, cancel leaves the form untouched, and an error shows a toast and logs the stack
     * trace.
     */
    private void registerFbCallBack() {
        signupFbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Reads the SDK's current token rather than the one in loginResult. If it is null,
                // nothing happens and the form stays in email mode.
                if (AccessToken.getCurrentAccessToken() != null) {
                    AccessToken access_token = AccessToken.getCurrentAccessToken();
                    Log.i(TAG, "Login The access token received");
                    // Set before the profile request so the signup call can send it. requestFbData
                    // clears it again if the profile cannot be read.
                    signUpSocialAccessToken = access_token.getToken().trim();
                    RealDocsApplication.sendGoogleEventTracking("Sign in","Register-Facebook", "");
                    requestFbData(access_token.getToken().trim());
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {

                ConstantMethods.showToast(SignupActivity.this,getString(R.string.server_error_message));
                RealDocsApplication.getInstance();
                RealDocsApplication.sendToLogentries("Class = SignupActivity Method = Facebook Register Button Clicked ErrorTrace = " + exception.getStackTrace(), SignupActivity.this);
            }


        });
    }

    /**
     * Requests the Facebook profile fields id, name, link, email and picture asynchronously. The
     * callback then switches the form into social mode, or rolls back the Facebook login.
     */
    public void requestFbData(String accessToken) {
        // The request is built from AccessToken.getCurrentAccessToken(), the same token onSuccess
        // just stored.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                JSONObject json = response.getJSONObject();
                Log.d("Hsh json:", " Hash json :" + json);
                // A null JSON body, for example on a Graph error, leaves both the form and the
                // stored token unchanged.
                if (json != null) {
                    try {

                        // org.json getString throws JSONException when a field is missing, for
                        // example an email the user did not share. Control then jumps to the catch
                        // before any field is hidden.
                        Log.i(TAG, "Facebook user email is " + json.getString("email"));
                        // Hiding the password fields is what makes the register button take its
                        // social branch.
                        signUpPwdLayout.setVisibility(View.GONE);
                        signUpPwdConfirmLayout.setVisibility(View.GONE);
                        password.setVisibility(View.GONE);
                        confirmpassword.setVisibility(View.GONE);
                        loginOrLayout.setVisibility(View.GONE);
                        if(json.getString("name")!= null)
                            fullname.setText(json.getString("name").trim());
                        if(json.getString("email") != null) {
                            emailid.setText(json.getString("email"));
                            // The email is locked against editing and greyed out, so the address
                            // sent matches the Facebook account.
                            emailid.setClickable(false);
                            emailid.setFocusable(false);
                            emailid.setTextColor(getResources().getColor(R.color.realdocs_unselected_text_color));
                        }
                        if(json.getString("id")!= null)
                            signUpSocialUserId = json.getString("id");
                        // Phone is cleared because a social profile supplies none, and the user
                        // must type at least ten characters before submitting.
                        phone.setText("");
                        password.setVisibility(View.GONE);
                        confirmpassword.setVisibility(View.GONE);
                        // Both social buttons are hidden once a provider is chosen, so a second
                        // provider cannot overwrite the form.
                        signUpFacebookButton.setVisibility(View.GONE);
                        signUpGoogleButton.setVisibility(View.GONE);
                        signUpSocialProvider = FACEBOOK_PROVIDER;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Clearing the token and logging out of Facebook undoes the half-finished
                        // login, so a later submit is not treated as a social sign-up.
                        signUpSocialAccessToken = null;
                        ConstantMethods.fbLogOut();
                        ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_fb_login_failed));
                        RealDocsApplication.getInstance();
                        RealDocsApplication.sendToLogentries("Class = SignupActivity Method = requestFbData ErrorTrace = " + e.getStackTrace(), SignupActivity.this);
                    }
                }
            }
        });
        // Without the fields parameter the Graph me request would not return every field read
        // above, and getString would throw for the missing ones.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Every result goes to the Facebook callbackManager first, then Google results are matched by
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //For fb sign in result
        callbackManager.onActivityResult(requestCode, resultCode, data);

        //For google sign in result
        if (requestCode == RC_SIGN_IN) {
            // The Google result is decoded from the returned intent and handled even when the user
            // cancelled; handleSignInResult reports the failure then.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == REQUEST_AUTHORIZATION) {
            // A result with code 2 simply restarts Google sign-in.
            signIn();
        }
    }
    /**
     * Google counterpart of the Facebook profile callback. It hides the password views, fills and
     * locks name and email, clears the phone and hides both social buttons. It also stores
     * provider 1, the access token and the user id for the signup request.
     */
    @Override
    public void onTokenAndDetailsRecieved(String accessToken, String userId, String emailId, String fullName) {

        signUpPwdLayout.setVisibility(View.GONE);
        signUpPwdConfirmLayout.setVisibility(View.GONE);
        password.setVisibility(View.GONE);
        confirmpassword.setVisibility(View.GONE);
        loginOrLayout.setVisibility(View.GONE);
        RealDocsApplication.sendGoogleEventTracking("Sign in","Register-Google","");
        fullname.setText(fullName);
        emailid.setText(emailId);
        emailid.setClickable(false);
        emailid.setFocusable(false);
        emailid.setTextColor(getResources().getColor(R.color.realdocs_unselected_text_color));
        phone.setText("");
        signUpGoogleButton.setVisibility(View.GONE);
        signUpFacebookButton.setVisibility(View.GONE);
        signUpSocialProvider = GOOGLE_PROVIDER;
        signUpSocialAccessToken = accessToken;
        signUpSocialUserId = userId;
    }

    /**
     * With enableAutoManage, connection failures the client cannot resolve are delivered here.
     * They are only logged, and the screen carries on.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if(connectionResult != null){
            RealDocsApplication.getInstance();
            RealDocsApplication.sendToLogentries("Class = SignupActivity Method = onConnectionFailed ErrorTrace = " + connectionResult.getErrorMessage(), this);
        }

    }

    /**
     * Starts Google's account picker; the result returns to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * On success, marks the login type as 1 and starts GetGooglePlusAccessToken with this activity
     * as the response listener, passing the account id, email and display name. A failed result
     * shows a toast and logs its status. A null result shows the generic server toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null) {
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                Log.i(TAG, "Account display is " + acct.getEmail() + "----" + acct.getId());
                loginSocialNetworkType = 1;
                GetGooglePlusAccessToken getTask = new GetGooglePlusAccessToken(SignupActivity.this,acct.getId(),acct.getEmail(),acct.getDisplayName());
                getTask.execute(acct.getEmail());
            } else {
                ConstantMethods.showToast(SignupActivity.this,getString(R.string.warning_google_sign_in_failed));
                RealDocsApplication.getInstance();
                RealDocsApplication.sendToLogentries("Class = SignupActivity Method = handleSignInResult ErrorTrace = " + result.getStatus(), this);
            }
        } else {
            ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_server_error_message));
        }
    }

    /**
     * Saves the auth token and billing plan in SharedStorage before the user-info request is made,
     * and keeps plan and period in fields for the later storeUserInfoDetails call.
     */
    private void getUserDetailsForSocialNetwork(String authToken,int billingPlan,String billingPeriod) {
        SharedStorage.getInstance(SignupActivity.this).authToken(authToken);
        SharedStorage.getInstance(SignupActivity.this).billingPlan(billingPlan);
        billingSubscriptionPeriod = billingPeriod;
        billingPlanId = billingPlan;
        if (ConstantMethods.isNetworkAvailable(SignupActivity.this)) {
            makeUserInfoRequest();
        } else {
            // With no network here, only the no-internet toast is shown; the user-info request is
            // not sent.
            ConstantMethods.showToast(SignupActivity.this,getString(R.string.warning_no_internet_message));
        }

    }

    /**
     * Fetches the user profile. On success it saves the profile to preferences, marks the social
     * login and moves on to FCM registration; on failure it shows a toast and logs the server
     * error.
     */
    private void makeUserInfoRequest(){
        tmp.getRestService(SignupActivity.this).getUserInfo(new retrofit.Callback<UserDetailsModel>() {
            @Override
            public void success(UserDetailsModel user, Response response) {
                // A null response skips saving and FCM registration.
                if (response != null) {
                    UserDetailsModel.UserDetails userDetails = user.getUserDetails();
                    // Values come from two levels: names, user name, email, activity dates and id
                    // from the nested UserDetails, while full name, mobile, settings, age, gender
                    // and income data come from the top-level model.
                    storeUserInfoDetails(userDetails.getFirstName(),user.getFullName(),userDetails.getUserName(), userDetails.getLasName(), user.getMobile(), userDetails.getEmail()
                            , userDetails.getLastLogin(), userDetails.getIsActive(), userDetails.getDateJoined(),user.getSettings(),billingPlanId,user.getAge(),user.getGender(),user.getIncomeRange(),user.getIncomeRangeList(), userDetails.getId());
                    ConstantMethods.setSocialNetworkLogged(SignupActivity.this, true, loginSocialNetworkType);

                    // The dialog is closed here and then shown again by registerFCMToken if an FCM
                    // token exists.
                    closeDialog();
                    registerFCMToken();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                Log.i(TAG, "Error in login module " + error);
                if (ConstantMethods.isNetworkAvailable(SignupActivity.this)) {
                    // The generic server toast is always shown first; the body is parsed only to
                    // log the server's error text.
                    ConstantMethods.showToast(SignupActivity.this,getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            // A null getResponse() or a body that is not a TypedByteArray throws
                            // here and shows the connection time-out toast instead.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null){
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = SignupActivity Method = makeUserInfoRequest ErrorTrace = " + errorResponse.getError(), SignupActivity.this);
                            }
                        }catch (Exception e){
                            ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(SignupActivity.this,getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Writes the whole profile into the "UserInfofileName" preference file, one key per field.
     */
    private void storeUserInfoDetails(String userFrstName,String userFullName,String userName,String userLastName,String userMobile,String userEmailId
            ,String userLastLogin,String userLastActivity,String userDateJoined,String userSettings,int billingPlanId,int age,int genderId,int incomeRangeId,
                                            HashMap<Integer,String> incomeRangeList, int userId) {
        Preference pref = new Preference();
        pref.openOrCreatePreferences("UserInfofileName", SignupActivity.this);

        pref.storeInt("useridkey", userId);
        pref.storeString("UserFirstName", userFrstName);
        pref.storeString("UserFullName", userFullName);
        pref.storeString("UserName", userName);
        pref.storeString("UserLastName", userLastName);
        pref.storeString("UserMobileNumber", userMobile);
        pref.storeString("UserEmailId", userEmailId);
        pref.storeString("UserLastLogin", userLastLogin);
        pref.storeString("UserLastActive", userLastActivity);
        pref.storeString("UserDateJoined", userDateJoined);
        pref.storeString("UserSettings", userSettings);
        pref.storeInt("billingPlan", billingPlanId);
        // The period is stored only for plans other than 1 and when the server sent one. For
        // example, plan 1 stores none, while plan 3 with a period stores it. Otherwise any earlier
        // "billingPeriod" value is left in place.
        if (billingPlanId != 1 && billingSubscriptionPeriod != null)
            pref.storeString("billingPeriod",billingSubscriptionPeriod);
        pref.storeInt("Age",age);
        pref.storeInt("Gender", genderId);
        pref.storeInt("IncomeRange",incomeRangeId);
        // Serialises the income ranges as a JSON array of id and name objects; for example,
        // {2:"A"} becomes [{"id":2,"name":"A"}]. The order follows HashMap iteration. A
        // JSONException leaves "IncomeRangeList" unwritten and is otherwise ignored.
        try{
            JSONArray array = new JSONArray();
            for(Integer key : incomeRangeList.keySet()){
                JSONObject object = new JSONObject();
                object.put("id", key);
                object.put("name",incomeRangeList.get(key));
                array.put(object);
            }
            pref.storeString("IncomeRangeList",array.toString());
        }catch (JSONException ex){

        }
    }

    /**
     * Takes the SIM's ISO country, uppercases and trims it, then maps it to a dialling code with
     * CountryCode.getCode; for example "in" becomes "IN" before the lookup.
     */
    private String getUserCountryCode(){
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String signUpUserCountry = tm.getSimCountryIso();
        String signUpUserCountryFinal = signUpUserCountry.toUpperCase().trim();
        return (signUpUserCountry != null) ? CountryCode.getCode(signUpUserCountryFinal) : null;
    }

    /**
     * Prefixes "+" to the dialling code. With no code, the field keeps its layout default.
     */
    private void setUserCountryCode(){
        if (getUserCountryCode() != null){
            signUpUserCountryCode.setText("+"+getUserCountryCode());
        }
    }

    /**
     * Registers this device's FCM token with the server, then opens HomePage on a cleared task. If
     * no FCM token is available, the request is skipped and HomePage opens directly.
     */
    private void registerFCMToken() {
            ApiInterface apiInterface = TempApiClient.getClientRealDocs(SignupActivity.this).create(ApiInterface.class);
            if (FirebaseInstanceId.getInstance().getToken() !=null) {
                showDialog(getString(R.string.loading_please_wait));
                String authToken = ConstantMethods.getUserAuthToken(SignupActivity.this);
                // The request combines the stored auth token and user id, the device's ANDROID_ID,
                // the FCM token and the package name, with segment 1 and platform 2.
                String deviceID = Settings.Secure.getString(SignupActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                final String fcm_token = FirebaseInstanceId.getInstance().getToken();
                int user_id = ConstantMethods.getUserId(SignupActivity.this);
                String app_id = getPackageName();
                int app_segment = Integer.parseInt("1");
                int app_platform = 2;
                Log.i(TAG, "fcm token received");
                Call<SuccessResponse> calFCMRegister = apiInterface.registerFCMToken(new FCMTokenRequest(authToken, deviceID, fcm_token, user_id, app_id, app_segment, app_platform));
                calFCMRegister.enqueue(new retrofit2.Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                        closeDialog();
                        if (response.isSuccessful()) {
                            Log.i(TAG, "FCM token issue ? 2");
                            // The logged-in status is stored only after a successful FCM
                            // registration, before HomePage is opened.
                            ConstantMethods.storeLoggedInStatus(SignupActivity.this, true);
                            Intent loginIntent = new Intent(SignupActivity.this, HomePage.class);
                            // NEW_TASK with CLEAR_TASK removes the sign-up and earlier screens, so
                            // Back from HomePage does not return here.
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            finish();
                        } else {
                            Log.i(TAG, "FCM token issue ? 3");
                            // A non-2xx response shows the server's message and keeps the user on
                            // this screen with the form intact.
                            ConstantMethods.showRetrofitErrorMessage(SignupActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        closeDialog();
                        Log.i(TAG, "FCM token issue ? 4");
                        // Checks connectivity after the failure to choose between the server-error
                        // and no-internet messages.
                        if (ConstantMethods.isNetworkAvailable(SignupActivity.this)) {
                            ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_server_error_message));
                        } else {
                            ConstantMethods.showToast(SignupActivity.this, getString(R.string.warning_no_internet_message));
                        }
                    }
                });
            }else {
                // Without an FCM token, the failure is logged and HomePage opens without storing
                // the logged-in status.
                RealDocsApplication.getInstance();
                RealDocsApplication.sendToLogentries("Class name : LoginActivity,Method : RegisterFCM,Error : Failed to get FCM Token", this);
                Intent loginIntent = new Intent(SignupActivity.this, HomePage.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                finish();
            }

    }

}
