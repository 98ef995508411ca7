/*
 * An Android activity that serves as the home screen for properties and the "Verify & Secure"
 * upgrade. On creation it makes sure questionnaire data is in the local database, refreshes the
 * subscription status from the profile API and then loads the property list. That list is split
 * into premium and non-premium properties, and the split decides which screen, rows and pop-ups
 * appear. Payments start from rate-card and promo pop-ups through PaymentGateway and come back
 * through the PaymentResultListener callbacks. There, boolean flags set before the payment pick
 * which capture, billing and profile calls are chained. Nearly every request is an asynchronous
 * callback that chains into the next call and ends by closing the one shared progress dialog,
 * reloading the list or opening another activity.
 */
package com.galtevio.phc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderMyProperty.MyPropertyAdapter;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.BillingChargesModel;
import com.galtevio.models.BillingInfoDetails;
import com.galtevio.models.BillingInfoResponse;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.FullSubscriptionDetails;
import com.galtevio.models.GalleryTabsStatus;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.models.OsQuestionnaireData;
import com.galtevio.models.PremiumSubscriptionModel;
import com.galtevio.models.PromoModel;
import com.galtevio.models.RazorpayCapture;
import com.galtevio.models.RenamePropertyModel;
import com.galtevio.models.SuccessResponse;
import com.galtevio.models.UserDetailsModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.os.OrganiseAndStore;
import com.galtevio.os.OsQuestionnaireActivity;
import com.galtevio.os.OsResultActivity;
import com.galtevio.payment.PaymentGateway;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.storage.CommonDatabaseHelper;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.storage.sharedpreference.Preference;

import java.io.UnsupportedEncodingException;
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

import retrofit2.Call;

/**
 * Gets the side menu from SideMenuBarActivity and payment results from Razorpay through
 * PaymentResultListener. All shared state lives in instance fields that the asynchronous callbacks
 * read later. The flags and ids below must therefore be set before a payment or request starts,
 * because the callbacks read them only when they fire.
 */
public class PHChomePage extends SideMenuBarActivity implements PaymentResultListener {


    Toolbar phcToolBar;
    /**
     * Index into osNonPremiumProperties of the row picked in the property pop-up, or -1 when
     * nothing is picked. It is public and static, so every instance of this activity shares it.
     * That is why onCreate and showPropertyListPopUp reset it to -1 before each use.
     */
    public static int phcPopupListPosition;
    RelativeLayout phcUpgradeScreen, phcPremiumPropertyListScreen;
    /**
     * Filled by storePHCPremiumPropertyStatus with one entry per gallery-tab status response.
     * Entries are added in the order the responses arrive, which need not match the property
     * order. The list is cleared only in seperatePremiumAndNonPremiumProperties.
     */
    public ArrayList<PHCPremiumListModel> phcPremiumPropertyStatusList;
    ListView phcPremiumPropListView;
    /**
     * Sent as the transaction description in the premium capture and billing calls
     * (sendCaptureRequest, sendBillingInfoDetails, onPaymentSuccess).
     */
    String transDescription = "Premium";
    TextView phcToolBarTitle, phcPremiumText, phcText1, phcText2, phcText3, phcText4, phcText5, phcText6, phcBullet2, phcBullet3;
    /**
     * Bound by ButterKnife.bind in onCreate rather than by findViewById. It is null until bind has
     * run, so any use must come after that call.
     */
    @BindView(R.id.phc_bullet1)
    TextView phcBullet1;
    Button phcUpgradeButton, phcAddButton;
    /**
     * The one progress dialog that every request shares. showDialog skips it if it is already
     * showing, and any closeDialog hides it for all pending requests at once.
     */
    ProgressDialog phcProgressDialog;
    TempRestClient tmp;
    /**
     * Results whose getPremium() is false, rebuilt by seperatePremiumAndNonPremiumProperties. It
     * backs the pop-up property list, and phcPopupListPosition indexes into it.
     */
    ArrayList<OsPropertySumaryList.Result> osNonPremiumProperties;
    /**
     * Payment kind handed to PaymentGateway when a selected property is made premium, both to
     * start the payment and to capture it in sendBillingInfoDetails.
     */
    String paymentType = "Premium";
    /**
     * The last full property list stored by getOsPropertyResults or getMyPropertyListAgent. The
     * list adapter and the row click handlers index it by row position, so it must match what is
     * on screen.
     */
    List<OsPropertySumaryList.Result> osPropertiesResultList;
    ImageView imageView_FB_btn, imageView_Playstore_btn;
    /**
     * Results whose getPremium() is true; each one gets its own gallery-tab status request in
     * getPremiumPropertyStatusStoreAndDisplay.
     */
    ArrayList<OsPropertySumaryList.Result> phcPremiumPropertyList;
    /**
     * Assigned when the rename/delete dialog is created. Its own listeners dismiss it through this
     * field, which works because they can only fire after the dialog is shown.
     */
    private AlertDialog renameDeleteAlert;
    DrawerLayout phcHomeDrawerLayout;
    /**
     * Read from the intent only when the screen is opened from the QC result page; otherwise it
     * stays null. goToVSAddProperty forwards it to the questionnaire as "pqtid".
     */
    public String PQTID;
    RecyclerView phcSideBarRecyclerView;
    LinearLayout sideBarScroll;
    /**
     * Set just before a payment starts. onPaymentSuccess tests isOSChoosen first, then
     * isVerifyAndSecureChosen, then the remaining flags, so the first flag that is set wins.
     */
    boolean isOSChoosen, isVerifyAndSecureChosen;
    /**
     * Amounts arrive from the billing-charges API as strings. They stay null until
     * getFullSubscriptionBillingAmount or getVerifyAndSecureBillingAmount succeeds, and
     * Integer.parseInt is used wherever a number is needed.
     */
    public String phcFullSubscriptionAmount, vsPremiumAmount, osBillingAmount;
    PaymentGateway paymentGateway;
    RecyclerView.Adapter<MyAdapter.ViewHolder> mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * True once the user pays from a full-subscription rate card or promo. It sends
     * onPaymentSuccess down the full-subscription capture branch, and is cleared there and in
     * onPaymentError.
     */
    boolean isFullSubscriptionChosen;
    ImageView phcHomePageAddIcon;
    PHCPremiumListAdapter phcPremiumListAdapter;
    private OsQuestionnaireData osQuestionnaireData;
    /**
     * Set by the "verified home" button on a list row. If a payment succeeds while this is true,
     * it is captured as a premium payment for makePropPremiumId.
     */
    boolean isMakePropPremium;
    /**
     * Property id billed by sendPromoCode and sendPremiumSubscriptionDetails. It stays 0 until a
     * row's verified-home button has been tapped.
     */
    int makePropPremiumId = 0;
    String makePropPremiumBldName;
    /**
     * Intent flag; when true, onCreate shows the Organise & Store subscription thank-you pop-up.
     */
    boolean osIsSubscriptionCompleted;
    com.galtevio.phcpopupfix.PHCPopUpListAdapter phcPopUpListAdapter;
    /**
     * Intent flag; when true, onCreate shows the V&S thank-you pop-up for the osId and
     * propertyName taken from the intent.
     */
    boolean isFromUpgradeResultPage;
    /**
     * Code for the list-loading methods. PHC_FULL_SUBSCRIPTION_COMPLETED suppresses the progress
     * dialog, and in showUpgradeOrPremiumPropertyListScreen it also shows the
     * full-subscription-completed pop-up when there are no properties.
     */
    public static int PHC_NO_FULL_SUBSCRIPTION = 0;
    public static int PHC_FULL_SUBSCRIPTION_COMPLETED = 1;
    /**
     * Intent flag. When true, the skip and empty-submit actions of the V&S promo pop-up start
     * payment directly instead of showing a rate card.
     */
    boolean isFromQcResultPage;
    int osId;
    String propertyName;
    /**
     * Chooses the coupon message in setThankYouMessageVSPayment. That method resets it to false,
     * so only the next thank-you pop-up uses the coupon text.
     */
    boolean isCouponApplied;
    String TAG = "PHChomePage";
    /**
     * PROMO_TRANSID and PROMO_AMOUNT are what sendPremiumBillingInfo sends in place of a payment
     * id and an amount; "0" parses to 0.
     */
    String PROMO_TRANSID = "PROMO";
    String PROMO_DESC = "PROMO CODE";
    String PROMO_AMOUNT = "0";
    String FULL_SCRIPTION_PROMO_DESC = "FULL_PROMO";
    String VS_PROMO_DESC = "VS_PROMO";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind and every findViewById below, because
        // they all look up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phchome_page);
        ButterKnife.bind(this);
        // Reports this screen to analytics once per creation.
        RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_phc));
        phcText1 = (TextView) findViewById(R.id.phc_text1);
        phcText2 = (TextView) findViewById(R.id.phc_text2);
        phcUpgradeButton = (Button) findViewById(R.id.phc_upgrade_button);
        phcToolBar = (Toolbar) findViewById(R.id.phc_toolbar);
        phcToolBarTitle = (TextView) phcToolBar.findViewById(R.id.title);
        // One REST client reused by most calls. A few methods create their own TempRestClient
        // instead.
        tmp = new TempRestClient();
        osNonPremiumProperties = new ArrayList<>();
        phcProgressDialog = new ProgressDialog(PHChomePage.this, R.style.customProgressDialogMP);
        // The selection index is static and may still hold a value from an earlier instance, so it
        // is cleared here.
        phcPopupListPosition = -1;
        phcPremiumPropertyList = new ArrayList<>();
        phcUpgradeScreen = (RelativeLayout) findViewById(R.id.phc_upgrade_screen);
        phcPremiumPropertyListScreen = (RelativeLayout) findViewById(R.id.phc_premium_prop_list_screen);
        phcPremiumPropertyStatusList = new ArrayList<>();
        phcPremiumPropListView = (ListView) findViewById(R.id.phc_premium_prop_list_view);
        phcPremiumText = (TextView) findViewById(R.id.phc_premium_text);
        phcHomePageAddIcon = (ImageView) findViewById(R.id.phc_add_icon);
        phcHomeDrawerLayout = (DrawerLayout) findViewById(R.id.phc_home_drawer_layout);
        phcText3 = (TextView) findViewById(R.id.phc_text3);
        phcText4 = (TextView) findViewById(R.id.phc_text4);
        phcText5 = (TextView) findViewById(R.id.phc_text5);
        phcText6 = (TextView) findViewById(R.id.phc_text6);
        phcSideBarRecyclerView = (RecyclerView) findViewById(R.id.phc_home_page_sidebar);
        sideBarScroll = (LinearLayout) findViewById(R.id.scroll);
        phcAddButton = (Button) findViewById(R.id.phc_home_add_icon);
        phcBullet2 = (TextView) findViewById(R.id.phc_bullet2);
        phcBullet3 = (TextView) findViewById(R.id.phc_bullet3);
        // Html.fromHtml turns the HTML character entity into its character, so all three bullet
        // views show the same glyph.
        phcBullet1.setText(Html.fromHtml("&#10003;"));
        phcBullet2.setText(Html.fromHtml("&#10003;"));
        phcBullet3.setText(Html.fromHtml("&#10003;"));
        phcToolBar.setBackgroundColor(ContextCompat.getColor(PHChomePage.this, R.color.my_properties));
        // The intent extras below choose the entry path. A missing extra falls back to false, 0 or
        // null, which gives the plain home screen.
        isFromQcResultPage = getIntent().getBooleanExtra("precheckresultpage", false);
        osIsSubscriptionCompleted = getIntent().getBooleanExtra("ossubscriptioncompletednotify", false);
        isFromUpgradeResultPage = getIntent().getBooleanExtra("upgrade_from_result", false);
        osId = getIntent().getIntExtra("OSID", 0);
        propertyName = getIntent().getStringExtra("DOCNAME");
        isCouponApplied = getIntent().getBooleanExtra("mpcouponapplied", false);
        // Must run after all the view fields above are assigned, because it calls setTypeface on
        // each of them.
        setTypeFaceToViews();
        setToolBarTitle(getString(R.string.toolbar_phc_text));
        rateAndLike();
        // Starts the asynchronous chain: questionnaire data if missing, then the profile check,
        // then the property list. It returns at once, and the screen content is set later by the
        // callbacks.
        checkIfQuestionsInDbAndProceed();
        if (osIsSubscriptionCompleted) {
            showOSSubscriptionCompletedThankYou();
        }
        setHomePageWriteUp();
        // All three add buttons open the questionnaire through goToOSAddProperty, which also
        // finishes this activity.
        phcUpgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOSAddProperty();
            }
        });
        phcHomePageAddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOSAddProperty();
            }
        });
        phcAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToOSAddProperty();
            }
        });
        if (isFromQcResultPage) {
            // PQTID must be read before handleIfFromQCResultPage, because its goToVSAddProperty
            // path forwards the value to the questionnaire.
            PQTID = getIntent().getStringExtra("pqtid");
            handleIfFromQCResultPage();

        }

        if (isFromUpgradeResultPage) {
            // Uses the OSID and DOCNAME extras, so the pop-up's button opens the gallery of the
            // property that was just upgraded.
            showVSPaidThankYouScreen(osId, propertyName);
        }
    }

    private void setTypeFaceToViews() {
        // Gives every visible text view the Gotham font; the main heading and the premium text are
        // drawn bold.
        phcText1.setTypeface(Font.getGotham(PHChomePage.this), Typeface.BOLD);
        phcText2.setTypeface(Font.getGotham(PHChomePage.this));
        phcUpgradeButton.setTypeface(Font.getGotham(PHChomePage.this));
        phcToolBarTitle.setTypeface(Font.getGotham(PHChomePage.this));
        phcPremiumText.setTypeface(Font.getGotham(PHChomePage.this), Typeface.BOLD);
        phcText3.setTypeface(Font.getGotham(PHChomePage.this));
        phcText4.setTypeface(Font.getGotham(PHChomePage.this));
        phcText5.setTypeface(Font.getGotham(PHChomePage.this));
        phcText6.setTypeface(Font.getGotham(PHChomePage.this));
    }

    private void setToolBarTitle(String text) {
        phcToolBarTitle.setText(text);

    }


    /**
     * Finishes this activity after opening OrganiseAndStore, so Back does not return to this
     * screen.
     */
    private void goToOShomePage() {
        Intent intent = new Intent(PHChomePage.this, OrganiseAndStore.class);
        startActivity(intent);
        finish();
    }
    /*  ---------------------------------------------- PROPERTY SECTION ----------------------------------------------------*/

    private void getOsPropertyResults(final int code) {
        // Loads the property list through the older callback API. A non-empty list is split into
        // premium and non-premium. An empty list shows the list screen for V&S-paid users; for
        // others the screen is chosen by showUpgradeOrPremiumPropertyListScreen with the given
        // code.
        if (ConstantMethods.isNetworkAvailable(this)) {
            // PHC_FULL_SUBSCRIPTION_COMPLETED skips the progress dialog; any other code shows it.
            if (code != PHC_FULL_SUBSCRIPTION_COMPLETED) {

                showDialog("Please wait");
            }
            tmp.getRestService(PHChomePage.this).getOsPropertyList(new Callback<OsPropertySumaryList>() {
                @Override
                public void success(OsPropertySumaryList osPropertySumaryList, Response response) {
                    // Stored in the field before the split, because
                    // showUpgradeOrPremiumPropertyListScreen and displayPremiumStatuslistView read
                    // the field rather than a parameter.
                    osPropertiesResultList = osPropertySumaryList.getResults();
                    if (osPropertiesResultList.size() != 0) {

                        seperatePremiumAndNonPremiumProperties(osPropertiesResultList, false);

                    } else {
                        if (checkIfVSPaidUser()) {
                            phcUpgradeScreen.setVisibility(View.GONE);
                            phcPremiumPropertyListScreen.setVisibility(View.VISIBLE);

                            closeDialog();
                        } else showUpgradeOrPremiumPropertyListScreen(code, false);

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Shared error pattern: close the dialog. If the network is up, show the
                    // server-error toast, then try to read the error body as an ErrorResponse and
                    // log its text. A network-kind RetrofitError has no response, so reading the
                    // body throws and the catch shows the time-out toast instead. With no network,
                    // only the no-internet toast appears.
                    closeDialog();
                    if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                        ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                        Gson gson = new Gson();
                        if (error != null) {

                            try {
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {
                                    RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getOsPropertyResults ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                                }
                            } catch (Exception e) {
                                ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                            }
                        }
                    } else {
                        ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                    }
                }

            });

        } else
            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));

    }

    public void showDialog(String message) {

        // isDestroyed() exists only from JELLY_BEAN_MR1 on, so on older systems no progress dialog
        // is ever shown. If the dialog is already up, the first caller's message stays and the new
        // one is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed()) {
                if (!phcProgressDialog.isShowing()) {
                    phcProgressDialog.setMessage(message);
                    phcProgressDialog.setCancelable(false);        // disable dismiss by tapping outside of the dialog
                    phcProgressDialog.show();
                }
            }
        }

    }

    public void closeDialog() {
        // Uses the same version and destroyed-activity guard as showDialog, so calling it after
        // the activity is destroyed, or when nothing is showing, does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed()) {
                if (phcProgressDialog != null) {
                    if (phcProgressDialog.isShowing()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            phcProgressDialog.dismiss();
                        } else {
                            phcProgressDialog.dismiss();

                        }
                    }
                }
            }
        }
    }

    private void seperatePremiumAndNonPremiumProperties(List<OsPropertySumaryList.Result> osPropertiesResultList, boolean vsPaymentMade) {
        // All three lists are cleared first so a reload does not add duplicates. The parameter
        // hides the field of the same name, and the screen methods called below read the field, so
        // callers must store the same list there first.
        osNonPremiumProperties.clear();
        phcPremiumPropertyList.clear();
        phcPremiumPropertyStatusList.clear();
        for (int i = 0; i < osPropertiesResultList.size(); i++) {
            // Stores a per-property billing plan in SharedStorage: 0 for a premium property, 1 for
            // any other. For example, a property with getPremium() true and id 12 stores 0 under
            // id 12.
            SharedStorage.getInstance(PHChomePage.this).setPropertyBillingPlan(osPropertiesResultList.get(i).getId(), osPropertiesResultList.get(i).getPremium() ? 0 : 1);
            if (!osPropertiesResultList.get(i).getPremium()) {
                osNonPremiumProperties.add(osPropertiesResultList.get(i));
            } else {
                phcPremiumPropertyList.add(osPropertiesResultList.get(i));
            }
        }
        // Always passes PHC_NO_FULL_SUBSCRIPTION, whatever code the list request was made with;
        // only the V&S payment flag is passed through.
        showUpgradeOrPremiumPropertyListScreen(PHC_NO_FULL_SUBSCRIPTION, vsPaymentMade);
        // Refreshes the amount fields, which the rate cards, the promo text and the info pop-up
        // need later.
        getFullSubscriptionBillingAmount(false);
        closeDialog();
    }

    private void showPropertyListPopUp() {
        // Clears any earlier pick so that Confirm does nothing until a row in this new pop-up is
        // tapped.
        phcPopupListPosition = -1;
        View view = LayoutInflater.from(this).inflate(R.layout.phc_pop_up_prop_list, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView phcPropListPopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_prop_list_title);
        TextView phcPropListConfirm = (TextView) view.findViewById(R.id.phc_pop_up_prop_list_confirm);
        ImageView phcPropListcloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_prop_list_close);
        final ListView phcPropListView = (ListView) view.findViewById(R.id.phc_pop_up_prop_list_list_view);
        TextView phcProListPopUpAddNew = (TextView) view.findViewById(R.id.phc_pop_up_prop_list_add_new);
        phcPropListPopUpTitle.setTypeface(Font.getGotham(this));
        phcPropListConfirm.setTypeface(Font.getGotham(this));
        phcProListPopUpAddNew.setTypeface(Font.getGotham(this));
        final AlertDialog propListDialog = alertDialogBuilder.create();
        // Fills the pop-up from osNonPremiumProperties. A row tap stores its index in
        // phcPopupListPosition, and Confirm reads that index.
        setPhcNonPremiumListToListView(phcPropListView, propListDialog);
        propListDialog.show();
        phcPropListcloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propListDialog.dismiss();
            }
        });
        phcPropListConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 means no row was tapped, so only the select-a-property toast appears and the
                // pop-up stays open.
                if (phcPopupListPosition != -1) {
                    propListDialog.dismiss();
                    // Cleared so that if a payment is made through the confirm promo path,
                    // onPaymentSuccess takes the branch that bills the property picked here (via
                    // phcPopupListPosition) rather than makePropPremiumId.
                    isMakePropPremium = false;
                    if (osNonPremiumProperties.get(phcPopupListPosition) != null) {

                        // Only properties whose state slug equals "karnataka", ignoring case, can
                        // go on; any other state gets the "available only for Karnataka" message.
                        if (osNonPremiumProperties.get(phcPopupListPosition).getStateSlug().equalsIgnoreCase("karnataka")) {
                            // An active full subscription or a paid V&S status records the upgrade
                            // straight away without a payment. Otherwise the promo pop-up opens in
                            // confirm mode, whose skip leads to the confirm rate card and then to
                            // payment.
                            if (ConstantMethods.getFullSubscriptionOverall(PHChomePage.this) && ConstantMethods.getFullSubscriptionActiveStatus(PHChomePage.this)) {
                                showDialog(getString(R.string.loading_please_wait));
                                sendBillingInfoDetailsForConfirmOption(osNonPremiumProperties.get(phcPopupListPosition).getId(), osNonPremiumProperties.get(phcPopupListPosition).getBuildingName());
                            } else {
                                if (ConstantMethods.getVSPaidStatus(PHChomePage.this)) {
                                    showDialog(getString(R.string.loading_please_wait));
                                    sendBillingInfoDetailsForConfirmOption(osNonPremiumProperties.get(phcPopupListPosition).getId(), osNonPremiumProperties.get(phcPopupListPosition).getBuildingName());
                                } else {

                                    showVSPromoPopUp(false, false, true, 0, null);
                                }
                            }

                            RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_phc), getString(R.string.ga_ac_Chose_to_phc_confirm), "");

                        } else {

                            ConstantMethods.showMessagePopUp(PHChomePage.this, "<b>Sorry!</b><br/><br/> Currently \"Verify & Secure\" feature is available ONLY for karnataka.", "If the property is elsewhere, stay tuned, we'll be covering your state shortly.<br/>", true, true);

                        }
                    } else {
                        ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_server_error_message));

                    }
                } else
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_phc_select_a_property));

            }
        });
        // Users with V&S paid or an active full subscription go straight to the questionnaire;
        // everyone else first gets the promo pop-up in property-premium mode.
        phcProListPopUpAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIfVSPaidUser()) {
                    propListDialog.dismiss();
                    goToVSAddProperty();
                } else {
                    if (ConstantMethods.getFullSubscriptionOverall(PHChomePage.this) && ConstantMethods.getFullSubscriptionActiveStatus(PHChomePage.this)) {
                        propListDialog.dismiss();
                        goToVSAddProperty();
                    } else {
                        propListDialog.dismiss();
                        showVSPromoPopUp(false, true, false, 0, null);
                    }
                }

            }
        });

    }

    private void setPhcNonPremiumListToListView(ListView phcPopUpPropListView, AlertDialog dialog) {
        // The adapter is built over the live osNonPremiumProperties list, so any later change to
        // that list shows up in the rows after the next refresh.
        phcPopUpListAdapter = new com.galtevio.phcpopupfix.PHCPopUpListAdapter(osNonPremiumProperties, PHChomePage.this);
        phcPopUpPropListView.setAdapter(phcPopUpListAdapter);
        phcPopUpPropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped position in the static field, then notifyDataSetChanged
                // redraws the rows for the new selection.
                phcPopupListPosition = position;
                refreshPopUpListAdapter();
            }
        });
    }

    private void refreshPopUpListAdapter() {
        phcPopUpListAdapter.notifyDataSetChanged();
    }

    private void makeSelectedPropertyPremium() {
        // Starts a premium payment with paymentType "Premium". No flag is set here, so on success
        // onPaymentSuccess falls through to the isMakePropPremium check. The gateway created here
        // is reused by sendBillingInfoDetails for the final capture.
        if (ConstantMethods.isNetworkAvailable(this)) {
            showDialog("Please wait...");
            paymentGateway = new PaymentGateway(PHChomePage.this);
            paymentGateway.getBillingInfoAndStartPayment(paymentType);

        } else ConstantMethods.showToast(this, getResources().getString(R.string.no_internet_message));


    }

    @SuppressWarnings("VisibleForTests")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
        // Opened before the branching; each chained request's callback is what closes it later.
        showDialog("Please wait ...");
        if (ConstantMethods.isNetworkAvailable(this)) {
            if (isOSChoosen) {
                PaymentGateway paymetnGateway = new PaymentGateway(PHChomePage.this);
                paymetnGateway.sendSubscribeCaptureRequest("Subscription", razorpayPaymentID, "Subscription", "mypropertypage");
            } else if (isVerifyAndSecureChosen) {
                isVerifyAndSecureChosen = false;
                Log.i(TAG, "verify secure 1");
                // true makes sendCaptureRequest capture vsPremiumAmount; after the capture it
                // records the premium subscription and then the billing upgrade for
                // makePropPremiumId.
                sendCaptureRequest(razorpayPaymentID, true);

            } else {
                if (!isFullSubscriptionChosen) {
                    isFullSubscriptionChosen = false;
                    if (isMakePropPremium) {
                        Log.i(TAG, "Comes here part of the code is called ? ");
                        isMakePropPremium = false;
                        sendCaptureRequest(razorpayPaymentID, true);

                    } else {
                        // Reached after paying from the confirm rate card. Needs
                        // phcPopupListPosition to still point at the picked row and
                        // vsPremiumAmount to have been loaded, since it is parsed here.
                        sendPremiumBillingInfoConfirmOption(razorpayPaymentID, transDescription, osNonPremiumProperties.get(phcPopupListPosition).getId(), Integer.parseInt(vsPremiumAmount), osNonPremiumProperties.get(phcPopupListPosition).getBuildingName());
                    }
                } else {
                    isFullSubscriptionChosen = false;
                    isMakePropPremium = false;
                    isOSChoosen = false;
                    // The payment id is stored in preferences before the capture, so it is kept
                    // even if the capture request fails.
                    storeUserFullSubscriptionPaymentTransId(razorpayPaymentID.trim());
                    sendCaptureRequest(razorpayPaymentID, false);
                }
            }
        } else {
            // Without network nothing is captured or recorded. Only the full-subscription flag is
            // cleared, and the user sees the server-error toast.
            isFullSubscriptionChosen = false;
            closeDialog();
            ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
        }

        // Sent on every success, including the no-network branch.
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_phc), getString(R.string.ga_ac_reached_home_page_from), getString(R.string.ga_lb_evaluate_property_results_safe));

    }

    @SuppressWarnings("VisibleForTests")
    @Override
    public void onPaymentError(int code, String response) {
        // Clears isFullSubscriptionChosen, isMakePropPremium and isOSChoosen and closes the
        // dialog. It then always shows the cancelled-by-user message, whatever the code and
        // response are.
        isFullSubscriptionChosen = false;
        isMakePropPremium = false;
        isOSChoosen = false;
        closeDialog();
        ConstantMethods.showMessagePopUp(PHChomePage.this, "Payment cancelled by user.", null, false, true);
    }

    private void showUpgradeOrPremiumPropertyListScreen(int code, boolean vsPaymentMade) {
        // Reads the field osPropertiesResultList. Every branch leaves the list screen visible and
        // the upgrade screen hidden; the branches differ only in pop-ups, buttons and follow-up
        // requests.
        if (osPropertiesResultList.size() != 0) {
            RealDocsApplication.sendGoogleScreenTracking("V&S Subscribed Home Screen");
            phcPremiumPropertyListScreen.setVisibility(View.VISIBLE);
            phcUpgradeScreen.setVisibility(View.GONE);
            if (ConstantMethods.isNetworkAvailable(this)) {
                RealDocsApplication.sendGoogleScreenTracking("V&S Subscribed Home Screen");
                // Fetches a status for each premium property; the list view is built from those
                // responses.
                getPremiumPropertyStatusStoreAndDisplay(vsPaymentMade);
            } else
                ConstantMethods.showToast(this, getString(R.string.warning_no_internet_message));
            closeDialog();

        } else {
            // Reached with no properties after a full-subscription reload; the completed pop-up's
            // button leads to the V&S questionnaire.
            if (code == PHC_FULL_SUBSCRIPTION_COMPLETED) {
                phcPremiumPropertyListScreen.setVisibility(View.VISIBLE);
                phcUpgradeScreen.setVisibility(View.GONE);
                closeDialog();
                showFullScriptionCompletedPopUp();
            } else {
                if (ConstantMethods.getFullSubscriptionOverall(PHChomePage.this) && ConstantMethods.getFullSubscriptionActiveStatus(PHChomePage.this)) {
                    closeDialog();
                    phcPremiumPropertyListScreen.setVisibility(View.VISIBLE);
                    phcUpgradeScreen.setVisibility(View.GONE);
                } else {

                    phcPremiumPropertyListScreen.setVisibility(View.VISIBLE);
                    Log.i(TAG, "First time user comes here ?");
                    phcUpgradeScreen.setVisibility(View.GONE);
                    RealDocsApplication.sendGoogleScreenTracking("V&S Unsubscribed Home Screen");
                    // A stored billing plan of 1 hides the upgrade button and shows the add
                    // button. It also asks for the amounts with isFirstTimeUser true, so phcText1
                    // is rewritten with the OS subscription amount.
                    if (ConstantMethods.getUserBillingPlan(this) == 1) {
                        phcUpgradeButton.setVisibility(View.GONE);
                        phcAddButton.setVisibility(View.VISIBLE);
                        getFullSubscriptionBillingAmount(true);
                    } else {
                        getFullSubscriptionBillingAmount(false);
                        phcUpgradeButton.setVisibility(View.VISIBLE);
                        phcAddButton.setVisibility(View.GONE);
                        closeDialog();
                    }
                }
            }
        }
    }

    private void getPremiumPropertyStatusStoreAndDisplay(boolean vsPaymentMade) {
        // One gallery-tab status call is made per premium property. With no premium properties the
        // list is drawn at once from osPropertiesResultList.
        if (ConstantMethods.isNetworkAvailable(this)) {
            if (phcPremiumPropertyList.size() != 0) {
                for (int i = 0; i < phcPremiumPropertyList.size(); i++) {
                    makePremiumPropertyStatusCalls(phcPremiumPropertyList.get(i).getId(), phcPremiumPropertyList.get(i).getBuildingName(), vsPaymentMade);

                }
            } else {
                displayPremiumStatuslistView();
            }
            // The thank-you pop-up is shown with id 0 and a null name, so its button opens the
            // gallery with those values.
            if (vsPaymentMade)

                showVSPaidThankYouScreen(0, null);


        } else {
            closeDialog();
            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
        }

    }

    /**
     * The four statuses are each read from element 0 of their lists. An overall value of 4 stores
     * 4.0 for all four fields. Values 3, 2 and 1 store the construction, repository and ownership
     * values as received. Any other overall value stores nothing, but the list is still redrawn.
     */
    private void makePremiumPropertyStatusCalls(final int osId, final String buildingName, boolean vsPaymentMade) {
        tmp.getRestService(PHChomePage.this).getGalleryTabStatus(osId, new Callback<GalleryTabsStatus>() {
            @Override
            public void success(GalleryTabsStatus galleryTabsStatus, Response response) {
                if (galleryTabsStatus != null && response != null) {
                    // For example, overall [2], construction [1], repository [0], ownership [3]
                    // stores (2.0, 1.0, 0.0, 3.0).
                    if ((double) galleryTabsStatus.getOverall().get(0) == 4) {
                        storePHCPremiumPropertyStatus(buildingName, osId, 4.0, 4.0, 4.0, 4.0);
                    } else {
                        double overAllStatus = (double) galleryTabsStatus.getOverall().get(0);
                        if (overAllStatus == 3) {
                            storePHCPremiumPropertyStatus(buildingName, osId, overAllStatus, (double) galleryTabsStatus.getConstruction().get(0), (double) galleryTabsStatus.getRepository().get(0), (double) galleryTabsStatus.getOwnership().get(0));
                        } else if (overAllStatus == 2) {
                            storePHCPremiumPropertyStatus(buildingName, osId, overAllStatus, (double) galleryTabsStatus.getConstruction().get(0), (double) galleryTabsStatus.getRepository().get(0), (double) galleryTabsStatus.getOwnership().get(0));
                        } else if (overAllStatus == 1) {
                            storePHCPremiumPropertyStatus(buildingName, osId, overAllStatus, (double) galleryTabsStatus.getConstruction().get(0), (double) galleryTabsStatus.getRepository().get(0), (double) galleryTabsStatus.getOwnership().get(0));

                        }
                    }

                    // Runs once per response, so with three premium properties the list adapter is
                    // rebuilt three times. The rows come from osPropertiesResultList, not from
                    // phcPremiumPropertyStatusList.
                    displayPremiumStatuslistView();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = makePremiumPropertyStatusCalls ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void storePHCPremiumPropertyStatus(String buildingName, int osId, double overAllStatus, double constructionStatus, double repositoryStatus, double ownershipStatus) {
        // Appends without checking for an existing entry with the same id; the list is cleared
        // only when the property list is split again.
        Log.i(TAG, "Premium prop status list " + buildingName + "---" + osId + "--" + overAllStatus);
        PHCPremiumListModel phcPremiumListModel = new PHCPremiumListModel();
        phcPremiumListModel.setId(osId);
        phcPremiumListModel.setBuildingName(buildingName);
        phcPremiumListModel.setOverallStatus(overAllStatus);
        phcPremiumListModel.setConstructionStatus(constructionStatus);
        phcPremiumListModel.setRepositoryStatus(repositoryStatus);
        phcPremiumListModel.setOwnershipStatus(ownershipStatus);
        phcPremiumPropertyStatusList.add(phcPremiumListModel);

    }

    private void displayPremiumStatuslistView() {
        // The list view gets a new MyPropertyAdapter over the whole of osPropertiesResultList, not
        // only the premium properties.
        phcPremiumListAdapter = null;
        MyPropertyAdapter adapter = new MyPropertyAdapter(null, this, osPropertiesResultList);
        phcPremiumPropListView.setAdapter(adapter);
        phcPremiumPropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, long l) {
                view.findViewById(R.id.verified_home_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The make-premium fields are set before the state check, so they are
                        // updated even when the state message stops the flow.
                        isMakePropPremium = true;
                        makePropPremiumBldName = osPropertiesResultList.get(i).getBuildingName();
                        isFullSubscriptionChosen = false;
                        makePropPremiumId = osPropertiesResultList.get(i).getId();
                        // Properties whose state slug is "karnataka", ignoring case, go to
                        // makeThisVerifiedHome; all others get the "available only for Karnataka"
                        // message.
                        if (osPropertiesResultList.get(i).getStateSlug().equalsIgnoreCase("karnataka")) {
                            makeThisVerifiedHome(osPropertiesResultList.get(i).getId(), osPropertiesResultList.get(i).getBuildingName());
                        } else {
                            ConstantMethods.showMessagePopUp(PHChomePage.this, "<b>Sorry!</b><br/><br/> Currently \"Verify & Secure\" feature is available ONLY for karnataka.", "If the property is elsewhere, stay tuned, we'll be covering your state shortly.<br/>", true, true);
                        }
                    }
                });
                view.findViewById(R.id.vs_rename).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRenameDialog(osPropertiesResultList.get(i).getId());

                    }
                });
                view.findViewById(R.id.vs_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteWarning(osPropertiesResultList.get(i).getId());
                    }
                });
                view.findViewById(R.id.info_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showVSInfoPopUp();
                    }
                });
            }
        });
    }

    private void goToGalleryPage(int osId, String buildingName) {
        // The gallery gets the id as OSID and the name as DOCNAME. This activity is not finished,
        // so Back returns here.
        Intent docGalleryIntent = new Intent(PHChomePage.this, NewOsDocsGallery.class);
        docGalleryIntent.putExtra("OSID", osId);
        docGalleryIntent.putExtra("DOCNAME", buildingName);
        startActivity(docGalleryIntent);
    }

    private void showOnLongClickDialog(final int osId) {

        View view = LayoutInflater.from(this).inflate(R.layout.renamedelete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);

        TextView rename = (TextView) view.findViewById(R.id.rename);
        TextView delete = (TextView) view.findViewById(R.id.delete);
        TextView share = (TextView) view.findViewById(R.id.share);
        // The same layout is used elsewhere with a share action; here only rename and delete are
        // offered.
        share.setVisibility(View.GONE);
        ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon);
        rename.setTypeface(Font.getGotham(PHChomePage.this));
        delete.setTypeface(Font.getGotham(PHChomePage.this));

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each action first opens its own dialog and then closes this one through the
                // renameDeleteAlert field.
                showRenameDialog(osId);
                renameDeleteAlert.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteWarning(osId);
                renameDeleteAlert.dismiss();
            }
        });
        closeIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on any touch event, including the first finger-down. Returning false
                // leaves the event unconsumed.
                renameDeleteAlert.dismiss();
                return false;
            }
        });
        // show it
        renameDeleteAlert = alertDialogBuilder.create();
        renameDeleteAlert.show();
    }

    private void makeRenameApiRequest(final int propertyId, String buildingName) {
        if (ConstantMethods.isNetworkAvailable(this)) {
            // Sends the trimmed new name for the property. A success with a body shows a toast and
            // reloads the list through getMyPropertyListAgent. This method opens no progress
            // dialog, so its failure path has none to close.
            tmp.getRestService(PHChomePage.this).renameProperty(propertyId, buildingName, new Callback<RenamePropertyModel>() {
                @Override
                public void success(RenamePropertyModel renamePropertyModel, Response response) {
                    if (renamePropertyModel != null) {
                        ConstantMethods.showLongToast(PHChomePage.this, "Property renamed successfully!!");
                        getMyPropertyListAgent(PHC_NO_FULL_SUBSCRIPTION);
                        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_phc), getString(R.string.ga_ac_Edited_Property), getString(R.string.ga_lb_Rename_Property));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                        ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                        Gson gson = new Gson();
                        if (error != null) {

                            try {
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {
                                    RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = makeRenameApiRequest ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                                }
                            } catch (Exception e) {
                                ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                            }
                        }
                    } else {
                        ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                    }
                }
            });
        } else {
            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));

        }
    }

    private void showDeleteWarning(final int osId) {
        try {
            RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_property_delete));
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(PHChomePage.this);
            View view = LayoutInflater.from(PHChomePage.this).inflate(R.layout.confirmdelete, null);
            builder.setView(view);
            final android.support.v7.app.AlertDialog dialog = builder.create();
            TextView yes = (TextView) view.findViewById(R.id.yes);
            TextView no = (TextView) view.findViewById(R.id.no);
            yes.setTypeface(Font.getGotham(PHChomePage.this));
            no.setTypeface(Font.getGotham(PHChomePage.this));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local document list for this property is removed from UserDatabaseHelper
                    // before the server is asked. It is therefore gone locally even if the server
                    // request later fails.
                    showDialog("Please wait");
                    UserDatabaseHelper.getInstance(PHChomePage.this).removeDocumentList(osId);

                    // With an osId of 4 only the local removal runs and no delete request is sent.
                    if (osId != 4) {
                        tmp.getRestService(PHChomePage.this).removeOsProperty(osId, new Callback<Object>() {
                            @Override
                            public void success(Object s, Response response) {
                                closeDialog();
                                // Reloads the list so the deleted property disappears from the
                                // screen.
                                getMyPropertyListAgent(PHC_NO_FULL_SUBSCRIPTION);
                                Toast.makeText(PHChomePage.this, "Property Deleted", Toast.LENGTH_SHORT).show();
                                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_phc), getString(R.string.ga_ac_Edited_Property), getString(R.string.ga_lb_Delete_Property));

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                closeDialog();
                                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                                    Gson gson = new Gson();
                                    if (error != null) {

                                        try {
                                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                            if (errorResponse != null) {
                                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = showDeleteWarning ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                                            }
                                        } catch (Exception e) {
                                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                                        }
                                    }
                                } else {
                                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                                }
                            }

                        });
                    }

                    // The confirm dialog closes as soon as the request is sent, without waiting
                    // for the response.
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
            // Any error while building or showing the dialog is logged here, and no dialog
            // appears.
            Log.e("OS delete dialog:", e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    private void goToVSAddProperty() {
        // The questionnaire gets the "fullsubscriptonos" marker and the PQTID (null unless it came
        // in with the intent). This activity is then finished.
        Intent osQuestionnaireIntent = new Intent(PHChomePage.this, OsQuestionnaireActivity.class);
        osQuestionnaireIntent.putExtra("fullsubscriptonos", "fullsubscripton");
        osQuestionnaireIntent.putExtra("pqtid", PQTID);
        startActivity(osQuestionnaireIntent);
        finish();
    }


    private void rateAndLike() {
        // Both buttons are only wired here; what they open is decided by ConstantMethods.
        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);
        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConstantMethods.getOpenFacebookIntent(PHChomePage.this);

            }
        });

        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConstantMethods.rateAsPlaystore(PHChomePage.this);

            }
        });


    }

    /*-----------------    Sync and block to start VS Questionnaire start ---------------*/

    private void syncQuestions() {
        // doInBackground only queues an asynchronous request, so the background task ends almost
        // at once. The real work happens in the callback: it stores the questionnaire data, closes
        // the dialog and continues to checkProfileAPIVsStatus.
        showDialog("Syncing please wait...");
        AsyncTask<Void, Integer, Void> syncQuestionsTask = new AsyncTask<Void, Integer, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                tmp.getRestService(PHChomePage.this).getOsPropertyQuestionnaireUpdate(new Callback<OsQuestionnaireData>() {
                    @Override
                    public void success(OsQuestionnaireData osQuestionnaireData, Response response) {
                        CommonDatabaseHelper commonDatabaseHelper = new CommonDatabaseHelper(PHChomePage.this);
                        // Stored in the local database so later starts find it and skip this sync
                        // in checkIfQuestionsInDbAndProceed.
                        commonDatabaseHelper.insertOsQuestionnaireData(osQuestionnaireData, PHChomePage.this);
                        Log.i("OSQuestions Synced. v:", String.valueOf(osQuestionnaireData.getVersion()));
                        closeDialog();
                        checkProfileAPIVsStatus();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        closeDialog();
                        if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                            ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                            Gson gson = new Gson();
                            if (error != null) {

                                try {
                                    ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                    if (errorResponse != null) {
                                        RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = syncQuestions ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                                    }
                                } catch (Exception e) {
                                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                                }
                            }
                        } else {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                        }
                    }
                });
                return null;
            }
        };
        syncQuestionsTask.execute();
    }


    private void checkIfQuestionsInDbAndProceed() {
        final CommonDatabaseHelper commonDatabaseHelper = new CommonDatabaseHelper(this);
        // Either path ends in checkProfileAPIVsStatus, and from there the property list is loaded.
        // A failed sync stops the chain, so the list is not loaded.
        osQuestionnaireData = commonDatabaseHelper.getOsQuestionnaireData(this);
        if (osQuestionnaireData == null)
            syncQuestions();
        else
            checkProfileAPIVsStatus();
    }

    private void showAddPropertyOrProplistPopUp() {
        // With no non-premium properties there is nothing to choose from. The user is sent to the
        // questionnaire if V&S is paid, and otherwise shown a promo pop-up. When vsPremiumAmount
        // is still unknown it is fetched first, and that callback makes the choice. With
        // non-premium properties, the property pop-up is shown instead.
        if (osNonPremiumProperties.size() == 0) {
            if (vsPremiumAmount == null) {
                getVerifyAndSecureBillingAmount();
            } else {
                if (!checkIfVSPaidUser()) {
                    // A billing plan of 1 opens the promo in full-subscription mode; any other
                    // plan opens it in property-premium mode.
                    if (ConstantMethods.getUserBillingPlan(PHChomePage.this) == 1) {
                        showVSPromoPopUp(true, false, false, 0, null);
                    } else {
                        showVSPromoPopUp(false, true, false, 0, null);
                    }
                } else
                    goToVSAddProperty();
            }

        } else showPropertyListPopUp();
    }

    /**
     * The override has an empty body, so nothing, not even the superclass's view state, is written
     * to outState.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The side menu is rebuilt on every resume, so it reflects whatever state changed while
        // the activity was paused.
        setSideBarData(phcSideBarRecyclerView, phcHomeDrawerLayout, phcToolBar, sideBarScroll, PHChomePage.this, false);
    }

    private void showFullSubscriptionRateCard() {
        View view = LayoutInflater.from(this).inflate(R.layout.full_subscription_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView phcFullscriptionRatePopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView phcFullscriptionRatePopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView phcFullscriptionRatePopUpcloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView phcFullscriptionRatePopUpPayNow = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        TextView phcFullscriptinRatePopUpOS = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_os);
        phcFullscriptionRatePopUpTitle.setTypeface(Font.getGotham(PHChomePage.this));
        phcFullscriptionRatePopUpMsg.setTypeface(Font.getGotham(PHChomePage.this));
        phcFullscriptionRatePopUpPayNow.setTypeface(Font.getGotham(PHChomePage.this));
        phcFullscriptinRatePopUpOS.setTypeface(Font.getGotham(PHChomePage.this));
        // true selects the rate-card wording, which includes phcFullSubscriptionAmount as loaded
        // when the pop-up is built.
        setFullSubscriptionRateCardPopUpText(phcFullscriptionRatePopUpTitle, phcFullscriptionRatePopUpMsg, phcFullscriptionRatePopUpPayNow, true);
        final AlertDialog phcFullscriptionRatePopUpAlert = alertDialogBuilder.create();
        phcFullscriptionRatePopUpAlert.show();
        phcFullscriptionRatePopUpcloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phcFullscriptionRatePopUpAlert.dismiss();
            }
        });

        phcFullscriptionRatePopUpPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealDocsApplication.sendGoogleEventTracking("Verify & Secure", "Payment for O&S + V&S", "");
                // The flag is set before the payment starts, because onPaymentSuccess reads it to
                // choose the full-subscription capture branch.
                isFullSubscriptionChosen = true;
                RealDocsApplication.sendGoogleScreenTracking("V&S Payment Screen for O&S + V&S");
                paymentGateway = new PaymentGateway(PHChomePage.this);
                paymentGateway.makeFullSubscriptionPayment(phcFullSubscriptionAmount);
                phcFullscriptionRatePopUpAlert.dismiss();
            }
        });
        phcFullscriptinRatePopUpOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to OrganiseAndStore, which finishes this activity; the rate-card dialog
                // is not dismissed first.
                goToOShomePage();
            }
        });

    }

    private void setFullSubscriptionRateCardPopUpText(TextView title, TextView message, TextView cta, boolean isRateCard) {
        // true gives the rate-card text with the loaded full-subscription amount; false gives the
        // payment-complete wording from resources. If the amount has not been loaded yet, string
        // concatenation writes "null" in its place.
        if (isRateCard) {
            title.setText(getString(R.string.phc_rate_pop_up_title));
            message.setText("Currently \"Verify & Secure\" is available ONLY for Karnataka. \n" +
                    "\n" +
                    "If your property is elsewhere, stay tuned, we will be covering your state shortly. In the meantime you can use the \"Organize & Store\" feature, it works across all states.\n" +
                    "\n" +
                    "If your property is in Karnataka, please click Pay below.  A fee of ₹" + phcFullSubscriptionAmount + "/- is applicable, which includes a one-year subscription to the \"Organize & Store\" feature.");
            cta.setText("Pay");
        } else {
            title.setText(getString(R.string.full_subscription_payment_complete_title));
            message.setText(getString(R.string.full_subscription_payment_complete_msg));
            cta.setText(getString(R.string.full_subscription_payment_complete_proceed));
        }
    }

    private void getFullSubscriptionBillingAmount(final boolean isFirstTimeUser) {
        TempRestClient tmpc = new TempRestClient();
        tmpc.getRestService(PHChomePage.this).getBillingChargesInfo(new Callback<BillingChargesModel>() {
            @Override
            public void success(BillingChargesModel billingChargesModel, Response response) {
                // Matches each result by element 1 of its subscription_type list: "Full
                // Subscription", "Premium" or "Subscription". A later result of the same type
                // overwrites an earlier one.
                for (int i = 0; i < billingChargesModel.getResults().size(); i++) {
                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals("Full Subscription")) {
                        phcFullSubscriptionAmount = billingChargesModel.getResults().get(i).getAmount();
                        // The full amount is also saved as an int. sendFullSubscriptionBillingInfo
                        // and the full-subscription capture use the saved value, not this string.
                        storeUserFullSubscriptionAmount(Integer.parseInt(phcFullSubscriptionAmount));
                    }
                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals("Premium")) {
                        vsPremiumAmount = billingChargesModel.getResults().get(i).getAmount();
                        Log.i(TAG, "Premium amount is " + vsPremiumAmount);

                    }
                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals("Subscription")) {
                        osBillingAmount = billingChargesModel.getResults().get(i).getAmount();
                    }
                    // Runs inside the loop, so phcText1 is rewritten on every result with the OS
                    // amount found so far. For example, if "Subscription" 500 comes first, every
                    // later pass writes 500 in place of "@". If it comes last, the earlier passes
                    // write "null" and the final pass writes the amount.
                    if (isFirstTimeUser) {
                        String firstTimeUSerText = getString(R.string.phc_non_subscribed_user);
                        String finalText = firstTimeUSerText.replace("@", "" + osBillingAmount);
                        phcText1.setText(finalText);
                    }
                }
                closeDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getFullSubscriptionBillingAmount ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }

        });


    }

    private void getUserProfileDetailsAndStoreResult(final boolean isFirstTime) {
        // Profile refresh after a full subscription. If the profile has full-subscription details,
        // the user info and subscription state are stored and the list is reloaded with
        // PHC_FULL_SUBSCRIPTION_COMPLETED. Otherwise the subscription is stored as not present and
        // the dialog is closed.
        tmp.getRestService(PHChomePage.this).getUserInfo(new Callback<UserDetailsModel>() {
            @Override
            public void success(UserDetailsModel userDetailsModel, Response response) {
                if (response != null) {
                    UserDetailsModel.UserDetails userDetails = userDetailsModel.getUserDetails();
                    if (userDetails.getFullSubscriptionDetails() != null) {
                        storeUserInfoDetails(userDetails.getFirstName(), userDetailsModel.getFullName(), userDetails.getUserName(), userDetails.getLasName(), userDetailsModel.getMobile(), userDetails.getEmail(), userDetails.getLastLogin(), userDetails.getIsActive(), userDetails.getDateJoined(), userDetailsModel.getSettings(), userDetails.getBillingPlan(), userDetailsModel.getAge(), userDetailsModel.getGender(), userDetailsModel.getIncomeRange(),userDetailsModel.getIncomeRangeList());
                        FullSubscriptionDetails fullSubscriptionDetails = userDetails.getFullSubscriptionDetails();
                        storeUserFullSubscriptionDetails(true, fullSubscriptionDetails.getAmount(), fullSubscriptionDetails.isActive());
                        Log.i(TAG, "Comes here full again " + fullSubscriptionDetails.isActive());
                        // The payment flow passes true and skips this. On false the first-property
                        // toast is shown and the stored V&S paid status is set to false.
                        if (!isFirstTime) {
                            ConstantMethods.showLongToast(PHChomePage.this, getString(R.string.full_subscription_first_property_successfull));
                            storeUserVSPaymentStatus(false);

                        }
                        // The COMPLETED code keeps the progress dialog hidden during this reload.
                        getMyPropertyListAgent(PHC_FULL_SUBSCRIPTION_COMPLETED);
                    } else {
                        storeUserFullSubscriptionDetails(false, 0, false);
                        closeDialog();
                    }

                } else {
                    closeDialog();
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_server_error_message));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getFullSubscriptionBillingAmount ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void storeUserFullSubscriptionDetails(boolean overall, int amount, boolean isActive) {
        // Writes to "fullsubscriptionfile", whose keys the ConstantMethods full-subscription
        // checks used across this class read back.
        Preference preference = new Preference();
        preference.openOrCreatePreferences("fullsubscriptionfile", this);
        preference.storeBoolean("fullsubscriptionoverall", overall);
        preference.storeInt("fullsubscriptionamount", amount);
        preference.storeBoolean("fullsubscriptionactive", isActive);
    }

    private void sendFullSubscriptionBillingInfo(String transID, String transDescription) {
        // The amount comes from preferences, written by getFullSubscriptionBillingAmount, rather
        // than from the phcFullSubscriptionAmount string.
        int fullSubscriptionAmountInInt = ConstantMethods.getFullSubscriptionAmount(this);
        FullSubscriptionModel fullSubscriptionModel = new FullSubscriptionModel();
        // Payment type 3 is used for this full-subscription record; the premium and upgrade
        // records below use 2.
        fullSubscriptionModel.setPaymentType(3);
        fullSubscriptionModel.setAccountCode(ConstantMethods.getUserEmailID(this));
        fullSubscriptionModel.setAmount(fullSubscriptionAmountInInt);
        fullSubscriptionModel.setTransId(transID);
        fullSubscriptionModel.setTransDescription(transDescription);
        tmp.getRestService(PHChomePage.this).sendFullSubscriptionBillingInfo(fullSubscriptionModel, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                // true skips the first-property toast and keeps the stored V&S status unchanged
                // during the following profile refresh.
                getUserProfileDetailsAndStoreResult(true);
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getFullSubscriptionBillingAmount ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });

    }

    private void showFullScriptionCompletedPopUp() {
        View view = LayoutInflater.from(this).inflate(R.layout.phc_no_prop_pop_up, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView phcFullScriptionCompletedPopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView phcFullScriptionCompletedPopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView phcFullScriptionCompletedPopUpcloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView phcFullScriptionCompletedPopUpProceed = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        phcFullScriptionCompletedPopUpTitle.setTypeface(Font.getGotham(PHChomePage.this));
        phcFullScriptionCompletedPopUpMsg.setTypeface(Font.getGotham(PHChomePage.this));
        phcFullScriptionCompletedPopUpProceed.setTypeface(Font.getGotham(PHChomePage.this));
        // false selects the payment-complete title, message and button wording.
        setFullSubscriptionRateCardPopUpText(phcFullScriptionCompletedPopUpTitle, phcFullScriptionCompletedPopUpMsg, phcFullScriptionCompletedPopUpProceed, false);
        final AlertDialog phcFullScriptionCompletedPopUpAlert = alertDialogBuilder.create();
        phcFullScriptionCompletedPopUpAlert.show();
        phcFullScriptionCompletedPopUpcloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phcFullScriptionCompletedPopUpAlert.dismiss();
            }
        });

        phcFullScriptionCompletedPopUpProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phcFullScriptionCompletedPopUpAlert.dismiss();

                // Proceed closes the pop-up and opens the V&S questionnaire, which also finishes
                // this activity.
                goToVSAddProperty();
            }
        });
    }

    private void storeUserInfoDetails(String userFirstName, String userFullName, String user, String lastName, String mobileNumber, String emailId, String lastLogin, String isActive, String dateJoined, String settings, int billingPlanId, int age, int gender, int incomeRange, HashMap<Integer, String> incomeRangeMap) {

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
        // Writes the same "billingPlan" key that storeBillingPlan writes, so the most recent call
        // decides the plan that is read later.
        preference.storeInt("billingPlan", billingPlanId);

        preference.storeInt("Age", age);
        preference.storeInt("Gender", gender);
        preference.storeInt("IncomeRange", incomeRange);
        // The income-range map is saved as a JSON array of id/name objects. For example, {1:"A",
        // 2:"B"} becomes [{"id":1,"name":"A"},{"id":2,"name":"B"}]. A HashMap keeps no order, so
        // the array order can vary. A JSON error skips this key and is logged.
        try {
            JSONArray ageJsonArray = new JSONArray();
            for (Integer index : incomeRangeMap.keySet()) {
                JSONObject json = new JSONObject();
                json.put("id", index);
                json.put("name", incomeRangeMap.get(index));
                ageJsonArray.put(json);
            }
            preference.storeString("IncomeRangeList", ageJsonArray.toString());
        } catch (JSONException exception) {
            RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = storeUserInfoDetails ErrorTrace = error in parsing", this);
        }
    }

    private void storeUserFullSubscriptionPaymentTransId(String transId) {
        Preference preference = new Preference();
        preference.openOrCreatePreferences("fullsubscriptionfile", this);
        // Same file as the other full-subscription keys; onPaymentSuccess passes the trimmed
        // payment id.
        preference.storeString("fullsubscriptiontransid", transId);

    }

    public void sendCaptureRequest(final String transId, final boolean fromVerifyAndSecure) {

        String razorPayCaptureToken = generateBase64();
        // The capture amount is in paise, so the rupee amount is multiplied by 100. For example, a
        // vsPremiumAmount of "999" gives 99900, sent as "99900". The V&S path needs
        // vsPremiumAmount to be loaded; the full path reads the stored full-subscription amount.
        int phcCaptureAmtInPaise;
        if (fromVerifyAndSecure) {

            phcCaptureAmtInPaise = Integer.parseInt(vsPremiumAmount) * 100;
        } else {
            phcCaptureAmtInPaise = ConstantMethods.getFullSubscriptionAmount(this) * 100;

        }
        final String phcCaptureAmount = String.valueOf(phcCaptureAmtInPaise);
        TempRestClient tmp = new TempRestClient();
        // The capture client gets the Base64 token from generateBase64 along with the amount and
        // the payment id.
        tmp.getRestRazorPayService(PHChomePage.this, razorPayCaptureToken).sendRazorPayCaptureRequest(phcCaptureAmount, transId, new Callback<RazorpayCapture>() {
            @Override
            public void success(RazorpayCapture razorpayCapture, Response response) {
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    // false records the full-subscription billing, which goes on to the profile
                    // refresh. true records the premium subscription, which goes on to the billing
                    // upgrade for makePropPremiumId.
                    if (!fromVerifyAndSecure) {
                        sendFullSubscriptionBillingInfo(transId, "Full Subscription");
                    } else {
                        sendPremiumSubscriptionDetails(Integer.parseInt(vsPremiumAmount), transDescription, transId);
                    }
                } else {
                    closeDialog();
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure takes the same route as success whenever the network is up, so the
                // billing record is sent whether or not the capture succeeded. Only a lost
                // connection stops the chain.
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    if (!fromVerifyAndSecure) {
                        sendFullSubscriptionBillingInfo(transId, "Full Subscription");
                    } else {
                        sendPremiumSubscriptionDetails(Integer.parseInt(vsPremiumAmount), transDescription, transId);


                    }
                } else {
                    closeDialog();
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private String generateBase64() {
        // The token is the key from string resources joined by a colon to a second part, encoded
        // as UTF-8 bytes and then Base64.
        String message = getString(R.string.RAZOR_PAY_KEY) + ":YOUR_RAZORPAY_KEY_SECRET";
        byte[] data = null;
        try {
            data = message.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Base64.DEFAULT is used, so the encoded string is wrapped with line breaks as
        // Base64.DEFAULT defines.
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        return base64;
    }

    private void storeUserFullSubscriptionAmount(int amount) {
        // Overwrites only the amount key that storeUserFullSubscriptionDetails also writes. The
        // latest billing-charges response therefore replaces the profile's amount.
        Preference preference = new Preference();
        preference.openOrCreatePreferences("fullsubscriptionfile", this);
        preference.storeInt("fullsubscriptionamount", amount);

    }


    private void showHCUinProgressPopUp() {
        View view = LayoutInflater.from(this).inflate(R.layout.phc_no_prop_pop_up, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView phcFullScriptionCompletedPopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView phcFullScriptionCompletedPopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView phcFullScriptionCompletedPopUpcloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView phcFullScriptionCompletedPopUpProceed = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        phcFullScriptionCompletedPopUpTitle.setTypeface(Font.getGotham(PHChomePage.this));
        phcFullScriptionCompletedPopUpMsg.setTypeface(Font.getGotham(PHChomePage.this));
        phcFullScriptionCompletedPopUpProceed.setTypeface(Font.getGotham(PHChomePage.this));
        setHCUinProgressText(phcFullScriptionCompletedPopUpTitle, phcFullScriptionCompletedPopUpMsg, phcFullScriptionCompletedPopUpProceed);
        final AlertDialog phcFullScriptionCompletedPopUpAlert = alertDialogBuilder.create();
        phcFullScriptionCompletedPopUpAlert.show();
        // The close icon is hidden, so the pop-up closes only through its button or when
        // cancelled.
        phcFullScriptionCompletedPopUpcloseIcon.setVisibility(View.GONE);
        phcFullScriptionCompletedPopUpProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phcFullScriptionCompletedPopUpAlert.dismiss();
            }
        });
    }

    private void setHCUinProgressText(TextView title, TextView message, TextView cta) {
        title.setText(getString(R.string.vs_hcu_in_progress_heading));
        message.setText(getString(R.string.vs_hcu_in_progress_title));
        cta.setText(getString(R.string.vs_hcu_in_progress_ok));
    }

    private void showPremiumPropertyRateCard() {
        View view = LayoutInflater.from(this).inflate(R.layout.phc_no_prop_pop_up, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView verifyAndSecureRatePopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView verifyAndSecureRatePopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView verifyAndSecureRatePopUpCloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView verifyAndSecureRatePopUpPayNow = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        verifyAndSecureRatePopUpTitle.setTypeface(Font.getGotham(PHChomePage.this), Typeface.BOLD);
        verifyAndSecureRatePopUpMsg.setTypeface(Font.getGotham(PHChomePage.this));
        verifyAndSecureRatePopUpPayNow.setTypeface(Font.getGotham(PHChomePage.this));
        setVerifyAndSecureRateCardPopUpText(verifyAndSecureRatePopUpTitle, verifyAndSecureRatePopUpMsg, verifyAndSecureRatePopUpPayNow);
        final AlertDialog verifyAndSecureRatePopUpAlert = alertDialogBuilder.create();
        verifyAndSecureRatePopUpAlert.show();
        verifyAndSecureRatePopUpCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyAndSecureRatePopUpAlert.dismiss();
            }
        });
        verifyAndSecureRatePopUpPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RealDocsApplication.sendGoogleEventTracking("Verify & Secure", "Payment for V&S", "");
                RealDocsApplication.sendGoogleScreenTracking("V&S Payment Screen for V&S");

                verifyAndSecureRatePopUpAlert.dismiss();
                // The flag is set before the payment starts, so onPaymentSuccess takes the V&S
                // capture branch. makeFullSubscriptionPayment is simply called with the premium
                // amount; the flag alone marks the payment as V&S.
                isVerifyAndSecureChosen = true;
                paymentGateway = new PaymentGateway(PHChomePage.this);
                paymentGateway.makeFullSubscriptionPayment(vsPremiumAmount);
            }
        });
    }


    private void setVerifyAndSecureRateCardPopUpText(TextView title, TextView message, TextView cta) {
        title.setText(getString(R.string.phc_rate_pop_up_title));
        // Builds the text from the vsPremiumAmount loaded at the time the pop-up is built.
        message.setText("Currently \"Verify & Secure\" is available ONLY for Karnataka. " +
                "\n\nIf the property is elsewhere, stay tuned; we’ll be covering your state shortly." +
                "In the meantime you can use the \"Organise & Store\" feature, it works across all states.\n" +
                "\n" +
                "If your property is in Karnataka, please click PAY below.  A fee of ₹" + vsPremiumAmount + "/- is applicable.");
        cta.setText(getString(R.string.phc_rate_pop_up_cta));
    }


    private void storeUserVSPaymentInfo(boolean isPaid, String transId, String amount) {
        // Writes "vsuserpaidstatus", the key checkIfVSPaidUser reads, together with the payment id
        // and amount.
        Preference preference = new Preference();
        preference.openOrCreatePreferences("vspaymentinfofile", this);
        preference.storeBoolean("vsuserpaidstatus", isPaid);
        preference.storeString("vsusertransid", transId);
        preference.storeString("vsamount", amount);
    }

    /**
     * The second argument is passed to the gallery as DOCNAME. Callers that pass 0 and null open
     * the gallery with those values.
     */
    private void showVSPaidThankYouScreen(final int osId, final String propertyId) {
        View view = LayoutInflater.from(this).inflate(R.layout.phc_no_prop_pop_up, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView VSPaymentCompletedPopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView VSPaymentCompletedPopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView VSPaymentCompletedPopUpcloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView VSPaymentCompletedPopUpAdd = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        VSPaymentCompletedPopUpTitle.setTypeface(Font.getGotham(PHChomePage.this));
        VSPaymentCompletedPopUpMsg.setTypeface(Font.getGotham(PHChomePage.this));
        VSPaymentCompletedPopUpAdd.setTypeface(Font.getGotham(PHChomePage.this));
        // The title is hidden, although setThankYouMessageVSPayment still sets its text.
        VSPaymentCompletedPopUpTitle.setVisibility(View.GONE);
        setThankYouMessageVSPayment(VSPaymentCompletedPopUpTitle, VSPaymentCompletedPopUpMsg, VSPaymentCompletedPopUpAdd);
        final AlertDialog VsScriptionCompletedPopUpAlert = alertDialogBuilder.create();
        VsScriptionCompletedPopUpAlert.show();
        VSPaymentCompletedPopUpcloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VsScriptionCompletedPopUpAlert.dismiss();
            }
        });
        VSPaymentCompletedPopUpAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VsScriptionCompletedPopUpAlert.dismiss();
                goToGalleryPage(osId, propertyId);
            }
        });
    }

    private void setThankYouMessageVSPayment(TextView title, TextView message, TextView cta) {
        title.setText(getString(R.string.vs_payment_complete_title));
        // The coupon flag is cleared after it is read, so a later thank-you pop-up uses the normal
        // message unless the flag is set again.
        if (isCouponApplied) {
            message.setText(getString(R.string.vs_payment_coupon_applied));
        } else message.setText(getString(R.string.vs_payment_complete_msg));
        isCouponApplied = false;
        cta.setText(getString(R.string.vs_payment_complete_go_to_property));
    }

    private void getVSPropertyResults(final boolean vSPaymentMade) {
        // Loads the list and passes the V&S flag on to the split, which passes it to the status
        // step that shows the thank-you pop-up. The list goes only into a local variable; the
        // osPropertiesResultList field keeps its earlier value, and the screen methods read that
        // field.
        if (ConstantMethods.isNetworkAvailable(this)) {
            showDialog("Please wait");
            tmp.getRestService(PHChomePage.this).getOsPropertyList(new Callback<OsPropertySumaryList>() {
                @Override
                public void success(OsPropertySumaryList osPropertySumaryList, Response response) {
                    List<OsPropertySumaryList.Result> osPropertiesResultList = osPropertySumaryList.getResults();
                    if (osPropertiesResultList.size() != 0) {

                        seperatePremiumAndNonPremiumProperties(osPropertiesResultList, vSPaymentMade);

                    } else {
                        // With no properties the list screen is shown and the thank-you pop-up is
                        // opened with id 0 and a null name.
                        phcPremiumPropertyListScreen.setVisibility(View.VISIBLE);
                        phcUpgradeScreen.setVisibility(View.GONE);
                        closeDialog();
                        showVSPaidThankYouScreen(0, null);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    closeDialog();
                    if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                        ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                        Gson gson = new Gson();
                        if (error != null) {

                            try {
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {
                                    RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getVSPropertyResults ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                                }
                            } catch (Exception e) {
                                ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                            }
                        }

                    } else {
                        ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                    }
                }

            });

        } else {
            closeDialog();
            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
        }
    }

    private boolean checkIfVSPaidUser() {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("vspaymentinfofile", this);
        // Defaults to false when the key has never been written. It is written by
        // storeUserVSPaymentStatus, which receives the profile's isActive, and by
        // storeUserVSPaymentInfo.
        return preference.getSharedPreference().getBoolean("vsuserpaidstatus", false);

    }

    private void getVerifyAndSecureBillingAmount() {
        TempRestClient tmpc = new TempRestClient();
        tmpc.getRestService(PHChomePage.this).getBillingChargesInfo(new Callback<BillingChargesModel>() {
            @Override
            public void success(BillingChargesModel billingChargesModel, Response response) {
                // Stores the premium and OS amounts, matched by element 1 of subscription_type as
                // in getFullSubscriptionBillingAmount. The full-subscription amount is not touched
                // here.
                for (int i = 0; i < billingChargesModel.getResults().size(); i++) {
                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals("Premium")) {
                        vsPremiumAmount = billingChargesModel.getResults().get(i).getAmount();
                        Log.i(TAG, "Premium amount is " + vsPremiumAmount);
                    }
                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals("Subscription")) {
                        osBillingAmount = billingChargesModel.getResults().get(i).getAmount();
                    }
                }
                closeDialog();
                // Once the amount is loaded, unpaid users get the V&S rate card and paid users go
                // to the questionnaire.
                if (!checkIfVSPaidUser())
                    showPremiumPropertyRateCard();
                else
                    goToVSAddProperty();

            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getVerifyAndSecureBillingAmount ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }

        });
    }

    private void showPremiumPropertyRateCardForConfirm() {
        View view = LayoutInflater.from(this).inflate(R.layout.phc_no_prop_pop_up, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView verifyAndSecureRatePopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView verifyAndSecureRatePopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView verifyAndSecureRatePopUpCloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView verifyAndSecureRatePopUpPayNow = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        verifyAndSecureRatePopUpTitle.setTypeface(Font.getGotham(PHChomePage.this), Typeface.BOLD);
        verifyAndSecureRatePopUpMsg.setTypeface(Font.getGotham(PHChomePage.this));
        verifyAndSecureRatePopUpPayNow.setTypeface(Font.getGotham(PHChomePage.this));
        setVerifyAndSecureRateCardPopUpText(verifyAndSecureRatePopUpTitle, verifyAndSecureRatePopUpMsg, verifyAndSecureRatePopUpPayNow);
        final AlertDialog verifyAndSecureRatePopUpAlert = alertDialogBuilder.create();
        verifyAndSecureRatePopUpAlert.show();
        verifyAndSecureRatePopUpCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyAndSecureRatePopUpAlert.dismiss();
            }
        });
        verifyAndSecureRatePopUpPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                verifyAndSecureRatePopUpAlert.dismiss();
                // No flag is set before this payment, so onPaymentSuccess takes the final branch
                // and bills by isMakePropPremium or by the pop-up selection.
                makeSelectedPropertyPremium();

            }
        });
    }

    /**
     * The three booleans pick the mode: full subscription, property premium, or confirm. They are
     * checked in that order, and confirm is whatever is left. propertyId and building are passed
     * on to sendPromoCode, which bills makePropPremiumId instead.
     */
    private void showVSPromoPopUp(final boolean isFromFullSubscription, final boolean isFromPropertyPremium, final boolean isFromConfirmOption, final int propertyId, final String building) {
        View view = LayoutInflater.from(this).inflate(R.layout.promo_screen_layout, null);
        final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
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
        promoProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.realdocs_blue_color), android.graphics.PorterDuff.Mode.MULTIPLY);

        // The text uses vsPremiumAmount as loaded when the pop-up is built, whichever mode it is
        // in.
        promoText1.setText("Payment ₹" + vsPremiumAmount + " is applicable per property.");


        promoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        promoSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the QC result page, skip starts payment at once for the full-subscription
                // or property-premium mode, but only if its amount is loaded; confirm mode starts
                // nothing there. On other entries skip opens the rate card for the mode. In every
                // case the promo dialog is then closed.
                if (isFromQcResultPage) {
                    if (isFromFullSubscription) {
                        if (phcFullSubscriptionAmount != null) {
                            isFullSubscriptionChosen = true;
                            paymentGateway = new PaymentGateway(PHChomePage.this);
                            paymentGateway.makeFullSubscriptionPayment(phcFullSubscriptionAmount);
                        }

                    } else if (isFromPropertyPremium) {
                        if (vsPremiumAmount != null) {
                            isVerifyAndSecureChosen = true;
                            paymentGateway = new PaymentGateway(PHChomePage.this);
                            paymentGateway.makeFullSubscriptionPayment(vsPremiumAmount);
                        }
                    }
                } else {
                    if (isFromFullSubscription) {
                        showFullSubscriptionRateCard();
                    } else if (isFromPropertyPremium)

                        showPremiumPropertyRateCard();
                    else
                        showPremiumPropertyRateCardForConfirm();
                }
                alertDialog.dismiss();
            }
        });

        promoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting an empty field works like skip. A field holding only spaces is not
                // empty here, but it is empty after trimming, so it gets the empty-promo toast and
                // the pop-up stays open.
                if (!promoEnterPromoCode.getText().toString().isEmpty()) {

                    if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                        if (promoEnterPromoCode.getText().toString().trim().isEmpty()) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_empty_promo_code));

                        } else {
                            promoProgressBar.setVisibility(View.VISIBLE);
                            // The progress bar shows until the promo response arrives;
                            // sendPromoCode hides it in both callbacks.
                            sendPromoCode(promoEnterPromoCode.getText().toString().trim(), alertDialog, promoProgressBar, isFromFullSubscription, isFromPropertyPremium, isFromConfirmOption, propertyId, building);

                        }
                    } else
                        ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                } else {
                    if (isFromQcResultPage) {
                        if (isFromFullSubscription) {
                            if (phcFullSubscriptionAmount != null) {
                                isFullSubscriptionChosen = true;
                                paymentGateway = new PaymentGateway(PHChomePage.this);
                                paymentGateway.makeFullSubscriptionPayment(phcFullSubscriptionAmount);
                            }

                        } else if (isFromPropertyPremium) {
                            if (vsPremiumAmount != null) {
                                isVerifyAndSecureChosen = true;
                                paymentGateway = new PaymentGateway(PHChomePage.this);
                                paymentGateway.makeFullSubscriptionPayment(vsPremiumAmount);
                            }
                        }
                    } else {
                        if (isFromFullSubscription) {
                            showFullSubscriptionRateCard();
                        } else if (isFromPropertyPremium)

                            showPremiumPropertyRateCard();
                        else
                            showPremiumPropertyRateCardForConfirm();
                    }
                    alertDialog.dismiss();

                }
            }
        });
        alertDialog.show();
    }

    private void sendPromoCode(String promoCode, final android.support.v7.app.AlertDialog dialog, final ProgressBar promoProgressBar, final boolean isFromFullSubscription, final boolean isFromPropertyPremium, final boolean isFromConfirmOption, final int propId, final String buildingName) {
        PromoModel promoModel = new PromoModel();
        promoModel.setPromoCode(promoCode);
        // Place 2 is sent for promo codes entered in the V&S flow; sendPromoCodeOS sends 1.
        promoModel.setPlace(2);
        tmp.getRestService(PHChomePage.this).sendPromoCode(promoModel, new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                promoProgressBar.setVisibility(View.GONE);
                dialog.dismiss();
                // After a valid code the upgrade is recorded for makePropPremiumId, not for the
                // propId parameter, with the coupon flag set. That flag picks the coupon thank-you
                // pop-up.
                sendBillingInfoDetailsNewFlow(makePropPremiumId, true);
            }

            @Override
            public void failure(RetrofitError error) {
                promoProgressBar.setVisibility(View.GONE);
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    if (error != null) {
                        Gson gson = new Gson();
                        try {
                            // The error text from the body is shown when it can be read; otherwise
                            // the wrong-code message appears. The promo pop-up stays open for
                            // another try, unless the network is down.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                ConstantMethods.showToast(PHChomePage.this, errorResponse.getError());
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendPromoCode ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            } else {
                                ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_wrong_promo_code));
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_wrong_promo_code));
                        }
                    } else ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_wrong_promo_code));
                } else {
                    dialog.dismiss();
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });


    }

    private void sendPremiumBillingInfo(String paymentType, String transId, String transDescription, int propertyId, final int osId, final String docName) {
        TempRestClient tmp = new TempRestClient();
        // Sends payment type 2, the account email, amount 0 and the fixed "PROMO" transaction id
        // in place of a real payment. The paymentType parameter is not forwarded.
        tmp.getRestService(PHChomePage.this).sendBillingInfoPremium(2, ConstantMethods.getUserEmailID(PHChomePage.this), Integer.parseInt(PROMO_AMOUNT), PROMO_TRANSID, transDescription, propertyId, new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                // Marks the property with billing plan 3 in SharedStorage before opening the
                // result page, so screens that read the plan see the upgrade.
                SharedStorage.getInstance(PHChomePage.this).setPropertyBillingPlan(osId, 3);
                closeDialog();
                goToOSResultPage(osId, docName);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(TAG, "Billing failed ?" + error);
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendPremiumBillingInfo ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void goToOSResultPage(int osId, String docName) {
        // Opens the result screen with the property id and name, a "PHC" screen name and the
        // confirm flag, then finishes this activity.
        Intent intent = new Intent(PHChomePage.this, OsResultActivity.class);
        intent.putExtra("OSID", osId);
        intent.putExtra("DOCNAME", docName);
        intent.putExtra("screenname", "PHC");
        intent.putExtra("confirmoptionchosen", true);
        startActivity(intent);
        finish();
    }

    private void storeUserVSPaymentStatus(boolean isPaid) {
        Preference preference = new Preference();
        preference.openOrCreatePreferences("vspaymentinfofile", this);
        // Overwrites only the paid flag; the payment id and amount written by
        // storeUserVSPaymentInfo are left as they were.
        preference.storeBoolean("vsuserpaidstatus", isPaid);
    }

    /*--------------------------------------------------- BILLING INFO  --------------------------------------------------------------*/
    private void storeBillingPlan(int billingPlan, String billingSubscriptionPeriod) {
        // Writes the promo's billing plan and period into the same user-info file that
        // storeUserInfoDetails writes.
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", this);
        preference.storeInt("billingPlan", billingPlan);
        preference.storeString("billingPeriod", billingSubscriptionPeriod);
    }

    private void checkProfileAPIVsStatus() {
        // Refreshes the stored V&S paid status from the profile before the list loads, because the
        // list screens and pop-ups branch on checkIfVSPaidUser.
        showDialog(getString(R.string.loading_please_wait));
        tmp.getRestService(PHChomePage.this).getUserInfo(new Callback<UserDetailsModel>() {
            @Override
            public void success(UserDetailsModel userDetailsModel, Response response) {
                if (response != null) {
                    UserDetailsModel.UserDetails userDetails = userDetailsModel.getUserDetails();
                    FullSubscriptionDetails fullSubscriptionDetails = userDetails.getFullSubscriptionDetails();
                    // Without full-subscription details the stored paid status keeps its earlier
                    // value; with them it becomes that subscription's isActive.
                    if (fullSubscriptionDetails != null)
                        storeUserVSPaymentStatus(fullSubscriptionDetails.isActive());
                    closeDialog();
                    // On every non-null response the property list is loaded next, whether or not
                    // the status changed.
                    getMyPropertyListAgent(PHC_NO_FULL_SUBSCRIPTION);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = checkProfileAPIVsStatus ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }

        });

    }

    private void sendPremiumSubscriptionDetails(int amount, String transDescription, String transId) {

        // Records the premium payment for the account, then records the billing upgrade for
        // makePropPremiumId without the coupon flag. That order is needed because the upgrade call
        // comes only from this success callback.
        final PremiumSubscriptionModel premiumSubscriptionModel = new PremiumSubscriptionModel();
        premiumSubscriptionModel.setAccountCode(ConstantMethods.getUserEmailID(PHChomePage.this));
        premiumSubscriptionModel.setAmount(amount);
        premiumSubscriptionModel.setTransDescription(transDescription);
        premiumSubscriptionModel.setTransId(transId);
        tmp.getRestService(PHChomePage.this).sendPremiumSubscriptionInfo(premiumSubscriptionModel, new Callback<PremiumSubscriptionModel>() {
            @Override
            public void success(PremiumSubscriptionModel premiumSubscriptionModel, Response response) {
                sendBillingInfoDetailsNewFlow(makePropPremiumId, false);
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendPremiumSubscriptionDetails ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });


    }

    /**
     * Records an upgrade (payment type 2, upgrade 1) for the property. On the confirm path it then
     * captures through the paymentGateway field, which makeSelectedPropertyPremium must have set
     * before the payment that led here.
     */
    private void sendBillingInfoDetails(final int propId, final boolean fromConfirmOption, final String razorpayPayID, final String buildingName) {
        BillingInfoDetails billingInfoDetails = new BillingInfoDetails();
        billingInfoDetails.setPaymentType(2);
        billingInfoDetails.setPropertyId(propId);
        billingInfoDetails.setUpgrade(1);

        tmp.getRestService(PHChomePage.this).sendBillingInfoAfterPropertyCreation(billingInfoDetails, new Callback<BillingInfoDetails>() {
            @Override
            public void success(BillingInfoDetails billingInfoDetails, Response response) {
                if (!fromConfirmOption)
                    getUserProfileDetailsAndStoreResult(false);
                else {
                    closeDialog();
                    // The property id is passed in both id positions, together with "phchomepage"
                    // as the caller marker.
                    paymentGateway.sendCaptureRequest(paymentType, razorpayPayID, transDescription, propId, "phchomepage", propId, buildingName);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendBillingInfoDetails ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }

        });


    }

    private void getUserProfileDetailsAndStoreResultForConfirmOption(final int propId, final String docName) {
        // Used after an upgrade with an active full subscription or a paid V&S status. If the
        // profile has full-subscription details, the details are stored, the property is marked
        // with plan 3 and the result page opens. Otherwise the user stays here with the
        // subscription stored as absent.
        tmp.getRestService(PHChomePage.this).getUserInfo(new Callback<UserDetailsModel>() {
            @Override
            public void success(UserDetailsModel userDetailsModel, Response response) {

                if (response != null) {
                    UserDetailsModel.UserDetails userDetails = userDetailsModel.getUserDetails();
                    if (userDetails.getFullSubscriptionDetails() != null) {
                        storeUserInfoDetails(userDetails.getFirstName(), userDetailsModel.getFullName(), userDetails.getUserName(), userDetails.getLasName(), userDetailsModel.getMobile(), userDetails.getEmail(), userDetails.getLastLogin(), userDetails.getIsActive(), userDetails.getDateJoined(), userDetailsModel.getSettings(), userDetails.getBillingPlan(), userDetailsModel.getAge(), userDetailsModel.getGender(), userDetailsModel.getIncomeRange(),userDetailsModel.getIncomeRangeList());
                        FullSubscriptionDetails fullSubscriptionDetails = userDetails.getFullSubscriptionDetails();
                        storeUserFullSubscriptionDetails(true, fullSubscriptionDetails.getAmount(), fullSubscriptionDetails.isActive());
                        closeDialog();
                        // Plan 3 is stored before leaving, like sendPremiumBillingInfo does.
                        SharedStorage.getInstance(PHChomePage.this).setPropertyBillingPlan(propId, 3);
                        goToOSResultPage(propId, docName);
                    } else {
                        storeUserFullSubscriptionDetails(false, 0, false);
                        closeDialog();
                    }

                } else {
                    closeDialog();
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_server_error_message));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getUserProfileDetailsAndStoreResultForConfirmOption ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void sendBillingInfoDetailsForConfirmOption(final int propId, final String docName) {
        // Records the upgrade, then refreshes the profile, which opens the result page. Callers
        // open the progress dialog before calling, and the profile callback closes it.
        BillingInfoDetails billingInfoDetails = new BillingInfoDetails();
        billingInfoDetails.setPaymentType(2);
        billingInfoDetails.setPropertyId(propId);
        billingInfoDetails.setUpgrade(1);
        tmp.getRestService(PHChomePage.this).sendBillingInfoAfterPropertyCreation(billingInfoDetails, new Callback<BillingInfoDetails>() {
            @Override
            public void success(BillingInfoDetails billingInfoDetails, Response response) {

                getUserProfileDetailsAndStoreResultForConfirmOption(propId, docName);
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendBillingInfoDetailsForConfirmOption ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }

            }
        });

    }

    private void sendPremiumBillingInfoConfirmOption(final String transId, String transDescription, final int propertyId, final int amount, final String buildingName) {

        // Records the premium subscription with the paid amount and payment id, then records the
        // upgrade with the confirm flag set, which ends in the gateway capture.
        TempRestClient tmp = new TempRestClient();
        PremiumSubscriptionModel premiumSubscriptionModel = new PremiumSubscriptionModel();
        premiumSubscriptionModel.setTransId(transId);
        premiumSubscriptionModel.setTransDescription(transDescription);
        premiumSubscriptionModel.setAmount(amount);
        premiumSubscriptionModel.setAccountCode(ConstantMethods.getUserEmailID(PHChomePage.this));
        tmp.getRestService(PHChomePage.this).sendPremiumSubscriptionInfo(premiumSubscriptionModel, new Callback<PremiumSubscriptionModel>() {
            @Override
            public void success(PremiumSubscriptionModel billingInfoResponse, Response response) {
                sendBillingInfoDetails(propertyId, true, transId, buildingName);

            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(TAG, "Billing failed ?" + error);
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendPremiumBillingInfoConfirmOption ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    public void showVsOrOsPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PHChomePage.this);
        View view = LayoutInflater.from(PHChomePage.this).inflate(R.layout.os_or_vs_pop_up, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // setView with zero spacing makes the custom layout fill the dialog without the default
        // padding.
        dialog.setView(view, 0, 0, 0, 0);
        TextView title = (TextView) view.findViewById(R.id.message);
        title.setTypeface(Font.getGotham(PHChomePage.this));
        ImageView infoIcon = (ImageView) view.findViewById(R.id.info_icon);
        TextView yes = (TextView) view.findViewById(R.id.positive_cta);
        yes.setTypeface(Font.getGotham(PHChomePage.this), Typeface.BOLD);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An active full subscription goes straight to the questionnaire. A V&S-paid user
                // with no non-premium properties does too. Everyone else goes through
                // showAddPropertyOrProplistPopUp, which may open the property pop-up or a promo.
                if (ConstantMethods.getFullSubscriptionOverall(PHChomePage.this) && ConstantMethods.getFullSubscriptionActiveStatus(PHChomePage.this)) {
                    goToVSAddProperty();
                } else {
                    if (checkIfVSPaidUser()) {
                        if (osNonPremiumProperties.size() == 0)
                            goToVSAddProperty();
                        else showAddPropertyOrProplistPopUp();
                    } else {
                        showAddPropertyOrProplistPopUp();
                    }
                }
            }
        });
        TextView no = (TextView) view.findViewById(R.id.negative_cta);
        no.setTypeface(Font.getGotham(PHChomePage.this), Typeface.BOLD);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "no" action opens the questionnaire without closing this dialog, since
                // goToOSAddProperty finishes the activity anyway.
                goToOSAddProperty();
            }
        });
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVSInfoPopUp();
            }
        });
        dialog.show();
    }

    public void showVSInfoPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PHChomePage.this);
        View view = LayoutInflater.from(PHChomePage.this).inflate(R.layout.verified_home_info, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(true);
        TextView title = (TextView) view.findViewById(R.id.title_text);
        title.setTypeface(Font.getGotham(PHChomePage.this), Typeface.BOLD);
        TextView meaning = (TextView) view.findViewById(R.id.info_message);
        meaning.setTypeface(Font.getGotham(PHChomePage.this));
        TextView vsInfoMessage = (TextView) view.findViewById(R.id.info_message);
        vsInfoMessage.setTypeface(Font.getGotham(PHChomePage.this));
        TextView vsInfoMessage3 = (TextView) view.findViewById(R.id.info_message_1);
        vsInfoMessage3.setTypeface(Font.getGotham(PHChomePage.this));
        TextView vsInfoMessage1 = (TextView) view.findViewById(R.id.info_message_2);
        vsInfoMessage1.setTypeface(Font.getGotham(PHChomePage.this));
        TextView vsInfoMessage2 = (TextView) view.findViewById(R.id.info_message_3);
        vsInfoMessage2.setTypeface(Font.getGotham(PHChomePage.this));
        TextView vsInfoMessage4 = (TextView) view.findViewById(R.id.info_message_4);
        vsInfoMessage4.setTypeface(Font.getGotham(PHChomePage.this));
        // The amount is placed into HTML so the markup after it renders as formatted text; it is
        // null until the billing amounts are loaded.
        vsInfoMessage4.setText(Html.fromHtml("For a low price of ₹" + vsPremiumAmount + ", enjoy the peace of mind that comes with a RealDocs Verified Home.<sup>&#174;</sup>"));
        dialog.show();
    }

    private void goToOSAddProperty() {
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_chose_to_add_new_property), "");
        // Unlike goToVSAddProperty, no extras are sent, so the questionnaire opens in its default
        // mode.
        Intent osQuestionnaireIntent = new Intent(PHChomePage.this, OsQuestionnaireActivity.class);
        startActivity(osQuestionnaireIntent);
        finish();

    }

    private void makeThisVerifiedHome(int propId, String buildingName) {
        // The same rule as the pop-up's Confirm: an active full subscription or a paid V&S status
        // records the upgrade with no payment. Otherwise the promo pop-up opens in confirm mode
        // with this property's id and name.
        if (ConstantMethods.getFullSubscriptionOverall(PHChomePage.this) && ConstantMethods.getFullSubscriptionActiveStatus(PHChomePage.this)) {
            showDialog(getString(R.string.loading_please_wait));
            sendBillingInfoDetailsForConfirmOption(propId, buildingName);
        } else {
            if (ConstantMethods.getVSPaidStatus(PHChomePage.this)) {
                showDialog(getString(R.string.loading_please_wait));
                sendBillingInfoDetailsForConfirmOption(propId, buildingName);
            } else {
                showVSPromoPopUp(false, false, true, propId, buildingName);
            }
        }
    }

    private void showRenameDialog(final int propertyId) {
        RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_property_rename));
        View view = LayoutInflater.from(this).inflate(R.layout.rename, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView submit = (TextView) view.findViewById(R.id.submit);
        TextView renameText = (TextView) view.findViewById(R.id.rename_dialog_text);
        final EditText renameEditText = (EditText) view.findViewById(R.id.renameInput);
        renameText.setTypeface(Font.getGotham(this));
        renameEditText.setTypeface(Font.getGotham(this));
        submit.setTypeface(Font.getGotham(this));
        final AlertDialog renameAlert = alertDialogBuilder.create();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so a name of only spaces counts as empty. It is then
                // refused with a toast and the dialog stays open.
                String newName = renameEditText.getText().toString().trim();
                RealDocsApplication.sendGoogleEventTracking("Organize & Store", "O&S Rename Property Submit", "");
                if (!newName.isEmpty()) {
                    makeRenameApiRequest(propertyId, newName);
                    renameAlert.dismiss();
                } else {
                    Toast.makeText(PHChomePage.this, "Invalid Property Name".concat(newName), Toast.LENGTH_SHORT).show();
                }
            }
        });
        renameAlert.show();
        ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon);
        // Any touch on the icon, including the first finger-down, dismisses the dialog; the event
        // is not consumed.
        closeIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                renameAlert.dismiss();
                return false;
            }
        });
    }

    private void showOSPromoPopUp() {
        View view = LayoutInflater.from(this).inflate(R.layout.promo_screen_layout, null);
        final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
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
        promoProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.realdocs_blue_color), android.graphics.PorterDuff.Mode.MULTIPLY);

        // The text shows osBillingAmount as loaded when the pop-up is built.
        promoText1.setText("An yearly subscription fee of ₹" + osBillingAmount + " is applicable.");

        promoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        promoSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealDocsApplication.sendGoogleEventTracking("Organize & Store", "Payment for O&S", "");
                // Skip starts the OS subscription payment right away. Unlike the V&S promo pop-up,
                // submitting an empty field never counts as skip.
                showDialog(getString(R.string.loading_please_wait));
                callRazorPayPaymentGateway();
                alertDialog.dismiss();
            }
        });

        promoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    if (promoEnterPromoCode.getText().toString().trim().isEmpty()) {
                        ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_empty_promo_code));

                    } else {
                        RealDocsApplication.sendGoogleEventTracking("Organize & Store", "O&S Promo Subscription", "");
                        promoProgressBar.setVisibility(View.VISIBLE);
                        // Only a code that is non-empty after trimming is sent; sendPromoCodeOS
                        // hides the progress bar in both callbacks.
                        sendPromoCodeOS(promoEnterPromoCode.getText().toString().trim(), alertDialog, promoProgressBar);
                    }
                } else
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
            }
        });
        alertDialog.show();

    }

    private void callRazorPayPaymentGateway() {
        RealDocsApplication.sendGoogleScreenTracking("O&S Payment Screen");
        // The flag must be set before the gateway starts, because onPaymentSuccess tests it first
        // to pick the subscription capture.
        isOSChoosen = true;
        paymentGateway = new PaymentGateway(this);
        paymentGateway.getBillingInfoAndStartPayment("Subscription");
    }

    private void showOSSubscriptionCompletedThankYou() {
        View view = LayoutInflater.from(this).inflate(R.layout.phc_no_prop_pop_up, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView osScriptionCompletedPopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView osScriptionCompletedPopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView osScriptionCompletedPopUpcloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView osScriptionCompletedPopUpAdd = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        osScriptionCompletedPopUpTitle.setTypeface(Font.getGotham(PHChomePage.this));
        osScriptionCompletedPopUpMsg.setTypeface(Font.getGotham(PHChomePage.this));
        osScriptionCompletedPopUpAdd.setTypeface(Font.getGotham(PHChomePage.this));
        // Uses the same payment-complete strings as the full-subscription completion pop-up, but
        // its button opens the OS questionnaire.
        setThankYouMessageOsSubscription(osScriptionCompletedPopUpTitle, osScriptionCompletedPopUpMsg, osScriptionCompletedPopUpAdd);
        final AlertDialog osScriptionCompletedPopUpAlert = alertDialogBuilder.create();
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

    public void chooseVSorOSPopUP() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PHChomePage.this);
        View view = LayoutInflater.from(PHChomePage.this).inflate(R.layout.choose_vs_os, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(true);
        TextView title = (TextView) view.findViewById(R.id.pop_up_msg);
        title.setTypeface(Font.getGotham(PHChomePage.this), Typeface.BOLD);
        TextView os = (TextView) view.findViewById(R.id.os);
        os.setTypeface(Font.getGotham(PHChomePage.this));
        TextView vs = (TextView) view.findViewById(R.id.vs);
        vs.setTypeface(Font.getGotham(PHChomePage.this));
        // The V&S action opens the promo in property-premium mode and leaves this dialog open; the
        // OS action opens the questionnaire.
        vs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVSPromoPopUp(false, true, false, 0, null);
            }
        });
        os.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToOSAddProperty();
            }
        });
        dialog.show();

    }

    private void handleIfFromQCResultPage() {

        // Outcome: an active full subscription with no non-premium properties goes to the V&S
        // questionnaire, as does any V&S-paid user. Everyone else goes to goToOSAddProperty. Both
        // results of the billing-period check lead to the same call.
        if (ConstantMethods.getFullSubscriptionOverall(PHChomePage.this) && ConstantMethods.getFullSubscriptionActiveStatus(PHChomePage.this)) {
            if (osNonPremiumProperties.size() == 0)
                goToVSAddProperty();
            else {
                if (checkIfVSPaidUser()) {
                    goToVSAddProperty();
                } else {
                    if (ConstantMethods.getUserBillingSubscriptionPeriod(this) != null)
                        goToOSAddProperty();
                    else
                        goToOSAddProperty();
                }
            }
        } else {
            if (checkIfVSPaidUser()) {
                goToVSAddProperty();
            } else {
                if (ConstantMethods.getUserBillingSubscriptionPeriod(this) != null)
                    goToOSAddProperty();
                else
                    goToOSAddProperty();
            }
        }


    }


    private void sendPromoCodeOS(String promoCode, final android.support.v7.app.AlertDialog dialog, final ProgressBar promoProgressBar) {
        PromoModel promoModel = new PromoModel();
        promoModel.setPromoCode(promoCode);
        // Place 1 is sent for promo codes entered in the OS flow.
        promoModel.setPlace(1);
        tmp.getRestService(PHChomePage.this).sendPromoCode(promoModel, new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                promoProgressBar.setVisibility(View.GONE);
                dialog.dismiss();
                Log.i(TAG, "full scription promo code message" + billingInfoResponse.getMessage());
                // Only a message equal to the expected success text, ignoring case, counts as
                // applied. Any other message in a success response gets the wrong-place toast and
                // nothing is stored.
                if (billingInfoResponse.getMessage().equalsIgnoreCase("OS PROMO Applied Sussessfully")) {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.success_promo_successful));
                    // The promo's billing plan and period are stored before moving to the V&S
                    // questionnaire, so later screens read the new plan.
                    storeBillingPlan(billingInfoResponse.getBillingPlan(), billingInfoResponse.getSubscriptionPeriod());
                    goToVSAddProperty();

                } else
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_promo_wrong_place));

            }

            @Override
            public void failure(RetrofitError error) {
                promoProgressBar.setVisibility(View.GONE);
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    if (error != null) {
                        Gson gson = new Gson();
                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                ConstantMethods.showToast(PHChomePage.this, errorResponse.getError());
                                RealDocsApplication.sendToLogentries("Class = OrganiseAndStore Method = sendPromoCode ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            } else {
                                ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_wrong_promo_code));
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_wrong_promo_code));
                        }
                    } else ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_wrong_promo_code));
                } else {
                    dialog.dismiss();
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /*----------------------------------------------- OWNER PROPERTY LIST API  START  -----------------------------------------------------*/

    private void getMyPropertyListAgent(final int code) {
        // The code only decides whether the progress dialog is shown; both outcomes of the list
        // are handled without it.
        if (code != PHC_FULL_SUBSCRIPTION_COMPLETED) {
            showDialog(getString(R.string.loading_please_wait));
        }

        // The builder id is a fixed value parsed from a string and sent as "builder_id" in a map
        // through the retrofit2 client, unlike the older callback calls used elsewhere.
        int builderId = Integer.parseInt("19");
        HashMap<String, Integer> builderValues = new HashMap<>();
        builderValues.put("builder_id", builderId);

        ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        Call<OsPropertySumaryList> callMyPropertyList = apiInterface.getMyPropertyListAgent(builderValues);
        callMyPropertyList.enqueue(new retrofit2.Callback<OsPropertySumaryList>() {
            @Override
            public void onResponse(Call<OsPropertySumaryList> call, retrofit2.Response<OsPropertySumaryList> response) {
                // The dialog is closed before the response is checked, so it is gone even when the
                // body is null or the call failed.
                closeDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Stored in the field first, because the split and the list drawing read
                        // the field.
                        osPropertiesResultList = response.body().getResults();
                        if (osPropertiesResultList.size() != 0) {

                            seperatePremiumAndNonPremiumProperties(osPropertiesResultList, false);

                        } else {
                            // With no properties both branches show the list screen and hide the
                            // upgrade screen; no upgrade text or pop-up is set up here.
                            if (checkIfVSPaidUser()) {
                                phcUpgradeScreen.setVisibility(View.GONE);
                                phcPremiumPropertyListScreen.setVisibility(View.VISIBLE);

                                closeDialog();
                            } else {
                                phcUpgradeScreen.setVisibility(View.GONE);
                                phcPremiumPropertyListScreen.setVisibility(View.VISIBLE);
                            }

                        }


                    }

                } else {
                    ConstantMethods.showRetrofitErrorMessage(PHChomePage.this, response);
                }

            }

            @Override
            public void onFailure(Call<OsPropertySumaryList> call, Throwable t) {
                closeDialog();
                RealDocsApplication.sendToLogentriesBuilderApp("callMyPropertyList -- onFailure", t.getMessage(), PHChomePage.this);
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    // A failure message containing "can't connect" is reported as no internet even
                    // when the device thinks it is online; any other message gets the server-error
                    // toast.
                    if (t.getMessage() != null && t.getMessage().contains("can't connect")) {
                        ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                    } else {
                        ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_server_error_message));
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }
    /*----------------------------------------------- OWNER PROPERTY LIST API  END  -------------------------------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request and result code 1 are handled. The list is reloaded, and when the returned
        // OSID is not 0 the thank-you pop-up opens for that property, with the coupon flag taken
        // from the result.
        if (resultCode == 1 && requestCode == 1) {
            getOsPropertyResults(PHC_NO_FULL_SUBSCRIPTION);
            int osId = data.getIntExtra("OSID", 0);
            String propName = data.getStringExtra("DOCNAME");
            isCouponApplied = data.getBooleanExtra("mpcouponapplied", false);
            if (osId != 0) {
                showVSPaidThankYouScreen(osId, propName);
            }
        }
    }

    private void setHomePageWriteUp() {
        // Sets the fixed home-page text from string resources.
        phcPremiumText.setText(getString(R.string.mp_home_page_realdocs_realagent_text));
    }

    /**
     * Records an upgrade (payment type 2, upgrade 1) for propId, then reloads the list and shows a
     * thank-you pop-up. The reload's callback closes the dialog opened here, and the pop-up's
     * button opens the gallery with makePropPremiumBldName.
     */
    private void sendBillingInfoDetailsNewFlow(final int propId, final boolean isCouponApplied) {
        BillingInfoDetails billingInfoDetails = new BillingInfoDetails();
        billingInfoDetails.setPaymentType(2);
        billingInfoDetails.setPropertyId(propId);
        billingInfoDetails.setUpgrade(1);

        showDialog(getString(R.string.loading_please_wait));

        tmp.getRestService(PHChomePage.this).sendBillingInfoAfterPropertyCreation(billingInfoDetails, new Callback<BillingInfoDetails>() {
            @Override
            public void success(BillingInfoDetails billingInfoDetails, Response response) {
                // true, used after a valid promo code, shows the fixed coupon message; false, used
                // after a paid capture, shows the usual V&S thank-you.
                if (isCouponApplied) {
                    getMyPropertyListAgent(PHC_NO_FULL_SUBSCRIPTION);
                    showVSPaidThankYouScreenCoupon(propId, makePropPremiumBldName);
                } else {
                    getMyPropertyListAgent(PHC_NO_FULL_SUBSCRIPTION);
                    showVSPaidThankYouScreen(propId, makePropPremiumBldName);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(PHChomePage.this)) {
                    ConstantMethods.showToast(PHChomePage.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if (error != null) {

                        try {
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = sendBillingInfoDetails ErrorTrace = " + errorResponse.getError(), PHChomePage.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(PHChomePage.this, getString(R.string.warning_no_internet_message));
                }
            }

        });


    }

    private void showVSPaidThankYouScreenCoupon(final int osId, final String propertyId) {
        View view = LayoutInflater.from(this).inflate(R.layout.phc_no_prop_pop_up, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        TextView VSPaymentCompletedPopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView VSPaymentCompletedPopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView VSPaymentCompletedPopUpcloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView VSPaymentCompletedPopUpAdd = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        VSPaymentCompletedPopUpTitle.setTypeface(Font.getGotham(PHChomePage.this));
        VSPaymentCompletedPopUpMsg.setTypeface(Font.getGotham(PHChomePage.this));
        VSPaymentCompletedPopUpAdd.setTypeface(Font.getGotham(PHChomePage.this));
        // The title is hidden even though its text is set below, so only the fixed message and the
        // go-to-property button show.
        VSPaymentCompletedPopUpTitle.setVisibility(View.GONE);
        VSPaymentCompletedPopUpMsg.setText("Thank you. Your coupon applied successfully.");
        VSPaymentCompletedPopUpTitle.setText("Thank You");
        VSPaymentCompletedPopUpAdd.setText(getString(R.string.vs_payment_complete_go_to_property));
        final AlertDialog VsScriptionCompletedPopUpAlert = alertDialogBuilder.create();
        VsScriptionCompletedPopUpAlert.show();
        VSPaymentCompletedPopUpcloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VsScriptionCompletedPopUpAlert.dismiss();
            }
        });
        VSPaymentCompletedPopUpAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VsScriptionCompletedPopUpAlert.dismiss();
                // The gallery opens with the upgraded property's id and makePropPremiumBldName,
                // passed in by sendBillingInfoDetailsNewFlow.
                goToGalleryPage(osId, propertyId);
            }
        });
    }
}
