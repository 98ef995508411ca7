/*
 * Runs a swipeable quick-check questionnaire. onCreate resets the shared state, loads every
 * question from PqtQuestionnaireData into questionMap keyed by question number, and seeds
 * quickCheckQuestions with questions 1, 2, 3 and 5. It then hands that list to a
 * PqtQuestionsAdapter shown in a ViewPager with a rotating card transform. A page change is held
 * back unless quickCheckAnswersIndex marks the page before it as true. A Yes or No answer adds or
 * removes entries in pqtSafeRequiredDocs, using names from the fixed pqtDocuments table. Many
 * fields are static, so they outlive one instance, and onCreate must run before they are read
 * because it replaces them.
 */
package com.galtevio.compare;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.models.BuilderNamesModel;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.PqtQuestion;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.models.PreCheckResults;
import com.galtevio.models.ProjectsModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.os.CustomArrayAdapter;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.utils.CircularPageRotate;
import com.galtevio.utils.OsEdittext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class PqtQuestionnaireActivity extends SideMenuBarActivity {

    private String TAG = "PqtQuestionActivity";
    /**
     * Angle handed to CircularPageRotate as the page transformer's rotation between neighbouring
     * cards.
     */
    private static final int DEGREES_BETWEEN_CARDS = 165;

    /**
     * Static, so values from an earlier run would persist if onCreate did not reset both to 0.
     */
    public static int stateSpinnerPosition, citySpinnerPosition;
    /**
     * Page history lists; onCreate clears the previous and next lists on every creation.
     */
    ArrayList<Integer> pqtPreviousPages = new ArrayList<>();
    ArrayList<Integer> pqtNextPages = new ArrayList<>();
    ArrayList<Integer> pqtAnsweredPages = new ArrayList<>();

    RecyclerView recyclerView;

    /**
     * Filled by the storeEditText methods, each holding only the most recent field passed in.
     */
    AutoCompleteTextView editText1, editText2, editText3;
    OsEdittext editText;
    /**
     * Static five-digit id from generatePqtId, replaced on every onCreate and copied into
     * preCheckResults as the client precheck id.
     */
    public static String pqtId;
    LinearLayout pqtQuestionnaireScroll;
    private DrawerLayout drawerLayoutSettings;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    ImageView burgerMenu;
    RelativeLayout pqtHelpScreen;
    TextView pqtHelpScreenTextLeft, pqtHelpScreenTextRight;
    ImageView imageView_FB_btn, imageView_Playstore_btn;
    private Activity mActivity;

    /**
     * Static pager; onPageSelected reads it to force the current item back.
     */
    private static ViewPager mViewPager;
    public static PqtQuestionsAdapter mPqtQuestionsAdapter;
    private Button submitButton;

    //document related hash maps
    HashMap<Integer, String> pqtDocuments, pqtSafeRequiredDocs;

    //questions shown in the quick check
    public static ArrayList<PqtQuestion> quickCheckQuestions;
    //temporarily saved answer to the respective questions
    public static HashMap<Integer, String> quickCheckTempSavedQuestions;

    /**
     * Keyed by pager position; a true value at position p lets the user stay on page p + 1, and
     * any other state pulls them back to page p.
     */
    static HashMap<Integer, Boolean> quickCheckAnswersIndex;

    /**
     * Recreated in onCreate, so results from an earlier questionnaire run are discarded.
     */
    public static PreCheckResults preCheckResults;
    /**
     * TreeMap keeps questions ordered by question number; a duplicate number replaces the earlier
     * question.
     */
    public static TreeMap<Integer, PqtQuestion> questionMap;

    String[] TITLES;

    /**
     * Compared case-insensitively, so "yes" and "YES" also match.
     */
    String YES = "Yes", NO = "No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pqt_questionnaire);
        mActivity = this;
        final LinearLayout layout = (LinearLayout) findViewById(R.id.pqtRoot);

        pqtNextPages.clear();
        pqtPreviousPages.clear();

        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);
        pqtHelpScreen = (RelativeLayout) findViewById(R.id.help_screen_pqt);
        pqtHelpScreenTextLeft = (TextView) findViewById(R.id.help_screen_left_text);
        pqtHelpScreenTextRight = (TextView) findViewById(R.id.help_screen_right_text);

        drawerLayoutSettings = (DrawerLayout) findViewById(R.id.drawer_layout_settings);

        pqtQuestionnaireScroll = (LinearLayout) findViewById(R.id.scroll);
        pqtHelpScreenTextLeft.setTypeface(Font.getGotham(this));
        pqtHelpScreenTextRight.setTypeface(Font.getGotham(this));

        pqtDocuments = new HashMap<>();
        pqtSafeRequiredDocs = new HashMap<>();

        quickCheckQuestions = new ArrayList<>();

        quickCheckTempSavedQuestions = new HashMap<>();
        quickCheckTempSavedQuestions.clear();

        quickCheckAnswersIndex = new HashMap<>();

        // Both positions start at the first entry for a new questionnaire.
        stateSpinnerPosition = 0;
        citySpinnerPosition = 0;

        preCheckResults = new PreCheckResults();

        // Must run before any checkAndAddToRequiredDocs call, because lookups read pqtDocuments.
        setDocumentNames();
        // Shows the overlay on the first visit only; a tap on it hides it again.
        checkAndShowHelpScreen();

        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Home screen fb like");
                ConstantMethods.getOpenFacebookIntent(mActivity);
            }
        });

        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Home screen gplus like");
                ConstantMethods.rateAsPlaystore(mActivity);
            }
        });

        pqtHelpScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pqtHelpScreen.setVisibility(View.GONE);
            }
        });

        //generate mock questionnaire id
        pqtId = String.valueOf(generatePqtId());

        submitButton = (Button) findViewById(R.id.submit);

        PqtQuestionnaireData pqtQuestionnaireData = PqtQuestionnaireData.getInstance(this);
        questionMap = new TreeMap<>();

        List<PqtQuestion> questions = pqtQuestionnaireData.getPqtQuestionList();
        // If two questions share a number, the later one in the list wins.
        for (PqtQuestion question : questions) {
            questionMap.put(question.getQuestionNo(), question);
        }

        // Gives the results the same id as pqtId, so both refer to one questionnaire run.
        preCheckResults.setClientPrecheckId(pqtId);

        // Needs questionMap to be filled first, and must come before the adapter is built, because
        // the adapter's page count is the size of this list.
        setQuickCheckInitalQuestions();

        mViewPager = (ViewPager) findViewById(android.support.design.R.id.container);
        // Create an adapter that knows which fragment should be shown on each page
        mPqtQuestionsAdapter = new PqtQuestionsAdapter(getSupportFragmentManager(), mActivity, mViewPager, quickCheckQuestions);

        // Set the adapter onto the view pager
        mViewPager.setAdapter(mPqtQuestionsAdapter);

        // Keeps two pages on each side alive, so neighbouring cards stay drawn while the transform
        // rotates them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(true, new CircularPageRotate(DEGREES_BETWEEN_CARDS));
        // A negative margin of twice card_distance overlaps the pages so neighbours show at the
        // edges; clipChildren false lets them draw outside the pager's bounds.
        mViewPager.setPageMargin(-getResources().getDimensionPixelOffset(R.dimen.card_distance) * 2);
        mViewPager.setClipChildren(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.i(TAG, "scrolled ?? page " + position);
                if (position != 0) {
                    if (quickCheckAnswersIndex.size() != 0) {
                        Log.i(TAG, "scrolled comes here ? " + quickCheckAnswersIndex);
                        // If position-1 has no entry, the selection is pushed back one page.
                        if (quickCheckAnswersIndex.containsKey(position - 1)) {
                            Log.i(TAG, "scrolled comes here 1 1");
                            if (quickCheckAnswersIndex.get(position - 1)) {
                                mViewPager.setCurrentItem(position);
                            } else {
                                mViewPager.setCurrentItem(position - 1);
                            }
                        } else {
                            mViewPager.setCurrentItem(position - 1);
                        }
                    } else {
                        mViewPager.setCurrentItem(position - 1);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a real user drag hides the keyboard; fake drags started in code leave it
                // open.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && !mViewPager.isFakeDragging()) {
                    // hide here the Keyboard
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.progress);
        toolbar = (Toolbar) findViewById(R.id.htoolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(PqtQuestionnaireActivity.this, R.color.pre_check));
        // The title view is found through the support library's id inside the toolbar layout.
        TextView textView = (TextView) toolbar.findViewById(android.support.v4.R.id.title);
        textView.setText(getString(R.string.add_property));
        textView.setTypeface(Font.getGotham(this), Typeface.BOLD);
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);

        burgerMenu = (ImageView) toolbar.findViewById(R.id.burgerImage);
        burgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings drawer from the right edge; onBackPressed closes it before
                // leaving the screen.
                drawerLayoutSettings.openDrawer(Gravity.RIGHT);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // The first back press closes an open right drawer, and only a back press with the drawer
        // closed leaves the activity.
        if (drawerLayoutSettings.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayoutSettings.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }


    // Instance state is deliberately not saved
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the side bar is set up again each time the screen returns to
        // the front.
        setSideBarData(recyclerView, drawerLayoutSettings, toolbar, pqtQuestionnaireScroll, this, false);
    }

    /**
     * The first-visit flag is cleared as soon as the overlay is shown, so later launches start
     * with it hidden.
     */
    private void checkAndShowHelpScreen() {
        if (ConstantMethods.isPQTFirstTimeVisited(this)) {
            pqtHelpScreen.setVisibility(View.VISIBLE);
            ConstantMethods.setPqtFirstTime(this, false);
        } else {
            pqtHelpScreen.setVisibility(View.GONE);
        }
    }


    private void sendGoogleAnalyticsScreenEvent(String pageName) {
        // For example, pageName "Location" is tracked as screen "QC Location", and the bare
        // pageName is sent as the event label.
        String screenName = "QC " + pageName;
        RealDocsApplication.sendGoogleScreenTracking(screenName);
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_evaluate_property), getString(R.string.ga_ac_Add_Property_Questionaire), pageName);
    }

    /**
     * Keys are question numbers. Questions 8 and 11 share a document name but remain separate
     * keys, so each can add or remove its own entry.
     */
    private void setDocumentNames() {
        pqtDocuments.put(7, "Occupancy Certificate");
        pqtDocuments.put(8, "Sanctioned Building Plan");
        pqtDocuments.put(10, "Commencement Certificate");
        pqtDocuments.put(11, "Sanctioned Building Plan");
        pqtDocuments.put(13, "No Objection Certificates (NOC)");
        pqtDocuments.put(16, "Change of Land Use Order");
        pqtDocuments.put(18, "Conversion Order");
    }

    /**
     * Any option other than Yes or No is ignored; option must not be null, because
     * equalsIgnoreCase is called on it.
     */
    void checkAndAddToRequiredDocs(int questionNo, String option) {
        if (option.equalsIgnoreCase(YES)) {
            checkDocumentObjectForQuestionAndAdd(questionNo);
        } else if (option.equalsIgnoreCase(NO)) {
            checkDocumentObjectForQuestionAndDelete(questionNo);
        }
    }

    /**
     * A question without a document, or a repeated Yes, leaves the map unchanged.
     */
    private void checkDocumentObjectForQuestionAndAdd(int questionNo) {
        if (pqtDocuments.containsKey(questionNo)) {
            if (!pqtSafeRequiredDocs.containsKey(questionNo)) {
                pqtSafeRequiredDocs.put(questionNo, pqtDocuments.get(questionNo));
            }
        }
    }

    /**
     * A No removes that question's document and every required document with a higher question
     * number. For example, required {7, 10, 13} with No on 10 leaves {7}. If the question is not
     * already required, nothing is removed, not even the higher keys.
     */
    private void checkDocumentObjectForQuestionAndDelete(int questionNo) {
        if (pqtSafeRequiredDocs.containsKey(questionNo)) {
            pqtSafeRequiredDocs.remove(questionNo);
            checkDocumentObjectKeysAndDeleteGreaterKeys(questionNo);

        }
    }

    /**
     * Removal goes through the key set's iterator, which removes the entry from the map; calling
     * remove on the map inside this loop would throw ConcurrentModificationException.
     */
    private void checkDocumentObjectKeysAndDeleteGreaterKeys(int questionNo) {
        Set<Integer> pqtSafeRequiredDocsKeys = pqtSafeRequiredDocs.keySet();

        Iterator<Integer> keyIterator = pqtSafeRequiredDocsKeys.iterator();
        while (keyIterator.hasNext()) {
            Integer key = keyIterator.next();
            if (key > questionNo) {
                keyIterator.remove();
            }
        }
    }

    /**
     * List order is page order: pages 0 to 3 show questions 1, 2, 3 and 5. A number missing from
     * questionMap adds null.
     */
    private void setQuickCheckInitalQuestions() {
        quickCheckQuestions.add(questionMap.get(1));
        quickCheckQuestions.add(questionMap.get(2));
        quickCheckQuestions.add(questionMap.get(3));
        quickCheckQuestions.add(questionMap.get(5));
    }


    private void loadProjectNames(final AutoCompleteTextView autoCompleteTextView) {
        TempRestClient tmp = new TempRestClient();
        // The request is asynchronous; the field gets its suggestions only when the success
        // callback runs.
        tmp.getRestService(mActivity).getProjects(new retrofit.Callback<ProjectsModel>() {
            @Override
            public void success(ProjectsModel projectsModel, Response response) {
                // The cast requires getResults to return an ArrayList at runtime.
                ArrayList<ProjectsModel.Result> projects = (ArrayList<ProjectsModel.Result>) projectsModel.getResults();


                ArrayAdapter<String> adapter = CustomArrayAdapter
                        .instantiate(PqtQuestionnaireActivity.this,
                                android.R.layout.simple_dropdown_item_1line, projects);
                autoCompleteTextView.setAdapter(adapter);
                // AutoCompleteTextView treats a threshold below 1 as 1, so suggestions appear
                // after one typed character.
                autoCompleteTextView.setThreshold(0);
            }

            @Override
            public void failure(RetrofitError error) {
                // The error body is parsed as ErrorResponse JSON and logged. Any exception while
                // parsing, such as a null response when no HTTP reply arrived, shows the time-out
                // toast instead.
                Gson gson = new Gson();
                if (error != null) {
                    try {
                        ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                        if (errorResponse != null) {
                            RealDocsApplication.getInstance();
                            RealDocsApplication.sendToLogentries("Class = PqtQuestionnaireActivity Method = loadProjectNames ErrorTrace = " + errorResponse.getError(), PqtQuestionnaireActivity.this);
                        }
                    } catch (Exception exception) {
                        ConstantMethods.showToast(PqtQuestionnaireActivity.this, getString(R.string.warning_connection_time_out));
                    }
                }

            }
        });
    }

    private void loadBuilderNames(final AutoCompleteTextView autoCompleteTextView) {
        // Without a network connection, no request is made and only a toast is shown.
        if (ConstantMethods.isNetworkAvailable(this)) {
            TempRestClient tmp = new TempRestClient();
            tmp.getRestService(this).getBuilderList(new retrofit.Callback<BuilderNamesModel>() {
                @Override
                public void success(BuilderNamesModel builderNamesModel, Response response) {
                    // Builder results share the ProjectsModel.Result type, so the same adapter
                    // factory serves both fields.
                    ArrayList<ProjectsModel.Result> builderNames = (ArrayList<ProjectsModel.Result>) builderNamesModel.getResults();

                    ArrayAdapter<String> adapter = CustomArrayAdapter
                            .instantiate(PqtQuestionnaireActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, builderNames);

                    autoCompleteTextView.setAdapter(adapter);
                    autoCompleteTextView.setThreshold(0);
                }

                @Override
                public void failure(RetrofitError error) {
                    // The network is checked again at failure time, so a lost connection shows the
                    // no-internet toast rather than the server error.
                    if (ConstantMethods.isNetworkAvailable(PqtQuestionnaireActivity.this)) {
                        Log.i(TAG, "retrofit error is " + error.getResponse());
                        // The server error toast always shows on this branch; the time-out toast
                        // may follow if the body cannot be parsed.
                        ConstantMethods.showToast(PqtQuestionnaireActivity.this, getString(R.string.server_error_message));

                        Gson gson = new Gson();
                        if (error != null) {
                            try {
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {
                                    RealDocsApplication.getInstance();
                                    RealDocsApplication.sendToLogentries("Class = PqtQuestionnaireActivity Method = loadBuilderNames ErrorTrace = " + errorResponse.getError(), PqtQuestionnaireActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ConstantMethods.showToast(PqtQuestionnaireActivity.this, getString(R.string.warning_connection_time_out));
                            }
                        }
                    } else {
                        ConstantMethods.showToast(PqtQuestionnaireActivity.this, getString(R.string.warning_no_internet_message));
                    }
                }
            });
        } else {
            ConstantMethods.showToast(this, getString(R.string.no_internet_message));
        }
    }

    /**
     * Each store method replaces the held field and sets its tag to tagValue.
     */
    public void storeEditText1(AutoCompleteTextView et1, int tagValue) {
        editText1 = et1;
        editText1.setTag(tagValue);
    }

    public void storeEditText2(AutoCompleteTextView et2, int tagValue) {
        editText2 = et2;
        editText2.setTag(tagValue);
    }

    public void storeEditText3(AutoCompleteTextView et3, int tagValue) {
        editText3 = et3;
        editText3.setTag(tagValue);
    }

    /**
     * nextInt(2) gives 0 or 1, so the first term is 10000 or 20000, and adding 0 to 9999 gives a
     * range of 10000 to 29999. For example, draws of 1 and 4321 give 24321. Seeding with the
     * current time means two calls in the same millisecond return the same id.
     */
    public int generatePqtId() {
        Random r = new Random(System.currentTimeMillis());
        return ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideSoftKeyboard() {
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    mActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
