/*
 * Screen that offers to upgrade one property to the premium verified service and runs whichever
 * path the user picks. On creation it reads the property id, name, state and origin flag from the
 * intent, fetches billing charges, and only after that fetch succeeds builds the page text and
 * shows the yes/no buttons. For a Karnataka property, yes opens a promo/payment dialog. A promo
 * code goes straight to the promo endpoint; otherwise Razorpay checkout runs, and its success
 * drives capture, then the premium subscription record, then the property billing record, each
 * step starting only from the previous step's success callback. For other states, yes just
 * registers interest through a retrofit2 call, while osId, propertyName, vsPremiumAmount and the
 * shared progress dialog pd are the state every step reads.
 */
package com.galtevio.os;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.BillingChargesModel;
import com.galtevio.models.BillingChargesResultModel;
import com.galtevio.models.BillingInfoDetails;
import com.galtevio.models.BillingInfoResponse;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.PremiumSubscriptionModel;
import com.galtevio.models.PromoModel;
import com.galtevio.models.RazorpayCapture;
import com.galtevio.models.SuccessResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.VSOtherStateReq;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.payment.PaymentGateway;
import com.galtevio.phc.PHChomePage;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import java.io.UnsupportedEncodingException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

/**
 * Receives Razorpay checkout results through PaymentResultListener and side-menu refresh requests
 * through ResetSideBar; both kinds of callback land on this activity.
 */
public class UpgradeProperty extends SideMenuBarActivity implements PaymentResultListener, ResetSideBar {

    TextView upgradeText;
    Button yes, noThanks;
    /**
     * Shared REST client for the capture, billing-details and promo calls; getBillingAmount and
     * sendPremiumBillingInfo build their own clients instead.
     */
    TempRestClient tmp;
    PaymentGateway paymentGateway;
    Toolbar toolBar;
    TextView toolBarTitle;
    DrawerLayout mDrawer;
    RecyclerView mRecyclerView;
    LinearLayout scroll;
    /**
     * State name read from the intent extra keyed "karnataka"; when it is null the yes button does
     * nothing.
     */
    String STATE_NAME;
    /**
     * Premium price in rupees as a decimal integer string, filled from billing charges or
     * defaulted to "599" when the promo dialog opens; sendCaptureRequest parses it with
     * Integer.parseInt, so it must hold digits only.
     */
    String vsPremiumAmount;
    boolean isFromResultPage;
    /**
     * Property id from the OSID extra, 0 when absent; it is sent with every billing call and
     * handed on in every exit intent.
     */
    int osId;
    String propertyName;
    String TAG = "UpgradeProperty";
    /**
     * Description sent with the premium subscription record.
     */
    String transDescription = "Premium";
    ProgressDialog pd;
    /**
     * Page text pieces split by getTextForPage; setItemsDynamicallyToLayout reads each bullet's
     * text from it by index.
     */
    String[] data;
    TextView upgradeTitle;
    TextView upgradeFirstText;
    RelativeLayout bulletsContainer;
    TextView bottomText;
    /**
     * Running bullet number, reset only in onCreate, so numbering would continue if the bullets
     * were built a second time.
     */
    int numbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_property);
        pd = new ProgressDialog(this, R.style.customProgressDialogMP);
        upgradeText = (TextView) findViewById(R.id.upgrade_text);
        upgradeText.setTypeface(Font.getGotham(this));
        yes = (Button) findViewById(R.id.wat_is_vh_yes_cta);
        noThanks = (Button) findViewById(R.id.wat_is_vh_no_cta);
        toolBar = (Toolbar) findViewById(R.id.htoolbarSettings);
        toolBarTitle = (TextView) toolBar.findViewById(android.support.v4.R.id.title);
        upgradeTitle = (TextView) findViewById(R.id.upgrade_title);
        upgradeFirstText = (TextView) findViewById(R.id.first_text_upgrade_screen);
        bulletsContainer = (RelativeLayout) findViewById(R.id.bullets_container_upgrade);
        bottomText = (TextView) findViewById(R.id.bottom_text_upgrade);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout_settings);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);
        scroll = (LinearLayout) findViewById(R.id.scroll);
        tmp = new TempRestClient();
        // Intent extras define the property and the entry point; the same OSID and DOCNAME keys
        // are written back on every exit intent.
        STATE_NAME = getIntent().getStringExtra("karnataka");
        isFromResultPage = getIntent().getBooleanExtra("upgrade_from_result", false);
        osId = getIntent().getIntExtra("OSID", 0);
        propertyName = getIntent().getStringExtra("DOCNAME");
        numbers = 0;
        // The toolbar is titled before billing data arrives; it keeps its layout look when DOCNAME
        // is missing.
        setPropertyNameToToolBar();
        // Page text and buttons are filled only from the billing success callback, so nothing
        // beyond the toolbar shows until that call returns successfully.
        getBillingAmount();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Karnataka, matched case-insensitively, gets the payment dialog; any other state
                // sends an interest request; with no state the tap is ignored.
                if (STATE_NAME != null) {
                    if (STATE_NAME.equalsIgnoreCase("karnataka")) {
                        showVSPromoPopUp();
                    } else {
                        requestVSOtherState();
                    }
                }
            }
        });
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arriving from a result page, declining opens a fresh home screen; otherwise it
                // returns to this property's gallery.
                if (isFromResultPage) {
                    startHomePageFresh();
                } else {
                    goToGallery();
                }
            }
        });
    }

    private void getTextForPage() {
        // Splitting on @ gives six pieces: index 0 is the title, 1 the intro, 2 to 4 the bullets
        // and 5 the footer.
        data = "Do you want to make this a RealDocs Verified Home?@This is a paid premium-feature where our legal team reviews the property's document and:@Checks for deviations from the city's CONSTRUCTION norms@Verifies legal OWNERSHIP compliancy@ Generates a summary report for that property@For a low price of Rs.599, enjoy the peace of mind that comes with a REALDOCS VERIFIED HOME".split("@");
        // At least two pieces are needed for title and intro; with exactly two, the loop adds no
        // bullets and the intro is also used as the footer.
        if (data.length > 1) {
            setUpgradeTitle(data[0]);
            setFirstText(data[1]);
            // Bullets run from index 2 to length minus 2; with six pieces that is i = 2, 3, 4,
            // shown as 1, 2, 3.
            for (int i = 2; i < data.length - 1; i++) {
                setItemsDynamicallyToLayout(i);
            }
            setFooterText(data[(data.length - 1)]);
            // The answer buttons are made visible only here, after billing data has arrived.
            yes.setVisibility(View.VISIBLE);
            noThanks.setVisibility(View.VISIBLE);
        } else {
            ConstantMethods.showToast(this, getString(R.string.warning_server_error_message));
        }
    }

    /**
     * pd is one dialog reused by every call; each show is paired with a dismiss in that call's
     * callbacks.
     */
    private void showProgressDialog() {
        pd.setMessage(getString(R.string.loading_please_wait));
        pd.setCancelable(false);
        pd.show();
    }

    private void dismissDialog() {
        pd.dismiss();
    }

    private void goToGallery() {
        // Intent for starting the gallery activity
        Intent docGalleryIntent = new Intent(this, NewOsDocsGallery.class);
        // Passes on the same OSID and DOCNAME keys this screen received, then finishes so back
        // does not return here.
        docGalleryIntent.putExtra("OSID", osId);
        docGalleryIntent.putExtra("DOCNAME", propertyName);
        startActivity(docGalleryIntent);
        finish();
    }

    private void setPropertyNameToToolBar() {
        if (propertyName != null) {
            toolBarTitle.setTypeface(Font.getGotham(this));
            toolBarTitle.setText(propertyName);
            // The toolbar colour changes only together with the title, so a missing name leaves
            // both at their layout defaults.
            toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.my_properties));
        }
    }

    private void showVSPromoPopUp() {
        View view = LayoutInflater.from(this).inflate(R.layout.promo_screen_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        // Cancelable, so back or an outside tap closes it with no network call.
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        TextView promoTitleText = (TextView) view.findViewById(R.id.promo_layout_title_text);
        TextView promoText1 = (TextView) view.findViewById(R.id.promo_layout_text1);
        TextView promoText2 = (TextView) view.findViewById(R.id.promo_layout_text2);
        TextView promoSkip = (TextView) view.findViewById(R.id.promo_layout_skip);
        TextView promoSubmit = (TextView) view.findViewById(R.id.promo_layout_submit);
        final EditText promoEnterPromoCode = (EditText) view.findViewById(R.id.promo_layout_promo_code_edittext);
        ImageView promoClose = (ImageView) view.findViewById(R.id.promo_layout_close_icon);
        final ProgressBar promoProgressBar = (ProgressBar) view.findViewById(R.id.promo_layout_progress_bar);
        promoTitleText.setTypeface(Font.getGotham(this));
        promoText1.setTypeface(Font.getGotham(this));
        promoText2.setTypeface(Font.getGotham(this));
        promoSkip.setTypeface(Font.getGotham(this));
        promoSubmit.setTypeface(Font.getGotham(this));
        promoEnterPromoCode.setTypeface(Font.getGotham(this), Typeface.ITALIC);
        promoProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.realdocs_blue_color), PorterDuff.Mode.MULTIPLY);
        // When billing gave no Premium amount, 599 is used for both the shown price and the
        // checkout.
        if (vsPremiumAmount == null) {
            vsPremiumAmount = "599";
        }
        // Example: with vsPremiumAmount "599" the text reads Please pay ₹599 to upgrade this
        // property.
        promoText1.setText("Please pay ₹" + vsPremiumAmount + " to upgrade this property");
        promoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        promoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before either path starts, so the shared progress dialog is
                // the only feedback during the promo call.
                alertDialog.dismiss();
                // A typed code takes the promo path and skips payment; an empty field opens
                // Razorpay checkout, whose result comes back through onPaymentSuccess or
                // onPaymentError.
                if (!promoEnterPromoCode.getText().toString().isEmpty()) {
                    sendPromoCode(promoEnterPromoCode.getText().toString().trim(), alertDialog, promoProgressBar);
                } else if (vsPremiumAmount != null) {
                    paymentGateway = new PaymentGateway(UpgradeProperty.this);
                    paymentGateway.makeFullSubscriptionPayment(vsPremiumAmount);
                } else {
                    ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.server_error_message));
                }
            }
        });
        alertDialog.show();
    }

    private void getBillingAmount() {
        showProgressDialog();
        // A fresh client is built here, separate from the shared tmp field.
        TempRestClient tmpc = new TempRestClient();
        tmpc.getRestService(this).getBillingChargesInfo(new Callback<BillingChargesModel>() {
            @Override
            public void success(BillingChargesModel billingChargesModel, Response response) {
                dismissDialog();
                // The last result whose subscription_type list has "Premium" at index 1 wins; each
                // entry's type list needs at least two items, and if none match, vsPremiumAmount
                // stays null.
                for (int i = 0; i < billingChargesModel.getResults().size(); i++) {
                    if (((BillingChargesResultModel) billingChargesModel.getResults().get(i)).getSubscription_type().get(1).equals("Premium")) {
                        vsPremiumAmount = ((BillingChargesResultModel) billingChargesModel.getResults().get(i)).getAmount();
                    }
                }
                // Building the page here ties the visible buttons to a successful billing
                // response.
                getTextForPage();
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                // Online failures are reported as server errors and their JSON error body is
                // logged; offline failures show only the no-internet toast.
                if (ConstantMethods.isNetworkAvailable(UpgradeProperty.this)) {
                    ConstantMethods.showToast(UpgradeProperty.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            // The error body is read as raw bytes and parsed into ErrorResponse; a
                            // missing response or a body that is not a TypedByteArray throws into
                            // the catch, which shows the timeout toast instead.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getFullSubscriptionBillingAmount ErrorTrace = " + errorResponse.getError(), UpgradeProperty.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    @Override
    public void onPaymentSuccess(String razorPayPaymentId) {
        // Checkout success starts the capture step with the payment id Razorpay returned.
        sendCaptureRequest(razorPayPaymentId);
    }

    @Override
    public void onPaymentError(int code, String message) {
        // Every checkout error, whatever its code, shows the same cancellation popup, and no
        // server call is made.
        ConstantMethods.showMessagePopUp(this, "Payment cancelled by user.", null, false, true);
    }

    public void sendCaptureRequest(String transId) {
        // The capture service client is created with the token from generateBase64.
        String razorPayCaptureToken = generateBase64();
        // Razorpay amounts are in paise: "599" becomes 599 * 100 = 59900, sent as the string
        // "59900".
        int phcCaptureAmtInPaise = Integer.parseInt(vsPremiumAmount) * 100;
        String phcCaptureAmount = String.valueOf(phcCaptureAmtInPaise);
        showProgressDialog();
        tmp.getRestRazorPayService(UpgradeProperty.this, razorPayCaptureToken).sendRazorPayCaptureRequest(phcCaptureAmount, transId, new Callback<RazorpayCapture>() {
            @Override
            public void success(RazorpayCapture razorpayCapture, Response response) {
                dismissDialog();
                // Even after a successful capture, the premium record is sent only while a network
                // is available; otherwise only a toast is shown.
                if (ConstantMethods.isNetworkAvailable(UpgradeProperty.this)) {
                    int amountInInteger = Integer.parseInt(vsPremiumAmount);
                    // transId is the Razorpay payment id, so the subscription record carries the
                    // id of the captured payment.
                    sendPremiumBillingInfo(transId, transDescription, osId, amountInInteger, propertyName);
                } else {
                    ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_no_internet_message));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                if (ConstantMethods.isNetworkAvailable(UpgradeProperty.this)) {
                    sendBillingInfoDetails(osId, false);
                } else {
                    ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private String generateBase64() {
        // Joins the key string resource and a second part with a colon to form the text that is
        // encoded.
        String message = getString(R.string.RAZOR_PAY_KEY) + ":YOUR_RAZORPAY_KEY_SECRET";
        byte[] data = null;
        try {
            // UTF-8 support is required on every Java platform, so the catch is not reached in
            // practice and data is always set.
            data = message.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The Base64.DEFAULT encoding of the joined text is returned as the token passed to
        // getRestRazorPayService.
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        return base64;
    }

    private void callMyPropertyHomePage() {
        // Returns to the caller with result code 1 and the property extras instead of starting a
        // new screen.
        Intent intent = new Intent();
        intent.putExtra("OSID", osId);
        intent.putExtra("DOCNAME", propertyName);
        setResult(1, intent);
        finish();
    }

    private void callMyPropertyHomePageCoupon() {
        Intent intent = new Intent();
        intent.putExtra("OSID", osId);
        intent.putExtra("DOCNAME", propertyName);
        // Same as callMyPropertyHomePage, plus mpcouponapplied set to true, which marks the
        // upgrade as one made with a promo code.
        intent.putExtra("mpcouponapplied", true);
        setResult(1, intent);
        finish();
    }

    /**
     * Final step of both the paid and the promo paths: it records the upgrade for the property on
     * the server, then routes by the coupon flag and the entry point.
     */
    private void sendBillingInfoDetails(final int propId, final boolean isCouponApplied) {
        BillingInfoDetails billingInfoDetails = new BillingInfoDetails();
        billingInfoDetails.setPaymentType(2);
        billingInfoDetails.setPropertyId(propId);
        billingInfoDetails.setUpgrade(1);
        showProgressDialog();
        tmp.getRestService(this).sendBillingInfoAfterPropertyCreation(billingInfoDetails, new Callback<BillingInfoDetails>() {
            @Override
            public void success(BillingInfoDetails billingInfoDetails, Response response) {
                dismissDialog();
                // Four exits: coupon from a result page opens home with coupon data; coupon alone
                // returns a coupon result; paid from a result page opens home with data; paid
                // alone returns a plain result.
                if (isCouponApplied) {
                    if (isFromResultPage) {
                        startHomePageWithCouponData();
                    } else {
                        callMyPropertyHomePageCoupon();
                    }
                } else {
                    if (isFromResultPage) {
                        startHomePageWithData();
                    } else {
                        callMyPropertyHomePage();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                if (ConstantMethods.isNetworkAvailable(UpgradeProperty.this)) {
                    ConstantMethods.showToast(UpgradeProperty.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            // Same parsing as in getBillingAmount: a missing or unreadable body
                            // falls into the catch and shows the timeout toast.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendBillingInfoDetails ErrorTrace = " + errorResponse.getError(), UpgradeProperty.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void sendPremiumBillingInfo(String transId, String transDescription, final int propertyId, int amount, String buildingName) {
        // This local client shadows the tmp field for this call.
        TempRestClient tmp = new TempRestClient();
        PremiumSubscriptionModel premiumSubscriptionModel = new PremiumSubscriptionModel();
        premiumSubscriptionModel.setTransId(transId);
        premiumSubscriptionModel.setTransDescription(transDescription);
        premiumSubscriptionModel.setAmount(amount);
        // The account is identified by the user's stored email.
        premiumSubscriptionModel.setAccountCode(ConstantMethods.getUserEmailID(this));
        showProgressDialog();
        tmp.getRestService(this).sendPremiumSubscriptionInfo(premiumSubscriptionModel, new Callback<PremiumSubscriptionModel>() {
            @Override
            public void success(PremiumSubscriptionModel billingInfoResponse, Response response) {
                dismissDialog();
                // The property billing record is sent only after the subscription record is
                // stored.
                sendBillingInfoDetails(propertyId, false);
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                if (ConstantMethods.isNetworkAvailable(UpgradeProperty.this)) {
                    ConstantMethods.showToast(UpgradeProperty.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendPremiumBillingInfoConfirmOption ErrorTrace = " + errorResponse.getError(), UpgradeProperty.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void startHomePageFresh() {
        // Starts the home screen without property extras and closes this one.
        Intent phcHomePage = new Intent(this, PHChomePage.class);
        startActivity(phcHomePage);
        finish();
    }

    private void startHomePageWithData() {
        Intent phcHomePage = new Intent(this, PHChomePage.class);
        phcHomePage.putExtra("OSID", osId);
        phcHomePage.putExtra("DOCNAME", propertyName);
        // The upgrade_from_result flag is passed along with OSID and DOCNAME, so the home screen
        // gets the same entry flag this screen received.
        phcHomePage.putExtra("upgrade_from_result", true);
        startActivity(phcHomePage);
        finish();
    }

    private void startHomePageWithCouponData() {
        Intent phcHomePage = new Intent(this, PHChomePage.class);
        phcHomePage.putExtra("OSID", osId);
        phcHomePage.putExtra("DOCNAME", propertyName);
        phcHomePage.putExtra("mpcouponapplied", true);
        phcHomePage.putExtra("upgrade_from_result", true);
        startActivity(phcHomePage);
        finish();
    }

    /**
     * Non-Karnataka path: no payment is taken; the request only sets expectingVsService to true
     * for this property.
     */
    private void requestVSOtherState() {
        showProgressDialog();
        ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        VSOtherStateReq vsOtherReq = new VSOtherStateReq();
        vsOtherReq.setExpectingVsService(true);
        // The endpoint takes the id as a String, so osId is converted here.
        String osIdInString = String.valueOf(osId);
        Call<SuccessResponse> vsReqOtherState = apiInterface.reqVSOtherState(osIdInString, vsOtherReq);
        vsReqOtherState.enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                dismissDialog();
                // A 2xx response shows the server's success message in a popup; any other status
                // is handed to showRetrofitErrorMessage.
                if (response.isSuccessful()) {
                    ConstantMethods.showMessagePopUp(UpgradeProperty.this, response.body().getSuccess(), null, false, false);
                } else {
                    ConstantMethods.showRetrofitErrorMessage(UpgradeProperty.this, response);
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dismissDialog();
                if (ConstantMethods.isNetworkAvailable(UpgradeProperty.this)) {
                    // An online failure whose message contains "can't connect" is still reported
                    // as no internet; all other online failures show the server error toast.
                    if (t.getMessage() != null && t.getMessage().contains("can't connect")) {
                        ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_no_internet_message));
                    } else {
                        ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_server_error_message));
                    }
                } else {
                    ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void sendPromoCode(final String promoCode, final AlertDialog dialog, final ProgressBar promoProgressBar) {
        PromoModel promoModel = new PromoModel();
        promoModel.setPromoCode(promoCode);
        promoModel.setPlace(2);
        showProgressDialog();
        tmp.getRestService(this).sendPromoCode(promoModel, new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                Log.i(TAG, "Promo code success");
                // A valid code skips payment entirely and goes straight to the billing record with
                // the coupon flag set.
                sendBillingInfoDetails(osId, true);
                dismissDialog();
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                Log.i(TAG, "Promo code failure");
                if (ConstantMethods.isNetworkAvailable(UpgradeProperty.this)) {
                    if (error != null) {
                        Gson gson = new Gson();
                        try {
                            // An online failure with a readable body shows the server's own error
                            // text; an unparseable body or a missing response shows the generic
                            // wrong-code toast.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                ConstantMethods.showToast(UpgradeProperty.this, errorResponse.getError());
                            } else {
                                ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_wrong_promo_code));
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_wrong_promo_code));
                        }
                    } else {
                        ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_wrong_promo_code));
                    }
                } else {
                    dialog.dismiss();
                    ConstantMethods.showToast(UpgradeProperty.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the side-menu data on each resume; onResetSideBar repeats the same call when
        // asked.
        setSideBarData(mRecyclerView, mDrawer, toolBar, scroll, this, false);
    }

    private void setUpgradeTitle(String title) {
        upgradeTitle.setText(title);
        upgradeTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
    }

    private void setFirstText(String firstText) {
        upgradeFirstText.setText(firstText);
        upgradeFirstText.setTypeface(Font.getGotham(this));
    }

    private void setItemsDynamicallyToLayout(int position) {
        // numbers counts the bullets added so far, giving labels 1., 2., 3. that do not depend on
        // the data index.
        numbers++;
        // Ids are position+20 for the bullet and position+10 for its text, so each row can anchor
        // below the previous row's text. Example: position 3 gets bullet 23 and text 13, both
        // placed below view 12, the text added for position 2.
        int bulletId = position + 20;
        int textId = position + 10;
        TextView bullet1 = new TextView(UpgradeProperty.this);
        bullet1.setText(numbers + ". ");
        bullet1.setTextSize(16);
        bullet1.setTextColor(ContextCompat.getColor(this, R.color.black));
        bullet1.setTypeface(Font.getGotham(this));
        int bottomMargin = (int) getResources().getDimension(R.dimen._7sdp);
        bullet1.setId(bulletId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which pins the bullet to the container's left edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        // For the first bullet, position 2, this points at id 11, which none of these rows uses.
        params.addRule(RelativeLayout.BELOW, (textId - 1));
        // The left margin is 20 raw pixels, while the bottom margin comes from a dimension
        // resource.
        params.setMargins(20, 0, 0, bottomMargin);
        bulletsContainer.addView(bullet1, params);
        TextView mTextView = new TextView(UpgradeProperty.this);
        mTextView.setText(data[position]);
        mTextView.setTextSize(16);
        mTextView.setTextColor(ContextCompat.getColor(this, R.color.black));
        mTextView.setTypeface(Font.getGotham(this));
        mTextView.setId(textId);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text sits right of its own bullet and under the same previous row, so the bullet and
        // its text share a line.
        params1.addRule(RelativeLayout.RIGHT_OF, bullet1.getId());
        params1.addRule(RelativeLayout.BELOW, textId - 1);
        params1.setMargins(0, 0, 0, bottomMargin);
        bulletsContainer.addView(mTextView, params1);
    }

    private void setFooterText(String footerText) {
        bottomText.setTypeface(Font.getGotham(this));
        // Literal "/n" markers in the footer become blank lines; the built-in footer text has
        // none, so it is shown unchanged.
        bottomText.setText(footerText.replace("/n", "\n\n"));
    }

    @Override
    public void onResetSideBar() {
        // Called through ResetSideBar; repeats the onResume rebuild so the menu can be refreshed
        // without waiting for a resume.
        setSideBarData(mRecyclerView, mDrawer, toolBar, scroll, this, false);
    }
}
