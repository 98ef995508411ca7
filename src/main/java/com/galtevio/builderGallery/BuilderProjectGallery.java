/*
 * Shows one builder project's gallery as three tabs (photos, brochures and legal documents), or as
 * three my-property tabs when a from-screen extra is present, and puts the legal documents behind
 * a token payment. onCreate reads the project data from intent extras. It then either builds the
 * my-property tabs at once, or fetches the gallery data and builds the tabs, fetching user details
 * first when an auth token is stored and the agent flag is off. Selecting the legal documents tab
 * shows a refund and payment overlay unless the user is in the management group or has already
 * paid. The pay button opens the Razorpay checkout; a successful payment goes through a capture
 * request, then the token payment API, then a user details refresh that stores payment flags in
 * preferences. Static flags record which action sent the user to log in, and onResume picks that
 * action up again through callUserInfoAPI.
 */
package com.galtevio.builderGallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.razorpay.PaymentResultListener;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderGallery.navigate.Navigation;
import com.galtevio.builderGallery.photosViewer.NutraBaseImageDecoder;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.builderModels.AvlPrjctGalleryResponse;
import com.galtevio.models.SuccessResponse;
import com.galtevio.builderModels.UserDetailsResponse;
import com.galtevio.builderModels.UserProfileGroup;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.models.RazorpayCapture;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.ContactMeRequest;
import com.galtevio.networkoperation.request_models.TokenPaymentRequest;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.payment.PaymentGateway;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.sharedpreference.Preference;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultListener so the checkout started through PaymentGateway reports back to
 * this activity, ResetSideBar so the side menu can be rebuilt on request, and
 * PhotosBrouchersShare, whose long-click callback is left empty here.
 */
public class

BuilderProjectGallery extends SideMenuBarActivity implements PaymentResultListener, ResetSideBar, PhotosBrouchersShare {

    GoogleApiClient mGoogleApiClient;
    /**
     * Static and reassigned each time either tab setup runs; onKeyDown and the overlay click
     * listener call getTabAt(0) on it, so a tab setup must have run before those fire.
     */
    public static TabLayout builderProjectGalleryTabLayout;
    /**
     * Each tab name is also the tab's tag and a switch case label in the listeners, so renaming a
     * constant changes both the shown label and the matching; they must stay compile-time
     * constants for the switch statements.
     */
    final String TAB1 = "PHOTOS";
    final String TAB2 = "BROCHURES";
    final String TAB3 = "LEGAL DOCUMENTS";
    /**
     * Labels for the my-property tabs, which are used instead of the gallery tabs when the
     * activity is started with a from-screen extra.
     */
    final String MY_PROP_TAB1 = "Ownership";
    final String MY_PROP_TAB2 = "Construction";
    final String MY_PROP_TAB3 = "Repository";
    String fromScreen;
    RecyclerView mRecyclerView;
    ProgressDialog progressDialog;
    ImageView goToLocation;
    DrawerLayout mDrawer;
    Button payTokenAmnt;
    ImageView contactMe, galleryCoverImage;
    ImageView imageView_FB_btn, imageView_Playstore_btn;
    Toolbar galleryToolBar;
    TextView galleryPageTitleText, galleryTitleText, paymentWriteUp, paymentWriteUp1, paymentWriteUp2, payment_title, refundLastParagraph, refundTransCharges;
    /**
     * Static so other classes can show or hide the legal overlay; both are found again in every
     * onCreate.
     */
    public static RelativeLayout legalDocsSemiTransparentBg, legalDocsWriteUpBg;
    RelativeLayout contactMeLayout, goToLocationLayout;
    TextView projectName;
    ViewPager viewPager;
    Button pay;
    LinearLayout scroll;
    private SharedPreferences permissionStatus;
    /**
     * Static flags that survive across instances; onCreate clears them so a new launch does not
     * inherit a pending action from an earlier one.
     */
    public static boolean isLegalDocsClicked = false;
    public static boolean isContactMeClicked = false;
    public static boolean isPayClicked = false;
    int builderType = 0;
    AvlPrjctGalleryResponse mGalleryDataResponse;
    boolean isFirstTimePageloaded = true;
    /**
     * Index of the last selected tab other than the legal documents tab (index 2); showFirstTab
     * scrolls back to it.
     */
    int tabPreviousPosition = 0;
    /**
     * Message types sent to the contact-builder endpoint: one asks for legal information, the
     * other is a plain contact request.
     */
    String LEGAL_INFO = "legal_info", CONTACT_ME = "contact_me";
    /**
     * Passed to TextView.setTextSize(float), so it is read as scaled pixels, for the my-property
     * tab labels.
     */
    Float builderGalleryFontSize = 14f;

    /**
     * Static so code outside this instance can read them. projectId is also the key for the stored
     * payment status, and projectAmount is in whole currency units: it is shown on the pay button
     * and multiplied by 100 for capture.
     */
    public static int projectId;
    public static int projectAmount = 0;

    /**
     * Image sent from the previous activity
     **/
    public static String coverImage, builderName, projectTitle;
    /**
     * Coordinates default to 0 when the extras are missing, and callNavigationPage treats 0 as no
     * location. transactionCharges is a percentage that is only shown in the refund text.
     */
    double projectLatitude, projectLongitude, transactionCharges;
    /**
     * Counts the first three tab selection callbacks, which come from the programmatic selects in
     * setUpTabLayout, so the legal documents check is skipped during setup.
     */
    int tabIncrementer = 0;
    int refundAllowedAfter, refundWithin;

    public static RelativeLayout agentLegalDocsLayout;
    String TAG = "BuilderProjectGallery";
    /**
     * Same values as the platform location permission names, passed to checkSelfPermission and
     * shouldShowRequestPermissionRationale.
     */
    String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    ApiInterface apiInterface;
    /**
     * isManagement is set only by callUserInfoAPIFirstTime. isPaymentCTAClicked is set when pay is
     * tapped by a user who is not logged in, so the payment can resume after login.
     */
    boolean isManagement, isPaymentCTAClicked;
    /**
     * Read from the GALLERY_AGENT extra in onCreate. It switches several flows: the overlays
     * shown, the login gating and whether paid tabs are rebuilt.
     */
    boolean isAgentApp = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builder_project_gallery);
        // The static fields outlive the activity instance, so each launch resets them before
        // reading this launch's extras.
        projectAmount = 0;
        isLegalDocsClicked = false;
        isFirstTimePageloaded = true;
        tabPreviousPosition = 0;
        builderType = 0;
        galleryToolBar = (Toolbar) findViewById(R.id.gallery_toolbar);



        /**
         * Received the project selected from the previous activity
         * **/
        projectTitle = getIntent().getStringExtra("Project title");
        // A missing amount extra gives 0, which the pay button then shows as its amount and which
        // the capture request would send as 0.
        projectAmount = getIntent().getIntExtra("avlprjectamnt", 0);

        Log.d(TAG, "onCreate: projectamount:" + projectAmount);
        projectId = getIntent().getIntExtra("avlprjectid", 0);

        coverImage = getIntent().getStringExtra("avlprjbgimg");
        // galleryPageTitleText and galleryTitleText are the same toolbar view (R.id.title):
        // setProjectTitle writes the stored builder name into it, and later the intent's builder
        // name replaces that text when it is present.
        galleryPageTitleText = (TextView) galleryToolBar.findViewById(R.id.title);
        contactMe = (ImageView) galleryToolBar.findViewById(R.id.contact_me);
        projectName = (TextView) findViewById(R.id.project_name);
        permissionStatus = getSharedPreferences("AppPermissionStatus", MODE_PRIVATE);
        payTokenAmnt = (Button) findViewById(R.id.pay_button);
        payment_title = (TextView) findViewById(R.id.payment_title);
        paymentWriteUp = (TextView) findViewById(R.id.temp_title1);
        paymentWriteUp1 = (TextView) findViewById(R.id.payment_info_booking_advance);
        paymentWriteUp2 = (TextView) findViewById(R.id.temp_title2);
        galleryTitleText = (TextView) galleryToolBar.findViewById(R.id.title);
        agentLegalDocsLayout = (RelativeLayout) findViewById(R.id.agent_legal_docs_overlay);
        // refundLastParagraph is the same view as paymentWriteUp2 (temp_title2).
        // refundTransCharges is the same view that setLegaDocsTermsText writes, so whichever of
        // them runs last decides its text.
        refundLastParagraph = (TextView) findViewById(R.id.temp_title2);
        refundTransCharges = (TextView) findViewById(R.id.price_overlay_refund_text);
        // These defaults (15 and 30 days, 2.4 percent) are used only in the refund overlay text
        // built by showLegalDocsWriteup.
        refundAllowedAfter = getIntent().getIntExtra("refundallowedafter", 15);
        refundWithin = getIntent().getIntExtra("refundwithin", 30);
        transactionCharges = getIntent().getDoubleExtra("transactioncharges", 2.4);
        galleryToolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.builder_verified_home));


        builderName = null;
        isAgentApp = getIntent().getBooleanExtra(ConstantVariables.GALLERY_AGENT, false);
        Log.d(TAG, "onCreate: isaggent:" + isAgentApp);
        // Clears the stored logged-in flag at start, so the check in onResume only calls
        // callUserInfoAPI if the flag is set again after this point.
        ConstantMethods.storeLoggedInStatus(this, false);
        goToLocationLayout = (RelativeLayout) findViewById(R.id.go_to_location_layout);
        contactMeLayout = (RelativeLayout) findViewById(R.id.contact_me_layout);

        builderName = getIntent().getStringExtra("avlprjectbuildername");
        isContactMeClicked = false;

        // These helpers write into projectName, galleryPageTitleText and paymentWriteUp, so they
        // must run after those views are found above.
        setProjectName();
        setProjectTitle();
        setPaymentWriteUpMessage();

        isPayClicked = false;

        fromScreen = getIntent().getStringExtra(ConstantVariables.FROM_SCREEN);

        // One dialog is shared by every network call; each call shows it on start and its
        // callbacks dismiss it, directly or through storeUserInfoDetails.
        progressDialog = new ProgressDialog(this, R.style.customProgressDialogVH);
        mDrawer = (DrawerLayout) findViewById(R.id.home_page_drawer_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.home_page_sidebar);
        scroll = (LinearLayout) findViewById(R.id.scroll);
        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);
        galleryCoverImage = (ImageView) findViewById(R.id.cover_image);
        projectLatitude = getIntent().getDoubleExtra("projectlatitude", 0d);
        projectLongitude = getIntent().getDoubleExtra("projectlongitude", 0d);
        Log.d(TAG, "callProjectDetailsPage++: " + projectLatitude + ",,, " + projectLongitude);
        goToLocation = (ImageView) findViewById(R.id.go_to_location);

        legalDocsSemiTransparentBg = (RelativeLayout) findViewById(R.id.gallery_transparent_overlay);
        legalDocsWriteUpBg = (RelativeLayout) findViewById(R.id.gallery_legal_overlay);

        pay = (Button) findViewById(R.id.pay);

        // Runs after setProjectTitle, so a builder name from the intent takes the place of the one
        // read through ConstantMethods.
        if (builderName != null)
            galleryTitleText.setText(builderName);

        contactMe.setVisibility(View.GONE);
        RealDocsApplication.sendGoogleScreenTracking("VH Gallery");


        setGalleryCoverImage();
        Log.i(TAG, "Wat is the project id " + projectId);
        // All server calls go through this Retrofit 2 interface except the capture request, which
        // uses the older Retrofit client built by TempRestClient.
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);


        // With a from-screen extra only the my-property tabs are built and nothing is fetched.
        // Otherwise, a stored token in the non-agent app first fetches user details so that
        // isManagement is known when the gallery data arrives; agents and users without a token go
        // straight to the gallery fetch.
        if (fromScreen != null) {
            setUpTabLayoutMyProperty(false);
        } else {
            if (SharedStorage.getInstance(this).authToken() != null) {
                if (isAgentApp) {
                    getAvailableProjectsGalleryData(projectId);
                } else {
                    callUserInfoAPIFirstTime();
                }
            } else {
                getAvailableProjectsGalleryData(projectId);
            }
        }


        contactMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored email counts as being logged in. Without one, the flag is set and the
                // login screen opens, and callUserInfoAPI sends the contact request once the user
                // is back.
                if (ConstantMethods.getUserEmailID(BuilderProjectGallery.this) != null) {

                    callContactMeAPI(CONTACT_ME);
                } else {

                    isContactMeClicked = true;
                    showRegisterActivity();
                }
            }
        });

        /**
         * This for the map navigation purpose
         * **/
        goToLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation needs both location permissions; this method asks for them when
                // needed and opens the map page only once they are granted.
                checkUserHasLocationPermissionAndProceed();

            }
        });

        // setPayTokenCTA adds click listeners to the legal overlay views, so it must run after
        // they are found. setLegaDocsTermsText sets the starting refund text that
        // showLegalDocsWriteup later replaces.
        setPayTokenCTA();
        setLegaDocsTermsText();
        setPaymentDetailsFontstyle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key-down event, so holding back does not
        // act more than once.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // While the legal overlay is showing, back closes it and returns to the photos tab
            // instead of leaving the screen.
            if (legalDocsSemiTransparentBg.isShown() && legalDocsWriteUpBg.isShown()) {
                hideLegalDocsWriteup();
                builderProjectGalleryTabLayout.getTabAt(0).select();
            } else {
                finish();
            }
            // Back is always consumed here, so the superclass never sees it; the activity closes
            // only through finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the Gotham font to the payment overlay texts, bold for the pay button and the title.
     */
    void setPaymentDetailsFontstyle() {
        pay.setTypeface(Font.getGotham(this), Typeface.BOLD);
        payment_title.setTypeface(Font.getGotham(this), Typeface.BOLD);
        paymentWriteUp.setTypeface(Font.getGotham(this));
        paymentWriteUp1.setTypeface(Font.getGotham(this));
        paymentWriteUp2.setTypeface(Font.getGotham(this));

    }


    /**
     * Sets up the photos, brochures and legal documents tabs
     * with the view pager holding the gallery fragments.
     */


    private void setUpTabLayout(boolean isPaid, AvlPrjctGalleryResponse avlPrjctGalleryData) {
        // The order of the list sets the tab positions: photos 0, brochures 1, legal documents 2,
        // which the legal checks and the paid branch below rely on.
        ArrayList<String> tabNames = new ArrayList<String>();
        tabNames.add(TAB1);
        tabNames.add(TAB2);
        tabNames.add(TAB3);
        viewPager = (ViewPager) findViewById(R.id.pager);
        builderProjectGalleryTabLayout = (TabLayout) findViewById(R.id.tabLayoutWidget);
        builderProjectGalleryTabLayout.setupWithViewPager(viewPager);
        Log.i(TAG, "Comes here before gallery tab " + isPaid);
        // The adapter gets the paid state and the gallery response, so calling this again with
        // isPaid true rebuilds the pages for a paid user.
        BasicGalleryTabAdapter galleryTabAdapter = new BasicGalleryTabAdapter(getSupportFragmentManager(), fromScreen, isPaid, avlPrjctGalleryData);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(galleryTabAdapter);


        Iterator<String> tabNameIterator = tabNames.iterator();
        int count = 0;
        // For each name, a custom tab view is inflated, labelled and tagged; only the legal
        // documents tab shows the lock icon, and its image reflects the stored payment status.
        while (tabNameIterator.hasNext()) {
            String name = tabNameIterator.next();
            View view = LayoutInflater.from(this).inflate(R.layout.tablayout_tab_item, null);
            TextView tabItemTextView = (TextView) view.findViewById(R.id.tab_item_tv);
            tabItemTextView.setTypeface(Font.getGotham(this), Typeface.BOLD);


            ImageView legalDocsAccessStatus = (ImageView) view.findViewById(R.id.legal_docs_status_img);


            switch (name) {
                case TAB1:
                    tabItemTextView.setText(TAB1);
                    legalDocsAccessStatus.setVisibility(View.GONE);
                    break;
                case TAB2:
                    tabItemTextView.setText(TAB2);
                    legalDocsAccessStatus.setVisibility(View.GONE);
                    break;
                case TAB3:
                    tabItemTextView.setText(TAB3);
                    legalDocsAccessStatus.setVisibility(View.VISIBLE);
                    checkPropertyStatusHandleLegalDocsLockIcon(legalDocsAccessStatus);
                    break;


            }
            // The tab's name is stored as its tag so the listeners can rebuild the matching view;
            // getTabAt(count) assumes the adapter supplies at least three pages.
            tabItemTextView.setTag(Integer.valueOf(count));
            builderProjectGalleryTabLayout.getTabAt(count).setCustomView(view);
            builderProjectGalleryTabLayout.getTabAt(count).setTag(name);
            // Runs over the whole layout on every pass, removing padding from all tab views and
            // giving their containers a minimum width of 20 pixels.
            reduceTabItemWidth(builderProjectGalleryTabLayout);
            count++;
        }
        // Installed after every tab has a tag, because the unselect callback switches on the tag
        // with no null check and a switch on a null String throws NullPointerException.
        builderProjectGalleryTabLayout.setOnTabSelectedListener(new TabChangeListener(builderProjectGalleryTabLayout));
        // Selecting tabs 1, 2 and then 0 runs onTabSelected three times, restyling each tab. On
        // the first build tabIncrementer goes 0→1→2→3 and tabPreviousPosition goes 1→1→0, so the
        // legal check is skipped and the photos tab ends up selected.
        builderProjectGalleryTabLayout.getTabAt(1).select();
        builderProjectGalleryTabLayout.getTabAt(2).select();
        builderProjectGalleryTabLayout.getTabAt(0).select();


        // For a paid user, the legal documents page opens unless the stored contact-me flag is
        // set; in that case the contact request is sent and the flag is cleared, so it is sent
        // only once.
        if (isPaid) {
            if (!ConstantMethods.getContactMeStatus(this)) {
                viewPager.setCurrentItem(2);
            } else {
                callContactMeAPI(CONTACT_ME);
                ConstantMethods.storeContactMeStatus(this, false);
            }


        }
    }


    /**
     * Builds the three my-property tabs with plain TextView labels and no lock icons; the layout
     * is the same as the gallery tabs, but no legal documents check applies.
     */
    private void setUpTabLayoutMyProperty(boolean isPaid) {
        ArrayList<String> tabNames = new ArrayList<String>();
        tabNames.add(MY_PROP_TAB1);
        tabNames.add(MY_PROP_TAB2);
        tabNames.add(MY_PROP_TAB3);

        viewPager = (ViewPager) findViewById(R.id.pager);

        // No gallery response is passed; the adapter builds these pages from fromScreen and isPaid
        // alone.
        BasicGalleryTabAdapter basicGalleryTabAdapter = new BasicGalleryTabAdapter(getSupportFragmentManager(), fromScreen, isPaid, null);
        viewPager.setAdapter(basicGalleryTabAdapter);


        builderProjectGalleryTabLayout = (TabLayout) findViewById(R.id.tabLayoutWidget);
        builderProjectGalleryTabLayout.setupWithViewPager(viewPager);

        Iterator<String> tabNameIterator = tabNames.iterator();
        int count = 0;
        while (tabNameIterator.hasNext()) {
            String name = tabNameIterator.next();

            TextView textView = new TextView(this);
            textView.setTextSize(builderGalleryFontSize);
            // Labels start left-aligned; the listener's rebuilt views are centred once a tab has
            // been selected or unselected.
            textView.setGravity(Gravity.LEFT);
            textView.setTypeface(Font.getGotham(this));

            switch (name) {
                case MY_PROP_TAB1:
                    textView.setText(MY_PROP_TAB1);
                    break;
                case MY_PROP_TAB2:
                    textView.setText(MY_PROP_TAB2);
                    break;
                case MY_PROP_TAB3:
                    textView.setText(MY_PROP_TAB3);
                    break;
            }
            textView.setTag(Integer.valueOf(count));
            builderProjectGalleryTabLayout.getTabAt(count).setCustomView(textView);
            builderProjectGalleryTabLayout.getTabAt(count).setTag(name);
            count++;
        }
        builderProjectGalleryTabLayout.setOnTabSelectedListener(new TabChangeListenerMyProp(builderProjectGalleryTabLayout));

        // The same 1, 2, 0 selection order runs every tab through TabChangeListenerMyProp to style
        // it, leaving the first tab selected; this listener does not touch tabIncrementer.
        builderProjectGalleryTabLayout.getTabAt(1).select();
        builderProjectGalleryTabLayout.getTabAt(2).select();
        builderProjectGalleryTabLayout.getTabAt(0).select();

    }


    /**
     * Replaces a tab's custom view on each change: white centred text when selected, dark grey
     * when unselected. It also moves the pager to the selected position.
     */
    class TabChangeListenerMyProp implements TabLayout.OnTabSelectedListener {
        private final TabLayout tabLayout;

        public TabChangeListenerMyProp(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public void onTabSelected(TabLayout.Tab tab) {

            // Tabs without a tag, such as ones not yet set up, are ignored on selection.
            String name = (String) tab.getTag();
            // Remove the custom view (Change the background)
            if (name != null) {
                tab.setCustomView(null);
                String tag = (String) tab.getTag();
                TextView textView = new TextView(BuilderProjectGallery.this);
                textView.setTextSize(builderGalleryFontSize);
                textView.setTypeface(Font.getGotham(BuilderProjectGallery.this));
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setGravity(Gravity.CENTER);

                if (name != null) {
                    switch (name) {
                        case MY_PROP_TAB1:
                            textView.setText(MY_PROP_TAB1);
                            break;
                        case MY_PROP_TAB2:
                            textView.setText(MY_PROP_TAB2);
                            break;
                        case MY_PROP_TAB3:
                            textView.setText(MY_PROP_TAB3);
                            break;
                    }
                }
                /**
                 * Binding up the Viewpager changes
                 */
                viewPager.setCurrentItem(tab.getPosition());
                tab.setCustomView(textView);

            }
        }

        /**
         * Unlike onTabSelected there is no null check on the tag, so every tab must be tagged
         * before this listener is installed.
         */
        public void onTabUnselected(TabLayout.Tab tab) {

            tab.setCustomView(null);
            String name = (String) tab.getTag();
            TextView textView = new TextView(BuilderProjectGallery.this);
            textView.setTextSize(builderGalleryFontSize);
            textView.setTypeface(Font.getGotham(BuilderProjectGallery.this));
            textView.setTextColor(ContextCompat.getColor(BuilderProjectGallery.this, R.color.realdocs_dark_gray_color));
            textView.setGravity(Gravity.CENTER);

            switch (name) {
                case MY_PROP_TAB1:
                    textView.setText(MY_PROP_TAB1);
                    break;
                case MY_PROP_TAB2:
                    textView.setText(MY_PROP_TAB2);
                    break;
                case MY_PROP_TAB3:
                    textView.setText(MY_PROP_TAB3);
                    break;
            }
            tab.setCustomView(textView);
        }

        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Rebuilds the gallery tab views on each change: the selected tab gets the builder colour,
     * unselected tabs get white. Selection also moves the pager, removes padding and runs the
     * legal documents check.
     */
    class TabChangeListener implements TabLayout.OnTabSelectedListener {
        private final TabLayout tabLayout;

        public TabChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public void onTabSelected(TabLayout.Tab tab) {

            String name = (String) tab.getTag();
            // Remove the custom view (Change the background)
            if (name != null) {
                tab.setCustomView(null);
                String tag = (String) tab.getTag();
                View view = LayoutInflater.from(BuilderProjectGallery.this).inflate(R.layout.tablayout_tab_item, null);
                TextView tabItemTextView = (TextView) view.findViewById(R.id.tab_item_tv);
                ImageView legalDocsAccessStaus = (ImageView) view.findViewById(R.id.legal_docs_status_img);
                tabItemTextView.setTextColor(ContextCompat.getColor(BuilderProjectGallery.this, R.color.builder_verified_home));
                tabItemTextView.setTypeface(Font.getGotham(BuilderProjectGallery.this), Typeface.BOLD);
                legalDocsAccessStaus.setVisibility(View.VISIBLE);

                // Selecting the legal documents tab (position 2) leaves the saved position alone,
                // so showFirstTab returns to the last photos or brochures tab.
                if (tab.getPosition() != 2) {
                    tabPreviousPosition = tab.getPosition();
                }


                if (name != null) {
                    switch (name) {
                        case TAB1:
                            tabItemTextView.setText(TAB1);
                            legalDocsAccessStaus.setVisibility(View.GONE);
                            break;
                        case TAB2:
                            tabItemTextView.setText(TAB2);
                            legalDocsAccessStaus.setVisibility(View.GONE);
                            break;
                        case TAB3:
                            tabItemTextView.setText(TAB3);
                            legalDocsAccessStaus.setVisibility(View.VISIBLE);
                            checkPropertyStatusHandleLegalDocsLockIcon(legalDocsAccessStaus);
                            break;
                    }
                }


                /**
                 * Binding up the Viewpager changes
                 */
                viewPager.setCurrentItem(tab.getPosition());
                tab.setCustomView(view);
                reduceTabItemWidth(tab);
                // Decides whether to show the payment overlay. It acts only after the first three
                // setup selections and only for position 2.
                checkPropertyStatusHandleLegalDocs(tab, tab.getPosition());


            }
        }

        public void onTabUnselected(TabLayout.Tab tab) {

            // The legal documents tab keeps its lock icon while unselected, with the image again
            // taken from the stored payment status.
            tab.setCustomView(null);
            String name = (String) tab.getTag();
            View view = LayoutInflater.from(BuilderProjectGallery.this).inflate(R.layout.tablayout_tab_item, null);
            TextView tabItemTextView = (TextView) view.findViewById(R.id.tab_item_tv);
            ImageView legalDocsAccessStatus = (ImageView) view.findViewById(R.id.legal_docs_status_img);
            tabItemTextView.setTextColor(ContextCompat.getColor(BuilderProjectGallery.this, R.color.white));
            tabItemTextView.setTypeface(Font.getGotham(BuilderProjectGallery.this), Typeface.BOLD);
            switch (name) {
                case TAB1:
                    tabItemTextView.setText(TAB1);
                    legalDocsAccessStatus.setVisibility(View.GONE);
                    break;
                case TAB2:
                    tabItemTextView.setText(TAB2);
                    legalDocsAccessStatus.setVisibility(View.GONE);
                    break;
                case TAB3:
                    tabItemTextView.setText(TAB3);
                    legalDocsAccessStatus.setVisibility(View.VISIBLE);
                    checkPropertyStatusHandleLegalDocsLockIcon(legalDocsAccessStatus);
                    break;
            }
            tab.setCustomView(view);
            reduceTabItemWidth(tab);
        }

        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


    /**
     * Removes the padding of the tab item views and sets a small
     * minimum width so the tabs take less space.
     *
     * @param tabs Passed view of the passed the tabs
     */
    void reduceTabItemWidth(TabLayout tabs) {
        // The layout's direct children are containers of tab views. Each container gets a 20 pixel
        // minimum width, and each view inside it has its padding set to 0.
        for (int tabPosition = 0; tabPosition < tabs.getChildCount(); tabPosition++) {
            ViewGroup test = (ViewGroup) tabs.getChildAt(tabPosition);
            int tabLen = test.getChildCount();
            for (int i = 0; i < tabLen; i++) {
                View v = test.getChildAt(i);
                test.setMinimumWidth(20);
                v.setPadding(0, 0, 0, 0);
            }
        }
    }

    void reduceTabItemWidth(TabLayout.Tab tab) {

        // Expects the tab's custom view to be a ViewGroup, which holds for the inflated
        // tablayout_tab_item; each child loses its padding.
        ViewGroup test = (ViewGroup) tab.getCustomView();
        int tabLen = test.getChildCount();
        for (int i = 0; i < tabLen; i++) {
            View v = test.getChildAt(i);
            v.setPadding(0, 0, 0, 0);
        }
    }


    @Override
    public void onPaymentSuccess(String s) {

        /*
        Once the payment is successful we send a toast
        * */
        Toast.makeText(this, "payment successful", Toast.LENGTH_SHORT).show();
        // The payment id from the checkout is captured only when the network is up; otherwise a
        // toast is shown and the id is not kept anywhere in this class.
        if (ConstantMethods.isNetworkAvailable(this)) {

            sendCaptureRequest(s);

        } else {
            ConstantMethods.showToast(this, getString(R.string.warning_no_internet_msg));
        }

    }

    @Override
    public void onPaymentError(int i, String s) {
        /*
        If payment is not successful send failure toast
         */
        Toast.makeText(this, "payment failed", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onResetSideBar() {
        // Rebuilds the side menu on request with the same arguments that onResume uses.
        setSideBarData(mRecyclerView, mDrawer, galleryToolBar, scroll, this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The side menu is rebuilt on every resume, so changes made on other screens, such as a
        // login, show up on return.
        setSideBarData(mRecyclerView, mDrawer, galleryToolBar, scroll, this, false);

        // The logged-in flag is cleared before the refresh so a later resume does not refresh
        // again. callUserInfoAPI then resumes whichever action was pending.
        if (ConstantMethods.getLoggedInStatus(this)) {
            ConstantMethods.storeLoggedInStatus(this, false);
            callUserInfoAPI();
        } else {
            // In the agent app with no new login, the pager goes back to the last non-legal tab,
            // so the legal documents page is not left showing.
            if (isAgentApp) {
                showFirstTab();
            }
        }

        // Shows the verification popup once, then deletes the stored sign-up status.
        if (ConstantMethods.getSignUpStatus(this)) {
            ConstantMethods.showDialogPopUp(this, getString(R.string.builder_success_verification_link_sent));
            ConstantMethods.deleteSignupStatus(this);
        }
    }

    /**
     * Call the API to inform the server about the payment for the token amount
     * provide this api/immediately after the payment.
     */
    private void callTokenPaymentAPI(String transactionDetails) {
        showProgressDialog(getString(R.string.loading_please_wait));
        // Records the token payment for this project: the id, the amount in whole units, fixed
        // description texts and the payment id from the checkout.
        Call<SuccessResponse> callToken = apiInterface.sendTransactionDetails(new TokenPaymentRequest(projectId, projectAmount, "Token payment", transactionDetails, "Project token amount"));
        callToken.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getSmallSuccess() != null) {
                        showTokenPaymentCompletedThankYou(response.body().getSmallSuccess());
                        // After the thank-you popup, user details are fetched again so the stored
                        // payment flag for this project becomes true. With no pending action,
                        // callUserInfoAPI then reaches showOrHideLegalDocs, which hides the
                        // overlay.
                        callUserInfoAPI();
                    } else {
                        ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.success_msg));
                        showTokenPaymentCompletedThankYou(null);
                        callUserInfoAPI();
                    }
                } else {
                    // On an error status, the body is read as JSON and its "error" value is shown.
                    // A read failure (IOException) or a parse failure (JSONException) shows the
                    // generic server error instead.
                    try {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            if (jObjError.has("error"))
                                ConstantMethods.showToast(BuilderProjectGallery.this, jObjError.getString("error"));
                            else
                                ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_server_error_message));
                        } catch (IOException e) {
                            e.printStackTrace();
                            ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_server_error_message));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_server_error_message));
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dismissProgressDialog();
                ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_no_internet_msg));
            }
        });
    }

    /**
     * Progress dialog methods
     */
    private void showProgressDialog(String message) {
        // Not cancelable, so the user cannot close it while a request is running; only the
        // callbacks dismiss it.
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }


    private void callUserInfoAPI() {
        showProgressDialog(getString(R.string.loading_please_wait));
        // Used after login or payment. Besides storing user data, it carries on with the action
        // that was pending before the user left to log in.
        Call<UserDetailsResponse> callUserInfo = apiInterface.getuserDetails();

        callUserInfo.enqueue(new Callback<UserDetailsResponse>() {
            @Override
            public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {
                // A successful response assumes a body with user details. The progress dialog is
                // dismissed inside storeUserInfoDetails, not here.
                if (response.isSuccessful()) {
                    UserDetailsResponse userDetails = response.body();
                    storeUserInfoDetails(userDetails.getUserDetails().getFirstName(), userDetails.getFullName(), userDetails.getUserDetails().getUsername(), userDetails.getUserDetails().getLastName(), userDetails.getMobile(), userDetails.getUserDetails().getEmail(), userDetails.getUserDetails().getLastLogin(), userDetails.getUserDetails().getDateJoined());

                    // Stores one active flag per payment, keyed by the id it was paid towards; an
                    // empty or null list stores nothing.
                    if (userDetails.getUserDetails().getProjectPymtDetails() != null && userDetails.getUserDetails().getProjectPymtDetails().size() != 0) {
                        for (int i = 0; i < userDetails.getUserDetails().getProjectPymtDetails().size(); i++) {
                            storePropertyPaymentDetails(userDetails.getUserDetails().getProjectPymtDetails().get(i).getPymtTowards(), userDetails.getUserDetails().getProjectPymtDetails().get(i).isActive());
                        }

                    }

                    // Follow-up actions run only once gallery data has loaded. Contact me comes
                    // first, then legal docs, then the payment flow, and each flag is cleared when
                    // used.
                    if (mGalleryDataResponse != null) {
                        if (isContactMeClicked) {
                            isContactMeClicked = false;
                            callContactMeAPI(CONTACT_ME);
                        } else if (isLegalDocsClicked) {
                            callContactMeAPI(LEGAL_INFO);
                            isLegalDocsClicked = false;
                            showFirstTab();
                        } else {

                            if (isPaymentCTAClicked) {

                                // Management users get the paid tabs and no overlay without
                                // paying; in the agent app this branch only logs and hides the
                                // overlay.
                                if (isManagementFlag(userDetails.getUserDetails().getUserProfileGroup())) {
                                    if (isAgentApp) {
                                        Log.i(TAG, "Comes here black sheep 1");
                                    } else setUpTabLayout(true, mGalleryDataResponse);
                                    hideLegalDocsWriteup();
                                } else {
                                    // A user who has not paid goes to the gateway. The flag is
                                    // cleared first so a later refresh does not open it again.
                                    if (!ConstantMethods.getPropertyPaymentStatus(String.valueOf(BuilderProjectGallery.projectId), BuilderProjectGallery.this)) {
                                        isPaymentCTAClicked = false;
                                        showPaymentGateway();
                                    } else {
                                        if (isAgentApp) {
                                            Log.i(TAG, "Comes here black sheep 23");
                                        } else setUpTabLayout(true, mGalleryDataResponse);
                                        showOrHideLegalDocs();
                                    }


                                }
                            } else {
                                // No payment was pending, so the overlay is shown or hidden from
                                // the stored payment status alone.
                                if (isAgentApp) {
                                    Log.i(TAG, "Comes here blackSheep 21");
                                }
                                showOrHideLegalDocs();


                            }

                        }
                    }
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<UserDetailsResponse> call, Throwable t) {
                dismissProgressDialog();
                ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_no_internet_msg));
            }
        });
    }

    /*    Store details receives by user details*/
    private void storeUserInfoDetails(String UserFirstName, String UserFullName, String UserName, String UserLastName, String UserMobileNumber, String UserEmailId, String UserLastLogin, String UserDateJoined) {
        // Writes the profile strings into the "UserInfofileName" preferences. It also dismisses
        // the progress dialog, which the success paths of both user-details calls rely on.
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", this);
        preference.storeString("UserFirstName", UserFirstName);
        preference.storeString("UserFullName", UserFullName);
        preference.storeString("UserName", UserName);
        preference.storeString("UserLastName", UserLastName);
        preference.storeString("UserMobileNumber", UserMobileNumber);
        preference.storeString("UserEmailId", UserEmailId);
        preference.storeString("UserLastLogin", UserLastLogin);
        preference.storeString("UserDateJoined", UserDateJoined);
        dismissProgressDialog();

    }

    private void storePropertyPaymentDetails(int UserPropertyPaymentId, boolean isActive) {
        // The key is the id as a string, the same form used when payment status is read with
        // String.valueOf(projectId). A later false value overwrites an earlier true one.
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", this);
        preference.storeBoolean(String.valueOf(UserPropertyPaymentId), isActive);

    }

    /**
     * Method to Call the APi for the builder information, project/property information
     */

    private void getAvailableProjectsGalleryData(int projectId) {
        showProgressDialog(getString(R.string.loading_please_wait));
        Call<AvlPrjctGalleryResponse> callAvlPrjctGallery = apiInterface.availableProjectsGallery(projectId);
        callAvlPrjctGallery.enqueue(new Callback<AvlPrjctGalleryResponse>() {
            @Override
            public void onResponse(Call<AvlPrjctGalleryResponse> call, Response<AvlPrjctGalleryResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // Kept for callUserInfoAPI, whose follow-up actions run only when this is
                    // non-null.
                    mGalleryDataResponse = response.body();

                    // isManagement was set by callUserInfoAPIFirstTime before this call, so
                    // management users get the paid tabs; everyone else gets the unpaid set.
                    if (isManagement) {
                        if (isAgentApp) {
                            Log.i(TAG, "Comes here sheep 44");
                        } else
                            setUpTabLayout(true, mGalleryDataResponse);
                        hideLegalDocsWriteup();
                    } else {
                        setUpTabLayout(false, mGalleryDataResponse);
                    }
                } else {
                    ConstantMethods.showRetrofitErrorMessage(BuilderProjectGallery.this, response);
                }
            }

            @Override
            public void onFailure(Call<AvlPrjctGalleryResponse> call, Throwable t) {
                dismissProgressDialog();
                // On failure, the network state decides whether a server error or a no-internet
                // message is shown.
                if (ConstantMethods.isNetworkAvailable(BuilderProjectGallery.this)) {
                    ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    @Override
    public void onLegalDocsLongClick(String name, String docxName, String from, int position) {

    }


    /*
    This will be shown once the amount is paid*/
    private void showTokenPaymentCompletedThankYou(String serverMessage) {

        // Reuses the no-property popup layout for the thank-you message.
        View view = LayoutInflater.from(this).inflate(R.layout.phc_no_prop_pop_up, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);

        TextView osScriptionCompletedPopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_title);
        TextView osScriptionCompletedPopUpMsg = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_msg);
        ImageView osScriptionCompletedPopUpcloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        TextView osScriptionCompletedPopUpAdd = (TextView) view.findViewById(R.id.phc_pop_up_no_prop_add_now);
        ImageView phc_no_prop_close_icon = (ImageView) view.findViewById(R.id.phc_pop_up_no_prop_close_icon);
        // The close icon is hidden (the same view as the one found two lines up), so the dialog
        // closes through its Ok button or by cancelling, since it is cancelable.
        phc_no_prop_close_icon.setVisibility(View.GONE);

        osScriptionCompletedPopUpTitle.setTypeface(Font.getGotham(this));
        osScriptionCompletedPopUpMsg.setTypeface(Font.getGotham(this));
        osScriptionCompletedPopUpAdd.setTypeface(Font.getGotham(this));
        setThankYouMessagePaymentMade(osScriptionCompletedPopUpTitle, osScriptionCompletedPopUpMsg, osScriptionCompletedPopUpAdd, serverMessage);


        final android.app.AlertDialog osScriptionCompletedPopUpAlert = alertDialogBuilder.create();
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
                // Tapping Ok also sends an analytics event that names the project.
                RealDocsApplication.sendGoogleEventTracking("VH Paid token money", "Clicked Ok", projectTitle + " project money paid");
            }
        });


    }

    /**
     * Fills the thank-you pop-up with its title, the server message
     * (or a default one) and the button text.
     */
    private void setThankYouMessagePaymentMade(TextView title, TextView message, TextView cta, String serverMessage) {
        title.setText(getString(R.string.full_subscription_payment_complete_title));
        // A server message is trimmed before it is shown; without one, the message names the
        // project title.
        if (serverMessage != null) {
            message.setText(serverMessage.trim());
        } else {
            message.setText("Thank you for your payment towards " + projectTitle);
        }
        cta.setText("Ok");
    }

    private void callContactMeAPI(String messageType) {
        showProgressDialog(getString(R.string.loading_please_wait));

        // Sends the project id and a fixed value of 19, with messageType choosing between a
        // contact request and a legal-information request.
        Call<SuccessResponse> contactBuilder = apiInterface.contactBuilder(new ContactMeRequest(projectId, Integer.parseInt("19")), messageType);
        contactBuilder.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // On success the server's message appears in a popup; an empty body gives
                        // only a short toast.
                        ConstantMethods.showMessagePopUp(BuilderProjectGallery.this, response.body().getSmallSuccess(), null, false, true);

                    } else {
                        ConstantMethods.showToast(BuilderProjectGallery.this, "Success");
                    }
                } else {
                    ConstantMethods.showRetrofitErrorMessage(BuilderProjectGallery.this, response);
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dismissProgressDialog();
                if (ConstantMethods.isNetworkAvailable(BuilderProjectGallery.this)) {
                    ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Sending the payment capture request to razor pay through the APi
     *
     * @param transID
     */
    public void sendCaptureRequest(final String transID) {

        showProgressDialog(getString(R.string.loading_please_wait));
        // Converts whole units to the smallest currency unit: 25,000 becomes 2,500,000. The
        // product is an int, so amounts above 21,474,836 would wrap around.
        int captureAmount = projectAmount * 100;
        // Builds the authorisation token from generateBase64 for the older Retrofit client's
        // capture call.
        String razorPayCaptureToken = generateBase64();

        TempRestClient tmp = new TempRestClient();
        tmp.getRestRazorPayService(BuilderProjectGallery.this, razorPayCaptureToken)
                .sendRazorPayCaptureRequest(String.valueOf(captureAmount), transID, new retrofit.Callback<RazorpayCapture>() {
                    @Override
                    public void success(RazorpayCapture razorpayCapture, retrofit.client.Response response) {

                        dismissProgressDialog();
                        Log.i(TAG, "Comes here subscribe payment success ? " + razorpayCapture.getStatus());
                        // Both the success and the failure callbacks pass the same payment id on
                        // to callTokenPaymentAPI when the network is up; only a lost connection
                        // stops the flow.
                        if (ConstantMethods.isNetworkAvailable(BuilderProjectGallery.this)) {

                            callTokenPaymentAPI(transID);
                        } else {
                            ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_no_internet_message));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        if (ConstantMethods.isNetworkAvailable(BuilderProjectGallery.this)) {

                            callTokenPaymentAPI(transID);

                        } else {
                            ConstantMethods.showToast(BuilderProjectGallery.this, getString(R.string.warning_no_internet_message));
                        }

                    }


                });

    }


    /**
     * This is much helpful in the case of the payment integration
     * string message has used custom key:secret
     *
     * @return
     */
    private String generateBase64() {

        // Joins a string resource and the text after it with a colon, then Base64-encodes the
        // UTF-8 bytes of the result. UTF-8 is always supported in Java, so the catch below does
        // not run in practice.
        String message = getString(R.string.RAZOR_PAY_KEY) + ":YOUR_RAZORPAY_KEY_SECRET";

        byte[] data = null;

        try {
            data = message.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String base64 = Base64.encodeToString(data, Base64.DEFAULT);


        return base64;

    }



    /**
     * Runs once from onCreate for a logged-in, non-agent user. Every outcome ends in the gallery
     * fetch, so the screen loads even when user details fail.
     */
    private void callUserInfoAPIFirstTime() {
        showProgressDialog(getString(R.string.loading_please_wait));
        Call<UserDetailsResponse> callUserInfo = apiInterface.getuserDetails();

        callUserInfo.enqueue(new Callback<UserDetailsResponse>() {
            @Override
            public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    UserDetailsResponse userDetails = response.body();
                    storeUserInfoDetails(userDetails.getUserDetails().getFirstName(), userDetails.getFullName(), userDetails.getUserDetails().getUsername(), userDetails.getUserDetails().getLastName(), userDetails.getMobile(), userDetails.getUserDetails().getEmail(), userDetails.getUserDetails().getLastLogin(), userDetails.getUserDetails().getDateJoined());

                    if (userDetails.getUserDetails().getProjectPymtDetails() != null && userDetails.getUserDetails().getProjectPymtDetails().size() != 0) {
                        for (int i = 0; i < userDetails.getUserDetails().getProjectPymtDetails().size(); i++) {
                            storePropertyPaymentDetails(userDetails.getUserDetails().getProjectPymtDetails().get(i).getPymtTowards(), userDetails.getUserDetails().getProjectPymtDetails().get(i).isActive());
                        }

                    }

                    // Set before the gallery fetch because that fetch's callback reads
                    // isManagement to choose paid or unpaid tabs; on error or failure it stays
                    // false.
                    isManagement = isManagementFlag(userDetails.getUserDetails().getUserProfileGroup());
                    getAvailableProjectsGalleryData(projectId);

                } else {
                    getAvailableProjectsGalleryData(projectId);
                }
            }

            @Override
            public void onFailure(Call<UserDetailsResponse> call, Throwable t) {
                dismissProgressDialog();
                getAvailableProjectsGalleryData(projectId);
            }
        });
    }


    private void setGalleryCoverImage() {

        // FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio.
        galleryCoverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (coverImage != null) {


            /*
            * Responsible for loading the images from the start
            * */
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true).cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .displayer(new FadeInBitmapDisplayer(300)).build();

            // Images are cached on disc and in memory, decoded at the exact size and faded in over
            // 300 ms. The disc cache is capped at 100 MB (104,857,600 bytes), and the memory cache
            // holds weak references, so bitmaps can be reclaimed.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .imageDecoder(new NutraBaseImageDecoder(true))
                    .defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new WeakMemoryCache())
                    .discCacheSize(100 * 1024 * 1024).build();

            // ImageLoader is a process-wide singleton that must be given a configuration through
            // init before displayImage is used.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);

            imageLoader.displayImage(coverImage, galleryCoverImage);
        } else {
            // With no cover image extra, a bundled drawable is shown instead.
            galleryCoverImage.setImageDrawable(ContextCompat.getDrawable(BuilderProjectGallery.this, R.mipmap.app_footer));
        }
    }

    private void setProjectName() {
        projectName.setTypeface(Font.getGotham(this), Typeface.BOLD);
        projectName.setText(projectTitle);
    }

    private void setProjectTitle() {
        galleryPageTitleText.setTypeface(Font.getGotham(this), Typeface.BOLD);
        // The builder name comes from ConstantMethods, not from the intent; onCreate later
        // replaces it with the intent value when that is present.
        galleryPageTitleText.setText(ConstantMethods.getBuilderName(this));

    }



    /*
    * Check for the location and the navigation purpose*/

    private void checkUserHasLocationPermissionAndProceed() {
        // Both fine and coarse permissions must already be granted to go straight to navigation.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //You already have the permission, just go ahead.
            callNavigationPage();


        } else {
            //You do not have the permission

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_COARSE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)
                    ) {
                //Show Information about why you need the permission

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                // The system says a rationale should be shown, so an explanation dialog appears
                // before the request (request code 100).
                builder.setTitle(getString(R.string.permission_title));
                builder.setMessage(getString(R.string.permission_location_message));
                builder.setPositiveButton(getString(R.string.permission_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(BuilderProjectGallery.this, ConstantVariables.locationPermissionsRequired, 100);
                    }
                });
                builder.setNegativeButton(getString(R.string.permission_negative), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                // Reads a stored flag under the first required permission's name in
                // "AppPermissionStatus". When it is set, the user is sent to the app settings
                // screen (request code 101) instead of being asked again.
                if (permissionStatus.getBoolean(ConstantVariables.locationPermissionsRequired[0], false)) {

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.permission_title));
                    builder.setMessage(getString(R.string.permission_location_message));
                    builder.setPositiveButton(getString(R.string.permission_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant Location permission", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.permission_negative), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(this, ConstantVariables.locationPermissionsRequired, 100);
                }


            }


        }
    }

    private void callNavigationPage() {
        // Both coordinates must be non-zero; 0 is also the default when an extra is missing, so
        // either one being 0 shows the no-location popup.
        if (projectLongitude != 0d && projectLatitude != 0d) {
            Intent intent = new Intent(this, Navigation.class);
            intent.putExtra("projectlongitude", projectLongitude);
            intent.putExtra("projectlatitude", projectLatitude);
            startActivity(intent);
        } else {
            ConstantMethods.showDialogPopUp(this, getString(R.string.error_no_location));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {

            // True only if every result is granted. An empty results array, which happens when the
            // request is interrupted, leaves it false.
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
                //we can proceed to next step
                callNavigationPage();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, ConstantVariables.locationPermissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, ConstantVariables.locationPermissionsRequired[1])) {

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs to access your location.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(BuilderProjectGallery.this, ConstantVariables.locationPermissionsRequired, 100);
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
                Toast.makeText(getBaseContext(), "Please go to Settings->Apps->Map navigation->Permission->Enable location permission", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Showing the refund policy text message onClick of the pay button
     */
    public void showLegalDocsWriteup() {
        // In the agent app no refund overlay is shown: the pager returns to the last non-legal
        // tab, a legal-information request is sent, and both overlay views stay hidden.
        if (isAgentApp) {
            showFirstTab();
            callContactMeAPI(LEGAL_INFO);
            legalDocsSemiTransparentBg.setVisibility(View.GONE);
            legalDocsWriteUpBg.setVisibility(View.GONE);
        } else {
            legalDocsSemiTransparentBg.setVisibility(View.VISIBLE);
            legalDocsWriteUpBg.setVisibility(View.VISIBLE);
            // Fills in the refund terms from the intent extras. With the defaults this reads
            // "within 30 days" and "15 days ... 2.4%", and it replaces the text that
            // setLegaDocsTermsText set.
            refundLastParagraph.setText(Html.fromHtml("If you decide not to move forward, request a <b>REFUND</b>* within " + refundWithin + " days, by selecting the refund option in the main menu bar."));
            refundTransCharges.setText("*Refund available " + refundAllowedAfter + " days from date of transaction, after deduction of " + transactionCharges + "% in transaction charges.(International cards extra)");
        }
    }


    public void hideLegalDocsWriteup() {
        // The agent branch hides the agent overlay and the dimmed background but leaves
        // legalDocsWriteUpBg as it is.
        if (isAgentApp) {
            agentLegalDocsLayout.setVisibility(View.GONE);
            legalDocsSemiTransparentBg.setVisibility(View.GONE);
        } else {
            legalDocsSemiTransparentBg.setVisibility(View.GONE);
            legalDocsWriteUpBg.setVisibility(View.GONE);
        }
    }


    private void checkPropertyStatusHandleLegalDocs(TabLayout.Tab tab, int position) {
        // The first three calls only count up, because they come from the setup selections; after
        // that, only selecting position 2 acts.
        if (tabIncrementer == 3) {
            if (position == 2) {
                // Order of checks: management users and users who have paid never see the overlay.
                // An agent without a stored full name is sent to log in, with the legal-docs flag
                // set so callUserInfoAPI sends the legal request afterwards.
                if (isManagement) {
                    hideLegalDocsWriteup();
                } else if (ConstantMethods.getPropertyPaymentStatus(String.valueOf(BuilderProjectGallery.projectId), BuilderProjectGallery.this)) {
                    hideLegalDocsWriteup();
                } else {
                    if (isAgentApp) {
                        if (ConstantMethods.getUserFullName(this) != null) {
                            showLegalDocsWriteup();
                        } else {
                            isLegalDocsClicked = true;
                            showRegisterActivity();
                        }
                    } else
                        showLegalDocsWriteup();

                }

            }
        } else {
            tabIncrementer++;
        }
    }

    private void checkPropertyStatusHandleLegalDocsLockIcon(ImageView statusImg) {
        // The stored payment status for this project id picks the unlocked or locked icon.
        if (ConstantMethods.getPropertyPaymentStatus(String.valueOf(BuilderProjectGallery.projectId), BuilderProjectGallery.this)) {
            statusImg.setImageResource(R.mipmap.unlock_icon_legal_docs);
        } else {
            statusImg.setImageResource(R.mipmap.lock_icon_legal_docs);
        }

    }

    private void showOrHideLegalDocs() {
        // Paid users get the overlay hidden and everyone else gets it shown; callUserInfoAPI uses
        // this once login or payment is done.
        if (ConstantMethods.getPropertyPaymentStatus(String.valueOf(BuilderProjectGallery.projectId), BuilderProjectGallery.this)) {
            hideLegalDocsWriteup();
        } else {
            showLegalDocsWriteup();
        }
    }

    private void setPayTokenCTA() {
        // The last grouping interval is 3, so 250000 is shown as "250,000" and 1234567 as
        // "1,234,567".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String amount = formatter.format(projectAmount);
        pay.setText("PAY " + getString(R.string.rs) + amount);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPaymentScreen();
            }
        });
        // Tapping the dimmed background closes the overlay and goes back to the photos tab, the
        // same as pressing back.
        legalDocsSemiTransparentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLegalDocsWriteup();
                builderProjectGalleryTabLayout.getTabAt(0).select();
            }
        });

        // The empty listener makes the write-up panel clickable, so taps on it are consumed and
        // not passed to views beneath it.
        legalDocsWriteUpBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void showPaymentScreen() {
        // A stored full name counts as logged in, and a logged-in user goes straight to the
        // gateway. Otherwise the CTA flag is set and callUserInfoAPI opens the gateway after login
        // if the project is still unpaid.
        if (ConstantMethods.getUserFullName(BuilderProjectGallery.this) != null) {
            if (!ConstantMethods.getPropertyPaymentStatus(String.valueOf(BuilderProjectGallery.projectId), BuilderProjectGallery.this)) {
            }

            showPaymentGateway();
        } else {
            isPaymentCTAClicked = true;
            showRegisterActivity();
        }
    }

    private void showRegisterActivity() {
        Intent registerIntent = null;
        // Every branch opens BuilderLoginActivity.
        if (isAgentApp) {
            registerIntent = new Intent(this, BuilderLoginActivity.class);
            startActivity(registerIntent);
        } else if ("1".equals("1")) {
            registerIntent = new Intent(this, BuilderLoginActivity.class);
            startActivity(registerIntent);
        } else {
            registerIntent = new Intent(this, BuilderLoginActivity.class);
            startActivity(registerIntent);
        }
    }

    private void setLegaDocsTermsText() {

        TextView legalPriceTerms = (TextView) findViewById(R.id.price_overlay_refund_text);
        legalPriceTerms.setTypeface(Font.getGotham(BuilderProjectGallery.this));
        // Sets the starting refund text with the refund days from ConstantMethods and a fixed 2.4
        // percent; showLegalDocsWriteup later writes the same view using the intent values.
        legalPriceTerms.setText(getString(R.string.refund_detail_text_starting) + ConstantMethods.getBuilderRefundDays(BuilderProjectGallery.this) + " days from date of transaction, after deduction of 2.4% in transaction charges.(International cards extra)");
    }

    private void setPaymentWriteUpMessage() {
            paymentWriteUp.setText("You are about to take the first step towards the purchase of this property, by requesting access to confidential legal documents.");
    }

    private void showPaymentGateway() {
        // Starts the checkout with this activity as host; the result comes back through
        // onPaymentSuccess or onPaymentError because the activity implements
        // PaymentResultListener.
        PaymentGateway paymentGateway = new PaymentGateway(BuilderProjectGallery.this, projectTitle, true);
        paymentGateway.startPayment();
    }

    /**
     * Function to check whether the given user belongs to the
     * management group.
     *
     * @return
     */
    private boolean isManagementFlag(ArrayList<UserProfileGroup> userProfileGrp) {
        boolean result = false;
        // Matches the group name "MANAGEMENT" ignoring case. An empty list gives false, and the
        // list itself must not be null.
        for (int i = 0; i < userProfileGrp.size(); i++) {
            if (userProfileGrp.get(i).getGroupName().equalsIgnoreCase("MANAGEMENT")) {
                result = true;
            }
        }
        return result;
    }

    private void showFirstTab() {
        // Does nothing until a tab setup has created the pager. It then scrolls to the last
        // non-legal tab, 0 or 1, which is not always the first tab, after a 100 ms delay posted on
        // the pager.
        if (viewPager != null) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(tabPreviousPosition, true);
                }
            }, 100);
        }
    }
}
