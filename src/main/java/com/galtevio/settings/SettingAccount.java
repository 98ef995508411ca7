/*
 * Android support Fragment for the account settings screen: it shows when the user's subscription
 * expires and lets them refer friends, or enter a promo code or pay to subscribe. onAttach stores
 * the host activity, and onCreateView uses it to build the cached view and progress dialog, so the
 * lifecycle order matters. The submit button's tag decides what onClick opens: "share" leads to
 * the referral popup and sendReferalDetails, and "subscribe" leads to the promo popup. From the
 * promo popup, sendPromoCode or PaymentGateway takes over, and a successful promo code stores the
 * billing plan and returns to HomePage.
 */
package com.galtevio.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.homepage.HomePage;
import com.galtevio.models.BillingInfoResponse;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.PromoModel;
import com.galtevio.models.ReferalModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.payment.PaymentGateway;
import com.galtevio.storage.sharedpreference.Preference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class SettingAccount extends Fragment implements View.OnClickListener{
    /**
     * Host activity captured in onAttach; it is the context for every view, dialog, toast and
     * network call here, so it must be set before onCreateView runs.
     */
    Activity mActivity;
    TextView statusText,descriptionText,buttonBelowText;
    Button btnSubmit;
    /**
     * Shared progress dialog created in onCreateView; showDialog and closeDialog reuse this single
     * instance for the referral request.
     */
    ProgressDialog settingsProgressDialog;
    String TAG="SettingAccount";
    /**
     * Inflated root view kept across onCreateView calls, so the layout, fonts and click listener
     * are set up only once per fragment instance.
     */
    View view;
    /**
     * Replaced with a new PaymentGateway each time the user skips the promo code.
     */
    PaymentGateway paymentGateway;
    /**
     * REST client used by sendPromoCode; sendReferalDetails builds its own local client instead.
     */
    TempRestClient tmp;

    TextView subscriptionText;

    @Override
    @Nullable
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the layout; later calls return the cached view
        // with its earlier state.
        if(view == null) {
             tmp= new TempRestClient();
            view = inflater.inflate(R.layout.setting_account, container, false);
            RealDocsApplication.sendGoogleScreenTracking("User Account Settings");
            btnSubmit = (Button) view.findViewById(R.id.btn_submit);
            settingsProgressDialog = new ProgressDialog(mActivity);
            statusText = (TextView) view.findViewById(R.id.status_text);
            descriptionText = (TextView) view.findViewById(R.id.description_text);
            buttonBelowText = (TextView) view.findViewById(R.id.below_button_txt);
            btnSubmit = (Button) view.findViewById(R.id.btn_submit);
            subscriptionText = (TextView) view.findViewById(R.id.hint);


            // for setting typeface
            statusText.setTypeface(Font.getGotham(mActivity));
            descriptionText.setTypeface(Font.getGotham(mActivity));
            buttonBelowText.setTypeface(Font.getGotham(mActivity));
            subscriptionText.setTypeface(Font.getGotham(mActivity));
            btnSubmit.setTypeface(Font.getGotham(mActivity));

            // onCreateView always shows the subscribed layout here, which tags the button "share",
            // so a first tap opens the referral popup.
            showSubscribedScreen();

            btnSubmit.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Routing is by the tag string set in showSubscribedScreen or showUnSubscribedScreen, not
        // by view id, so the same button changes its action when its tag changes.
        switch (view.getTag().toString()) {
            case "subscribe":
                showPromoPopUp();
                break;
            case "share":
                RealDocsApplication
                        .sendGoogleEventTracking("Home",
                                "Refer a Friend", "");
                // After the referral popup is shown, control runs on into the empty default
                // branch, which does nothing more.
                showReferalPopup();
            default:
                break;
        }
    }

    /**
     * Shows the shared progress dialog and posts the referral asynchronously; both callbacks close
     * the dialog, and an empty phone arrives here as "0" from showReferalPopup.
     */
    private void sendReferalDetails(String name,String emaild,String phone){
        showDialog(getString(R.string.loading_please_wait));
        TempRestClient tmp = new TempRestClient();
       tmp.getRestService(mActivity).sendReferalDetails(name,emaild,phone,new Callback<ReferalModel>() {
            @Override
            public void success(ReferalModel referalModel, Response response) {
                ConstantMethods.showToast(mActivity,mActivity.getString(R.string.success_referal_sent));
                closeDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is closed first so that every failure branch below leaves the screen
                // usable before a toast appears.
                closeDialog();
                // Connectivity is checked again at failure time, so a lost connection shows the
                // no-internet message instead of a server error.
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    Gson gson = new Gson();
                    try {
                        if (error != null) {
                            // Reads the raw error body as JSON into ErrorResponse; a failure with
                            // no HTTP response, or a body that is not a TypedByteArray, throws
                            // here and lands in the catch, which shows the time-out toast.
                            ErrorResponse errorResponse = gson
                                    .fromJson(
                                            new String(((TypedByteArray) error
                                                    .getResponse().getBody())
                                                    .getBytes()),
                                            ErrorResponse.class);
                            if (errorResponse != null) {
                                // The server's error text is both logged remotely and shown to the
                                // user as the toast.
                                RealDocsApplication.getInstance().sendToLogentries(
                                        "Class = SettingAccount Method = sendReferalDetails ErrorTrace = "
                                                + errorResponse.getError(),mActivity);
                                ConstantMethods.showToast(mActivity,
                                        errorResponse.getError());
                            } else {
                                ConstantMethods.showToast(mActivity,
                                        getString(R.string.warning_server_error_message));
                            }
                        }else{
                            ConstantMethods.showToast(mActivity,
                                    getString(R.string.warning_server_error_message));
                        }
                    } catch(Exception e) {
                        ConstantMethods.showToast(mActivity,
                                getString(R.string.warning_connection_time_out));
                    }
                } else {
                    ConstantMethods.showToast(mActivity,
                            getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Builds the cancelable promo dialog from its own layout; its close, skip and submit controls
     * each get their own listener below.
     */
    private void showPromoPopUp(){
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View promoView = inflater.inflate(R.layout.promo_screen_layout,null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        alertDialogBuilder.setView(promoView);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView promoTitleText= (TextView) promoView.findViewById(R.id.promo_layout_title_text);
        TextView promoText1= (TextView) promoView.findViewById(R.id.promo_layout_text1);
        TextView promoText2= (TextView) promoView.findViewById(R.id.promo_layout_text2);
        TextView promoSkip= (TextView) promoView.findViewById(R.id.promo_layout_skip);
        TextView promoSubmit= (TextView) promoView.findViewById(R.id.promo_layout_submit);
        // Declared final so the submit listener can read the entered code when clicked.
        final EditText promoEnterPromoCode= (EditText) promoView.findViewById(R.id.promo_layout_promo_code_edittext);
        ImageView promoClose= (ImageView) promoView.findViewById(R.id.promo_layout_close_icon);
        // The progress bar is passed into sendPromoCode, whose callbacks hide it again.
        final ProgressBar promoProgressBar= (ProgressBar) promoView.findViewById(R.id.promo_layout_progress_bar);

        promoTitleText.setTypeface(Font.getGotham(mActivity));
        promoText1.setTypeface(Font.getGotham(mActivity));
        promoText2.setTypeface(Font.getGotham(mActivity));
        promoSkip.setTypeface(Font.getGotham(mActivity));
        promoSubmit.setTypeface(Font.getGotham(mActivity));
        promoEnterPromoCode.setTypeface(Font.getGotham(mActivity), Typeface.ITALIC);

        promoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Skipping means paying instead: the payment flow starts first, and then the promo dialog
        // is dismissed.
        promoSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRazorPayPaymentGateway();
                alertDialog.dismiss();
            }
        });

        promoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast, and blank or whitespace-only codes are rejected
                // before any request, so the dialog stays open for another try.
                if(ConstantMethods.isNetworkAvailable(mActivity)){
                    if(promoEnterPromoCode.getText().toString().trim().isEmpty()){
                        ConstantMethods.showToast(mActivity,getString(R.string.warning_empty_promo_code));
                    }else{
                        promoProgressBar.setVisibility(View.VISIBLE);
                        // The code is trimmed before sending; the dialog stays open while the
                        // request runs and is dismissed only by the success callback.
                        sendPromoCode(promoEnterPromoCode.getText().toString().trim(),alertDialog,promoProgressBar);
                    }
                }else{
                    ConstantMethods.showToast(mActivity,getString(R.string.warning_no_internet_message));
                }
            }
        });

        alertDialog.show();
    }


    private void callRazorPayPaymentGateway(){
        paymentGateway= new PaymentGateway(mActivity);
        // Hands control to PaymentGateway with the "Subscription" label; billing info and the
        // payment itself are handled there.
        paymentGateway.getBillingInfoAndStartPayment("Subscription");
    }

    /**
     * Wraps the code in a PromoModel with place fixed to 1 and posts it; on success the returned
     * billing plan and period are stored and the user is sent to HomePage.
     */
    private void sendPromoCode(String promoCode,final AlertDialog dialog,final ProgressBar promoProgressBar){
        PromoModel promoModel= new PromoModel();
        promoModel.setPlace(1);
        promoModel.setPromoCode(promoCode);

        tmp.getRestService(mActivity).sendPromoCode(promoModel, new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                // Order on success: the UI is cleaned up, the plan is persisted, then navigation
                // starts, so HomePage opens with the new plan already saved.
                promoProgressBar.setVisibility(View.GONE);
                dialog.dismiss();
                storeBillingPlan(billingInfoResponse.getBillingPlan(),billingInfoResponse.getSubscriptionPeriod());
                goToMyPropertyHomePage();

                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_menu_settings_account),
                        getString(R.string.ga_ac_chose_subscribe_option_from_menu),"");
            }

            @Override
            public void failure(RetrofitError error) {
                promoProgressBar.setVisibility(View.GONE);
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    // Any online failure is first reported as a wrong promo code; if parsing the
                    // error body then throws, a second time-out toast follows.
                    ConstantMethods.showToast(mActivity, getResources().getString(R.string.warning_wrong_promo_code));
                    Gson gson = new Gson();
                    try {
                        if (error != null) {
                            // The parsed error is only logged remotely; the user already saw the
                            // wrong-code toast above.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance().sendToLogentries("Class = PhcHomePage Method = sendPremiumBillingInfoConfirmOption ErrorTrace = " + errorResponse.getError(),mActivity);
                            }
                        }
                    } catch(Exception e) {
                        ConstantMethods.showToast(mActivity, getString(R.string.warning_connection_time_out));
                    }
                } else {
                    ConstantMethods.showToast(mActivity, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Saves the plan number and subscription period into the "UserInfofileName" preference file
     * under the keys "billingPlan" and "billingPeriod", overwriting any earlier values.
     */
    private void storeBillingPlan(int billingPlan,String billingSubscriptionPeriod){
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        preference.storeInt("billingPlan", billingPlan);
        preference.storeString("billingPeriod", billingSubscriptionPeriod);
    }

    private void goToMyPropertyHomePage(){
        Intent launchDashboardIntent = new Intent(mActivity, HomePage.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing HomePage in the task come to the front, with
        // the activities above it cleared, instead of stacking a new copy on top.
        launchDashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(launchDashboardIntent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            Log.d("SettingAccount","SettingAccount:" + isVisibleToUser);
            RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_menu_settings_account));
        }
    }
    private void showReferalPopup()
    {
        // The layout is inflated from the application context, while the dialog itself is built on
        // the activity.
        LayoutInflater inflater = LayoutInflater.from(mActivity
                .getApplicationContext());
        View notificationFriend = inflater.inflate(
                R.layout.friend_detail_popup, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mActivity);
        alertDialogBuilder.setView(notificationFriend);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        final EditText  enterName = (EditText) notificationFriend
                .findViewById(R.id.referal_friend_name);
        final EditText enterMail= (EditText) notificationFriend
                .findViewById(R.id.referal_friend_email);
        final EditText enterPhone= (EditText) notificationFriend
                .findViewById(R.id.referal_friend_mobile);
        TextView referalSubmit= (TextView) notificationFriend
                .findViewById(R.id.referal_submit);

        enterName.setTypeface(Font.getGotham(mActivity));
        enterMail.setTypeface(Font.getGotham(mActivity));
        enterPhone.setTypeface(Font.getGotham(mActivity));
        referalSubmit.setTypeface(Font.getGotham(mActivity));

        ImageView closePopup = (ImageView) notificationFriend
                .findViewById(R.id.referal_close_icon);

        // Cancel closes the popup without sending anything.
        closePopup.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                alertDialog.cancel();
            }
        });

        referalSubmit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                // Checks run in order: non-blank name, then an email accepted by
                // ConstantMethods.isValidEmail, then the phone; only the first failing check shows
                // its toast.
                if(!enterName.getText().toString().trim().isEmpty()) {
                    if(ConstantMethods.isValidEmail(enterMail.getText().toString().trim())) {
                        RealDocsApplication
                                .sendGoogleEventTracking("Home",
                                        "Refer a Friend Submit", "");
                        // The phone is optional: empty sends "0" in its place, while any trimmed
                        // value of exactly ten characters is accepted, since only the length is
                        // checked. For example "9876543210" passes and "12345" shows the
                        // invalid-phone toast.
                        if(enterPhone.getText().toString().trim().isEmpty()){
                            // The popup is dismissed before the request starts, so only the
                            // progress dialog from sendReferalDetails remains on screen.
                            alertDialog.dismiss();
                            sendReferalDetails(enterName.getText().toString().trim(),
                                    enterMail.getText().toString().trim(),"0");
                        }else if(enterPhone.getText().toString().trim().length()==10) {
                            alertDialog.dismiss();
                            sendReferalDetails(enterName.getText().toString().trim(),
                                    enterMail.getText().toString().trim(), enterPhone.getText().toString().trim());
                        }else{
                            ConstantMethods.showToast(mActivity,getString(R.string.warning_invalid_phone_no));
                        }
                    }else
                    {
                        ConstantMethods.showToast(mActivity,getString(R.string.warning_invalid_email));
                    }
                }else
                {
                    ConstantMethods.showToast(mActivity,getString(R.string.warning_message_enter_name));
                }
            }

        });


        alertDialog.show();

    }

    /**
     * Cancelable so the back key can hide the progress dialog; the request still finishes and
     * closeDialog then dismisses it without harm.
     */
    private void showDialog(String message) {
        settingsProgressDialog.setMessage(message);
        settingsProgressDialog.setCancelable(true);
        settingsProgressDialog.show();
    }
    private void closeDialog() {
        // Guards against a dialog that was never created because onCreateView has not run.
        if(settingsProgressDialog != null) {
            settingsProgressDialog.dismiss();
        }
    }

    /**
     * setBackground needs API 16, which is why both screen methods carry this requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showSubscribedScreen(){
        String subscriptionExpiryDate = ConstantMethods.getUserBillingSubscriptionPeriod(mActivity);
        // When no subscription period is stored, the status line is hidden instead of showing an
        // incomplete expiry text.
        if(subscriptionExpiryDate != null) {
            statusText.setText("Expires on "+subscriptionExpiryDate);
        }else{
            statusText.setVisibility(View.GONE);
        }
        descriptionText.setText("Refer friends to extend the validity\n of your subscription");
        buttonBelowText.setVisibility(View.GONE);
        btnSubmit.setBackground(getResources().getDrawable(R.drawable.subscribe_button_bg));
        btnSubmit.setText("Refer now");

        // for showing description text
        descriptionText.setVisibility(View.VISIBLE);

        // for showing subscribe button
        btnSubmit.setVisibility(View.VISIBLE);
        // The "share" tag makes onClick open the referral popup.
        btnSubmit.setTag("share");
    }

    /**
     * Switches the same views to the not-subscribed state; the "subscribe" tag makes onClick open
     * the promo popup instead of the referral one.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showUnSubscribedScreen(){
        statusText.setText("Not Subscribed");
        descriptionText.setText("Let us help you organize and store\nall your property documents,\ncataloging them for easy reference");
        buttonBelowText.setVisibility(View.VISIBLE);
        btnSubmit.setBackground(getResources().getDrawable(R.drawable.subscribe_button_bg));
        btnSubmit.setText("Subscribe");
        btnSubmit.setTag("subscribe");

    }

}
