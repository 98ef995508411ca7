/*
 * Signs a builder account in by email and password, by Facebook or by Google, and offers a
 * forgot-password dialog. Every successful login stores the returned auth token, fetches the
 * user's details, saves them with per-project payment flags in preferences, then registers the
 * device's Firebase messaging token. Only when that last call succeeds does the activity mark the
 * user logged in, return RESULT_OK and finish. The social flows share fields: the Google and
 * Facebook callbacks set the provider, network type, access token and user id before the server
 * calls read them. A single progress dialog is shown before each network call and dismissed in its
 * callbacks, and Facebook results reach the SDK only because onActivityResult forwards every
 * result to callbackManager.
 */
package com.galtevio.builderLogin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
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
import com.galtevio.builderModels.ProjectPymtDetailsItem;
import com.galtevio.models.SuccessResponse;
import com.galtevio.builderModels.UserDetailsResponse;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.login.GetGooglePlusAccessToken;
import com.galtevio.login.GooglePlusTokenResponse;
import com.galtevio.models.ForgotPassword;
import com.galtevio.models.LoginModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.FCMTokenRequest;
import com.galtevio.networkoperation.request_models.LoginRequest;
import com.galtevio.networkoperation.request_models.RegisterRequest;
import com.galtevio.networkoperation.request_models.SocialLoginRequest;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.signup.SignupActivity;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.sharedpreference.Preference;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because enableAutoManage(this, this) in onCreate needs a
 * failure listener. Implements GooglePlusTokenResponse so that GetGooglePlusAccessToken, which is
 * given this activity, can hand the Google access token back through onTokenAndDetailsRecieved.
 */
public class BuilderLoginActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener, GooglePlusTokenResponse {

    String TAG = "BuilderLoginActivity";

    EditText loginEmailIdEt, loginPasswordEtId;

    Button loginButtonId;
    LoginButton loginFbButton;
    Button loginInFacebook, loginInGoogle;
    TextView loginForgotPwd, loginRegister;
    TextView accountInfoText, orText;
    /**
     * Sign-up form widgets, used only by the social sign-up branches: onTokenAndDetailsRecieved
     * when isFromGoogleSignUp is true, and requestFbData, which also hides orTextSignUp.
     */
    EditText mSignUpFullName, mSignUpEmail, mSignUpPhone, mSignUpPwdEt, mSignUpConfirmPwdEt;
    TextView mSignUpFullNameLabel, mSignUpPwdLabel, mSignUpConfirmPwdLabel, orTextSignUp;
    Button mSignUpFbButton, mSignUpGoogleButton;

    GoogleApiClient mGoogleApiClient;
    String FACEBOOK_EMAIL_PERMISSION = "email";

    /**
     * Social identity shared between callbacks. requestFbData and onTokenAndDetailsRecieved fill
     * these, and callRegisterApi reads them into the RegisterRequest; for a plain email sign-up
     * they keep null and 0.
     */
    String signUpSocialAccessToken = null, signUpSocialUserId = null;
    int signUpSocialProvider = 0;
    /**
     * Passed to ConstantMethods.setSocialNetworkLogged when callUserInfoAPI runs with
     * isSocialLogin true. The Google path sets it to GOOGLE_NETWORK_TYPE (1) and the Facebook
     * login path sets it to the literal 2.
     */
    int loginSocialNetworkType = 0;


    /**
     * Request codes for startActivityForResult. onActivityResult sends RC_SIGN_IN results to
     * handleSignInResult, and a result with REQUEST_AUTHORIZATION starts the Google sign-in intent
     * again.
     */
    int RC_SIGN_IN = 1;
    int REQUEST_AUTHORIZATION = 2;
    /**
     * Chooses what onTokenAndDetailsRecieved does with a Google token: true fills the sign-up
     * form, false calls the social login API. googleLoginClicked sets it to false.
     */
    boolean isFromGoogleSignUp;
    /**
     * Receives the Facebook login results for every registered LoginButton callback, but only for
     * results that onActivityResult forwards to it.
     */
    CallbackManager callbackManager;
    ProgressDialog progressDialog;
    ApiInterface apiInterface;

    /**
     * Provider numbers sent to the server as ints in RegisterRequest, or as strings in
     * SocialLoginRequest, where FACEBOOK_PROVIDER gives "2" and GOOGLE_PROVIDER gives "1".
     */
    int FACEBOOK_PROVIDER = 2, GOOGLE_PROVIDER = 1;
    /**
     * MOBILE_REQUEST_TYPE goes into each RegisterRequest. The register response handler sets it to
     * 0 on every server response, success or error.
     */
    int MOBILE_REQUEST_TYPE = 2, GOOGLE_NETWORK_TYPE = 1, FACEBOOK_NETWORK_TYPE = 0;
    boolean showPassword;


    /**
     * Order matters here: views must be found before setTypeFaceToViews and the listeners use
     * them, and callbackManager must exist before registerFbLoginButtonCallBack registers with it.
     * apiInterface must be built before any click can start a network call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_builder_login);

        // Logs only whether a Firebase token exists, not the token itself; registerFCMToken needs
        // it later and fails with a server error toast without it.
        Log.d(TAG, "onCreate: fcmToken available:" + (FirebaseInstanceId.getInstance().getToken() != null));

        loginEmailIdEt = (EditText) findViewById(R.id.builder_emailInput);
        loginPasswordEtId = (EditText) findViewById(R.id.builder_passwordInput);

        loginButtonId = (Button) findViewById(R.id.builder_loginButton);
        loginFbButton = (LoginButton) findViewById(R.id.login_fb_button);
        loginInFacebook = (Button) findViewById(R.id.builder_login_facebook);
        loginInGoogle = (Button) findViewById(R.id.builder_login_google);
        loginRegister = (TextView) findViewById(R.id.builder_signupText);
        loginForgotPwd = (TextView) findViewById(R.id.builder_forgotPassText);
        accountInfoText = (TextView) findViewById(R.id.builder_login_dont_have_account_text);
        orText = (TextView) findViewById(R.id.builder_login_or);


        setTypeFaceToViews();
        // One dialog shared by every network call, so the show and dismiss calls across the
        // callbacks all act on the same instance.
        progressDialog = new ProgressDialog(this, R.style.customProgressDialog);
        this.callbackManager = CallbackManager.Factory.create();


        // Every server call in this activity, including login, register, user details, FCM
        // registration and forgot password, goes through this Retrofit interface.
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);

        // The "mypropkey" extra defaults to false, which leaves all links visible; true trims the
        // screen to the login controls only.
        checkLoginFromScreen(getIntent().getBooleanExtra("mypropkey", false));


        // requestEmail makes the account email available in handleSignInResult, which passes it to
        // GetGooglePlusAccessToken.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Asks Facebook for the email permission so the Graph "me" response can contain the email
        // field that requestFbDataForLogin reads.
        loginFbButton.setReadPermissions(FACEBOOK_EMAIL_PERMISSION);

        registerFbLoginButtonCallBack(loginFbButton);

        loginRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuilderLoginActivity.this, SignupActivity.class));
            }
        });

        loginInFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginToFacebook();
            }
        });

        loginInGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleLoginClicked();
            }
        });

        loginButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginButtonClicked();
            }
        });

        loginForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordAlert();
            }
        });


    }


    /**
     * Calls ConstantMethods.fbLogOut first, then clicks the SDK LoginButton from code, so the
     * visible custom button starts the flow that registerFbLoginButtonCallBack handles.
     */
    public void loginToFacebook() {

        ConstantMethods.fbLogOut();
        loginFbButton.performClick();

    }

    /**
     * Applies the app font to the login inputs and buttons; the register link gets the same font
     * in bold.
     */
    private void setTypeFaceToViews() {

        loginEmailIdEt.setTypeface(Font.getGotham(BuilderLoginActivity.this));
        loginPasswordEtId.setTypeface(Font.getGotham(BuilderLoginActivity.this));

        loginButtonId.setTypeface(Font.getGotham(BuilderLoginActivity.this));
        loginInFacebook.setTypeface(Font.getGotham(BuilderLoginActivity.this));
        loginInGoogle.setTypeface(Font.getGotham(BuilderLoginActivity.this));

        loginRegister.setTypeface(Font.getGotham(BuilderLoginActivity.this), Typeface.BOLD);

    }

    public void closeButtonClicked() {
        onBackPressed();
    }

    /**
     * Clears isFromGoogleSignUp before starting sign-in, so the token callback logs the user in
     * instead of filling a sign-up form.
     */
    public void googleLoginClicked() {

        isFromGoogleSignUp = false;
        signIn();
    }

    public void loginButtonClicked() {

        // The email is trimmed but the password is passed as typed, so leading or trailing spaces
        // in a password are kept.
        validateLoginDetails(loginEmailIdEt.getText().toString().trim(), loginPasswordEtId.getText().toString());
    }


    /**
     * Empty handler: a failed Google API connection shows nothing here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Starts the Google account picker; the outcome returns through onActivityResult with
     * RC_SIGN_IN.
     */
    private void signIn() {

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    /**
     * A null result and an unsuccessful result both show the same Google sign-in failure toast. On
     * success it records Google as the network type and starts GetGooglePlusAccessToken with the
     * account id, email and display name; the flow continues in onTokenAndDetailsRecieved.
     */
    private void handleSignInResult(GoogleSignInResult result) {


        if (result != null) {
            if (result.isSuccess()) {
                // Signed in successfully, fetch the access token for the account.
                GoogleSignInAccount acct = result.getSignInAccount();
                Log.i(TAG, "Account display is " + acct.getEmail() + "----" + acct.getId());

                loginSocialNetworkType = GOOGLE_NETWORK_TYPE;

                GetGooglePlusAccessToken getGooglePlusAccessToken = new GetGooglePlusAccessToken(this, acct.getId(), acct.getEmail(), acct.getDisplayName());
                getGooglePlusAccessToken.execute(acct.getEmail());


            } else {
                Log.i(TAG, "handleSignInResult: " + result.getStatus());
                ConstantMethods.showToast(this, getString(R.string.warning_google_sign_in_failed));
            }

        } else {
            Log.i(TAG, "handleSignInResult: came here 2?");
            ConstantMethods.showToast(this, getString(R.string.warning_google_sign_in_failed));

        }
    }


    /**
     * Every result goes to callbackManager first, whatever its request code, because that is how
     * Facebook LoginButton results reach the registered callbacks. Only afterwards are the Google
     * request codes checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {

            // A null result from here is handled in handleSignInResult as a failed sign-in.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        } else if (requestCode == REQUEST_AUTHORIZATION) {

            // Restarts Google sign-in for this code whatever resultCode says.
            signIn();
        }

    }


    /**
     * Sign-up variant of the Facebook callback: the given LoginButton's success passes the current
     * access token and the form widgets to requestFbData. Success without a current token does
     * nothing, cancel only logs, and error shows the Facebook failure toast.
     */
    private void registerFbCallBack(LoginButton signUpButton, final TextView passwordLabel, final EditText passwordEt, final TextView confirmPwdLabel, final EditText confirmPwdEt, final Button fbButton, final Button gpButton, final EditText fullName, final EditText emailId, final EditText mobileNumber) {

        Log.i(TAG, "registerFbCallBack: comes here atleast?");
        signUpButton.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                if (AccessToken.getCurrentAccessToken() != null) {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    Log.i(TAG, "fb Login The access token received");
                    requestFbData(accessToken.getToken().trim(), passwordLabel, passwordEt, confirmPwdLabel, confirmPwdEt, fbButton, gpButton, fullName, emailId, mobileNumber);

                }


            }

            @Override
            public void onCancel() {
                Log.i(TAG, "Comes here failed ? ");
            }

            @Override
            public void onError(FacebookException exception) {
                ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_fb_login_failed));
            }
        });
    }


    /**
     * Fetches the Facebook profile (id, name, link, email, picture) asynchronously and fills the
     * sign-up form with it. The email is locked by making it non-clickable, non-focusable and
     * greyed, the mobile field is cleared, and the password fields and social buttons are hidden.
     * The provider becomes FACEBOOK_PROVIDER, which makes callRegisterApi take its social branch.
     */
    public void requestFbData(final String accessToken, final TextView passwordLabel, final EditText passwordEt, final TextView confirmPwdLabel, final EditText confirmPwdEt, final Button fbButton, final Button gpButton, final EditText fullName, final EditText emailId, final EditText mobileNumber) {

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        JSONObject json = response.getJSONObject();

                        // Stored before the null check, so the token is kept even when the Graph
                        // response carries no JSON.
                        signUpSocialAccessToken = accessToken;


                        if (json != null) {
                            Log.d("Hsh json:", " Hash json :" + json.toString());

                            try {

                                // JSONObject.getString throws JSONException for a missing key, so
                                // a profile without an email jumps from this log line to the catch
                                // before any field is filled: Facebook is logged out and a failure
                                // toast is shown.
                                Log.i(TAG, "Facebook user email is " + json.getString("email"));
                                if (json.getString("name") != null) {

                                    fullName.setText(json.getString("name").trim());

                                }

                                if (json.getString("email") != null) {


                                    emailId.setText(json.getString("email"));

                                    // The email comes from Facebook, so the field is made
                                    // read-only to keep the registered address matching the social
                                    // account.
                                    emailId.setClickable(false);
                                    emailId.setFocusable(false);
                                    emailId.setTextColor(getResources().getColor(R.color.realdocs_unselected_text_color));
                                }

                                if (json.getString("id") != null) {

                                    signUpSocialUserId = json.getString("id");
                                }

                                mobileNumber.setText("");

                                // Hiding the password field is what callRegisterApi later checks
                                // to tell a social sign-up from a plain one.
                                passwordLabel.setVisibility(View.GONE);
                                passwordEt.setVisibility(View.GONE);
                                confirmPwdLabel.setVisibility(View.GONE);
                                confirmPwdEt.setVisibility(View.GONE);
                                fbButton.setVisibility(View.GONE);
                                gpButton.setVisibility(View.GONE);
                                orTextSignUp.setVisibility(View.GONE);

                                signUpSocialProvider = FACEBOOK_PROVIDER;


                            } catch (JSONException e) {
                                e.printStackTrace();
                                ConstantMethods.fbLogOut();
                                ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_fb_login_failed));
                            }

                        }

                    }
                });
        // The "fields" parameter limits the Graph response to these keys; the callback above reads
        // id, name and email.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,picture");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * Builds the RegisterRequest from the form values plus the shared social token, id and
     * provider, MOBILE_REQUEST_TYPE, and the same fixed integer 19 that callLoginAPI and
     * registerFCMToken send. On success it closes the sign-up popup and, in most branches, stores
     * the token and continues to callUserInfoAPI. Error bodies are parsed as JSON and their
     * "error" string is shown when present.
     */
    private void callRegisterApi(String fullName, String emailId, String mobileNO, String password, final AlertDialog signUpPopUpAlert, final EditText pwdEt) {

        showProgressDialog();


        RegisterRequest registerRequest = new RegisterRequest(emailId, password, mobileNO, fullName, signUpSocialAccessToken, signUpSocialUserId, signUpSocialProvider, MOBILE_REQUEST_TYPE, Integer.parseInt("19"));
        Call<LoginModel> callRegister = apiInterface.registerUser(registerRequest);
        callRegister.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                dismissProgressDialog();

                if (response.isSuccessful()) {
                    // Resets the provider to 0 after a successful registration; the access token
                    // and user id fields are left as they are.
                    signUpSocialProvider = 0;

                    signUpPopUpAlert.dismiss();

                    // A visible password field means a plain email sign-up: the token is stored,
                    // sign-up status is saved, and callUserInfoAPI(false) runs without marking a
                    // social network as logged in.
                    if (pwdEt.getVisibility() == View.VISIBLE) {

                        MOBILE_REQUEST_TYPE = 0;
                        Log.i(TAG, "Register response came son " + String.valueOf(response.body()));

                        LoginModel registerModel = response.body();

                        storeAuthenticationToken(registerModel.getToken());
                        ConstantMethods.storeSignUpStatus(BuilderLoginActivity.this, true);

                        callUserInfoAPI(false);
                    } else {

                        // For a social sign-up, a non-null HTTP reason phrase leads to storing the
                        // token and calling callUserInfoAPI(true). A null one shows the
                        // registration success toast and goes back instead.
                        if (response.message() != null) {

                            MOBILE_REQUEST_TYPE = 0;

                            LoginModel registerModel = response.body();

                            storeAuthenticationToken(registerModel.getToken());

                            callUserInfoAPI(true);

                        } else {

                            MOBILE_REQUEST_TYPE = 0;
                            ConstantMethods.showLongToast(BuilderLoginActivity.this, getString(R.string.success_registration_success));
                            onBackPressed();
                        }

                    }


                } else {
                    MOBILE_REQUEST_TYPE = 0;
                    try {

                        // errorBody().string() reads the body stream once; a read failure goes to
                        // the IOException branch and a non-JSON body goes to the JSONException
                        // branch, and both show the generic server error.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());

                        if (jObjError.has("error")) {
                            ConstantMethods.showToast(BuilderLoginActivity.this, jObjError.getString("error"));
                        } else {
                            Log.i(TAG, "Came here on error 1");

                            ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.i(TAG, "Came here on error 2");

                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                    }
                }

            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {

                dismissProgressDialog();
                ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_no_internet_msg));

            }
        });
    }

    /**
     * Non-cancelable, so the user cannot close the dialog while a call is in flight. Calling show
     * again on the already visible dialog just keeps it up.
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
     * Runs when the Google token arrives. It records Google as provider and network type and
     * stores the token and user id. In sign-up mode it fills and locks the form the same way
     * requestFbData does. Otherwise it calls the social login API with provider "1" and request
     * type "2".
     */
    @Override
    public void onTokenAndDetailsRecieved(String accessToken, String userId, String emailId, String fullName) {

        signUpSocialProvider = GOOGLE_PROVIDER;
        signUpSocialAccessToken = accessToken;
        signUpSocialUserId = userId;

        loginSocialNetworkType = GOOGLE_NETWORK_TYPE;

        if (isFromGoogleSignUp) {

            mSignUpPwdEt.setVisibility(View.GONE);
            mSignUpConfirmPwdEt.setVisibility(View.GONE);
            mSignUpPwdLabel.setVisibility(View.GONE);
            mSignUpConfirmPwdLabel.setVisibility(View.GONE);

            mSignUpFullName.setText(fullName);

            mSignUpEmail.setText(emailId);
            mSignUpEmail.setClickable(false);
            mSignUpEmail.setFocusable(false);
            mSignUpEmail.setTextColor(getResources().getColor(R.color.realdocs_unselected_text_color));

            mSignUpPhone.setText("");
            mSignUpFbButton.setVisibility(View.GONE);
            mSignUpGoogleButton.setVisibility(View.GONE);
            orTextSignUp.setVisibility(View.GONE);
        } else {
            callSocialLoginAPI(emailId, userId, accessToken, fullName, String.valueOf(signUpSocialProvider), "2");
        }


    }

    private void validateLoginDetails(String emailId, String password) {

        if (ConstantMethods.isValidEmail(emailId)) {

            showProgressDialog();

            if (password.length() != 0) {

                if (ConstantMethods.isNetworkAvailable(this)) {

                    callLoginAPI(emailId, password);
                } else {

                    dismissProgressDialog();
                    ConstantMethods.showToast(this, getString(R.string.warning_no_internet_msg));
                }
            } else {

                dismissProgressDialog();
                ConstantMethods.showToast(this, getString(R.string.warning_invalid_password));

            }
        } else {
            ConstantMethods.showToast(this, getString(R.string.warning_invalid_email));

        }
    }


    /**
     * Login returns a list, and only the first element's token is used. A token is stored and
     * followed by callUserInfoAPI(false); a null token shows the login failed toast. Non-2xx
     * responses go to ConstantMethods.showRetrofitErrorMessage.
     */
    private void callLoginAPI(String emailId, String password) {

        showProgressDialog();

        int builderId = Integer.parseInt("19");

        LoginRequest loginRequest = new LoginRequest(emailId, password, builderId);
        Call<List<LoginModel>> callLogin = apiInterface.login(loginRequest);
        callLogin.enqueue(new Callback<List<LoginModel>>() {
            @Override
            public void onResponse(Call<List<LoginModel>> call, Response<List<LoginModel>> response) {

                dismissProgressDialog();

                if (response.isSuccessful()) {

                    List<LoginModel> loginModel = response.body();

                    Log.i(TAG, "Called after token");
                    if (loginModel.get(0).getToken() != null) {

                        Log.i(TAG, "Called after token 1");

                        storeAuthenticationToken(loginModel.get(0).getToken());
                        callUserInfoAPI(false);
                    } else {
                        dismissProgressDialog();
                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_login_failed));
                    }

                } else {

                    ConstantMethods.showRetrofitErrorMessage(BuilderLoginActivity.this, response);
                }


            }

            @Override
            public void onFailure(Call<List<LoginModel>> call, Throwable t) {

                dismissProgressDialog();
                // Rechecks connectivity at failure time to choose between the no-internet message
                // and the generic server error.
                if (ConstantMethods.isNetworkAvailable(BuilderLoginActivity.this)) {
                    ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_no_internet_msg));
                }

            }
        });


    }

    /**
     * Writes the token both to the "UserInfofileName" preferences under USER_AUTH_TOKEN and to
     * SharedStorage. Every login path calls this before callUserInfoAPI, and registerFCMToken
     * later reads a token back through ConstantMethods.getUserAuthToken.
     */
    private void storeAuthenticationToken(String token) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", BuilderLoginActivity.this);

        preference.storeString(ConstantVariables.USER_AUTH_TOKEN, token);
        SharedStorage.getInstance(BuilderLoginActivity.this).authToken(token);
    }

    /**
     * Fetches the user's details. On success it saves them, stores one payment flag per project
     * and starts registerFCMToken. The dialog shown here is closed by storeUserInfoDetails on
     * success, or by the error callbacks.
     */
    private void callUserInfoAPI(final boolean isSocialLogin) {

        showProgressDialog();


        Call<UserDetailsResponse> callUserInfo = apiInterface.getuserDetails();
        callUserInfo.enqueue(new Callback<UserDetailsResponse>() {
            @Override
            public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {

                if (response.isSuccessful()) {


                    // Only social paths pass true, so the social network type is recorded only for
                    // Facebook or Google logins.
                    if (isSocialLogin) {
                        ConstantMethods.setSocialNetworkLogged(BuilderLoginActivity.this, true, loginSocialNetworkType);
                    }

                    UserDetailsResponse userDetails = response.body();
                    storeUserInfoDetails(userDetails.getUserDetails().getFirstName(), userDetails.getFullName(), userDetails.getUserDetails().getUsername(), userDetails.getUserDetails().getLastName(), userDetails.getMobile(), userDetails.getUserDetails().getEmail(),
                            userDetails.getUserDetails().getLastLogin(), userDetails.getUserDetails().getDateJoined(), userDetails.getUserDetails().getId());
                    Log.i(TAG, "debug it " + userDetails.getUserDetails().getEmail());
                    Log.i(TAG, "Builder payment details is " + userDetails.getUserDetails().getProjectPymtDetails());
                    // A null or empty payment list skips the loop. Otherwise each item is stored
                    // as a boolean keyed by its payment target: an item with getPymtTowards() 7
                    // and isActive() true writes key "7" = true.
                    if (userDetails.getUserDetails().getProjectPymtDetails() != null) {
                        if (userDetails.getUserDetails().getProjectPymtDetails().size() != 0) {


                            for (int i = 0; i < userDetails.getUserDetails().getProjectPymtDetails().size(); i++) {

                                storePropertyPaymentDetails(((ProjectPymtDetailsItem) userDetails.getUserDetails().getProjectPymtDetails().get(i)).getPymtTowards(), ((ProjectPymtDetailsItem) userDetails.getUserDetails().getProjectPymtDetails().get(i)).isActive());

                                Log.i(TAG, "onResponse:" + ((ProjectPymtDetailsItem) userDetails.getUserDetails().getProjectPymtDetails().get(i)).getPymtTowards());
                            }

                        }


                    }

                    // FCM registration starts only after the user details are stored, so it can
                    // read the stored user id through ConstantMethods.getUserId.
                    registerFCMToken();


                } else {
                    dismissProgressDialog();
                    ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                }

            }

            @Override
            public void onFailure(Call<UserDetailsResponse> call, Throwable t) {

                dismissProgressDialog();
                ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_no_internet_msg));

            }
        });
    }

    /**
     * Saves the profile fields under fixed keys in the "UserInfofileName" preferences, with the
     * numeric id under "useridkey". It ends by closing the progress dialog that callUserInfoAPI
     * opened.
     */
    private void storeUserInfoDetails(String userFirstName, String userFullName, String user, String lastName, String mobileNumber, String emailId, String lastLogin, String dateJoined, int userId) {


        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", BuilderLoginActivity.this);

        preference.storeInt("useridkey", userId);
        preference.storeString("UserFirstName", userFirstName);
        preference.storeString("UserFullName", userFullName);
        preference.storeString("UserName", user);
        preference.storeString("UserLastName", lastName);
        preference.storeString("UserMobileNumber", mobileNumber);
        preference.storeString("UserEmailId", emailId);
        preference.storeString("UserLastLogin", lastLogin);
        preference.storeString("UserDateJoined", dateJoined);

        dismissProgressDialog();

    }


    /**
     * Login variant of the Facebook callback: success with a current token goes to
     * requestFbDataForLogin. Cancel is silent and error shows the Facebook failure toast.
     */
    private void registerFbLoginButtonCallBack(LoginButton fbLoginButton) {

        fbLoginButton.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Log.i(TAG, "fb came here login ?");
                if (AccessToken.getCurrentAccessToken() != null) {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    Log.i(TAG, "fb Login button clicked --access token received");
                    requestFbDataForLogin(accessToken.getToken());

                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

                ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_fb_login_failed));
            }
        });
    }

    /**
     * Fetches the same Graph fields as requestFbData, but logs in directly: it stores the Facebook
     * id, sets the network type to 2 and calls the social login API with provider "2" and request
     * type "2". A missing email, name or id throws JSONException, so Facebook is logged out, a
     * toast is shown, and no server call is made. A null JSON response does nothing.
     */
    private void requestFbDataForLogin(final String accessToken) {

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        JSONObject json = response.getJSONObject();


                        if (json != null) {
                            Log.d("Hsh json:", " Hash json :" + json.toString());

                            try {

                                Log.i(TAG, "Facebook user email is " + json.getString("email"));
                                if (json.getString("name") != null) {

                                }

                                if (json.getString("email") != null) {

                                }

                                if (json.getString("id") != null) {

                                    signUpSocialUserId = json.getString("id");
                                }

                                // This 2 later reaches setSocialNetworkLogged through
                                // callUserInfoAPI(true).
                                loginSocialNetworkType = 2;


                                callSocialLoginAPI(json.getString("email"), json.getString("id"), accessToken, json.getString("name"), String.valueOf(FACEBOOK_PROVIDER), "2");

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ConstantMethods.fbLogOut();
                                ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_fb_login_failed));
                            }

                        }

                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,picture");
        request.setParameters(parameters);
        request.executeAsync();

    }


    /**
     * Sends the social identity to the server. A response carrying a token stores it and continues
     * with callUserInfoAPI(true); a null token shows the login failed toast. Error bodies are
     * handled the same way as in callRegisterApi, with the server's "error" string shown when
     * present.
     */
    private void callSocialLoginAPI(String emailId, String userId, String accessToken, String fullName, String provider, String requestType) {


        showProgressDialog();

        SocialLoginRequest socialLoginRequest = new SocialLoginRequest(userId, emailId, accessToken, fullName, provider, requestType);
        Call<LoginModel> callSocialLogin = apiInterface.socialLogin(socialLoginRequest);
        callSocialLogin.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                dismissProgressDialog();
                if (response.isSuccessful()) {

                    LoginModel loginModel = response.body();
                    Log.i(TAG, "token issue after login called ? ");
                    if (loginModel.getToken() != null) {
                        storeAuthenticationToken(loginModel.getToken());

                        Log.i(TAG, "getting response token");
                        callUserInfoAPI(true);
                    } else {
                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_login_failed));
                    }

                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());

                        if (jObjError.has("error")) {
                            ConstantMethods.showToast(BuilderLoginActivity.this, jObjError.getString("error"));
                        } else {

                            ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {

                dismissProgressDialog();
                ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_no_internet_msg));

            }
        });

    }



    /**
     * Reopens the shared "UserInfofileName" preferences on every call and stores the flag under
     * the decimal string of propKey, so a repeated key overwrites the earlier value.
     */
    private void storePropertyPaymentDetails(int propKey, boolean status) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", BuilderLoginActivity.this);

        preference.storeBoolean(String.valueOf(propKey), status);


    }

    /**
     * When true, hides the sign-up link, the forgot-password link, the account prompt and the "or"
     * divider; when false, nothing changes.
     */
    private void checkLoginFromScreen(boolean myProp) {
        if (myProp) {
            loginRegister.setVisibility(View.GONE);
            loginForgotPwd.setVisibility(View.GONE);
            accountInfoText.setVisibility(View.GONE);
            orText.setVisibility(View.GONE);
        }
    }


    /**
     * Requires a Firebase token; without one it shows the server error toast and the user is not
     * marked logged in, even though the auth token and details are already stored. The request
     * carries the auth token, ANDROID_ID, the FCM token, the stored user id, the package name,
     * segment 1, platform 2 and the fixed integer 19.
     */
    private void registerFCMToken() {
        if (FirebaseInstanceId.getInstance().getToken() != null) {

            String token = ConstantMethods.getUserAuthToken(this);
            String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String fcm_token = FirebaseInstanceId.getInstance().getToken();
            int user_id = ConstantMethods.getUserId(this);
            String app_id = getPackageName();
            int app_segment = Integer.parseInt("1");
            int app_platform = 2;

            int builder_id =  Integer.parseInt("19");

            FCMTokenRequest fcmTokenRequest = new FCMTokenRequest(token, deviceID, fcm_token, user_id, app_id, app_segment, app_platform,builder_id);
            Call<SuccessResponse> calFCMRegister = apiInterface.registerFCMToken(fcmTokenRequest);
            calFCMRegister.enqueue(new Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                    if (response.isSuccessful()) {

                        // This success branch is the only place in the activity that saves the
                        // logged-in status and sets RESULT_OK before finishing, so every login
                        // path must reach it to return a result to the caller.
                        ConstantMethods.storeLoggedInStatus(BuilderLoginActivity.this, true);

                        Intent intent = new Intent();
                        intent.putExtra("editTextValue", "value_here");
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {

                        ConstantMethods.showRetrofitErrorMessage(BuilderLoginActivity.this, response);

                    }

                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    if (ConstantMethods.isNetworkAvailable(BuilderLoginActivity.this)) {
                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                    } else {
                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_no_internet_message));
                    }
                }
            });
        } else {

            ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));

        }

    }

    /**
     * Builds the forgot-password dialog from R.layout.forgot with a transparent window background.
     * The close icon is hidden, so setCancelable(true) lets the back key close the dialog. Send
     * checks connectivity first, then the email format, and only then calls the server.
     */
    private void showForgotPasswordAlert() {
        final AlertDialog.Builder forgotPassword = new AlertDialog.Builder(BuilderLoginActivity.this);
        forgotPassword.setCancelable(true);

        LinearLayout dialogFrame = (LinearLayout) LayoutInflater.from(BuilderLoginActivity.this).inflate(R.layout.forgot, null);
        final AlertDialog forgotPasswordAlert = forgotPassword.create();
        // Zero spacing on all sides lets the inflated layout fill the dialog without extra
        // padding.
        forgotPasswordAlert.setView(dialogFrame, 0, 0, 0, 0);
        forgotPasswordAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        forgotPasswordAlert.show();

        ImageView forgotPasswordCloseIcon = (ImageView) dialogFrame.findViewById(R.id.close_icon);
        forgotPasswordCloseIcon.setVisibility(View.GONE);
        forgotPasswordCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                forgotPasswordAlert.dismiss();

            }
        });

        TextView forgotPasswordTitle = (TextView) dialogFrame.findViewById(R.id.forgot_password_title);
        forgotPasswordTitle.setTypeface(Font.getGotham(BuilderLoginActivity.this), Typeface.BOLD);

        TextView forgotPasswordText = (TextView) dialogFrame.findViewById(R.id.forgot_password_text);
        forgotPasswordText.setTypeface(Font.getGotham(BuilderLoginActivity.this));
        TextView forgotPasswordText1 = (TextView) dialogFrame.findViewById(R.id.forgot_password_text1);
        forgotPasswordText1.setTypeface(Font.getGotham(BuilderLoginActivity.this));

        final EditText forgotPasswordEmailId = (EditText) dialogFrame.findViewById(R.id.forgot_password_email_id);
        forgotPasswordEmailId.setTypeface(Font.getGotham(BuilderLoginActivity.this));

        TextView forgotPasswordSend = (TextView) dialogFrame.findViewById(R.id.forgot_password_send);
        forgotPasswordSend.setTypeface(Font.getGotham(BuilderLoginActivity.this));
        forgotPasswordSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final String forgotEmail = forgotPasswordEmailId.getText().toString().trim();

                if (ConstantMethods.isNetworkAvailable(BuilderLoginActivity.this)) {

                    if (ConstantMethods.isValidEmail(forgotEmail)) {

                        showProgressDialog();

                        HashMap<String, String> data = new HashMap<>();
                        data.put("email", forgotEmail.trim().toLowerCase());
                        Call<ForgotPassword> callForgotPassword = apiInterface.forgotPassword(data);
                        callForgotPassword.enqueue(new Callback<ForgotPassword>() {
                            @Override
                            public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {

                                dismissProgressDialog();

                                if (response.isSuccessful()) {

                                    ForgotPassword forgotPassword = response.body();

                                    // Both a success message and its absence close the dialog;
                                    // only the toast differs, showing the mail-sent message or the
                                    // not-registered warning.
                                    if (forgotPassword.getSuccessMsg() != null) {

                                        ConstantMethods.showLongToast(BuilderLoginActivity.this, getString(R.string.success_forgot_password_mail_sent_message));

                                        forgotPasswordAlert.dismiss();

                                    } else {

                                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_email_not_registered));
                                        forgotPasswordAlert.dismiss();

                                    }


                                } else {
                                    // On a non-2xx response the dialog stays open, so the user can
                                    // correct the address and send again.
                                    ConstantMethods.showRetrofitErrorMessage(BuilderLoginActivity.this, response);
                                }
                            }

                            @Override
                            public void onFailure(Call<ForgotPassword> call, Throwable t) {
                                dismissProgressDialog();
                                if (ConstantMethods.isNetworkAvailable(BuilderLoginActivity.this)) {
                                    ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_server_error_message));
                                } else {
                                    ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_no_internet_message));
                                }
                            }
                        });


                    } else {
                        ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_invalid_email));
                    }
                } else {
                    ConstantMethods.showToast(BuilderLoginActivity.this, getString(R.string.warning_no_internet_message));
                }


            }
        });
    }

}
