/*
 * Shows the result screen after a property is created. onCreate reads the property id, name,
 * source screen, state and city from the launching intent, styles and fills the views, and wires
 * buttons that lead to the document gallery, the upgrade questionnaire, a home-scan request or
 * social links. The body text comes from one '@'-separated string, split into a title, two
 * paragraphs and numbered rows that are added to a RelativeLayout at runtime. A Razorpay success
 * sends a capture request through PaymentGateway. navigateToPage fetches the document list, totals
 * its mandatory and recommended entries, stores the total in preferences and opens the upload
 * information page. Two progress dialogs are kept apart: dialog covers payment and document
 * counting, and pd covers the home-scan call.
 */
package com.galtevio.os;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.interfaces.OsresultInterface;
import com.galtevio.models.PremiumDoclist;
import com.galtevio.models.SuccessResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.HomeScanRequest;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.payment.PaymentGateway;
import com.razorpay.PaymentResultListener;
import com.galtevio.payment.UploadDocumentsInfo;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.sharedpreference.Preference;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

/**
 * Result screen shown after property creation. It shows information text and
 * lets users go to the gallery, request a home scan or upgrade the property.
 */
public class OsResultActivity extends SideMenuBarActivity implements OsresultInterface, PaymentResultListener {
    TextView osResultThankyou;
    TextView osResultBasicText;
    TextView osResultBasicText1;
    TextView osResultBasicText2;
    TextView osResultBasicText4;
    Button upgradeToPremium;
    RecyclerView recyclerView;
    /**
     * Static, so every reader of OsResultActivity.osId sees the id from the most recently created
     * instance. onCreate sets it from the OSID extra, with 0 when the extra is absent.
     */
    public static int osId;
    /**
     * Pieces of the page text after splitting on '@'. Index 0 is the title, 1 and 2 are
     * paragraphs, and 3 onward become numbered rows.
     */
    String[] data;
    /**
     * Static reference to the latest created instance. The Facebook and Play Store click handlers
     * pass it to ConstantMethods.
     */
    public static Activity mActivity;
    /**
     * Progress dialog with the custom style, used only around the home-scan request.
     * showProgressDialog shows it and dismissDialog hides it.
     */
    ProgressDialog pd;
    ImageView burgerMenu;
    private TextView resultText;
    /**
     * Created lazily by showDialog and then reused for the payment capture and the document-count
     * request. closeDialog copes with it never having been created.
     */
    private ProgressDialog dialog;
    PaymentGateway paymentGateway;
    @BindView(R.id.result_title)
    TextView resultTitle;
    @BindView(R.id.wat_is_vh_text)
    TextView watIsVhText1;
    @BindView(R.id.wat_is_vh_text2)
    TextView watIsVhText2;
    @BindView(R.id.wat_is_vh_text3)
    TextView watIsVhText3;
    @BindView(R.id.wat_is_vh_text4)
    TextView watIsVhText4;

    @BindView(R.id.wat_is_vh_yes_cta)
    Button watIsVhYes;
    @BindView(R.id.wat_is_vh_no_cta)
    Button watIsVhNo;
    @BindView(R.id.first_text_result)
    TextView resultFirstText;
    @BindView(R.id.bottom_text_result)
    TextView resultBottomText;
    @BindView(R.id.wat_is_vh_go_prop)
    Button watIsVhGoProp;
    @BindView(R.id.fb_button)
    ImageView imageView_FB_btn;
    @BindView(R.id.gplus_button)
    ImageView imageView_Playstore_btn;
    String docName;
    /**
     * Both values are passed unchanged as the payment type and the transaction description in the
     * capture request after a successful payment.
     */
    String transDescription = "Premium", paymentType = "Premium";
    /**
     * Running row number for the dynamic list. onCreate resets it to 0 before getTextForPage adds
     * rows, so the two rows read "1. " and "2. ".
     */
    private int sNumbers;
    @BindView(R.id.bullets_container_result)
    RelativeLayout bulletsContainer;
    /**
     * Same values as the literal keys that getPremiumDocCount uses when counting documents.
     */
    public static final String RECOMMENDED = "recommended";
    public static final String MANDATORY = "mandatory";
    /**
     * Null unless the launching intent carries a screenname extra. When null, the default texts
     * stay and the toolbar title becomes Add New Property. When set,
     * checkFromScreenAndChangeContent swaps in the thank-you texts.
     */
    String fromScreen;
    boolean osResultFromConfirmOption;
    String STATE_NAME;
    String CITY_NAME;
    String TAG = "OsResultActivity";
    TempRestClient tmp = new TempRestClient();
    /**
     * Read from the same OSID extra as osId, and sent as the project id in the capture request.
     */
    private int PROJECT_ID;
    LinearLayout osResultScrollLayout;

    /**
     * HTML shown in watIsVhText4. Html.fromHtml turns the font tag into a coloured, italic home
     * scan phrase, and the same text reappears as the last item in getTextForPage.
     */
    String homeScanString = "Let us do it for you, by requesting a <font color='#3fc5ff'><i>home scan service.</i></font> (Bangalore only)";

    /**
     * The action bar or toolbar to show the title
     */
    private Toolbar toolbar;
    TextView toolTitle;

    /**
     * All items for drawerlayout.
     */
    private DrawerLayout drawerLayoutSettings;
    RecyclerView.Adapter<MyAdapter.ViewHolder> recyclerAdapter;
    RecyclerView.LayoutManager layoutManagerSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_os_result);
        // Must follow setContentView so the BindView fields resolve against the inflated layout.
        // The typeface calls below need those fields to be bound.
        ButterKnife.bind(this);
        RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_my_property_results));

        mActivity = this;
        pd = new ProgressDialog(this, R.style.customProgressDialogMP);
        paymentGateway = new PaymentGateway(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.premiumCheck);
        linearLayout = (LinearLayout) findViewById(R.id.resultLayout);
        osId = getIntent().getIntExtra("OSID", 0);
        docName = getIntent().getStringExtra("DOCNAME");
        fromScreen = getIntent().getStringExtra("screenname");
        osResultFromConfirmOption = getIntent().getBooleanExtra("confirmoptionchosen", false);
        STATE_NAME = getIntent().getStringExtra("resultstate");
        CITY_NAME = getIntent().getStringExtra("resultcity");
        sNumbers = 0;
        watIsVhText1.setTypeface(Font.getGotham(this));
        watIsVhText2.setTypeface(Font.getGotham(this));
        watIsVhText3.setTypeface(Font.getGotham(this));
        watIsVhText4.setTypeface(Font.getGotham(this));
        watIsVhYes.setTypeface(Font.getGotham(this));
        watIsVhNo.setTypeface(Font.getGotham(this));
        resultTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
        resultFirstText.setTypeface(Font.getGotham(this));
        resultBottomText.setTypeface(Font.getGotham(this));
        // The fromHtml overload with a mode flag exists only from API 24. Older devices use the
        // single-argument form, which behaves like legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            watIsVhText4.setText(Html.fromHtml(homeScanString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            watIsVhText4.setText(Html.fromHtml(homeScanString));
        }

        upgradeToPremium = (Button) findViewById(R.id.upgradeToPremium);

        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.getOpenFacebookIntent(mActivity);
            }
        });

        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.rateAsPlaystore(mActivity);

            }
        });

        toolbar = (Toolbar) findViewById(R.id.htoolbarSettings);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.my_properties));
        // The toolbar's title view is found by the support library title id, then recoloured white
        // on the my_properties background.
        TextView toolBarTitle = (TextView) toolbar.findViewById(android.support.v4.R.id.title);
        toolBarTitle.setTextColor(Color.WHITE);
        toolBarTitle.setText(getString(R.string.my_properties));
        toolBarTitle.setTypeface(Font.getGotham(this));


        osResultThankyou = (TextView) findViewById(R.id.os_result_thankyou);
        osResultBasicText = (TextView) findViewById(R.id.basicText1);
        osResultBasicText1 = (TextView) findViewById(R.id.basicText2);
        osResultBasicText2 = (TextView) findViewById(R.id.basicText3);
        osResultBasicText4 = (TextView) findViewById(R.id.basicText4);
        drawerLayoutSettings = (DrawerLayout) findViewById(R.id.drawer_layout_settings);

        osResultThankyou.setTypeface(Font.getGotham(this), Typeface.BOLD);
        osResultBasicText.setTypeface(Font.getGotham(this));
        osResultBasicText1.setTypeface(Font.getGotham(this));
        osResultBasicText2.setTypeface(Font.getGotham(this));
        osResultBasicText4.setTypeface(Font.getGotham(this));
        osResultScrollLayout = (LinearLayout) findViewById(R.id.scroll);

        // Must run after the basic text views are found, because it writes into them and changes
        // their visibility.
        checkFromScreenAndChangeContent();

        upgradeToPremium.setTypeface(Font.getGotham(this));
        PROJECT_ID = getIntent().getIntExtra("OSID", 0);
        // Adds the numbered rows to bulletsContainer and increments sNumbers, so it relies on
        // sNumbers having been zeroed earlier in onCreate.
        getTextForPage();
        Button gotoPremiumPropButton = (Button) findViewById(R.id.gotoPropertyButton);
        gotoPremiumPropButton.setTypeface(Font.getGotham(this));
        TextView gotoResult = (TextView) findViewById(R.id.gotoBasicPropertyText);
        gotoResult.setTypeface(Font.getGotham(this));
        // Opens the gallery for this property and finishes this activity, so Back does not return
        // to the result screen.
        gotoPremiumPropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OsResultActivity.this, NewOsDocsGallery.class);
                intent.putExtra("OSID", getIntent().getIntExtra("OSID", 0));
                intent.putExtra("DOCNAME", docName);
                startActivity(intent);
                finish();
            }
        });
        // Upgrade later logs the analytics event, opens the gallery and records billing plan 1 for
        // this property in shared storage, then finishes.
        gotoResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_payments),
                        getString(R.string.ga_ac_upgrade_later_from_my_property_results), "");

                Intent intent = new Intent(OsResultActivity.this, NewOsDocsGallery.class);
                intent.putExtra("OSID", getIntent().getIntExtra("OSID", 0));
                intent.putExtra("DOCNAME", docName);
                startActivity(intent);
                SharedStorage.getInstance(OsResultActivity.this).setPropertyBillingPlan(osId, 1);
                finish();
            }
        });
        // Upgrade now opens the gallery only when a network is available and otherwise shows a
        // toast. The analytics event is sent in both cases.
        upgradeToPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantMethods.isNetworkAvailable(OsResultActivity.this)) {
                    goToGalleryPage(osId, docName);
                } else {
                    ConstantMethods.showToast(OsResultActivity.this, getResources().getString(R.string.no_internet_message));
                }

                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_payments),
                        getString(R.string.ga_ac_upgrade_now_from_my_property_results), "");
            }
        });

        resultText = (TextView) findViewById(R.id.resultText);
        resultText.setTypeface(Font.getGotham(this));

  /* Initializing toolbar */
        toolbar = (Toolbar) findViewById(R.id.htoolbarSettings);
        toolTitle = (TextView) toolbar.findViewById(android.support.v4.R.id.title);
        // Without a source screen the activity is in the add-property flow, so the toolbar title
        // is replaced.
        if (fromScreen == null)
            toolTitle.setText("Add New Property");
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);
        burgerMenu = (ImageView) toolbar.findViewById(R.id.burgerImage);
        // The drawer opens from the right edge.
        burgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayoutSettings.openDrawer(Gravity.RIGHT);
            }
        });


        // Local copy of the OSID extra. The No button's handler captures this copy, not the static
        // field.
        final int osId = getIntent().getIntExtra("OSID", 0);
        watIsVhNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGalleryPage(osId, docName);
            }
        });

        // Tapping the home-scan sentence starts the same request as the dynamic row with id 14.
        watIsVhText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callHomeScan();
            }
        });

        // The go-to-property button leads to the upgrade questionnaire, not to the gallery.
        watIsVhGoProp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callUpgradeScreen();
            }
        });

    }

    /**
     * this method will be to show progress dialog
     */
    public void showDialog(String msg) {
        // Reuses one dialog instance, so repeated calls update the message instead of stacking
        // dialogs. It is non-cancelable, so the user waits for the request to return.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * to dismiss the dialog
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * will be called once payment is success
     *
     * @param razorpayPaymentID
     */
    public void onPaymentSuccess(String razorpayPaymentID) {
        Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
        // The capture is sent only when a network is available. Without one, only a server error
        // toast appears and no capture request goes out.
        if (ConstantMethods.isNetworkAvailable(this)) {
            /**
             * proceed with another post call for getting success status
             */

            showDialog("Please wait ...");
            // The dialog opened above stays up until closeDialog runs. The string osresultpage
            // marks where the capture came from, and osId and docName are passed along.
            paymentGateway.sendCaptureRequest(paymentType, razorpayPaymentID, transDescription, PROJECT_ID, "osresultpage", osId, docName);
        } else {
            ConstantMethods.showToast(this, getResources().getString(R.string.server_error_message));
        }
    }

    /**
     * will be executed if the payment process failed
     *
     * @param code
     * @param response
     */
    public void onPaymentError(int code, String response) {
        // Only shows a toast; code and response are not inspected, and the screen stays as it is.
        Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * To store the value for no of documents for building upload page
     */
    private void getPremiumDocCount() {
        TempRestClient tmp = new TempRestClient();
        // Uses the Retrofit 1 callback style (success and failure), unlike callHomeScan, which
        // uses Retrofit 2 Call and enqueue.
        tmp.getRestService(this).getOsDocumentList1(osId, new retrofit.Callback<PremiumDoclist>() {
            @Override
            public void success(PremiumDoclist premiumDoclist, Response response) {
                int totalDocCount = 0;
                /**
                 * Count the mandatory and recommended docs of every category
                 */
                try {
                    // Each of the three categories may hold a mandatory map and a recommended map,
                    // and only their entry counts are summed. For example, ownership 3 and 2,
                    // construction 4 and none, and repository none and 1 give a total of 10.
                    if (premiumDoclist.getOwnership().containsKey("mandatory")) {
                        LinkedTreeMap<String, Object> ownershipCount = (LinkedTreeMap) premiumDoclist.getOwnership().get("mandatory");
                        totalDocCount = totalDocCount + ownershipCount.size();
                    }
                    if (premiumDoclist.getOwnership().containsKey("recommended")) {
                        LinkedTreeMap<String, Object> ownershipCount = (LinkedTreeMap) premiumDoclist.getOwnership().get("recommended");
                        totalDocCount = totalDocCount + ownershipCount.size();
                    }
                    if (premiumDoclist.getConstruction().containsKey("mandatory")) {
                        LinkedTreeMap<String, Object> constructionCount = (LinkedTreeMap) premiumDoclist.getConstruction().get("mandatory");
                        totalDocCount = totalDocCount + constructionCount.size();
                    }
                    if (premiumDoclist.getConstruction().containsKey("recommended")) {
                        LinkedTreeMap<String, Object> constructionCount = (LinkedTreeMap) premiumDoclist.getConstruction().get("recommended");
                        totalDocCount = totalDocCount + constructionCount.size();
                    }
                    if (premiumDoclist.getRepository().containsKey("mandatory")) {
                        LinkedTreeMap<String, Object> constructionCount = (LinkedTreeMap) premiumDoclist.getRepository().get("mandatory");
                        totalDocCount = totalDocCount + constructionCount.size();
                    }
                    if (premiumDoclist.getRepository().containsKey("recommended")) {
                        LinkedTreeMap<String, Object> constructionCount = (LinkedTreeMap) premiumDoclist.getRepository().get("recommended");
                        totalDocCount = totalDocCount + constructionCount.size();
                    }

                } catch (Exception e) {
                    // Any exception, such as a category map being absent, stops the counting at
                    // that point. The partial total is still stored and the upload page still
                    // opens.
                    e.printStackTrace();
                }

                // The document list has arrived, so the dialog from the payment flow closes before
                // the count is stored.
                closeDialog();

                storeResultDocCount(totalDocCount);
            }


            @Override
            public void failure(RetrofitError error) {
                // On failure only the dialog closes. Nothing is stored and this screen stays open.
                Log.i(TAG, "Comes here failure? " + error.getMessage());
               closeDialog();
            }
        });
    }

    /**
     * To store the result doc count
     *
     * @param count
     */
    private void storeResultDocCount(int count) {
        Preference preference = new Preference();
        // The count is written to file osresultpagedocfile under key osresultpagedocount before
        // the upload information page is launched.
        preference.openOrCreatePreferences("osresultpagedocfile", this);
        preference.storeInt("osresultpagedocount", count);
        launchUploadDocumentsInfoPage();
    }

    @Override
    public void navigateToPage(int osId, String docName) {
        // Starts the count request only when a network is available. The upload page then opens
        // from that request's success callback.
        if (ConstantMethods.isNetworkAvailable(this)) {
            getPremiumDocCount();
        }else{
            ConstantMethods.showToast(this,getString(R.string.warning_no_internet_message));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the base class rebuilds the side menu from the recycler, drawer, toolbar
        // and scroll layout found in onCreate.
        setSideBarData(recyclerView,drawerLayoutSettings,toolbar,osResultScrollLayout,this,false);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * To launch the upload document information page
     */
    private void launchUploadDocumentsInfoPage() {
        // Closes the payment dialog in case it is still showing before this activity leaves.
        closeDialog();

        Intent launchDashboardIntent = new Intent(this, UploadDocumentsInfo.class);
        // CLEAR_TOP removes any activities above an existing UploadDocumentsInfo in the task. This
        // activity finishes before the start call, so it is not left in the back stack.
        launchDashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchDashboardIntent.putExtra("OSID", osId);
        launchDashboardIntent.putExtra("DOCNAME", docName);
        finish();
        startActivity(launchDashboardIntent);
    }

    /**
     * Go to gallery page
     *
     * @param osId         is property id
     * @param buildingName is property name
     */
    private void goToGalleryPage(int osId, String buildingName) {
        // Passes the given id and name, not the fields, as the OSID and DOCNAME extras, then
        // finishes this activity.
        Intent docGalleryIntent = new Intent(this, NewOsDocsGallery.class);
        docGalleryIntent.putExtra("OSID", osId);
        docGalleryIntent.putExtra("DOCNAME", buildingName);
        startActivity(docGalleryIntent);
        finish();
    }

    private void checkFromScreenAndChangeContent() {
        // Acts only when a source screen was given. The confirm-option flag then picks one of two
        // thank-you versions.
        if (fromScreen != null) {
            // Confirm version: fills the first two texts and hides the third.
            if (osResultFromConfirmOption) {
                osResultBasicText.setText(getString(R.string.vs_confirm_thank_you1));
                osResultBasicText1.setText(getString(R.string.vs_confirm_thank_you2));
                osResultBasicText2.setVisibility(View.GONE);
            } else {
                // Plain version: logs a screen view, hides the second text, fills the third with
                // the portal message and shows the fourth.
                RealDocsApplication.sendGoogleScreenTracking("V&S Property Creation Thank you");
                osResultBasicText.setText(getString(R.string.thank_you_screen_phc_text1));
                osResultBasicText1.setText(getString(R.string.vs_thank_you_text2));
                osResultBasicText1.setVisibility(View.GONE);
                osResultBasicText2.setText(getString(R.string.vs_thank_you_text3));
                osResultBasicText2.setText("We recommend uploading these documents by logging in to your secure RealDocs portal created exclusively for you.\n\n A link has been sent to your registered email.");
                osResultBasicText4.setVisibility(View.VISIBLE);


            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }

    private void callHomeScan() {
        showProgressDialog();
        ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        HomeScanRequest homeScanRqst = new HomeScanRequest(true);
        // The property id goes into the request as a string, and the body carries the flag true.
        // The call runs asynchronously, and both callbacks dismiss pd before reporting.
        String osIdInString = String.valueOf(osId);
        Call<SuccessResponse> callHomeServiceAPI = apiInterface.callHomeScanAPI(osIdInString, homeScanRqst);
        callHomeServiceAPI.enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    // On a success status, the server's success message is shown in a popup. Other
                    // statuses go to the shared retrofit error display.
                    ConstantMethods.showMessagePopUp(OsResultActivity.this, response.body().getSuccess(), null, false, false);
                } else {
                    ConstantMethods.showRetrofitErrorMessage(OsResultActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dismissDialog();
                // When a network is available, the failure message decides the toast: one
                // containing can't connect counts as no internet, and anything else as a server
                // error.
                if (ConstantMethods.isNetworkAvailable(OsResultActivity.this)) {
                    if (t.getMessage() != null && t.getMessage().contains("can't connect")) {
                        ConstantMethods.showToast(OsResultActivity.this, getString(R.string.warning_no_internet_message));
                    } else {
                        ConstantMethods.showToast(OsResultActivity.this, getString(R.string.warning_server_error_message));
                    }
                } else {
                    ConstantMethods.showToast(OsResultActivity.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void showProgressDialog() {
        // Used only by callHomeScan. It is non-cancelable, so the request finishes before the user
        // can act again.
        pd.setMessage(getString(R.string.loading_please_wait));
        pd.setCancelable(false);
        pd.show();
    }

    private void dismissDialog() {
        pd.dismiss();
    }

    private void callUpgradeScreen() {
        Intent osQuestionnaireIntent = new Intent(this, UpgradeProperty.class);
        // STATE_NAME travels under the karnataka key, and upgrade_from_result is set to true along
        // with the property id and name. This activity then finishes.
        osQuestionnaireIntent.putExtra("karnataka", STATE_NAME);
        osQuestionnaireIntent.putExtra("upgrade_from_result", true);
        osQuestionnaireIntent.putExtra("OSID", osId);
        osQuestionnaireIntent.putExtra("DOCNAME", docName);
        startActivity(osQuestionnaireIntent);
        finish();
    }

    private void setFirstText() {
        resultFirstText.setText("Based on your inputs, we've determined the applicable documents for this property.\n\nIf you'd like to digitally ORGANISE & STORE these documents, they need to be scanned and uploaded to your secure portal.  \n\nYou can do this in 2 ways: ");
    }

    private void setItemsDynamicallyToLayout(int position) {
        // Adds one numbered row for data[position]: a bullet with id position+20 on the left and a
        // text with id position+10 to its right. Both sit below the view with id position+9, the
        // previous row's text, so rows stack. For position 4 the bullet is 24 and the text is 14,
        // placed below text 13.
        sNumbers++;
        int bulletId = position + 20;
        int textId = position + 10;

        TextView bullet1 = new TextView(this);
        int i = position + 1;
        bullet1.setText(sNumbers + ". ");
        bullet1.setTextSize(16);
        bullet1.setTextColor(ContextCompat.getColor(this, R.color.black));
        bullet1.setTypeface(Font.getGotham(this));
        bullet1.setId(bulletId);    // set a dynamic ID
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        int bulletBelowId = textId - 1;
        params.addRule(RelativeLayout.BELOW, bulletBelowId);
        params.setMargins(20, 0, 0, 5);
        bulletsContainer.addView(bullet1, params);


        TextView mTextView = new TextView(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Row text is parsed as HTML and does not go through the /n replacement. This is how
            // the font tag in the last item colours its phrase.
            mTextView.setText(Html.fromHtml(data[position], Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTextView.setText(Html.fromHtml(data[position]));
        }
        mTextView.setTextSize(16);
        mTextView.setTextColor(ContextCompat.getColor(this, R.color.black));
        mTextView.setTypeface(Font.getGotham(this));
        mTextView.setId(textId);    // set a dynamic ID

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text with id 14, the row built from data[4] (the home-scan item),
                // starts the home-scan request. Taps on other rows do nothing.
                if (view.getId() == 14) {
                    callHomeScan();
                }
            }
        });

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.RIGHT_OF, bullet1.getId());    // set this params to be right to the view
        int belowId = textId - 1;
        params1.addRule(RelativeLayout.BELOW, belowId);    // set this params to be below to the view
        params1.setMargins(0, 0, 0, 5);
        bulletsContainer.addView(mTextView, params1);
    }

    private void getTextForPage() {
        // Splitting on '@' gives five pieces. The /n marker stands for a line break, which the
        // setters below turn into a real newline.
        data = ("Excellent!" +
                "@Based on your inputs, we've determined the applicable documents for this property." +
                "@ If you'd like to digitally ORGANISE & STORE these documents, they need to be scanned and uploaded to your secure portal./n/nYou can do this in 2 ways:/n" +
                " @Do it yourself by using the link sent to your registered email" +
                "@ Let us do it for you, by requesting a <font color='#3fc5ff'><i>home scan service.</i></font> (Bangalore only)").split("@");
        // data[0] becomes the title, and data[1] and data[2] become the two paragraphs. The loop
        // then adds rows for indexes 3 and 4.
        if (data.length > 1) {
            setTitle(data[0]);
            setFirstText(data[1]);
            setSecondText(data[2]);
            for (int i = 3; i < data.length; i++)
                setItemsDynamicallyToLayout(i);

        }
    }

    private void setTitle(String text) {
        // Turns each /n marker in the page text into a real newline before display. setFirstText
        // and setSecondText do the same.
        resultTitle.setText(text.replace("/n", "\n"));
    }

    private void setFirstText(String text) {
        resultFirstText.setText(text.replace("/n", "\n"));
    }

    private void setSecondText(String text) {
        resultBottomText.setText(text.replace("/n", "\n"));
    }
}
