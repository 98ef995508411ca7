/*
 * Loads the property questionnaire from the server, shows each question as a page of a rotating
 * ViewPager with a row of progress dots above it, and on submit creates the property on the server
 * before opening OsResultActivity. onCreate shows a progress dialog and requests the questionnaire
 * with this activity as the callback, so success() builds the pager and failure() reports the
 * error. State is shared through public static fields: breadCrumbAnswers, currentQuestion,
 * questionSize, the answer maps, addressModel, selectedProject, stateName, stateID and others. Any
 * class can read or write these, and they must be filled in before submit. Submit runs
 * saveProperty, then addProject, then createProperty, then goToResultPageOS, with the dialog kept
 * up along that chain.
 */
package com.galtevio.os;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.models.AddressModel;
import com.galtevio.models.BillingInfoDetails;
import com.galtevio.models.BillingInfoResponse;
import com.galtevio.models.City;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.FullScriptionBillingInfo;
import com.galtevio.models.FullSubscriptionDetails;
import com.galtevio.models.NewPropertyModel;
import com.galtevio.models.OsQuestion;
import com.galtevio.models.OsQuestionnaireData;
import com.galtevio.models.ProjectsModel;
import com.galtevio.models.PropertyPostResponse;
import com.galtevio.models.RegionModel;
import com.galtevio.models.UserDetailsModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.storage.CommonDatabaseHelper;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.storage.sharedpreference.Preference;
import com.galtevio.utils.CircularPageRotate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Implements Callback<OsQuestionnaireData> so that the activity itself receives the result of the
 * questionnaire download through success and failure.
 */
public class OsQuestionnaireActivity extends SideMenuBarActivity implements Callback<OsQuestionnaireData> {

    String TAG = "OsQActivity";
    /**
     * Static handle to the live activity, assigned in onCreate. The static setupBreadCrumbViews
     * and the click listeners use it as their Context.
     */
    public static Activity mActivity;
    /**
     * Maps a zero-based question index to whether that question counts as answered. A missing key
     * and false are drawn the same way, but paging and submit check both. This class only clears
     * and reads the map; its entries come from other code through this static field.
     */
    public static HashMap<Integer, Boolean> breadCrumbAnswers = new HashMap<Integer, Boolean>();
    /**
     * Zero-based index of the page on screen. It is reset to 0 in onCreate and updated in
     * onPageSelected.
     */
    public static int currentQuestion;

    private static LinearLayout rootView;

    private OsQuestionnaireData osQuestionnaireData;
    private ViewPager mViewPager;

    /**
     * Angle passed to CircularPageRotate for the card rotation between neighbouring pages.
     */
    private static final int DEGREES_BETWEEN_CARDS = 165;
    private OsQuestionsAdapter mOsQuestionsAdapter;
    /**
     * Number of questions from the last successful download. It stays 0 until then, so
     * setupBreadCrumbViews draws no dots before the pager exists.
     */
    public static int questionSize;
    /**
     * Row that holds one progress dot per question; setupBreadCrumbViews empties and refills it on
     * every call.
     */
    public static LinearLayout progressContainer;
    ImageView burgerMenu;
    private DrawerLayout drawerLayoutSettings;
    private Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout oSQuestionnaireScroll;
    /**
     * Value stored in fromScreenNameString when the screen is opened without the
     * "fullsubscriptonos" extra; the "v&s" value below is used when that extra is present.
     */
    final String fromScreenOS = "o&s";
    final String fromScreenVS = "v&s";
    private ProgressDialog dialog;

    /**
     * fromScreenPHCHomePage is non-null only when the launching intent carried
     * "fullsubscriptonos", which selects the PHC flow. stateName, stateID, presentOwnerName and
     * selectedCity are read at submit and on the result page, but this class never assigns them
     * itself.
     */
    public static String stateName, presentOwnerName, stateID, selectedCity, PQTID,fromScreenPHCHomePage;
    /**
     * REST client used for every call here; availFullScriptionOnSelectedProperty replaces it with
     * a new instance.
     */
    TempRestClient tmp = new TempRestClient();

    /**
     * osQuestionAnswers holds answer values under codes such as "PROPERTY_STATUS" and
     * "PROPERTY_TYPE", which saveProperty parses as integers. osQuestionAggregateAnswers is sent
     * as the questionnaire answers. Both are recreated empty in onCreate.
     */
    public static HashMap<String, String> osQuestionAnswers, osQuestionAggregateAnswers;
    /**
     * Address of the property being added. It must be set before submit, because saveProperty
     * reads building name, street, address info, pin code and unit number from it without a null
     * check.
     */
    public static AddressModel addressModel;
    private Button submitButton;
    /**
     * Session id for this questionnaire, a new random UUID on every onCreate, handed to
     * getUserAnswers at submit.
     */
    public static String osId, fromScreenNameString;
    ImageView imageView_FB_btn, imageView_Playstore_btn;
    /**
     * Country id sent with every addProject request; it is public and not final, so other code can
     * change it.
     */
    public static int INDIA_COUNTRY_CODE = 1;
    public volatile static RegionModel.Result selectedRegion;
    /**
     * Must be non-null at submit, since addProject and postRegionName read its name and id.
     */
    public volatile static ProjectsModel.Result selectedProject;
    /**
     * City id sent with addProject; it keeps its default 0 unless other code sets it.
     */
    public static int selectedCityId;
    /**
     * Display density captured in onCreate and used to turn dp sizes into pixels for the progress
     * dots.
     */
    public static float density;
    RelativeLayout osHelpScreen;
    TextView osHelpScreenTextNext,osHelpScreenTextPrevious;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_questionnaire);
        // Pans the window to keep a focused input visible instead of resizing the layout under the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // init views
        rootView = (LinearLayout) findViewById(R.id.osParent);
        // Fresh maps on each creation, so answers from an earlier run of this screen do not leak
        // into a new submission through the static fields.
        osQuestionAggregateAnswers = new HashMap<>();
        osQuestionAnswers = new HashMap<>();

        // Must be read before setupBreadCrumbViews runs, otherwise every dot size and padding
        // computes to 0.
        density = getResources().getDisplayMetrics().density;

        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);

        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static mActivity, which is already assigned by the time any click can
                // be delivered.
                ConstantMethods.getOpenFacebookIntent(mActivity);

            }
        });

        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConstantMethods.rateAsPlaystore(mActivity);

            }
        });
        //reset the variables to null
        fromScreenPHCHomePage = null;
        // Static fields outlive the activity, so values from a previous visit are cleared here;
        // fromScreenPHCHomePage is then read again from the intent.
        selectedCity = null;


        final LinearLayout layout = (LinearLayout) findViewById(R.id.scroll);
        toolbar = (Toolbar) findViewById(R.id.htoolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.my_properties));
        final TextView textView = (TextView) toolbar.findViewById(R.id.title);
        textView.setTextColor(Color.WHITE);

        //get the previous screen identifier (From phc home page or OS homepage)
        fromScreenPHCHomePage = getIntent().getStringExtra("fullsubscriptonos");

        // No extra selects "o&s"; any value, even an empty string, selects "v&s".
        if (fromScreenPHCHomePage == null) {
            fromScreenNameString = fromScreenOS;
        } else {
            fromScreenNameString = fromScreenVS;
        }
        //set the toolbar name depending on the previous screen
        if (getIntent().getStringExtra("fullsubscriptonos") != null) {
            textView.setText(getString(R.string.ga_cg_phc));
        } else {
            textView.setText(getString(R.string.os_add_new_property));
        }
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);

        drawerLayoutSettings = (DrawerLayout) findViewById(R.id.drawer_layout_settings);
        // The dot row lives inside the settings drawer layout, so it is looked up from there.
        progressContainer = (LinearLayout) drawerLayoutSettings.findViewById(R.id.progressContainer);


        oSQuestionnaireScroll = (LinearLayout) findViewById(R.id.scroll);
        // Clearing the static progress map and page index makes a new run start with every dot
        // empty and on the first page.
        breadCrumbAnswers.clear();
        currentQuestion = 0;
        mActivity = this;

        burgerMenu = (ImageView) toolbar.findViewById(R.id.burgerImage);
        burgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayoutSettings.openDrawer(Gravity.RIGHT);
            }
        });
        // A new id per activity creation, so each questionnaire run is tracked separately.
        osId = UUID.randomUUID().toString();
        submitButton = (Button) findViewById(R.id.submit);
        osHelpScreen = (RelativeLayout) findViewById(R.id.help_screen_os);
        osHelpScreenTextNext = (TextView) findViewById(R.id.help_screen_right_text);
        osHelpScreenTextPrevious = (TextView) findViewById(R.id.help_screen_left_text);

        osHelpScreenTextNext.setTypeface(Font.getGotham(this));
        osHelpScreenTextPrevious.setTypeface(Font.getGotham(this));
        submitButton.setTypeface(Font.getGotham(this), Typeface.BOLD);
        // Null when the intent has no "pqtid" extra.
        PQTID = getIntent().getStringExtra("pqtid");
        //check if help screen need to be displayed
        checkAndShowHelpScreen();
        //set click listener for submit button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if full subscription for user is available and active
                if (ConstantMethods.getFullSubscriptionOverall(mActivity)
                        && ConstantMethods.getFullSubscriptionActiveStatus(mActivity)) {
                    if (!stateName.equalsIgnoreCase("karnataka") && fromScreenPHCHomePage != null) {
                        //show the warning message
                        ConstantMethods.showMessagePopUp(mActivity, getString(R.string.warning_message_phc_not_available),
                                getString(R.string.warning_message_phc_not_available1),
                                true,
                                true);
                    } else {
                        saveProperty();
                    }
                    //if user is on phc questionnaire process
                } else if (fromScreenPHCHomePage != null) {
                    // PHC flow without an active full subscription gets the same state check.
                    if (!stateName.equalsIgnoreCase("karnataka") && fromScreenPHCHomePage != null) {
                        //show the warning message
                        ConstantMethods.showMessagePopUp(mActivity, getString(R.string.warning_message_phc_not_available),
                                getString(R.string.warning_message_phc_not_available1),
                                true,
                                true);
                    } else {
                        saveProperty();
                    }

                } else {
                    saveProperty();
                }

            }
        });
        CommonDatabaseHelper dbHelper = new CommonDatabaseHelper(this);
        // The locally cached questionnaire fills the field first; a successful download replaces
        // it in success().
        osQuestionnaireData = dbHelper.getOsQuestionnaireData(this);
        //show dialog
        showDialog("Please wait");
        // Asynchronous call; the result arrives in this activity's success or failure method.
        tmp.getRestService(this).getOsPropertyQuestionnaireUpdate(OsQuestionnaireActivity.this);
        osHelpScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the help overlay dismisses it.
                osHelpScreen.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Reuses one ProgressDialog per activity, creating it on first use. It is not cancelable, so
     * the user cannot dismiss it while a request is running.
     */
    public void showDialog(String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(this, R.style.customProgressDialogMP);
        }
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void finish() {
        // The dialog is dismissed whenever the activity finishes, so result-page navigation
        // through goToResultPageOS or goToPHCResultPage also closes it.
        super.finish();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Safe no-op when no dialog has been created yet.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Builds the NewPropertyModel from the address and answers and starts the server chain; the
     * dialog shown here is closed by that chain.
     */
    private void saveProperty() {
        showDialog(getString(R.string.please_wait));
        // Called with this session's osId before the answer maps below are read.
        OsQuestionnaireData.getInstance().getUserAnswers(OsQuestionnaireActivity.osId, OsQuestionnaireActivity.this, true);
        NewPropertyModel newPropertyModel = new NewPropertyModel();
        newPropertyModel.setBuildingName(addressModel.getBuildingName());
        newPropertyModel.setStreet(addressModel.getStreet());
        newPropertyModel.setAddressInfo(addressModel.getAddressInfo());

        newPropertyModel.setPincode(addressModel.getPinCode());
        newPropertyModel.setPresentOnwerName(OsQuestionnaireActivity.presentOwnerName);
        // Builder id is fixed at 19.
        newPropertyModel.setBuilderId(Integer.parseInt("19"));
        // "PROPERTY_STATUS" and "PROPERTY_TYPE" must hold numeric strings; a missing or
        // non-numeric value makes the parse throw NumberFormatException.
        newPropertyModel.setPropertyStatus(Integer.parseInt(osQuestionAnswers.get("PROPERTY_STATUS")));
        // A missing ownership answer defaults to type 1.
        if (osQuestionAnswers.get("OWNERSHIP_TYPE") == null) {
            newPropertyModel.setOwnershipType(1);
        } else {
            newPropertyModel.setOwnershipType(Integer.parseInt(osQuestionAnswers.get("OWNERSHIP_TYPE")));
        }
        newPropertyModel.setPropertyType(Integer.valueOf(osQuestionAnswers.get("PROPERTY_TYPE")));

        // Set to 1 here; addProject overwrites it with the server's project id, or sets 1 again if
        // that call fails.
        newPropertyModel.setProjectId(1);
        newPropertyModel.setUnitNo(addressModel.getUnitNo());
        Gson gson = new Gson();

        newPropertyModel.setQuestionareAnswer(osQuestionAggregateAnswers);
        // Continues asynchronously in addProject, then createProperty, then goToResultPageOS.
        addProject(newPropertyModel, osQuestionAnswers);

    }

    /**
     * Posts the property. On success it records the billing plan, stores the answers locally under
     * the new property id and opens the result page; on failure it closes the dialog and shows a
     * message.
     */
    private void createProperty(final NewPropertyModel newPropertyModel, final HashMap<String, String> osAnswers) {
        Gson gson = new Gson();
        String createPostResponseString = gson.toJson(newPropertyModel);

        tmp.getRestService(this).createProperty(newPropertyModel, new Callback<PropertyPostResponse>() {
            @Override
            public void success(PropertyPostResponse jsonObject, Response response) {
                getResources();
                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_add_property_questionaire),
                        getString(R.string.ga_lb_my_property_clicked_submit));
                // The server id becomes the model id; it keys the stored answers and is passed as
                // both OSID and serverosid.
                newPropertyModel.setId(jsonObject.getId());
                //storing premium or normal subscription
                SharedStorage.getInstance(OsQuestionnaireActivity.this).setPropertyBillingPlan(jsonObject.getId(),
                        jsonObject.getPremium().equals(Boolean.TRUE) ? 0 : 1); //0 for full and 1 for normal
                UserDatabaseHelper.getInstance(OsQuestionnaireActivity.this).insertOsAnswers(newPropertyModel.getId(), osAnswers);
                //if user have full subscription for all and that active
            if(ConstantMethods.getFullSubscriptionOverall(OsQuestionnaireActivity.this)&& ConstantMethods.getFullSubscriptionActiveStatus(OsQuestionnaireActivity.this)
                    && fromScreenPHCHomePage != null) {
                goToResultPageOS(newPropertyModel.getId(),newPropertyModel.getBuildingName(),stateName,selectedCity,jsonObject.getId());
            }else if(fromScreenPHCHomePage != null) {
                goToResultPageOS(newPropertyModel.getId(),newPropertyModel.getBuildingName(),stateName,selectedCity,jsonObject.getId());
            }else{
                    closeDialog();
                    goToResultPageOS(newPropertyModel.getId(),newPropertyModel.getBuildingName(),stateName,selectedCity,jsonObject.getId());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                error.printStackTrace();
                if (ConstantMethods.isNetworkAvailable(OsQuestionnaireActivity.this)) {
                    ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_server_error_message));
                    Gson gson = new Gson();
                    if(error!=null){
                        try {
                            // Any exception while reading the error body is caught and shows a
                            // time-out toast after the server-error toast. Examples are a missing
                            // response on a network error, a body that is not a TypedByteArray, or
                            // JSON that does not parse.
                            TypedByteArray typedByteArray = (TypedByteArray) error.getResponse().getBody();
                            String bodyString = new String(typedByteArray.getBytes());
                            ErrorResponse errorTrace = gson.fromJson(bodyString, ErrorResponse.class);
                            if (errorTrace != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = OsQuestionnaireActivity Method = createProperty ErrorTrace = " + errorTrace.getError(), OsQuestionnaireActivity.this);
                            }
                        }catch(Exception e){
                            ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_connection_time_out));
                        }
                    }


                } else {
                    // Offline failures show only the no-internet toast, and nothing is logged
                    // remotely.
                    ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_no_internet_message));
                }

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_os_questionnaire, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed and does nothing.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the downloaded questionnaire, orders its questions, caches it locally and builds
     * the pager and progress dots.
     */
    @Override
    public void success(OsQuestionnaireData osQuestionnaireData1, Response response) {
        osQuestionnaireData = osQuestionnaireData1;
        // Questions come in a TreeMap keyed by number strings, whose string order puts "10" before
        // "2". The loop therefore fetches keys "1" to "n" in numeric order. Keys must be exactly
        // "1" to "n": with keys "1", "2" and "10", the size is 3, so the lookup for "3" adds null
        // and "10" is never fetched.
        int osTotalQuestionSize = osQuestionnaireData.getQuestions().size();
        ArrayList<OsQuestion> osQuestionsinList = new ArrayList<>();
        TreeMap<String, OsQuestion> tempMapQuestions = osQuestionnaireData.getQuestions();

        for (int i = 1; i <= osTotalQuestionSize; i++) {
            OsQuestion value = tempMapQuestions.get(String.valueOf(i));
            osQuestionsinList.add(value);
        }
        questionSize = osQuestionsinList.size();
        // store in DB for future use
        new CommonDatabaseHelper(this).insertOsQuestionnaireData(osQuestionnaireData1, this);
        // set up pager adapter
        mOsQuestionsAdapter = new OsQuestionsAdapter(getSupportFragmentManager(), osQuestionsinList);
        mViewPager = (ViewPager) findViewById(R.id.container);
        // The transformer rotates each card around a circle; true draws the pages in reverse
        // order.
        mViewPager.setPageTransformer(true, new CircularPageRotate(DEGREES_BETWEEN_CARDS));
        // The negative margin of twice card_distance makes neighbouring cards overlap; for
        // example, 16px gives a margin of -32px.
        mViewPager.setPageMargin(-2 * getResources()
                .getDimensionPixelOffset(R.dimen.card_distance));
        // Lets rotated neighbouring cards draw outside the pager's bounds instead of being cut
        // off.
        mViewPager.setClipChildren(false);
        // Keeps every question page alive off screen, so entered answers are not lost when the
        // user pages away.
        mViewPager.setOffscreenPageLimit(osQuestionnaireData1.getQuestions().size());
        mViewPager.setAdapter(mOsQuestionsAdapter);
        closeDialog();

        // display bread crumb
        setupBreadCrumbViews();
        mViewPager.addOnPageChangeListener(new PageChangeListener());


    }

    @Override
    public void failure(RetrofitError error) {
        // On failure no pager is built, so the screen keeps its help overlay and toolbar but shows
        // no questions.
        closeDialog();
        error.printStackTrace();
        if (ConstantMethods.isNetworkAvailable(this)) {
            ConstantMethods.showToast(this, getString(R.string.warning_server_error_message));
            Gson gson = new Gson();
            if(error!=null){
                try {
                    TypedByteArray typedByteArray = (TypedByteArray) error.getResponse().getBody();
                    String bodyString = new String(typedByteArray.getBytes());
                    ErrorResponse errorTrace = gson.fromJson(bodyString, ErrorResponse.class);
                    if (errorTrace != null) {
                        RealDocsApplication.getInstance();
                        RealDocsApplication.sendToLogentries("Class = OsQuestionnaireActivity Method = overAll ErrorTrace = " + errorTrace.getError(), OsQuestionnaireActivity.this);
                    }
                }catch(Exception e){
                    ConstantMethods.showToast(this, getString(R.string.warning_connection_time_out));
                }
            }
        } else {
            ConstantMethods.showToast(this, getString(R.string.warning_no_internet_message));
        }

    }

    /**
     * Keeps currentQuestion in step with the pager, redraws the dots, reveals submit on the last
     * page and sends the user back when the previous question is not answered.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            currentQuestion = position;
            setupBreadCrumbViews();
            // check if submit button is visible
            if (currentQuestion + 1 == questionSize) {
                checkIfSubmitButtonIsVisibleAndDisplay();
            }
            Log.i(TAG, "bread crumb answers " + breadCrumbAnswers.toString());
            // do not allow moving past an unanswered question
            if (position != 0) {
                if (!breadCrumbAnswers.containsKey(position - 1)) {
                    mViewPager.setCurrentItem(position - 1);
                } else if (breadCrumbAnswers.get(position - 1) == false) {
                    mViewPager.setCurrentItem(position - 1);
                }
            } else if (!breadCrumbAnswers.containsKey(position)) {
                mViewPager.setCurrentItem(position);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // hide keyboard when the user starts dragging
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                View view = getCurrentFocus();
                if (view != null && !mViewPager.isFakeDragging()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Refreshes the pages, shows or hides submit as requested and redraws the dots. For position 0
     * or 1 it nudges the pager after 50 ms with a 0.1 px fake drag; that tiny scroll makes the
     * ViewPager apply CircularPageRotate to the visible cards again. The nudge is skipped while a
     * fake drag is already running.
     */
    public void resetAdapter(boolean setSubmit, final int position) {
        mOsQuestionsAdapter.notifyDataSetChanged();
        if (setSubmit) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
        setupBreadCrumbViews();
        if (position <= 1) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mViewPager.isFakeDragging()) {
                        mViewPager.beginFakeDrag();
                        mViewPager.fakeDragBy(0.1f);
                        mViewPager.endFakeDrag();
                    }
                }
            }, 50);

        }
    }

    /**
     * display bread crumb of questions
     */
    public static void setupBreadCrumbViews() {
        // Static, so it relies on mActivity, density and progressContainer from onCreate; the row
        // is rebuilt from scratch each call.
        progressContainer.removeAllViews();
        for (int i = 0; i < questionSize; i++) {
            ImageView img = new ImageView(mActivity);
            // Sizes are in dp times density; at density 3 that is a 6 px maximum size, 30 px side
            // padding and 6 px top and bottom padding.
            img.setMaxHeight((int) (2 * density));
            img.setMaxWidth((int) (2 * density));
            int dp = (int) (10 * density);
            img.setPadding(dp, (int) (2 * density), dp, (int) (2 * density));
            // Answered and current shows complete; answered shows answered; otherwise current
            // shows current and the rest show empty, so false and a missing entry look the same.
            if (breadCrumbAnswers.containsKey(i)) {
                if (breadCrumbAnswers.get(i)) {
                    if (i == currentQuestion) {
                        img.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.my_property_progress_complete));
                    } else {
                        img.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.my_property_progress_answered));
                    }
                } else {
                    if (i == currentQuestion) {
                        img.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.my_property_progress_current));
                    } else {
                        img.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.my_property_progress_empty));
                    }
                }
            } else {
                if (i == currentQuestion) {
                    img.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.my_property_progress_current));
                } else {
                    img.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.my_property_progress_empty));
                }
            }
            progressContainer.addView(img);
        }
    }


    /**
     * Shows submit only when the last question is marked true and never hides it; resetAdapter is
     * what hides it.
     */
    private void checkIfSubmitButtonIsVisibleAndDisplay() {
        // containsKey is checked first so get never returns null, which would make the Boolean
        // unboxing throw.
        if (breadCrumbAnswers.containsKey(questionSize - 1) && breadCrumbAnswers.get(questionSize - 1)) {
            if (submitButton.getVisibility() != View.VISIBLE) {
                submitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Supplies one OsQuestionFragment per question, built from the ordered list passed to the
     * two-argument constructor.
     */
    public class OsQuestionsAdapter extends FragmentPagerAdapter {

        ArrayList<OsQuestion> questions;

        /**
         * Leaves questions unset, while getItem and getCount both read the list; only the
         * two-argument constructor yields a working adapter.
         */
        public OsQuestionsAdapter(FragmentManager fm) {
            super(fm);
        }

        public OsQuestionsAdapter(FragmentManager fm, ArrayList<OsQuestion> questions1) {
            super(fm);
            questions = questions1;
        }

        @Override
        public Fragment getItem(int position) {
            OsQuestion question = questions.get(position);
            // Writes the 1-based question number onto the shared OsQuestion each time its fragment
            // is created; for example, position 0 becomes question 1.
            question.setQuestionNo(position + 1);
            Fragment fragment = new OsQuestionFragment(question);
            return fragment;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for the first three positions; later pages return null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }

    /**
     * Posts a region name for the city and stores the result in selectedRegion. It then creates
     * the project when selectedProject has no id, or reuses that id, and goes on to
     * createProperty. A failed project call falls back to project 1.
     */
    private void postRegionName(final String regionName, final int stateId, final int cityId, NewPropertyModel newPropertyModel, final HashMap<String, String> osAnswer) {
        tmp.getRestService(this).postRegion(regionName, cityId, new Callback<RegionModel.Result>() {
            @Override
            public void success(RegionModel.Result result, Response response) {
                selectedRegion = result;

                //call add project here
                final NewPropertyModel model = newPropertyModel;
                final HashMap<String, String> osAnswers = osAnswer;
                // selectedProject must be non-null here; a null id means the project does not
                // exist on the server yet.
                if (selectedProject.getId() == null) {
                    tmp.getRestService(OsQuestionnaireActivity.this).addProject(selectedProject.getName(), cityId, stateId, INDIA_COUNTRY_CODE, new Callback<ProjectsModel.Result>() {
                        @Override
                        public void success(ProjectsModel.Result result, Response response) {
                            model.setProjectId(result.getId());
                            createProperty(model, osAnswers);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            model.setProjectId(1);
                            createProperty(model, osAnswers);
                        }
                    });

                } else {
                    model.setProjectId(selectedProject.getId());
                    createProperty(model, osAnswers);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("/region", error.getLocalizedMessage());
                error.printStackTrace();
                closeDialog();
                // A region failure ends the chain: the dialog closes and no property is created.
                if (ConstantMethods.isNetworkAvailable(OsQuestionnaireActivity.this)) {
                    Toast.makeText(OsQuestionnaireActivity.this, "Failed to create property.\nPlease Try Again.", Toast.LENGTH_SHORT).show();
                    Gson gson = new Gson();
                    if (error != null) {
                        try {
                            TypedByteArray typedByteArray = (TypedByteArray) error.getResponse().getBody();
                            String bodyString = new String(typedByteArray.getBytes());
                            ErrorResponse errorTrace = gson.fromJson(bodyString, ErrorResponse.class);
                            if (errorTrace != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = OsQuestionnaireActivity Method = postRegionName ErrorTrace = " + errorTrace.getError(), OsQuestionnaireActivity.this);
                            }
                        } catch (Exception e) {
                            ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_no_internet_message));
                }

            }
        });
    }

    /**
     * Asks for the cities of a state and takes the id of the first result, then posts the street
     * as the region name. The result list must have at least one entry, or get(0) throws.
     */
    private void getCityId(final int stateId, final NewPropertyModel newPropertyModel, final HashMap<String, String> osAnswers) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("state_id", stateId);
        tmp.getRestService(this).getCityId(map, new Callback<City>() {
            @Override
            public void success(City city, Response response) {
                int cityId = city.getResults().get(0).getId();
                postRegionName(addressModel.getStreet(), stateId, cityId, newPropertyModel, osAnswers);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed city lookup only closes the dialog, with no message.
                closeDialog();
            }
        });
    }

    /**
     * The first-visit flag is cleared as soon as the overlay is shown, so the help screen appears
     * once per install.
     */
    private void checkAndShowHelpScreen() {
        if (ConstantMethods.isOSFirstTimeVisited(this)) {
            osHelpScreen.setVisibility(View.VISIBLE);
            ConstantMethods.setOSFirstTime(this, false);
        } else {
            osHelpScreen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The side menu is filled again on each resume, not only on creation.
        setSideBarData(recyclerView, drawerLayoutSettings, toolbar, oSQuestionnaireScroll, this, false);
    }


    /**
     * Opens the result page in PHC mode and finishes, which also closes the dialog; it goes
     * through the static mActivity.
     */
    private void goToPHCResultPage(String docName, int prop_id) {
        Intent intent = new Intent(mActivity, OsResultActivity.class);
        intent.putExtra("OSID", prop_id);
        intent.putExtra("DOCNAME", docName);
        intent.putExtra("screenname", "PHC");
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    //api call for full subscription on a selected property
    private void availFullScriptionOnSelectedProperty(int paymentType, String transId, String trans_description, final int prop_id, final String docName) {
        // Builds the billing record from the stored user email and subscription amount plus the
        // given payment details.
        FullScriptionBillingInfo fullScriptionBillingInfo = new FullScriptionBillingInfo();
        fullScriptionBillingInfo.setAccountCode(ConstantMethods.getUserEmailID(this));
        fullScriptionBillingInfo.setPaymentType(paymentType);
        fullScriptionBillingInfo.setAmount(ConstantMethods.getFullSubscriptionAmount(this));
        fullScriptionBillingInfo.setTransDescription(trans_description);
        fullScriptionBillingInfo.setPropertyId(prop_id);
        fullScriptionBillingInfo.setTransID(transId);
        tmp = new TempRestClient();
        tmp.getRestService(this).sendBillingInfoFullScriptionPremium(fullScriptionBillingInfo, new Callback<BillingInfoResponse>() {
            @Override
            public void success(BillingInfoResponse billingInfoResponse, Response response) {
                // statusCode 1 makes sendBillingInfoDetails refresh the user profile before
                // opening the PHC result page.
                sendBillingInfoDetails(prop_id, 1, docName);

            }

            @Override
            public void failure(RetrofitError error) {
                if (error != null) {
                    Log.i(TAG, "Billing failed ?" + error + "---" + error.getMessage());
                }
                closeDialog();

                ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_server_error_message));
            }
        });
    }

    /**
     * Fetches the user profile and stores its subscription details. The PHC result page opens only
     * when subscription details exist; otherwise the flags are stored as false and 0 and the user
     * stays on this screen.
     */
    private void getUserProfileDetailsAndStoreResult(final int prop_id, final String docName) {
        tmp.getRestService(OsQuestionnaireActivity.this).getUserInfo(new Callback<UserDetailsModel>() {
            @Override
            public void success(UserDetailsModel userDetailsModel, Response response) {
                if (response != null) {
                    UserDetailsModel.UserDetails userDetails = userDetailsModel.getUserDetails();
                    FullSubscriptionDetails subscriptionDetails = userDetails.getFullSubscriptionDetails();
                    if (subscriptionDetails == null) {

                        // No subscription details means no full subscription, so a false overall
                        // flag, 0 amount and inactive status are stored.
                        storeUserFullSubscriptionDetails(false, 0, false);
                        closeDialog();
                    } else {
                        //store in shared preference and show the result page
                        Log.i(TAG, "check this my son " + subscriptionDetails.isActive());
                        storeUserFullSubscriptionDetails(true, subscriptionDetails.getAmount(), subscriptionDetails.isActive());
                        closeDialog();
                        goToPHCResultPage(docName, prop_id);
                    }
                } else {
                    closeDialog();
                    ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_server_error_message));
                }

            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(OsQuestionnaireActivity.this)) {
                    ConstantMethods.showToast(OsQuestionnaireActivity.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if(error!=null){
                        try {
                            TypedByteArray typedByteArray = (TypedByteArray) error.getResponse().getBody();
                            String bodyString = new String(typedByteArray.getBytes());
                            ErrorResponse errorTrace = gson.fromJson(bodyString, ErrorResponse.class);
                            if (errorTrace != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = OsQuestionnaireActivity Method = getUserProfileDetailsAndStoreResult ErrorTrace = " + errorTrace.getError(), OsQuestionnaireActivity.this);

                            }
                            }catch(Exception e){
                            ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_connection_time_out));
                        }
                    }

                } else {
                    ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_no_internet_message));
                }
            }
        });

    }

    private void storeUserFullSubscriptionDetails(boolean fullSubscriptionStatus, int amount, boolean active) {
        Preference preference = new Preference();
        // The three values go into the "fullsubscriptionfile" preferences under fixed keys,
        // overwriting earlier values.
        preference.openOrCreatePreferences("fullsubscriptionfile", this);
        preference.storeBoolean("fullsubscriptionoverall", fullSubscriptionStatus);
        preference.storeInt("fullsubscriptionamount", amount);
        preference.storeBoolean("fullsubscriptionactive", active);

    }

    /**
     * Creates the project from selectedProject's name, selectedCityId and stateID, which must
     * parse as an integer or the call throws before any request. Success uses the server's project
     * id and failure falls back to 1, and either way createProperty runs, so a failed project call
     * never stops submission.
     */
    private void addProject(final NewPropertyModel newPropertyModel, final HashMap<String, String> osAnswers) {
        tmp.getRestService(this).addProject(selectedProject.getName(), selectedCityId,
                Integer.parseInt(stateID),
                INDIA_COUNTRY_CODE,
                new Callback<ProjectsModel.Result>() {
                    @Override
                    public void success(ProjectsModel.Result result, Response response) {
                        newPropertyModel.setProjectId(result.getId());
                        createProperty(newPropertyModel, osAnswers);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                        newPropertyModel.setProjectId(1);
                        createProperty(newPropertyModel, osAnswers);

                    }
                });
    }

    private void storeUserVSPaymentInfo(boolean status) {
        Preference preference = new Preference();
        // Stores the paid flag alone in the "vspaymentinfofile" preferences.
        preference.openOrCreatePreferences("vspaymentinfofile", this);
        preference.storeBoolean("vsuserpaidstatus", status);
    }

    //billing information api call

    private void sendBillingInfoDetails(final int prop_id, final int statusCode, final String docName) {
        BillingInfoDetails billingInfoDetails = new BillingInfoDetails();
        // Payment type is fixed at 2 for this call.
        billingInfoDetails.setPaymentType(2);
        billingInfoDetails.setPropertyId(prop_id);
        tmp.getRestService(OsQuestionnaireActivity.this).sendBillingInfoAfterPropertyCreation(billingInfoDetails, new Callback<BillingInfoDetails>() {
            @Override
            public void success(BillingInfoDetails billingInfoDetails, Response response) {
                closeDialog();
                // statusCode 1 refreshes the profile first, 2 goes straight to the PHC result
                // page, and any other value only closes the dialog.
                if (statusCode == 1) {
                    getUserProfileDetailsAndStoreResult(prop_id, docName);
                } else if (statusCode == 2) {
                    goToPHCResultPage(docName, prop_id);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                closeDialog();
                if (ConstantMethods.isNetworkAvailable(OsQuestionnaireActivity.this)) {
                    ConstantMethods.showToast(OsQuestionnaireActivity.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    if(error!=null){
                        try {
                            TypedByteArray typedByteArray = (TypedByteArray) error.getResponse().getBody();
                            String bodyString = new String(typedByteArray.getBytes());
                            ErrorResponse errorTrace = gson.fromJson(bodyString, ErrorResponse.class);
                            if (errorTrace != null) {
                                RealDocsApplication.getInstance();
                                RealDocsApplication.sendToLogentries("Class = OsQuestionnaireActivity Method = sendBillingInfoDetails ErrorTrace = " + errorTrace.getError(), OsQuestionnaireActivity.this);
                            }
                        }catch(Exception e){
                            ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_connection_time_out));
                        }
                    }

                } else {
                    ConstantMethods.showToast(OsQuestionnaireActivity.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Passes the local and server ids, building name, state and city to OsResultActivity, then
     * finishes this screen; the finish override also closes the progress dialog.
     */
    private void goToResultPageOS(int osID, String buildingName, String stateName, String city,int serverOSID) {
        Intent intent = new Intent(this, OsResultActivity.class);
        intent.putExtra("OSID", osID);
        intent.putExtra("DOCNAME", buildingName);
        intent.putExtra("resultstate", stateName);
        intent.putExtra("resultcity", city);
        intent.putExtra("serverosid",serverOSID);
        startActivity(intent);
        finish();
    }

}
