/*
 * Shows the Organise & Store home screen. It shows either a subscription pitch or the user's list
 * of non-premium properties, depending on a billing plan kept in the "UserInfofileName"
 * preferences. On start it loads the property list from the REST service, syncs the questionnaire
 * in the background, and binds the subscribe, add, rate and like buttons. Subscribing goes through
 * a promo-code popup that either applies a code on the server or hands off to PaymentGateway,
 * whose outcome comes back through the PaymentResultListener methods. Long press, or the adapter's
 * PropertyChangeListener hooks, lead to rename and delete dialogs that call the server and then
 * reload the list, mostly under one shared non-cancelable ProgressDialog.
 */
package com.galtevio.os;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.compare.CompareListViewAdapter;
import com.galtevio.compare.PropertyChangeListener;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.BillingChargesModel;
import com.galtevio.models.BillingChargesResultModel;
import com.galtevio.models.BillingInfoResponse;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.FullSubscriptionDetails;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.models.OsQuestionnaireData;
import com.galtevio.models.PromoModel;
import com.galtevio.models.RenamePropertyModel;
import com.galtevio.models.SuccessResponse;
import com.galtevio.models.UserDetailsModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.payment.PaymentGateway;
import com.galtevio.phc.FullSubscriptionModel;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.storage.CommonDatabaseHelper;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.storage.sharedpreference.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Extends SideMenuBarActivity so onResume can build the side drawer with setSideBarData.
 * Implements PaymentResultListener to receive payment outcomes, and PropertyChangeListener so the
 * list adapter can send rename and delete requests here.
 */
public class OrganiseAndStore extends SideMenuBarActivity implements PaymentResultListener, PropertyChangeListener {

    /**
     * mDrawer and osDrawerLayout are both bound to compare_drawer_layout; mDrawer is handed to the
     * side bar setup, while osDrawerLayout gets the screen background.
     */
    DrawerLayout mDrawer;
    LinearLayout sideBarScroll;
    RecyclerView compareSideBarRecyclerView;
    RecyclerView.Adapter<MyAdapter.ViewHolder> mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    ImageView osAddIcon;
    private GoogleApiClient client;
    RelativeLayout osSubscribeScreen, osAddPropertyScreen;
    ListView osListView;
    ProgressDialog osProgressDialog;
    /**
     * Holds only the properties whose premium flag is false. Adapter positions and the click
     * listeners index into this same instance, so rows and properties line up only while it is
     * cleared and refilled in place rather than replaced.
     */
    ArrayList<OsPropertySumaryList.Result> osNonPremiumProperties;
    CompareListViewAdapter osListViewAdapter;
    TextView osText, osToolBarTitle, subscribeTitle, subscribeText1, subscribeText2, subscribeText3, subscribeText4, subscribeText5,
            subscribeText6, subscribeText7, subscribeText8, subscribeText10, subscribeBullet1, subscribeBullet2, subscribeBullet3;
    Toolbar osToolBar;
    DrawerLayout osDrawerLayout;
    ImageView imageView_FB_btn, imageView_Playstore_btn;
    Button subscribeButton;
    /**
     * Stays null until getOsSubscriptionAmount finds a matching billing entry; the subscribe
     * button uses null to decide whether to fetch the amount before showing the promo popup.
     */
    String osSubscriptionAmount;
    /**
     * Read from the intent's "ossubscriptioncompletednotify" extra; when true, the thank-you popup
     * opens once the property list request succeeds, whether or not the list is empty.
     */
    boolean osIsSubscriptionCompleted;
    /**
     * Shared REST client used by most calls here; getOsSubscriptionAmount builds its own instead.
     */
    TempRestClient tmp;
    String PROMO_TRANSID = "PROMO";
    String PROMO_DESC = "PROMO CODE";
    String PROMO_AMOUNT = "0";
    String TAG = "OrganiseAndStore";
    PaymentGateway paymentGateway;
    /**
     * Kept as a field because the rename, delete and close listeners in showOnLongClickDialog are
     * created before the alert exists and read it only when tapped, after it has been assigned.
     */
    private AlertDialog renameDeleteAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before the findViewById calls below, or they would all return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);
        SendGoogleAnalytics();
        tmp = new TempRestClient();
        osSubscribeScreen = (RelativeLayout) findViewById(R.id.subscription_screen);
        subscribeButton = (Button) findViewById(R.id.subscribe_button);
        subscribeTitle = (TextView) findViewById(R.id.subscribe_title);
        subscribeText1 = (TextView) findViewById(R.id.subscribe_text1);
        subscribeText2 = (TextView) findViewById(R.id.subscribe_text2);
        subscribeText3 = (TextView) findViewById(R.id.subscribe_text3);
        subscribeText4 = (TextView) findViewById(R.id.subscribe_text4);
        subscribeText5 = (TextView) findViewById(R.id.subscribe_text5);
        subscribeText6 = (TextView) findViewById(R.id.subscribe_text6);
        subscribeText7 = (TextView) findViewById(R.id.subscribe_text7);
        subscribeText8 = (TextView) findViewById(R.id.subscribe_text8);
        subscribeText10 = (TextView) findViewById(R.id.subscribe_text10);
        subscribeBullet1 = (TextView) findViewById(R.id.compare_bullet1);
        subscribeBullet2 = (TextView) findViewById(R.id.compare_bullet2);
        subscribeBullet3 = (TextView) findViewById(R.id.compare_bullet4);
        osAddPropertyScreen = (RelativeLayout) findViewById(R.id.add_property_screen);
        osProgressDialog = new ProgressDialog(this);
        // Created once here and reused by every reload; seperateNonPremiumProperties clears and
        // refills it.
        osNonPremiumProperties = new ArrayList<>();
        osListView = (ListView) findViewById(R.id.compare_list_view);
        osText = (TextView) findViewById(R.id.compare_text);
        osToolBar = (Toolbar) findViewById(R.id.compare_toolbar);
        // The title TextView is looked up inside the toolbar by the support library's title id, so
        // the typeface and text set later land on the toolbar's own title.
        osToolBarTitle = (TextView) osToolBar.findViewById(android.support.v4.R.id.title);
        osDrawerLayout = (DrawerLayout) findViewById(R.id.compare_drawer_layout);
        osAddIcon = (ImageView) findViewById(R.id.compare_add_icon);
        mDrawer = (DrawerLayout) findViewById(R.id.compare_drawer_layout);
        compareSideBarRecyclerView = (RecyclerView) findViewById(R.id.compare_page_sidebar);
        sideBarScroll = (LinearLayout) findViewById(R.id.scroll);
        osIsSubscriptionCompleted = getIntent().getBooleanExtra("ossubscriptioncompletednotify", false);
        // Html.fromHtml turns the same entity into one character, so all three bullets show the
        // same symbol.
        subscribeBullet1.setText(Html.fromHtml("&#10003;"));
        subscribeBullet2.setText(Html.fromHtml("&#10003;"));
        subscribeBullet3.setText(Html.fromHtml("&#10003;"));
        setToolBarTitle(getString(R.string.toolbar_os_text));
        setOsScreenBackground();
        setOsText();
        setTypeFaceToViews();
        // The screen choice here uses only the stored billing plan, so the right screen shows from
        // cached state before any network reply; the promo and profile flows call it again to
        // switch screens after the plan changes.
        showSubscribeOrAddPropertyScreen();
        // Starts the property list request, which raises the progress dialog, then the background
        // questionnaire sync; both answer through asynchronous callbacks.
        getOsPropertyResults();
        syncQuestions();
        rateAndLike();
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network check comes first so that an offline tap only toasts and never leaves
                // the progress dialog up.
                if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                    /*Send Google Analytics*/
                    RealDocsApplication.sendGoogleEventTracking("Organize & Store", "O&S Subscribe", "");
                    // A cached amount, prefetched when the property list came back empty or kept
                    // from an earlier fetch, opens the popup at once. Otherwise the amount is
                    // fetched with showPromoPopUp true, and that callback closes the progress
                    // dialog and opens the popup.
                    if (osSubscriptionAmount != null) {
                        showPromoPopUp();
                    } else {
                        showDialog(getString(R.string.loading_please_wait));
                        getOsSubscriptionAmount(true);
                    }
                } else {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
        osAddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                    // goToOSAddProperty starts the questionnaire and finishes this activity.
                    goToOSAddProperty();
                } else {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Sends one screen view and one event, labelled by how the user arrived. A LANDING_PAGE extra
     * of "EVALPROPERTY_SAFE" gives the safe-results label, and no extra gives the main landing
     * page label. Any other value sends nothing, because neither branch matches it.
     */
    private void SendGoogleAnalytics() {
        String landingPage = getIntent().getStringExtra("LANDING_PAGE");
        if (landingPage != null) {
            if (landingPage.equals("EVALPROPERTY_SAFE")) {
                RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_my_property_home_page));
                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_reached_home_page_from), getString(R.string.ga_lb_evaluate_property_results_safe));
            } else if (landingPage.equals("EVALPROPERTY_SAFE")) {
                RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_my_property_home_page));
                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_reached_home_page_from), getString(R.string.ga_lb_evaluate_property_results_wait));
            }
        } else {
            RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_my_property_home_page));
            RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_reached_home_page_from), getString(R.string.ga_lb_main_landing_page));
        }
    }

    /**
     * Applies the Gotham typeface from Font to the subscribe-screen texts, the button, the toolbar
     * title and the list caption; views left out here, such as the bullets, keep the layout's
     * font.
     */
    private void setTypeFaceToViews() {
        subscribeTitle.setTypeface(Font.getGotham(this));
        subscribeText1.setTypeface(Font.getGotham(this));
        subscribeText2.setTypeface(Font.getGotham(this));
        subscribeText3.setTypeface(Font.getGotham(this));
        subscribeText4.setTypeface(Font.getGotham(this));
        subscribeText5.setTypeface(Font.getGotham(this));
        subscribeText6.setTypeface(Font.getGotham(this));
        subscribeText7.setTypeface(Font.getGotham(this));
        subscribeText8.setTypeface(Font.getGotham(this));
        subscribeButton.setTypeface(Font.getGotham(this));
        subscribeText10.setTypeface(Font.getGotham(this));
        osToolBarTitle.setTypeface(Font.getGotham(this));
        osText.setTypeface(Font.getGotham(this));
    }

    /**
     * Builds a new cancellable promo dialog on each call, with three exits: close only dismisses,
     * skip starts payment without a code, and submit sends the trimmed code to the server. The fee
     * line uses osSubscriptionAmount as it stands, so callers fetch the amount before calling
     * this.
     */
    private void showPromoPopUp() {
        // get promo_screen_layout.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promoScreenLayout = li.inflate(R.layout.promo_screen_layout, null);
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(promoScreenLayout);
        alertDialogBuilder.setCancelable(true);
        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        TextView promoTitleText = (TextView) promoScreenLayout.findViewById(R.id.promo_layout_title_text);
        TextView promoText1 = (TextView) promoScreenLayout.findViewById(R.id.promo_layout_text1);
        TextView promoText2 = (TextView) promoScreenLayout.findViewById(R.id.promo_layout_text2);
        TextView promoSkip = (TextView) promoScreenLayout.findViewById(R.id.promo_layout_skip);
        TextView promoSubmit = (TextView) promoScreenLayout.findViewById(R.id.promo_layout_submit);
        final EditText promoEnterPromoCode = (EditText) promoScreenLayout.findViewById(R.id.promo_layout_promo_code_edittext);
        final ImageView promoClose = (ImageView) promoScreenLayout.findViewById(R.id.promo_layout_close_icon);
        final ProgressBar promoProgressBar = (ProgressBar) promoScreenLayout.findViewById(R.id.promo_layout_progress_bar);
        // Typeface view
        promoTitleText.setTypeface(Font.getGotham(this));
        promoText1.setTypeface(Font.getGotham(this));
        promoText2.setTypeface(Font.getGotham(this));
        promoSkip.setTypeface(Font.getGotham(this));
        promoSubmit.setTypeface(Font.getGotham(this));
        promoEnterPromoCode.setTypeface(Font.getGotham(this), Typeface.ITALIC);
        // MULTIPLY tints the indeterminate spinner drawable with the app's blue colour.
        promoProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.realdocs_blue_color), android.graphics.PorterDuff.Mode.MULTIPLY);
        promoText1.setText("An yearly subscription fee of \u20b9" + osSubscriptionAmount + " is applicable.");
        promoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        promoSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Send Google Analytics*/
                RealDocsApplication.sendGoogleEventTracking("Organize & Store", "Payment for O&S", "");
                // The progress dialog stays up through the gateway handoff; onPaymentError closes
                // it, and the success path continues in
                // PaymentGateway.sendSubscribeCaptureRequest.
                showDialog(getString(R.string.loading_please_wait));
                callRazorPayPaymentGateway();
                alertDialog.dismiss();
            }
        });
        promoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                    // A blank or whitespace-only code only shows a toast and keeps the popup open;
                    // no request is sent.
                    if (promoEnterPromoCode.getText().toString().trim().isEmpty()) {
                        ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_empty_promo_code));
                    } else {
                        /*Send Google Analytics*/
                        RealDocsApplication.sendGoogleEventTracking("Organize & Store", "O&S Promo Subscription", "");
                        // The spinner is hidden again in both the success and the failure callback
                        // of sendPromoCode.
                        promoProgressBar.setVisibility(View.VISIBLE);
                        sendPromoCode(promoEnterPromoCode.getText().toString().trim(), alertDialog, promoProgressBar);
                    }
                } else {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
        // show it
        alertDialog.show();
    }

    /**
     * Stores the gateway in the field and asks it for billing info before payment starts; this
     * class's PaymentResultListener methods handle the outcome.
     */
    private void callRazorPayPaymentGateway() {
        RealDocsApplication.sendGoogleScreenTracking("O&S Payment Screen");
        paymentGateway = new PaymentGateway(OrganiseAndStore.this);
        paymentGateway.getBillingInfoAndStartPayment("Subscription");
    }

    /**
     * Sends the code with place 1 and acts on the server's message text, compared without regard
     * to case against two exact strings. Both success messages store the returned plan and period.
     * The combined OS and VS message then refreshes the user profile under a progress dialog,
     * while the OS-only message switches screens at once. Any other message leaves the stored plan
     * alone and shows a wrong-place toast.
     */
    private void sendPromoCode(String promoCode, final android.support.v7.app.AlertDialog dialog, final ProgressBar promoProgressBar) {
        PromoModel promoModel = new PromoModel();
        promoModel.setPromoCode(promoCode);
        promoModel.setPlace(1);
        tmp.getRestService(OrganiseAndStore.this).sendPromoCode(promoModel, new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                // The popup closes on every success response, including a wrong-place message, so
                // the user has to reopen it to try another code.
                promoProgressBar.setVisibility(View.GONE);
                dialog.dismiss();
                Log.i(TAG, "full scription promo code message" + billingInfoResponse.getMessage());
                if (billingInfoResponse.getMessage().equalsIgnoreCase("OS & VS PROMO Applied Sussessfully")) {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.success_promo_successful));
                    // Store billing plan details for both VS & OS and get user details
                    storeBillingPlan(billingInfoResponse.getBillingPlan(), billingInfoResponse.getSubscriptionPeriod());
                    // The progress dialog stays open until getUserProfileDetailsAndStoreResult's
                    // callback closes it, after it has stored the refreshed profile.
                    showDialog(getString(R.string.promo_vs_processing_msg));
                    getUserProfileDetailsAndStoreResult();
                } else if (billingInfoResponse.getMessage().equalsIgnoreCase("OS PROMO Applied Sussessfully")) {
                    // Promo code successful
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.success_promo_successful));
                    // Store billing plan details
                    storeBillingPlan(billingInfoResponse.getBillingPlan(), billingInfoResponse.getSubscriptionPeriod());
                    // Can switch screens right away because storeBillingPlan has just written the
                    // new plan that getBillingPlan reads.
                    showSubscribeOrAddPropertyScreen();
                } else {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_promo_wrong_place));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // While online, the popup stays open on failure so the code can be corrected; it
                // is dismissed only when the network is gone.
                promoProgressBar.setVisibility(View.GONE);
                if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                    if (error != null) {
                        Gson gson = new Gson();
                        try {
                            // The error body is read as raw bytes and parsed by Gson into
                            // ErrorResponse. A missing response, a body that is not a
                            // TypedByteArray, or bad JSON throws here, and the catch falls back to
                            // the generic wrong-code toast.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                ConstantMethods.showToast(OrganiseAndStore.this, errorResponse.getError());
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = OrganiseAndStore Method = sendPromoCode" + " ErrorTrace = " + errorResponse.getError(), OrganiseAndStore.this);
                            } else {
                                ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_wrong_promo_code));
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_wrong_promo_code));
                        }
                    } else {
                        ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_wrong_promo_code));
                    }
                } else {
                    dialog.dismiss();
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Writes the plan and period to the same preference file that getBillingPlan reads.
     * Overwriting billingPlan is what lets the next showSubscribeOrAddPropertyScreen call leave
     * the subscribe screen, provided the server sent a value other than 1.
     */
    private void storeBillingPlan(int billingPlan, String billingSubscriptionPeriod) {
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", this);
        preference.storeInt("billingPlan", billingPlan);
        preference.storeString("billingPeriod", billingSubscriptionPeriod);
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
        if (ConstantMethods.isNetworkAvailable(this)) {
            PaymentGateway paymentGateway = new PaymentGateway(this);
            paymentGateway.sendSubscribeCaptureRequest("Subscription", razorpayPaymentID, "Subscription", "mypropertypage");
        } else {
            ConstantMethods.showToast(this, getResources().getString(R.string.server_error_message));
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        // Closes the progress dialog that was opened when the user skipped the promo code.
        closeDialog();
        Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Plan 1, which is also the default when nothing is stored, shows the subscribe pitch; any
     * other value shows the add-property screen and logs a screen view. For example, a fresh
     * install has no "billingPlan" key, so getBillingPlan returns 1 and the pitch shows.
     */
    private void showSubscribeOrAddPropertyScreen() {
        if (getBillingPlan() == 1) {
            osSubscribeScreen.setVisibility(View.VISIBLE);
            osAddPropertyScreen.setVisibility(View.GONE);
        } else {
            /*Send Google Analytics*/
            RealDocsApplication.sendGoogleScreenTracking("O&S Subscribed Home Screen");
            osSubscribeScreen.setVisibility(View.GONE);
            osAddPropertyScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads from the same "UserInfofileName" store that storeBillingPlan and storeUserInfoDetails
     * write, and returns 1 when the key is absent.
     */
    private int getBillingPlan() {
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", this);
        SharedPreferences sp = preference.getSharedPreference();
        return sp.getInt("billingPlan", 1);
    }

    /**
     * The AsyncTask body only enqueues the Retrofit request and returns at once. The questionnaire
     * is saved through CommonDatabaseHelper in the success callback, and a failure is only logged.
     */
    private void syncQuestions() {
        AsyncTask<Void, Integer, Void> syncQuestionsTask = new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                tmp.getRestService(OrganiseAndStore.this).getOsPropertyQuestionnaireUpdate(new Callback<OsQuestionnaireData>() {
                    @Override
                    public void success(OsQuestionnaireData osQuestionnaireData, Response response) {
                        CommonDatabaseHelper commonDatabaseHelper = new CommonDatabaseHelper(OrganiseAndStore.this);
                        commonDatabaseHelper.insertOsQuestionnaireData(osQuestionnaireData, OrganiseAndStore.this);
                        Log.i("OSQuestions Synced. v:", String.valueOf(osQuestionnaireData.getVersion()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("Sync OSQuestions failed", error.getLocalizedMessage());
                        error.printStackTrace();
                    }
                });
                return null;
            }
        };

        syncQuestionsTask.execute();
    }

    /**
     * Without a network this only shows a toast and raises no dialog. A non-empty result goes to
     * seperateNonPremiumProperties, which closes the dialog. An empty one hides the list,
     * prefetches the subscription amount and closes the dialog here. Both paths show the thank-you
     * popup when osIsSubscriptionCompleted is set.
     */
    private void getOsPropertyResults() {
        if (ConstantMethods.isNetworkAvailable(this)) {
            showDialog("Please wait");
            tmp.getRestService(OrganiseAndStore.this).getOsPropertyList(new Callback<OsPropertySumaryList>() {
                @Override
                public void success(OsPropertySumaryList osPropertySumaryList, Response response) {
                    List<OsPropertySumaryList.Result> osPropertiesResultList = osPropertySumaryList.getResults();
                    // Only an empty list takes the prefetch branch; with properties present, the
                    // amount is fetched later, when subscribe is tapped.
                    if (osPropertiesResultList.size() != 0) {
                        seperateNonPremiumProperties(osPropertiesResultList);
                    } else {
                        osListView.setVisibility(View.GONE);
                        // false means the amount is only cached for a later subscribe click; no
                        // popup opens from this call.
                        getOsSubscriptionAmount(false);
                        closeDialog();
                        if (osIsSubscriptionCompleted) {
                            showOSSubscriptionCompletedThankYou();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The dialog is closed first, so every failure branch below leaves the screen
                    // usable.
                    closeDialog();
                    if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                        Toast.makeText(OrganiseAndStore.this, getString(R.string.warning_server_error_message), Toast.LENGTH_SHORT).show();
                        Gson gson = new Gson();
                        if (error != null) {
                            try {
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {
                                    RealDocsApplication.getInstance();
                                    RealDocsApplication.sendToLogentries("Class = OrganiseAndStore Method = getOsPropertyResults" + " ErrorTrace = " + errorResponse.getError(), OrganiseAndStore.this);
                                }
                            } catch (Exception e) {
                                ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_connection_time_out));
                            }

                        }
                    } else {
                        ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                    }
                }
            });
        } else {
            ConstantMethods.showToast(this, getString(R.string.warning_no_internet_message));
        }
    }

    /**
     * All callers share this one dialog. Because it is non-cancelable, each show needs a matching
     * closeDialog on every callback path, or the screen stays blocked.
     */
    public void showDialog(String message) {
        osProgressDialog.setMessage(message);
        osProgressDialog.setCancelable(false);
        osProgressDialog.show();

    }

    /**
     * The isShowing check makes extra calls harmless when several callbacks in a chain each try to
     * close the dialog.
     */
    public void closeDialog() {
        if (osProgressDialog != null && osProgressDialog.isShowing()) {
            osProgressDialog.dismiss();
        }
    }

    /**
     * Clears and refills the same list instance, so no old entries remain. Every property, premium
     * or not, records its plan in SharedStorage (0 for premium, 1 otherwise), but only non-premium
     * ones are listed. For example, results A (premium, id 7) and B (non-premium, id 9) store 7→0
     * and 9→1, and the list shows only B.
     */
    private void seperateNonPremiumProperties(List<OsPropertySumaryList.Result> osPropertiesResultList) {
        osNonPremiumProperties.clear();
        for (int i = 0; i < osPropertiesResultList.size(); i++) {
            // add the property billing info to shared storage
            SharedStorage.getInstance(this).setPropertyBillingPlan(osPropertiesResultList.get(i).getId(),
                    osPropertiesResultList.get(i).getPremium() ? 0 : 1);

            if (!osPropertiesResultList.get(i).getPremium()) {
                osNonPremiumProperties.add(osPropertiesResultList.get(i));
            }
        }

        setDataToOsListView();

        closeDialog();

        if (osIsSubscriptionCompleted) {
            showOSSubscriptionCompletedThankYou();
        }
    }

    /**
     * Builds a new CompareListViewAdapter over osNonPremiumProperties on every reload. The click
     * and long-click listeners read that same list by position, so a row's position maps straight
     * to its property.
     */
    private void setDataToOsListView() {
        osListViewAdapter = new CompareListViewAdapter(null, this, false, false, osNonPremiumProperties);
        osListView.setAdapter(osListViewAdapter);
        osListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the document gallery; a long press opens the rename and delete menu
                // for that property's id.
                goToGalleryPage(osNonPremiumProperties.get(position).getId(), osNonPremiumProperties.get(position).getBuildingName());
            }
        });

        osListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int osId = osNonPremiumProperties.get(position).getId();
                showOnLongClickDialog(osId);
                return true;
            }
        });

    }


    private void setToolBarTitle(String title) {
        osToolBarTitle.setText(title);

    }

    private void setOsScreenBackground() {
        osDrawerLayout.setBackgroundResource(R.drawable.gray_bg);
    }

    private void setOsText() {
        osText.setText(getString(R.string.os_text));
    }

    /**
     * Sends an analytics event, starts the questionnaire, then finishes this activity so it leaves
     * the back stack.
     */
    private void goToOSAddProperty() {
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_chose_to_add_new_property), "");
        Intent osQuestionnaireIntent = new Intent(this, OsQuestionnaireActivity.class);
        startActivity(osQuestionnaireIntent);
        finish();
    }

    /**
     * Passes the property id as "OSID" and its building name as "DOCNAME"; this activity is not
     * finished, so Back returns here.
     */
    private void goToGalleryPage(int osId, String buildingName) {
        Intent docGalleryIntent = new Intent(this, NewOsDocsGallery.class);
        docGalleryIntent.putExtra("OSID", osId);
        docGalleryIntent.putExtra("DOCNAME", buildingName);
        startActivity(docGalleryIntent);
    }

    /**
     * Builds the long-press menu with share hidden. Rename and delete each open their own dialog
     * and then dismiss this one. The close icon dismisses on the first touch event of any kind,
     * since its listener handles every action.
     */
    private void showOnLongClickDialog(final int osId) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View renameDeleteView = layoutInflater.inflate(R.layout.renamedelete, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(renameDeleteView);
        alertDialogBuilder.setCancelable(true);
        TextView rename, delete;
        rename = (TextView) renameDeleteView.findViewById(R.id.rename);
        delete = (TextView) renameDeleteView.findViewById(R.id.delete);

        TextView shareTextview = (TextView) renameDeleteView.findViewById(R.id.share);
        shareTextview.setVisibility(View.GONE);

        ImageView closeIcon = (ImageView) renameDeleteView.findViewById(R.id.close_icon);
        rename.setTypeface(Font.getGotham(this));
        delete.setTypeface(Font.getGotham(this));

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Send Google Analytics*/
                RealDocsApplication.sendGoogleEventTracking("Organize & Store", "O&S Rename Property", "");
                showRenameDialog(osId);
                renameDeleteAlert.dismiss();

            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Send Google Analytics*/
                RealDocsApplication.sendGoogleEventTracking("Organize & Store", "O&S Delete Property", "");
                showDeleteWarning(osId);
                renameDeleteAlert.dismiss();
            }
        });

        closeIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                renameDeleteAlert.dismiss();
                return false;
            }
        });

        // Assigned before show, and so before any click can fire, which the listeners above rely
        // on.
        renameDeleteAlert = alertDialogBuilder.create();
        renameDeleteAlert.show();

    }

    // The list adapter takes this screen as its PropertyChangeListener, by list position.
    @Override
    public void preCheckPropertyDelete(int position) {
        // Turns the adapter position into a property id, then reuses the same delete flow as the
        // long-press menu.
        showDeleteWarning(osNonPremiumProperties.get(position).getId());
    }

    @Override
    public void preCheckPropertyRename(int position) {
        showRenameDialog(osNonPremiumProperties.get(position).getId());
    }

    /**
     * A cancellable dialog whose submit trims the input. A non-empty name is sent through
     * makeRenameApiRequest and the dialog closes; an empty one shows a toast and keeps the dialog
     * open. For example, "  Flat 2 " is sent as "Flat 2", while "   " is rejected.
     */
    private void showRenameDialog(final int propertyId) {
        RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_property_rename));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View renameView = layoutInflater.inflate(R.layout.rename, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(renameView);
        alertDialogBuilder.setCancelable(true);
        TextView submit;
        submit = (TextView) renameView.findViewById(R.id.submit);
        final TextView renameText = (TextView) renameView.findViewById(R.id.rename_dialog_text);
        final EditText renameEditText = (EditText) renameView.findViewById(R.id.renameInput);
        renameText.setTypeface(Font.getGotham(this));
        renameEditText.setTypeface(Font.getGotham(this));
        submit.setTypeface(Font.getGotham(this));
        final AlertDialog renameAlert = alertDialogBuilder.create();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newName = renameEditText.getText().toString().trim();
                /*Send Google Analytics*/
                RealDocsApplication.sendGoogleEventTracking("Organize & Store", "O&S Rename Property Submit", "");
                if (!newName.isEmpty()) {
                    makeRenameApiRequest(propertyId, newName);
                    renameAlert.dismiss();
                } else {
                    Toast.makeText(OrganiseAndStore.this, "Invalid Property Name" + newName, Toast.LENGTH_SHORT).show();
                }

            }
        });
        renameAlert.show();

        ImageView closeIcon = (ImageView) renameView.findViewById(R.id.close_icon);
        // Attached after show; like the menu's close icon, it dismisses on the first touch event.
        closeIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                renameAlert.dismiss();
                return false;
            }
        });
    }

    /**
     * The whole dialog setup sits in a try block; any exception while building or showing it is
     * logged, and then no dialog appears.
     */
    private void showDeleteWarning(final int osId) {

        try {
            RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_property_delete));
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.confirmdelete, null);
            builder.setView(view);
            final android.support.v7.app.AlertDialog dialog = builder.create();
            TextView yes = (TextView) view.findViewById(R.id.yes);
            TextView no = (TextView) view.findViewById(R.id.no);

            yes.setTypeface(Font.getGotham(this));
            no.setTypeface(Font.getGotham(this));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog goes up and the local document list for this id is
                    // removed before the server call, so the local removal happens even if the
                    // request later fails.
                    showDialog("Please wait");
                    UserDatabaseHelper.getInstance(OrganiseAndStore.this).removeDocumentList(osId);
                    // Only ids other than 4 are sent to the server; for id 4, only the local
                    // removal and the dismissal below run.
                    if (osId != 4) {
                        /*Send Google Analytics*/
                        RealDocsApplication.sendGoogleEventTracking("Organize & Store", "O&S delete Property Submit", "");
                        // The callback is typed Object, so any parsable response body counts as
                        // success.
                        tmp.getRestService(OrganiseAndStore.this).removeOsProperty(osId, new Callback<Object>() {
                            @Override
                            public void success(Object s, Response response) {
                                // After a deletion the list is reloaded from the server, which
                                // reopens the progress dialog until the new list arrives.
                                closeDialog();
                                getOsPropertyResults();
                                Toast.makeText(OrganiseAndStore.this, "Property Deleted", Toast.LENGTH_SHORT).show();
                                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_Edited_Property) + "", getString(R.string.ga_lb_Delete_Property));

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                closeDialog();
                                if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                                    Toast.makeText(OrganiseAndStore.this, "Failed to delete property", Toast.LENGTH_SHORT).show();
                                    Gson gson = new Gson();
                                    if (error != null) {
                                        try {
                                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                            if (errorResponse != null) {
                                                RealDocsApplication.getInstance();
                                                RealDocsApplication.sendToLogentries("Class = OrganiseAndStore Method = showDeleteWarning" + " ErrorTrace = " + errorResponse.getError(), OrganiseAndStore.this);
                                            }
                                        } catch (Exception e) {
                                            ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_connection_time_out));
                                        }

                                    }
                                } else {
                                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                                }

                            }
                        });
                    }
                    dialog.dismiss();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            Log.e("OS delete dialog:", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Without a network only a toast is shown. A non-null response reloads the list so the new
     * name appears, while a null body changes nothing visible. Failures show a toast and send the
     * parsed server error to sendToLogentries.
     */
    private void makeRenameApiRequest(final int propertyId, String buildingName) {
        if (ConstantMethods.isNetworkAvailable(this)) {
            tmp.getRestService(OrganiseAndStore.this).renameProperty(propertyId, buildingName, new Callback<RenamePropertyModel>() {
                @Override
                public void success(RenamePropertyModel renamePropertyModel, Response response) {
                    if (renamePropertyModel != null) {
                        //Success
                        getOsPropertyResults();
                        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_Edited_Property) + "", getString(R.string.ga_lb_Rename_Property));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                        ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_server_error_message));
                        Gson gson = new Gson();
                        if (error != null) {
                            try {
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {
                                    RealDocsApplication.getInstance();
                                    RealDocsApplication.sendToLogentries("Class = OrganiseAndStore Method = makeRenameApiRequest" + " ErrorTrace = " + errorResponse.getError(), OrganiseAndStore.this);
                                }
                            } catch (Exception e) {
                                ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_connection_time_out));
                            }

                        }
                    } else {
                        ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                    }
                }
            });
        } else {
            ConstantMethods.showToast(this, getString(R.string.warning_no_internet_message));
        }

    }

    /**
     * Binds the two footer buttons: the gplus_button view opens Play Store rating through
     * ConstantMethods.rateAsPlaystore, and the other opens Facebook.
     */
    private void rateAndLike() {

        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);
        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open Facebook
                ConstantMethods.getOpenFacebookIntent(OrganiseAndStore.this);

            }
        });

        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open Playstore
                ConstantMethods.rateAsPlaystore(OrganiseAndStore.this);

            }
        });
    }

    /**
     * The body is empty and super is not called, so this activity writes nothing into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    protected void onResume() {
        // The side bar is rebuilt on every resume, after super, from the drawer, toolbar and
        // recycler bound in onCreate.
        super.onResume();
        setSideBarData(compareSideBarRecyclerView, mDrawer, osToolBar, sideBarScroll, this, false);
    }

    /**
     * Reuses the phc_no_prop_pop_up layout with the thank-you texts. The close icon only
     * dismisses, while the add button dismisses and goes to the questionnaire, which finishes this
     * activity.
     */
    private void showOSSubscriptionCompletedThankYou() {
        // get phc_no_prop_pop_up.xml view
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View osScriptionCompletedPopUpView = layoutInflater.inflate(R.layout.phc_no_prop_pop_up, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(osScriptionCompletedPopUpView);
        alertDialogBuilder.setCancelable(true);

        TextView osScriptionCompletedPopUpTitle = (TextView) osScriptionCompletedPopUpView.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView osScriptionCompletedPopUpMsg = (TextView) osScriptionCompletedPopUpView.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView osScriptionCompletedPopUpcloseIcon = (ImageView) osScriptionCompletedPopUpView.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView osScriptionCompletedPopUpAdd = (TextView) osScriptionCompletedPopUpView.findViewById(R.id.phc_pop_up_no_prop_add_now);

        // Typeface view
        osScriptionCompletedPopUpTitle.setTypeface(Font.getGotham(this));
        osScriptionCompletedPopUpMsg.setTypeface(Font.getGotham(this));
        osScriptionCompletedPopUpAdd.setTypeface(Font.getGotham(this));
        // The layout's texts are replaced before the alert is created, so the popup opens showing
        // the subscription-complete strings.
        setThankYouMessageOsSubscription(osScriptionCompletedPopUpTitle, osScriptionCompletedPopUpMsg, osScriptionCompletedPopUpAdd);

        // set the view to alertDialog
        final AlertDialog osScriptionCompletedPopUpAlert = alertDialogBuilder.create();

        //show the alert
        osScriptionCompletedPopUpAlert.show();

        osScriptionCompletedPopUpcloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                osScriptionCompletedPopUpAlert.dismiss();
            }
        });

        osScriptionCompletedPopUpAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                osScriptionCompletedPopUpAlert.dismiss();
                goToOSAddProperty();
            }
        });

    }

    private void setThankYouMessageOsSubscription(TextView title, TextView message, TextView cta) {
        title.setText(getString(R.string.full_subscription_payment_complete_title));
        message.setText(getString(R.string.full_subscription_payment_complete_msg));
        cta.setText(getString(R.string.full_subscription_payment_complete_proceed));
    }

    /**
     * Looks for the billing entry whose subscription type list holds "Subscription" at index 1 and
     * caches its amount. If several match, the last one wins; if none match, the field keeps its
     * earlier value. With showPromoPopUp true, success closes the dialog and opens the popup, and
     * failure closes the dialog, shows a toast and logs the parsed error.
     */
    private void getOsSubscriptionAmount(final boolean showPromoPopUp) {
        final TempRestClient tmpc = new TempRestClient();
        tmpc.getRestService(this).getBillingChargesInfo(new Callback<BillingChargesModel>() {
            @Override
            public void success(BillingChargesModel billingChargesModel, Response response) {
                for (int i = 0; i < billingChargesModel.getResults().size(); i++) {
                    // get(1) reads the second element, so each entry needs at least two
                    // subscription types, or this call throws inside the callback.
                    if (((BillingChargesResultModel) billingChargesModel.getResults().get(i)).getSubscription_type().get(1).equals("Subscription")) {
                        osSubscriptionAmount = ((BillingChargesResultModel) billingChargesModel.getResults().get(i)).getAmount();
                        Log.i(TAG, "Billing amount value" + osSubscriptionAmount);
                    }
                }

                //used to open promo pop up only for Subscribe Button click
                if (showPromoPopUp) {
                    closeDialog();
                    showPromoPopUp();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (showPromoPopUp) {
                    closeDialog();
                }
                if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = OrganiseAndStore Method = getOsSubscriptionAmount" + " ErrorTrace = " + errorResponse.getError(), OrganiseAndStore.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_connection_time_out));
                        }

                    }
                } else {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Builds a payment record with payment type 3, the user's email as the account code and the
     * amount from ConstantMethods.getFullSubscriptionAmount, then posts it. Success refreshes the
     * user profile, whose callback closes the dialog; failure closes it and shows a server or
     * offline toast.
     */
    private void sendFullSubscriptionBillingInfo(String transID, String transDescription) {
        int fullSubscriptionAmountInInt = ConstantMethods.getFullSubscriptionAmount(this);
        FullSubscriptionModel fullSubscriptionModel = new FullSubscriptionModel();
        fullSubscriptionModel.setPaymentType(3);
        fullSubscriptionModel.setAccountCode(ConstantMethods.getUserEmailID(this));
        fullSubscriptionModel.setAmount(fullSubscriptionAmountInInt);
        fullSubscriptionModel.setTransId(transID);
        fullSubscriptionModel.setTransDescription(transDescription);
        tmp.getRestService(OrganiseAndStore.this).sendFullSubscriptionBillingInfo(fullSubscriptionModel, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                // need to fetch user info (user db file and full subscription info)
                getUserProfileDetailsAndStoreResult();
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                Log.i(TAG, "Coming here error message  " + error.getMessage());
                if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                }
            }
        });

    }

    /**
     * Refreshes user data from the server. When full subscription details exist, it stores the
     * profile (including a new billingPlan) and the subscription summary, then redoes the screen
     * choice; otherwise it stores only a false, zero, inactive summary. Every path closes the
     * progress dialog.
     */
    private void getUserProfileDetailsAndStoreResult() {
        tmp.getRestService(this).getUserInfo(new Callback<UserDetailsModel>() {
            @Override
            public void success(UserDetailsModel userDetailsModel, Response response) {
                if (response != null) {
                    // A non-null response is taken to mean userDetailsModel and its user details
                    // are present; both are dereferenced without further checks.
                    UserDetailsModel.UserDetails userDetails = userDetailsModel.getUserDetails();
                    if (userDetails.getFullSubscriptionDetails() != null) {
                        // store user details only if there are subscriptions done
                        storeUserInfoDetails(userDetails.getFirstName(), userDetailsModel.getFullName(), userDetails.getUserName(), userDetails.getLasName(),
                                userDetailsModel.getMobile(), userDetails.getEmail(), userDetails.getLastLogin(), userDetails.getIsActive(), userDetails.getDateJoined(),
                                userDetailsModel.getSettings(), userDetails.getBillingPlan(),
                                userDetailsModel.getAge(), userDetailsModel.getGender(), userDetailsModel.getIncomeRange(), userDetailsModel.getIncomeRangeList());

                        // now store full subscription details
                        FullSubscriptionDetails fullSubscriptionDetails = userDetails.getFullSubscriptionDetails();
                        storeUserFullSubscriptionDetails(true, fullSubscriptionDetails.getAmount(), fullSubscriptionDetails.isActive());
                        closeDialog();
                        showSubscribeOrAddPropertyScreen();
                    } else {
                        storeUserFullSubscriptionDetails(false, 0, false);
                        closeDialog();
                    }
                } else {
                    closeDialog();
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_server_error_message));
                }

            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(OrganiseAndStore.this)) {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = OrganiseAndStore Method = getUserProfileDetailsAndStoreResult" + " ErrorTrace = " + errorResponse.getError(), OrganiseAndStore.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_connection_time_out));
                        }

                    }
                } else {
                    ConstantMethods.showToast(OrganiseAndStore.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Writes each profile field under its own key in "UserInfofileName", including billingPlan,
     * which showSubscribeOrAddPropertyScreen reads next. The income range map is stored as a JSON
     * array of id and name objects; for {2: "Low"} the stored string is [{"id":2,"name":"Low"}]. A
     * JSONException skips only the IncomeRangeList key, since the fields above are already
     * written.
     */
    private void storeUserInfoDetails(String userFirstName, String userFullName, String user, String lastName, String mobileNumber,
                                      String emailId, String lastLogin, String isActive, String dateJoined, String settings, int billingPlanId,
                                      int age, int gender, int incomeRange, HashMap<Integer, String> incomeRangeMap) {
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", this);
        preference.storeString("UserFirstName", userFirstName);
        preference.storeString("UserFullName", userFullName);
        preference.storeString("UserName", user);
        preference.storeString("UserLastName", lastName);
        preference.storeString("UserMobileNumber", mobileNumber);
        preference.storeString("UserEmailId", emailId);
        preference.storeString("UserLastLogin", lastLogin);
        preference.storeString("UserLastActive", isActive);
        preference.storeString("UserDateJoined", dateJoined);
        preference.storeString("UserSettings", settings);
        preference.storeInt("billingPlan", billingPlanId);
        preference.storeInt("Age", age);
        preference.storeInt("Gender", gender);
        preference.storeInt("IncomeRange", incomeRange);
        try {
            JSONArray ageJsonArray = new JSONArray();
            // HashMap key order is unspecified, so the array's order need not follow the ids.
            for (Integer index : incomeRangeMap.keySet()) {
                JSONObject json = new JSONObject();
                json.put("id", index);
                json.put("name", incomeRangeMap.get(index));
                ageJsonArray.put(json);
            }
            preference.storeString("IncomeRangeList", ageJsonArray.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Kept in a separate "fullsubscriptionfile" store. overall records whether the server returned
     * full subscription details at all, independent of isActive.
     */
    private void storeUserFullSubscriptionDetails(boolean overall, int amount, boolean isActive) {
        Preference preference = new Preference();
        preference.openOrCreatePreferences("fullsubscriptionfile", this);
        preference.storeBoolean("fullsubscriptionoverall", overall);
        preference.storeInt("fullsubscriptionamount", amount);
        preference.storeBoolean("fullsubscriptionactive", isActive);
    }
}
