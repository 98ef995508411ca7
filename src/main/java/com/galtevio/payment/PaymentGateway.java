/*
 * Runs a Razorpay payment for a subscription or premium purchase and records it with the app's
 * backend. An amount is first resolved from the billing charges service, a caller-given value or
 * the project gallery. It is kept in the static AMOUNT (hundredths of a rupee) and finalAmount
 * (whole rupees), and startPayment then opens checkout. Afterwards a caller passes the transaction
 * id to a capture method, which reuses AMOUNT, posts the billing record through TempRestClient and
 * routes the user with callHomeScreen. Because the amounts are static, a capture uses whatever
 * amount any instance set last.
 */
package com.galtevio.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderGallery.BuilderProjectGallery;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.interfaces.OsresultInterface;
import com.galtevio.models.BillingChargesModel;
import com.galtevio.models.BillingChargesResultModel;
import com.galtevio.models.BillingInfoResponse;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.PremiumSubscriptionModel;
import com.galtevio.models.RazorpayCapture;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.os.OrganiseAndStore;
import com.galtevio.os.OsResultActivity;
import com.galtevio.phc.PHChomePage;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.sharedpreference.Preference;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class PaymentGateway {

    String TAG = "PaymentGateway";
    Activity mActivity;
    int amountInInteger;
    /**
     * Whole-unit amount sent to the billing backend; static, so shared by all instances and left
     * set between payments.
     */
    static int finalAmount;
    /**
     * Created only in sendSubscribeCaptureRequest, so it is null until that method runs.
     */
    ProgressDialog osProgressDialog;
    String COMPANY_LOGO = "https://api.paysite.example/static/images/logo.png";
    /**
     * Amount in hundredths of the currency unit, as the string given to checkout and to the
     * capture request, e.g. "49900" for 499.
     */
    public static String AMOUNT;
    String mProjectName;
    /**
     * When true, startPayment takes the amount from BuilderProjectGallery.projectAmount instead of
     * the value already in AMOUNT.
     */
    boolean mIsFromAvlPrjcts;
   /**
    * This form leaves mIsFromAvlPrjcts false, so startPayment uses the AMOUNT set beforehand.
    */
   public PaymentGateway(Activity activity) {
        mActivity = activity;
    }

    public PaymentGateway(Activity activity, String projectName,boolean fromAvlPrjcts) {
        mProjectName = projectName;
        mActivity = activity;
        mIsFromAvlPrjcts = fromAvlPrjcts;
    }

    /**
     * Fetches the charge list and picks the amount whose subscription type matches billingType. If
     * one was found and the network is up, it opens checkout; every other outcome ends in a toast.
     */
    public void getBillingInfoAndStartPayment(final String billingType) {
        TempRestClient tmpc = new TempRestClient();
        tmpc.getRestService(mActivity).getBillingChargesInfo(new Callback<BillingChargesModel>() {
            @Override
            public void success(BillingChargesModel billingChargesModel, Response response) {


                // Compares billingType with the second entry of each result's subscription type
                // list. The loop does not stop early, so the last matching result sets AMOUNT, and
                // a list with fewer than two entries throws.
                for (int i = 0; i < billingChargesModel.getResults().size(); i++) {
                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals(billingType)) {
                        AMOUNT = billingChargesModel.getResults().get(i).getAmount();
                        Log.i(TAG,"Billing amount value"+AMOUNT);
                    }
                }

                if (AMOUNT != null) {
                    Log.i(TAG,"Billing amount value after getting"+AMOUNT);
                    // Scales whole units to hundredths and back: "499" becomes 49900, AMOUNT
                    // "49900" and finalAmount 499. parseInt throws on a non-integer string such as
                    // "499.00".
                    amountInInteger = Integer.parseInt(AMOUNT) * 100;
                    Log.i(TAG,"after conversion"+amountInInteger);
                    AMOUNT = String.valueOf(amountInInteger);
                    finalAmount = Integer.parseInt(AMOUNT)/100;
                    Log.i(TAG,"FINAL AMOUNT VALUE IS" +finalAmount);
                    if (ConstantMethods.isNetworkAvailable(mActivity))
                        startPayment();
                    else {
                        ConstantMethods.showToast(mActivity,mActivity.getResources().getString(R.string.server_error_message));
                    }
                } else {
                    ConstantMethods.showToast(mActivity,mActivity.getResources().getString(R.string.server_error_message));
                }


            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(TAG, "error 1 " + error);
                Log.i(TAG, "error 1 detail" + error.getMessage());
                // The server error toast is shown first; the body is then parsed only to log its
                // error field remotely.
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    ConstantMethods.showToast(mActivity, mActivity.getString(R.string.server_error_message));

                    Gson gson = new Gson();

                    if (error != null) {
                        try {
                            // Reads the raw body as ErrorResponse JSON; a missing response, a body
                            // of another type or malformed JSON lands in the catch and adds a
                            // time-out toast.
                            ErrorResponse errorResponseModel = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponseModel != null) {
                                RealDocsApplication.getInstance().sendToLogentries("Class = PaymentGateway Method = getBillingInfoAndStartPayment ErrorTrace = " + errorResponseModel.getError(), mActivity);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_connection_time_out));

                        }
                    }
                } else {
                    ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_no_internet_message));
                }

            }
        });
    }

    /**
     * Opens checkout with AMOUNT, the company name, description and logo, and the user's stored
     * email and phone. Except in the gallery case, which sets the amount here, AMOUNT must already
     * hold an amount.
     */
    public void startPayment() {

        if(mIsFromAvlPrjcts) {
            // Same hundredths conversion as in getBillingInfoAndStartPayment, applied to the
            // gallery's project amount.
            AMOUNT = String.valueOf(BuilderProjectGallery.projectAmount);
            amountInInteger = Integer.parseInt(AMOUNT) * 100;
            AMOUNT = String.valueOf(amountInInteger);
            finalAmount = Integer.parseInt(AMOUNT)/100;
        }
        Checkout checkout = new Checkout();
        final Activity activity = mActivity;
        try {
            // org.json accepts the unquoted keys and single-quoted values in this literal; a
            // single quote inside the description string would break parsing and reach the catch.
            JSONObject options = new JSONObject("{" +
                    "description: '"+mActivity.getResources().getString(R.string.company_description)+"'," +
                    "image: '"+COMPANY_LOGO+"'," +
                    "currency: 'INR'" +
                    "}");

            options.put("name", mActivity.getResources().getString(R.string.company_name));
            options.put("amount", AMOUNT);
            // "empty" is the default from getUserPhoneNumber when no number is stored, so the
            // contact prefill is sent blank rather than with that word.
            if (getUserPhoneNumber().equalsIgnoreCase("empty")) {
                options.put("prefill", new JSONObject().put("email", getUserEmailId()).put("contact", ""));
            } else {
                options.put("prefill", new JSONObject()
                        .put("email", getUserEmailId())
                        .put("contact", getUserPhoneNumber()));
            }
            checkout.open(activity, options);
        } catch (Exception e) {
            // Any failure building the options or opening checkout is shown as its message in a
            // toast; nothing is retried.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Reads from the "UserInfofileName" preferences and returns "empty" when no email is stored;
     * that word is then sent as the email.
     */
    private String getUserEmailId() {
        Preference getSharedPreference = new Preference();
        getSharedPreference.openOrCreatePreferences("UserInfofileName", mActivity);
        return getSharedPreference.getSharedPreference().getString("UserEmailId", "empty");
    }

    private String getUserPhoneNumber() {
        Preference getSharedPreference = new Preference();
        getSharedPreference.openOrCreatePreferences("UserInfofileName", mActivity);
        return getSharedPreference.getSharedPreference().getString("UserMobileNumber", "empty");
    }

    /**
     * Routes after billing by screenName, matched case-insensitively. The targets are the
     * dashboard with a completion flag, the result-page callback, the OS result screen after
     * marking plan 3 for osId, or OrganiseAndStore for any other name. The osresultpage branch
     * casts mActivity to OsresultInterface, so that activity must implement it.
     */
    private void callHomeScreen(String screenName, int osId, String docName) {
        if (screenName.equalsIgnoreCase("mypropertypage")) {
            Intent launchDashboardIntent = new Intent(mActivity, PHChomePage.class);
            launchDashboardIntent.putExtra("ossubscriptioncompletednotify", true);
            // The current activity is finished before the dashboard starts, so back does not
            // return to the payment screen.
            mActivity.finish();
            mActivity.startActivity(launchDashboardIntent);
        } else if (screenName.equalsIgnoreCase("osresultpage")) {
            ((OsresultInterface) mActivity).navigateToPage(osId, docName);
        } else if (screenName.equalsIgnoreCase("phchomepage")) {
            // Records plan 3 for this osId before the result screen opens; an osId of 0 from a
            // failed premium call is stored the same way.
            SharedStorage.getInstance(mActivity).setPropertyBillingPlan(osId, 3);
            goToOSResultPage(osId, docName);
        } else {
            Intent launchDashboardIntent = new Intent(mActivity, OrganiseAndStore.class);
            // CLEAR_TOP returns to an existing OrganiseAndStore and removes the activities above
            // it from the back stack.
            launchDashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(launchDashboardIntent);
        }
    }

    /**
     * Saves the plan and period returned by the subscribe call in the same preferences file the
     * email and phone are read from.
     */
    private void storeBillingPlan(int billingPlan, String billingSubscriptionPeriod) {
        Preference storeSharedPreference = new Preference();
        storeSharedPreference.openOrCreatePreferences("UserInfofileName", mActivity);
        storeSharedPreference.storeInt("billingPlan", billingPlan);
        storeSharedPreference.storeString("billingPeriod", billingSubscriptionPeriod);
    }

    /**
     * Captures the payment for transId with the current AMOUNT. On success it routes directly
     * without posting premium billing info. On failure, when online, it falls back to
     * sendPremiumBillingInfo, which routes in both of its outcomes.
     */
    public void sendCaptureRequest(final String paymentType, final String transId, final String transDescription, final int propertyId, final String screenName, final int osId, final String docName) {
        String razorPayCaptureToken = generateBase64();
        final TempRestClient tmp = new TempRestClient();
        tmp.getRestRazorPayService(mActivity, razorPayCaptureToken).sendRazorPayCaptureRequest(AMOUNT, transId, new Callback<RazorpayCapture>() {
            @Override
            public void success(RazorpayCapture razorpayCapture, Response response) {
                Log.i(TAG,"Comes here subscribe payment success ? "+razorpayCapture.getStatus());
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                   callHomeScreen(screenName,osId,docName);
                } else {
                    ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_no_internet_message));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    sendPremiumBillingInfo(paymentType, transId, transDescription, propertyId, screenName, osId, docName);
                } else {
                    ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Subscribe flow: shows a blocking dialog, captures the payment, then posts the subscription
     * record whether capture succeeded or failed. The dialog is closed by
     * sendSubscribeBillingInfo, or here when offline.
     */
    public void sendSubscribeCaptureRequest(final String paymentType, final String transId, final String transDescription, final String screenName) {
        String razorPayCaptureToken = generateBase64();
        Log.i(TAG ,"Comes here to subscribe capture ?"+AMOUNT+"---"+transId);
        // The dialog must exist before showDialog runs, and closeDialog relies on this same
        // instance.
        osProgressDialog = new ProgressDialog(mActivity);
        showDialog("loading...");
        final TempRestClient tmp = new TempRestClient();
        tmp.getRestRazorPayService(mActivity, razorPayCaptureToken).sendRazorPayCaptureRequest(AMOUNT, transId, new Callback<RazorpayCapture>() {
            @Override
            public void success(RazorpayCapture razorpayCapture, Response response) {
                Log.i(TAG,"Comes here subscribe payment success ? "+razorpayCapture.getStatus());
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    sendSubscribeBillingInfo(paymentType, transId, transDescription, screenName);
                } else {
                    closeDialog();
                    ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_no_internet_message));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(TAG,"Comes here to subscribe failure ?"+error.getMessage());
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    sendSubscribeBillingInfo(paymentType, transId, transDescription, screenName);
                } else {
                    closeDialog();
                    ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Opens OsResultActivity for osId with PHC as the screen name and the confirm flag set, then
     * finishes the current activity.
     */
    private void goToOSResultPage(int osId, String docName) {
        Intent intent = new Intent(mActivity, OsResultActivity.class);
        intent.putExtra("OSID", osId);
        intent.putExtra("DOCNAME", docName);
        intent.putExtra("screenname", "PHC");
        intent.putExtra("confirmoptionchosen", true);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Posts a plan-type 2 billing record with the whole-unit finalAmount and the property id. The
     * response body is ignored and the user is routed either way, with osId 0 on failure.
     */
    private void sendPremiumBillingInfo(String paymentType, String transId, String transDescription, int propertyId, final String screenName, final int osId, final String docName) {
        final TempRestClient tmp = new TempRestClient();
        PremiumSubscriptionModel premiumSubscriptionModel = new PremiumSubscriptionModel();
        premiumSubscriptionModel.setTransId(transId);
        premiumSubscriptionModel.setTransDescription(transDescription);
        premiumSubscriptionModel.setAmount(finalAmount);
        premiumSubscriptionModel.setAccountCode(ConstantMethods.getUserEmailID(mActivity));

        tmp.getRestService(mActivity).sendBillingInfoPremium(2, getUserEmailId(), finalAmount, transId, transDescription, propertyId, new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                callHomeScreen(screenName, osId, docName);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(TAG ,"Billing failed ?"+error);
                callHomeScreen(screenName, 0, docName);
            }
        });
    }

    // Basic auth token "key:secret" for the Razorpay capture call
    private String generateBase64() {
        String message = mActivity.getString(R.string.RAZOR_PAY_KEY) + ":" + "YOUR_RAZORPAY_KEY_SECRET";
        byte[] data = null;
        try {
            // UTF-8 is always supported, so the catch is not reached in practice and data is not
            // null when encoding.
            data = message.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Base64.DEFAULT wraps long output and ends it with a newline.
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        return base64;
    }

    /**
     * Posts a plan-type 1 subscription record, and on success saves the returned plan and period
     * locally. Both outcomes close the dialog and route with osId 0 and no document name.
     */
    public void sendSubscribeBillingInfo(String paymentType, String transId, String transDescription, final String screenName) {
        final TempRestClient tmp = new TempRestClient();
        tmp.getRestService(mActivity).sendBillingInfoSubscribe(1, getUserEmailId(), finalAmount, transId, transDescription ,new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                Log.i(TAG,"Billing result value ?"+billingInfoResponse.getBillingPlan()+"---"+ billingInfoResponse.getAccountCode()+"---"+billingInfoResponse.getId()+"--"+billingInfoResponse.getSubscriptionPeriod());
                storeBillingPlan(billingInfoResponse.getBillingPlan(), billingInfoResponse.getSubscriptionPeriod());
                closeDialog();
                callHomeScreen(screenName, 0, null);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(TAG ,"Billing failed ?"+error);
                closeDialog();
                callHomeScreen(screenName, 0, null);
            }
        });
    }

    /**
     * Requires osProgressDialog to be set; non-cancelable, so back does not dismiss it while the
     * requests run.
     */
    public void showDialog(String message) {
        osProgressDialog.setMessage(message);
        osProgressDialog.setCancelable(false);
        osProgressDialog.show();
    }

    public void closeDialog() {
        // Skips dismissing when no dialog was created, the activity is finishing, or the dialog is
        // already hidden.
        if (osProgressDialog != null && !mActivity.isFinishing() && osProgressDialog.isShowing()) {
            osProgressDialog.dismiss();
        }
    }

    /**
     * Same conversion and checkout start as the billing-charges path, but with a caller-supplied
     * whole-unit amount string; null shows the server error toast.
     */
    public void makeFullSubscriptionPayment(String fullSubscriptionAmount) {
        AMOUNT = fullSubscriptionAmount;
        if (AMOUNT != null) {
            Log.i(TAG,"Billing amount value after getting"+AMOUNT);
            amountInInteger = Integer.parseInt(AMOUNT) * 100;
            Log.i(TAG,"after conversion"+amountInInteger);
            AMOUNT = String.valueOf(amountInInteger);
            finalAmount = Integer.parseInt(AMOUNT)/100;
            Log.i(TAG,"FINAL AMOUNT VALUE IS" +finalAmount);
            if (ConstantMethods.isNetworkAvailable(mActivity))
                startPayment();
            else {
                ConstantMethods.showToast(mActivity,mActivity.getResources().getString(R.string.server_error_message));
            }
        } else {
            ConstantMethods.showToast(mActivity,mActivity.getResources().getString(R.string.server_error_message));
        }
    }
}
