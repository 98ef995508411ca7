/*
 * Builds one questionnaire page for a ViewPager. A type 0 question shows either two name fields
 * with server suggestions or, on the location page, state and city spinners filled by REST
 * callbacks; a type 1 question shows its options as radio buttons. Answers go into static state on
 * PqtQuestionnaireActivity (result object, saved answers, answered-page index, page list) and into
 * PqtQuestionnaireData. Picking an option cuts the page list after this page and appends the
 * question it leads to. When the next question number is 20 to 23, gotoResultActivity stores
 * everything and opens the result screen.
 */
package com.galtevio.compare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.models.BuilderNamesModel;
import com.galtevio.models.CityModel;
import com.galtevio.models.CityResultModel;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.PqtOption;
import com.galtevio.models.PqtQuestion;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.models.ProjectsModel;
import com.galtevio.models.State;
import com.galtevio.models.UserAnswers;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.os.CustomArrayAdapter;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.UserDatabaseHelper;
import com.galtevio.utils.OsEdittext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Description: A placeholder fragment containing a simple view. this class produces a view containing
 * questions and answers of questionaire
 */
public class PlaceholderFragment extends Fragment {
    //Variables
    HashMap<Integer, String> pqtDocuments = new HashMap<Integer, String>();
    /**
     * Maps question number to required document name for this fragment's own Yes/No bookkeeping.
     * An entry is added only when pqtDocuments has one for that question, and it stays until a No
     * answer removes it. gotoResultActivity reads the activity's map of the same name, not this
     * one.
     */
    HashMap<Integer, String> pqtSafeRequiredDocs = new HashMap<Integer, String>();
    ArrayList<Integer> pqtPreviousPages = new ArrayList<>();
    ArrayList<Integer> pqtNextPages = new ArrayList<>();
    /**
     * Pager indexes whose property-name field currently holds text; an index is added once when
     * text appears and removed again when the field is emptied.
     */
    ArrayList<Integer> pqtAnsweredPages = new ArrayList<>();
    /**
     * Compared with option text ignoring case in checkAndAddToRequiredDocs, so "yes" or "YES"
     * match as well.
     */
    String YES = "Yes";
    String NO = "No";
    /**
     * Created in onCreateView and reused by the state and city loaders, so those loaders can only
     * run after the view has been built; the name loaders create their own clients.
     */
    TempRestClient tmp;
    /**
     * Property-name field of a type 0 page; both text watchers read it together with osEditText1
     * to decide whether the page counts as answered.
     */
    OsEdittext editText;
    /**
     * Builder-name field; a stored value is put back when the view is built, and the Done action
     * on it hides the keyboard.
     */
    OsEdittext osEditText1;
    ImageView statusIcon;
    /**
     * Set by storeEditText1 and storeEditText2 to the same view as editText, and only when the
     * page is question 1 or 2, so on every other page they stay null.
     */
    AutoCompleteTextView editText1;
    AutoCompleteTextView editText2;
    AutoCompleteTextView editText3;
    /**
     * Filled only on the location page; on other type 0 pages both spinners are hidden.
     */
    AppCompatSpinner preCheckStateSpinner;
    AppCompatSpinner preCheckCitySpinner;
    //Global Variables
    HashMap<String, String> questionKeysAnswers;
    // constants
    private static final String TAG = "PlaceholderFragment==>";
    private final static int DEGREES_BETWEEN_CARDS = 165;
    Activity mActivity;
    ViewPager mViewPager;
    private ArrayList<PqtQuestion> mQuestions;
    private PqtQuestion pqtQuestion;
    /**
     * Index of this page in the pager, used as a key into quickCheckAnswersIndex and as the cut
     * point when later pages are replaced.
     */
    int pagePosition;
    /**
     * Kept after the first inflate so later calls to onCreateView return the same tree, with its
     * listeners and entered values, instead of building a new one.
     */
    LinearLayout rootView;

    /**
     * position must be a valid index into questions, since get throws otherwise; only that one
     * question is kept as pqtQuestion, so later changes to the list do not change this page's
     * question.
     */
    public PlaceholderFragment(Activity activity, ViewPager viewPager, ArrayList<PqtQuestion> questions, int position) {
        mActivity = activity;
        mViewPager = viewPager;
        mQuestions = questions;
        // Captured once here; every listener below reads this question's number, tag, hint and
        // next question number.
        pqtQuestion = mQuestions.get(position);
        pagePosition = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // A non-null rootView means the page was built earlier, so the whole branch is skipped and
        // the same view is returned with its widgets and listeners intact.
        if (rootView == null) {
            rootView = (LinearLayout) inflater.inflate(R.layout.fragment_os_questionnaire, container, false);
            tmp = new TempRestClient();
            questionKeysAnswers = new HashMap<String, String>();
            //Widgets
            final ImageView questionImage = (ImageView) rootView.findViewById(R.id.questionIcon);
            final LinearLayout inputFrame = (LinearLayout) rootView.findViewById(R.id.inputFrame);
            statusIcon = (ImageView) rootView.findViewById(R.id.statusIcon);

            // Only types 0 and 1 build input widgets; any other type leaves the inflated layout as
            // it is.
            switch (pqtQuestion.getQuestionType()) {

                // Edit text type question
                case 0:
                    // The icon is picked from the question tag by getQuestionImage, with a default
                    // for unknown tags.
                    questionImage.setImageDrawable(getQuestionImage());
                    final TextView textView = (TextView) rootView.findViewById(R.id.questionText);
                    textView.setText(pqtQuestion.getQuestionDetail());
                    textView.setTypeface(Font.getGotham(mActivity));
                    // Clears whatever the layout placed in the frame before the text layout and
                    // the spinner layout are both added at the end of this case.
                    inputFrame.removeAllViews();

                    //inflating question layout
                    final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.inputtext, null);
                    //inflating state/city spinners
                    final LinearLayout spinnerLayout = (LinearLayout) inflater.inflate(R.layout.spinner_frame, null);

                    Pattern p1 = Pattern.compile("\\b[A-Z]\\b");// matches single capital letters
                    Matcher m1 = p1.matcher(pqtQuestion.getQuestionDetail());

                    while (m1.find()) {
                        String captialLetters = m1.group();
                    }

                    final View view1 = spinnerLayout.findViewById(R.id.precheck_statespinner_view1);
                    final View view2 = spinnerLayout.findViewById(R.id.precheck_statespinner_view2);

                    //properyName text
                    editText = (OsEdittext) layout.findViewById(R.id.osEditText1);
                    //builderName text
                    osEditText1 = (OsEdittext) layout.findViewById(R.id.osEditText2);
                    // Brings back a builder name stored earlier for the current questionnaire id,
                    // so returning to the page keeps the user's entry.
                    String storedBuilderName = ConstantMethods.getPreCheckBuilderName(mActivity, PqtQuestionnaireActivity.pqtId);
                    if (storedBuilderName != null) {
                        osEditText1.setText(ConstantMethods.getPreCheckBuilderName(mActivity, PqtQuestionnaireActivity.pqtId));
                    }


                    // Spinners and labels are looked up before the branch so each branch can set
                    // their visibility.
                    preCheckStateSpinner = (AppCompatSpinner) spinnerLayout.findViewById(R.id.precheck_statespinner);
                    preCheckCitySpinner = (AppCompatSpinner) spinnerLayout.findViewById(R.id.precheck_cityspinner);
                    final TextView propertyNameLabel = (TextView) layout.findViewById(R.id.property_name_label);
                    final TextView builderNameLabel = (TextView) layout.findViewById(R.id.builder_name_label);

                    // Exact match ignoring case against the literal as written; only that page
                    // becomes the state and city picker, and every other type 0 page shows the two
                    // name fields.
                    if (pqtQuestion.getQuestionDetail().equalsIgnoreCase("Project Locaton")) {

                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        editText.setVisibility(View.GONE);
                        osEditText1.setVisibility(View.GONE);

                        propertyNameLabel.setVisibility(View.GONE);
                        builderNameLabel.setVisibility(View.GONE);

                        preCheckCitySpinner.setVisibility(View.VISIBLE);
                        preCheckStateSpinner.setVisibility(View.VISIBLE);
                        spinnerLayout.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);

                        // States arrive through an asynchronous callback, while the city spinner
                        // is filled at once with a disabled placeholder so it has something to
                        // show until a state is chosen.
                        setStateSpinnerData();
                        setCitySpinnerFirstData();

                    } else {
                        //set gone to the property location id
                        spinnerLayout.setVisibility(View.GONE);
                        preCheckCitySpinner.setVisibility(View.GONE);
                        preCheckStateSpinner.setVisibility(View.GONE);

                        //visible the property name and builder name tag
                        propertyNameLabel.setVisibility(View.VISIBLE);
                        builderNameLabel.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);

                        // The hint is removed on touch and put back on focus loss; the second
                        // check also puts it back whenever the field is empty, even while it keeps
                        // focus.
                        editText.setHint(pqtQuestion.getHint());
                        editText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                EditText editText = (EditText) v;
                                editText.setHint("");

                                return false;
                            }
                        });
                        editText.setTypeface(Font.getGotham(mActivity));
                        textView.setTypeface(Font.getGotham(mActivity));


                        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    EditText editext = (EditText) v;
                                    editext.setHint(pqtQuestion.getHint());
                                }

                                if (((EditText) v).getText().toString().isEmpty()) {
                                    ((EditText) v).setHint(pqtQuestion.getHint());
                                }
                            }
                        });

                        // The question text, not its tag, picks the suggestion source for
                        // editText; with no network no adapter is set and the field works as plain
                        // text.
                        if (pqtQuestion.getQuestionDetail().contains("Property Name")) {
                            if (ConstantMethods.isNetworkAvailable(mActivity))
                                loadProjectNames(editText);
                        } else if (pqtQuestion.getQuestionDetail().contains("Builder Name")) {
                            if (ConstantMethods.isNetworkAvailable(mActivity))
                                loadBuilderNames(editText);
                        }

                        // For questions 1 and 2 the field is also held as editText1 or editText2
                        // and tagged with the next question number; the restore step and the
                        // watcher below read those references.
                        if (pqtQuestion.getQuestionNo() == 1) {
                            storeEditText1(editText, pqtQuestion.getNextQuestion());
                        } else if (pqtQuestion.getQuestionNo() == 2) {
                            storeEditText2(editText, pqtQuestion.getNextQuestion());
                        }


                        // Restores an earlier answer from the activity-wide map keyed by question
                        // number and shows the status icon; the watcher is added after this, so
                        // restoring the text does not run it.
                        if (PqtQuestionnaireActivity.quickCheckTempSavedQuestions.containsKey(pqtQuestion.getQuestionNo()) && PqtQuestionnaireActivity.quickCheckTempSavedQuestions.containsKey(pqtQuestion.getQuestionNo())) {

                            if (pqtQuestion.getQuestionNo() == 1) {
                                editText1.setText(PqtQuestionnaireActivity.quickCheckTempSavedQuestions.get(pqtQuestion.getQuestionNo()));
                                statusIcon.setVisibility(View.VISIBLE);
                            }
                            if (pqtQuestion.getQuestionNo() == 2) {
                                editText2.setText(PqtQuestionnaireActivity.quickCheckTempSavedQuestions.get(pqtQuestion.getQuestionNo()));
                                statusIcon.setVisibility(View.VISIBLE);
                            }
                        }

                        // Action code 6 is the Done action: it hides the keyboard and consumes the
                        // event, while any other action returns false for default handling.
                        osEditText1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (actionId == 6) {
                                    hideSoftKeyboard();
                                    return true;
                                }
                                return false;

                            }
                        });
                        // Drives the whole answer flow for the property-name field: store on
                        // non-empty text, undo on empty text.
                        editText.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Any non-empty text counts, spaces only included, because the
                                // check does not trim.
                                String inputText = s.toString();
                                boolean isValidInput = (!inputText.isEmpty());

                                if (isValidInput) {


                                    // The project name goes into the shared result and into
                                    // storage under the current questionnaire id before the answer
                                    // itself is recorded.
                                    PqtQuestionnaireActivity.preCheckResults.setProjectName(inputText);
                                    ConstantMethods.storePreCheckPropertyName(PqtQuestionnaireActivity.pqtId, inputText, mActivity);
                                    // The answer is saved under the question's own tag only when a
                                    // tag exists and the builder field already has non-blank text;
                                    // otherwise it goes under the fixed key "project_name".
                                    if (pqtQuestion.getTag() != null && !osEditText1.getText().toString().trim().isEmpty()) {

                                        PqtQuestionnaireData.getInstance(mActivity).addUserAnswer(PqtQuestionnaireActivity.pqtId, pqtQuestion.getQuestionNo(), s.toString(), pqtQuestion.getTag(), mActivity);

                                    } else {
                                        PqtQuestionnaireData.getInstance(mActivity).addUserAnswer(PqtQuestionnaireActivity.pqtId, pqtQuestion.getQuestionNo(), s.toString(), "project_name", mActivity);

                                    }
                                    // editText1 and editText2 are set only for questions 1 and 2,
                                    // so the question number guards each read.
                                    if (pqtQuestion.getQuestionNo() == 1) {
                                        PqtQuestionnaireActivity.quickCheckTempSavedQuestions.put(pqtQuestion.getQuestionNo(), editText1.getText().toString().trim());
                                    }
                                    if (pqtQuestion.getQuestionNo() == 2) {
                                        PqtQuestionnaireActivity.quickCheckTempSavedQuestions.put(pqtQuestion.getQuestionNo(), editText2.getText().toString().trim());
                                    }

                                    // Marks this page answered by its own position first; the
                                    // lines below then set the entry for the pager's current item
                                    // from whether both fields hold text, so the two entries can
                                    // differ when the indexes differ.
                                    PqtQuestionnaireActivity.quickCheckAnswersIndex.put(pagePosition, true);
                                    if (!osEditText1.getText().toString().isEmpty() && !editText.getText().toString().isEmpty()) {
                                        // The analytics event fires only on the change from hidden
                                        // to shown, so typing more characters does not send it
                                        // again.
                                        if (statusIcon.getVisibility() != View.VISIBLE) {
                                            statusIcon.setVisibility(View.VISIBLE);
                                            sendGoogleAnalyticsScreenEvent(pqtQuestion.getQuestionDetail());
                                        }
                                        PqtQuestionnaireActivity.quickCheckAnswersIndex.put(new Integer(mViewPager.getCurrentItem()), true);
                                    } else {
                                        PqtQuestionnaireActivity.quickCheckAnswersIndex.put(new Integer(mViewPager.getCurrentItem()), false);
                                    }
                                    if (!pqtAnsweredPages.contains(new Integer(mViewPager.getCurrentItem()))) {
                                        pqtAnsweredPages.add(new Integer(mViewPager.getCurrentItem()));
                                    }

                                    // Next question numbers 20 to 23 are end states: 20 gives
                                    // SAFE, 21 gives AVOID, 22 and 23 give WAIT, and any non-empty
                                    // text on such a page opens the result screen at once.
                                    if (pqtQuestion.getNextQuestion() == 20) {
                                        gotoResultActivity("SAFE");
                                    } else if (pqtQuestion.getNextQuestion() == 21) {

                                        gotoResultActivity("AVOID");

                                    } else if (pqtQuestion.getNextQuestion() == 22 || pqtQuestion.getNextQuestion() == 23) {
                                        gotoResultActivity("WAIT");

                                    }
                                } else {

                                    // Emptying the field undoes the answer: later-page list
                                    // cleared, page dropped from answered pages, stored answer
                                    // removed, and the icon hidden with INVISIBLE so the layout
                                    // keeps its space.
                                    pqtNextPages.clear();

                                    if (pqtAnsweredPages.contains(new Integer(mViewPager.getCurrentItem()))) {
                                        pqtAnsweredPages.remove(new Integer(mViewPager.getCurrentItem()));
                                    }
                                    PqtQuestionnaireData pqtQuestionData = PqtQuestionnaireData.getInstance(mActivity);
                                    pqtQuestionData.removeAnswer(PqtQuestionnaireActivity.pqtId, pqtQuestion.getQuestionNo(), pqtQuestion.getTag());
                                    statusIcon.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                        // Builder name field
                        osEditText1.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String inputText = s.toString();
                                boolean isValidInput = (!inputText.isEmpty());
                                // The builder name is copied to the shared result even when empty,
                                // so clearing the field clears it there too, but only non-empty
                                // text is written to storage.
                                PqtQuestionnaireActivity.preCheckResults.setBuilderName(inputText);
                                if (isValidInput) {

                                    ConstantMethods.storePreCheckBuilderName(PqtQuestionnaireActivity.pqtId, inputText, mActivity);
                                }
                                //If both the text field is filled up, show the status icon
                                if (!osEditText1.getText().toString().isEmpty() && !editText.getText().toString().isEmpty()) {
                                    if (statusIcon.getVisibility() != View.VISIBLE) {
                                        statusIcon.setVisibility(View.VISIBLE);
                                        sendGoogleAnalyticsScreenEvent(pqtQuestion.getQuestionDetail());
                                    }
                                    PqtQuestionnaireActivity.quickCheckAnswersIndex.put(new Integer(mViewPager.getCurrentItem()), true);
                                } else {
                                    PqtQuestionnaireActivity.quickCheckAnswersIndex.put(new Integer(mViewPager.getCurrentItem()), false);
                                }
                            }
                        });
                    }
                    // Both layouts are always added; the visibility set in the branches above
                    // decides which one is seen.
                    inputFrame.addView(layout);
                    inputFrame.addView(spinnerLayout);
                    break;
                // Single-choice question: each option becomes a radio button whose click records
                // the answer and rebuilds the following pages.
                case 1:
                    questionImage.setImageDrawable(getQuestionImage());
                    final TextView singleChoice = (TextView) rootView.findViewById(R.id.questionText);
                    singleChoice.setText(pqtQuestion.getQuestionDetail());
                    singleChoice.setTypeface(Font.getGotham(mActivity));
                    inputFrame.removeAllViews();
                    // Options are sorted in place on the list returned by getOptions, by ascending
                    // next question number; for example next numbers 21, 5 and 20 are shown in the
                    // order 5, 20, 21.
                    List<PqtOption> choices = pqtQuestion.getOptions();

                    Collections.sort(choices, new Comparator<PqtOption>() {
                        @Override
                        public int compare(PqtOption lhs, PqtOption rhs) {
                            return lhs.getNextQuestion() - rhs.getNextQuestion();
                        }
                    });
                    Iterator<PqtOption> keys = choices.iterator();

                    final RadioGroup choiceGroup = new RadioGroup(mActivity.getApplicationContext());
                    choiceGroup.setPadding(5, 5, 5, 5);

                    // Logs each standalone capital letter in the question text; nothing else reads
                    // the matches.
                    Pattern p = Pattern.compile("\\b[A-Z]\\b");// matches single capital letters
                    Matcher m = p.matcher(pqtQuestion.getQuestionDetail());

                    while (m.find()) {
                        String captialLetters = m.group();
                        Log.i(TAG, "Caps letters is " + captialLetters);
                    }

                    // Each option adds a button followed by a dotted separator, so the group holds
                    // two children per option.
                    while (keys.hasNext()) {
                        final RadioButton radioButton = new RadioButton(mActivity);

                        PqtOption option = keys.next();
                        radioButton.setText(option.getDetail());
                        radioButton.setTypeface(Font.getGotham(mActivity));
                        radioButton.setButtonDrawable(R.drawable.radio);
                        // The tag carries the option's next question number, read back on click to
                        // rebuild later pages and to detect end states; the id is the option's
                        // index in the sorted list.
                        radioButton.setTag(option.getNextQuestion());
                        radioButton.setId(choices.indexOf(option));
                        // Checks the option whose text equals the saved answer ignoring case and
                        // shows the status icon, so a rebuilt page shows the earlier choice.
                        if (PqtQuestionnaireActivity.quickCheckTempSavedQuestions.containsKey(pqtQuestion.getQuestionNo())) {
                            if (radioButton.getText().toString().trim().equalsIgnoreCase(PqtQuestionnaireActivity.quickCheckTempSavedQuestions.get(pqtQuestion.getQuestionNo()))) {
                                radioButton.setChecked(true);
                                statusIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        // setTextAlignment exists only from API 17, hence the version guard; older
                        // devices keep the default alignment.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.MATCH_PARENT
                        );
                        radioButton.setLayoutParams(lp);


                        choiceGroup.addView(radioButton);


                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RadioButton current = (RadioButton) v;
                                // CompoundButton checks itself before its click listener runs, so
                                // after a click the group reports a checked id and the branch
                                // records the answer.
                                boolean isSelected = (choiceGroup.getCheckedRadioButtonId() != -1);


                                if (isSelected) {

                                    String s = ((RadioButton) v).getText().toString();
                                    // Trimmed option text is kept per question number in the
                                    // activity-wide map, which the restore step above compares
                                    // against.
                                    PqtQuestionnaireActivity.quickCheckTempSavedQuestions.put(pqtQuestion.getQuestionNo(), s.trim());

                                    // The tag is turned into the server's key name before storing
                                    // in the shared result; a tag not listed in
                                    // getQuestionTagForPosting yields a null key.
                                    String questionTag = getQuestionTagForPosting(pqtQuestion.getTag());
                                    PqtQuestionnaireActivity.preCheckResults.setQuestionnaireAnswer(questionTag, s);
                                    PqtQuestionnaireActivity.quickCheckAnswersIndex.put(new Integer(mViewPager.getCurrentItem()), true);
                                    String answer = current.getText().toString();
                                    // The icon image is switched to the correct mark before it is
                                    // made visible below.
                                    statusIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.correct));
                                    // The answer is stored under the question's tag, then the
                                    // activity's checkAndAddToRequiredDocs updates the
                                    // required-document map that gotoResultActivity reads.
                                    PqtQuestionnaireData.getInstance(mActivity).addUserAnswer(PqtQuestionnaireActivity.pqtId, pqtQuestion.getQuestionNo(), answer, pqtQuestion.getTag(), mActivity);
                                    ((PqtQuestionnaireActivity) mActivity).checkAndAddToRequiredDocs(pqtQuestion.getQuestionNo(), s.trim());

                                    int total = PqtQuestionnaireData.getInstance(mActivity).getPqtQuestionList().size();
                                    if (pqtQuestion.getQuestionNo() == total) {
                                    }
                                    pqtNextPages.clear();
                                    PqtQuestionnaireActivity.quickCheckAnswersIndex.put(pagePosition, true);
                                    // Drops every page after this one and appends the question the
                                    // chosen option points to, so changing an earlier answer
                                    // discards pages from the old branch.
                                    removeAndAddItemToQuestionData(pagePosition, (int) radioButton.getTag());
                                    if (statusIcon.getVisibility() != View.VISIBLE) {
                                        statusIcon.setVisibility(View.VISIBLE);
                                        sendGoogleAnalyticsScreenEvent(pqtQuestion.getQuestionDetail());
                                    }

                                    // Same end-state mapping as the text watcher; the later pages
                                    // have already been rebuilt by the time the result screen
                                    // opens.
                                    if ((int) radioButton.getTag() == 20) {
                                        gotoResultActivity("SAFE");
                                    } else if ((int) radioButton.getTag() == 21) {
                                        gotoResultActivity("AVOID");
                                    } else if ((int) radioButton.getTag() == 22 || (int) radioButton.getTag() == 23) {
                                        gotoResultActivity("WAIT");
                                    }

                                }


                            }
                        });

                        // The separator reuses the button's layout params so it spans the same
                        // width.
                        ImageView dottedline = new ImageView(mActivity);
                        dottedline.setImageResource(R.drawable.dotted_lines);
                        dottedline.setLayoutParams(lp);

                        choiceGroup.addView(dottedline);

                    }
                    // Removes the separator after the last option so lines appear only between
                    // options; this expects at least one option, since an empty group has no child
                    // to remove.
                    choiceGroup.removeViewAt(choiceGroup.getChildCount() - 1);

                    inputFrame.addView(choiceGroup);

                    break;
                default:
                    break;
            }
        }
        return rootView;
    }

    //if status is safe, wait, avoid then goto result activity
    private void gotoResultActivity(String status) {

        // Required documents come from the activity's pqtSafeRequiredDocs values, which every page
        // fills as its question is answered. The stored copy is a set, so a repeated document name
        // is kept once there but more than once in the list passed to the result screen.
        ArrayList<String> pqtRequiredDocs = new ArrayList<String>(((PqtQuestionnaireActivity) mActivity).pqtSafeRequiredDocs.values());

        // SAFE gives result 1, WAIT gives 2, and every other status, AVOID included, gives 3;
        // matching ignores case.
        if (status.equalsIgnoreCase("SAFE")) {
            PqtQuestionnaireActivity.preCheckResults.setResult(1);
        } else if (status.equalsIgnoreCase("WAIT")) {
            PqtQuestionnaireActivity.preCheckResults.setResult(2);
        } else
            PqtQuestionnaireActivity.preCheckResults.setResult(3);
        Log.i(TAG, "Comes here pre-check result ??");

        // The builder id is set to 19 on every call, before the result is serialized.
        PqtQuestionnaireActivity.preCheckResults.setBuilderId(Integer.parseInt("19"));

        Gson qcresultdata = new Gson();
        // Serialized after the result code and builder id are set, so the JSON passed on carries
        // both.
        String qcresultdataInString = qcresultdata.toJson(PqtQuestionnaireActivity.preCheckResults);

        // Turning the list into a set drops repeated names before storage under the questionnaire
        // id.
        Set<String> pqtRequiredDocsInSet = new HashSet<String>(pqtRequiredDocs);
        ConstantMethods.storeRequiredDocuments(PqtQuestionnaireActivity.pqtId, pqtRequiredDocsInSet, mActivity);

        // Answers go to the database and the sync flag is set before the result screen starts.
        UserDatabaseHelper userDatabaseHelper = UserDatabaseHelper.getInstance(mActivity);
        userDatabaseHelper.insertUserAnswers(PqtQuestionnaireData.getInstance(mActivity).getUserAnswers(PqtQuestionnaireActivity.pqtId, mActivity), PqtQuestionnaireActivity.pqtId);
        SharedStorage.getInstance(mActivity).syncStatus(true);

        UserAnswers answers = PqtQuestionnaireData.getInstance(mActivity).getUserAnswers(PqtQuestionnaireActivity.pqtId, mActivity);
        Gson gson = new Gson();
        // The current question itself is serialized as PQTRESULT, not the collected answers.
        String resultdata = gson.toJson(pqtQuestion);
        Intent pqtResultIntent = new Intent(mActivity, PqtResultActivity.class);
        pqtResultIntent.putExtra("pqtresultstatus", status);
        pqtResultIntent.putExtra("PQTRESULT", resultdata);
        pqtResultIntent.putExtra("PQTID", PqtQuestionnaireActivity.pqtId);
        pqtResultIntent.putExtra("qcresultstring", qcresultdataInString);
        pqtResultIntent.putStringArrayListExtra("pqtrequireddocslist", pqtRequiredDocs);
        // The property name extra is added only when answers exist for this questionnaire id.
        if (answers != null) {

            pqtResultIntent.putExtra("qc property name", answers.getPropertyName());
        }


        mActivity.startActivity(pqtResultIntent);
        // Finishing the questionnaire activity after starting the result screen means back
        // navigation does not return to the questions.
        mActivity.finish();
    }

    //this method interchange the question image according to question tag
    private Drawable getQuestionImage() {

        Drawable value;
        // Starts with a default image that stays for any non-null tag not listed below; a null tag
        // gets the builder image instead.
        value = ContextCompat.getDrawable(mActivity, R.drawable.myprop);
        if (pqtQuestion.getTag() != null) {
            // Tags are lower-cased first, so matching ignores case; project_name and builder_name
            // share one image, as do sanctioned_plan and sanctioned_floor.
            switch (pqtQuestion.getTag().toLowerCase()) {
                case "project_name":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.builder_name);
                    break;
                case "builder_name":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.builder_name);
                    break;
                case "location":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.property_address);
                    break;
                case "construction_status":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.property_status);
                    break;
                case "occupancy_cert":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.occupancy_cert);
                    break;
                case "noc":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.noc);
                    break;
                case "residence_zone":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.residence_zone);
                    break;
                case "cdp":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.cdp);
                    break;
                case "num_floors":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.number_of_floors);
                    break;
                case "omc_gal":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.omc_gal);
                    break;
                case "conversion_order":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.conversion_order);
                    break;
                case "change_use_order":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.change_use_order);
                    break;
                case "commencement_cert":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.commencement_cert);
                    break;
                case "sanctioned_plan":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.sanctioned_floor);
                    break;
                case "sanctioned_floor":
                    value = ContextCompat.getDrawable(mActivity, R.drawable.sanctioned_floor);
                    break;
            }
        } else {
            value = ContextCompat.getDrawable(mActivity, R.drawable.builder_name);
        }
        return value;
    }

    //add the required documents to result activity if questions result in "YES" with in the scope of documents
    private void checkAndAddToRequiredDocs(int questionNo, String option) {

        // Only Yes and No, ignoring case, change the document map; any other option text leaves it
        // as it is.
        if (option.equalsIgnoreCase(YES)) {
            checkDocumentObjectForQuestionAndAdd(questionNo);

        } else if (option.equalsIgnoreCase(NO)) {
            checkDocumentObjectForQuestionAndDelete(questionNo);
        }

    }

    private void checkDocumentObjectForQuestionAndAdd(int questionNo) {

//Check if pqtDocments contains object for this question                
        if (pqtDocuments.containsKey(questionNo)) {
            // An existing entry for the question is kept, so answering Yes again does not replace
            // it.
            if (!pqtSafeRequiredDocs.containsKey(questionNo)) {
                pqtSafeRequiredDocs.put(questionNo, pqtDocuments.get(questionNo));
            }

        }

    }

    private void checkDocumentObjectForQuestionAndDelete(int questionNo) {
        // When the question has no stored document nothing changes, and the sweep of higher
        // question numbers is not run.
        if (pqtSafeRequiredDocs.containsKey(questionNo)) {
            pqtSafeRequiredDocs.remove(questionNo);
//After removing the document check in the document object for any keys
            //greater than the current key ,
            checkDocumentObjectKeysAndDeleteGreaterKeys(questionNo);

        }

    }

    private void checkDocumentObjectKeysAndDeleteGreaterKeys(int questionNo) {
        Set<Integer> pqtSafeRequiredDocsKeys = pqtSafeRequiredDocs.keySet();

        for (Integer key : pqtSafeRequiredDocsKeys) {
            // Keys are unboxed and compared as numbers; the key equal to questionNo was already
            // removed by the caller.
            if (key > questionNo) {
                if (pqtSafeRequiredDocs.containsKey(key)) {
                    pqtSafeRequiredDocs.remove(key);
                }
            }
        }

    }

    /**
     * Fills the field's suggestion list from the projects endpoint; the adapter is set inside the
     * callback, so suggestions appear only after the response arrives.
     */
    private void loadProjectNames(final AutoCompleteTextView autoCompleteTextView) {
        TempRestClient tmp = new TempRestClient();
        tmp.getRestService(mActivity).getProjects(new Callback<ProjectsModel>() {
            @Override
            public void success(ProjectsModel projectsModel, Response response) {

                // The result list is cast to ArrayList and handed to CustomArrayAdapter, which
                // builds the suggestion strings.
                final ArrayList<ProjectsModel.Result> projects = (ArrayList) projectsModel.getResults();
                final ArrayAdapter<String> adapter = CustomArrayAdapter.instantiate(mActivity, android.R.layout.simple_dropdown_item_1line, projects);
                autoCompleteTextView.setAdapter(adapter);
                // AutoCompleteTextView treats a threshold below one as one, so suggestions start
                // after the first typed character.
                autoCompleteTextView.setThreshold(0);
            }

            @Override
            public void failure(RetrofitError error) {
                Gson gson= new Gson();
                if (error != null) {
                    try {
                        // The error body is read as raw bytes and parsed as ErrorResponse; a
                        // missing body or one that does not parse throws and lands in the catch,
                        // which shows the time-out message instead.
                        ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);

                        if (errorResponse != null) {

                            // The log entry labels the class as PqtQuestionnaireActivity although
                            // the call is made from this fragment.
                            RealDocsApplication.getInstance().sendToLogentries("Class = PqtQuestionnaireActivity "+ "Method = loadProjectNames " +
                                    "ErrorTrace = " + errorResponse.getError(), mActivity);
                        }
                    }catch (Exception e) {

                        ConstantMethods.showToast(mActivity, getString(R.string.warning_connection_time_out));
                    }
                }
            }
        });
    }


    //remove the following pages that do not match with the user answer and keep the list stable to user answers
    public void removeAndAddItemToQuestionData(int pagePosition, int nextQuestionNo) {
        //Remove items after the given position and add the next question to the list
        int endLimit = PqtQuestionnaireActivity.quickCheckQuestions.size() - 1;

        //removing items from last position.
        Log.i(TAG, "Comes here trick page position " + pagePosition);
        // Removes from the end down to pagePosition + 1 so each removal leaves earlier indexes in
        // place; with six pages and pagePosition 2, indexes 5, 4 and 3 go, and the new question
        // becomes index 3.
        for (int j = endLimit; j > pagePosition; j--) {
            PqtQuestionnaireActivity.quickCheckQuestions.remove(j);
        }

        // The next question is looked up by number in the activity's question map, not by
        // position.
        PqtQuestion pqtQuestion = PqtQuestionnaireActivity.questionMap.get(nextQuestionNo);
        PqtQuestionnaireActivity.quickCheckQuestions.add(pqtQuestion);
        // The adapter is told of the change and then asked to refresh every page so the pager
        // shows the new list.
        PqtQuestionnaireActivity.mPqtQuestionsAdapter.notifyChangeInPosition(1);
        PqtQuestionnaireActivity.mPqtQuestionsAdapter.notifyDataSetChanged();

    }

    private void sendGoogleAnalyticsScreenEvent(String screenName) {
        // The screen name gets a "QC " prefix, and the plain question text is the event label
        // under the questionnaire category and action strings.
        RealDocsApplication.sendGoogleScreenTracking("QC " + screenName);
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_evaluate_property), getString(R.string.ga_ac_Add_Property_Questionaire), screenName);
    }

    private void loadBuilderNames(final AutoCompleteTextView autoCompleteTextView) {

        // Network is checked here as well as by the caller; without network only the no-internet
        // toast is shown.
        if (ConstantMethods.isNetworkAvailable(mActivity)) {
            TempRestClient tmp = new TempRestClient();
            tmp.getRestService(mActivity).getBuilderList(new Callback<BuilderNamesModel>() {
                @Override
                public void success(BuilderNamesModel builderNamesModel, Response response) {


                    // Builder results are treated as project result items so the same
                    // CustomArrayAdapter can build the suggestions.
                    final ArrayList<ProjectsModel.Result> builderNames = (ArrayList) builderNamesModel.getResults();
                    final ArrayAdapter<String> adapter = CustomArrayAdapter.instantiate(mActivity, android.R.layout.simple_dropdown_item_1line, builderNames);
                    autoCompleteTextView.setAdapter(adapter);
                    autoCompleteTextView.setThreshold(0);
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the network is checked once more: with network a server error
                    // toast is shown and the body parsed for logging, without it a different
                    // no-internet message appears.
                    if (ConstantMethods.isNetworkAvailable(mActivity)) {

                        Log.i(TAG, "retrofit error is " + error.getResponse());

                        ConstantMethods.showToast(mActivity, getString(R.string.server_error_message));
                        Gson gson = new Gson();
                        if (error != null) {
                            try {
                                // Same parsing as in loadProjectNames; if it fails, the trace is
                                // printed and the time-out message follows the server error toast
                                // already shown.
                                ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                                if (errorResponse != null) {

                                    RealDocsApplication.getInstance().sendToLogentries("Class = PqtQuestionnaireActivity "+ "Method = loadBuilderNames " +
                                            "ErrorTrace = " + errorResponse.getError(), mActivity);
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();

                                ConstantMethods.showToast(mActivity, getString(R.string.warning_connection_time_out));

                            }
                        }
                    } else {
                        ConstantMethods.showToast(mActivity, getString(R.string.warning_no_internet_message));
                    }
                }
            });
        } else {
            ConstantMethods.showToast(mActivity, getString(R.string.no_internet_message));

        }
    }

    /**
     * Keeps a second reference to the given field and replaces the view's tag with the next
     * question number.
     */
    public void storeEditText1(AutoCompleteTextView et1, int tagValue) {
        editText1 = et1;
        editText1.setTag(tagValue);

    }

    public void storeEditText2(AutoCompleteTextView et2, int tagValue) {
        editText2 = et2;
        editText2.setTag(tagValue);

    }

    /**
     * Same pattern as storeEditText1, for the editText3 field.
     */
    public void storeEditText3(AutoCompleteTextView et3, int tagValue) {
        editText3 = et3;
        editText3.setTag(tagValue);

    }

    public void hideSoftKeyboard() {

        // getCurrentFocus is null when no view has focus; then there is no window token to pass
        // and nothing is done.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void setStateSpinnerData() {
        tmp.getRestService(mActivity).getState(new Callback<State>() {
            @Override
            public void success(State state, Response response) {

                // Names and ids are built as parallel lists so one spinner position indexes both;
                // the server's order is kept.
                ArrayList<String> stateNameList = new ArrayList<String>();
                final ArrayList<String> stateIDList = new ArrayList<String>();
                ArrayList<State.Result> results = (ArrayList<State.Result>) state.getResults();
                for (int i = 0; i < results.size(); i++) {
                    stateNameList.add(results.get(i).getDisplayName());
                    stateIDList.add(results.get(i).getId().toString());

                }
                // A placeholder "State" with id "1" goes last; getCount hides it, so three states
                // give four entries, getCount returns 3, and position 3 selects the placeholder.
                stateNameList.add("State");
                stateIDList.add("1");

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_dropdown_item) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        if (position == getCount()) {
                            ((TextView) v).setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.pre_check, null));
                            ((TextView) v).setTypeface(Font.getGotham(mActivity));
                            ((TextView) v).setHint(getItem(getCount()));
                            ((TextView) v).setGravity((Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
                        }

                        return v;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        ((TextView) v).setTextColor(ResourcesCompat.getColor(getResources(), R.color.pre_check, null));
                        ((TextView) v).setTypeface(Font.getGotham(mActivity));
                        ((TextView) v).setGravity((Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
                        return v;

                    }

                    @Override
                    public int getCount() {
                        return super.getCount() - 1; // you don't display last  item. It is used as hint.
                    }

                };
                // Entries are added after the dropdown resource is set, then the adapter is
                // attached to the spinner.
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter.addAll(stateNameList);
                preCheckStateSpinner.setAdapter(adapter);
                // Selects the hidden placeholder without animation; a saved nonzero position from
                // an earlier visit then replaces it, so index 0, the first state, is never
                // restored this way.
                preCheckStateSpinner.setSelection(adapter.getCount(), false);
                if (PqtQuestionnaireActivity.stateSpinnerPosition != 0) {

                    preCheckStateSpinner.setSelection(PqtQuestionnaireActivity.stateSpinnerPosition);
                }
                preCheckStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectedState = ((TextView) view).getText().toString();
                        // The displayed name is stored, and the id at the same position goes into
                        // the shared result.
                        ConstantMethods.storePreCheckStateName(PqtQuestionnaireActivity.pqtId, selectedState, mActivity);
                        PqtQuestionnaireActivity.preCheckResults.setStateId(stateIDList.get(position));
                        // A state different from the saved one resets the saved city position so
                        // an index from the old city list is not reused; the city list is then
                        // fetched for the new state id.
                        if (position != PqtQuestionnaireActivity.stateSpinnerPosition)
                            PqtQuestionnaireActivity.citySpinnerPosition = 0;
                        PqtQuestionnaireActivity.stateSpinnerPosition = position;
                        getCityListToSpinner(Integer.parseInt(stateIDList.get(position)));

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                preCheckStateSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // While the placeholder is shown, a touch moves the selection to the first
                        // state; returning false lets the spinner open its dropdown as usual.
                        if (preCheckStateSpinner.getSelectedItemPosition() == preCheckStateSpinner.getAdapter().getCount())
                            preCheckStateSpinner.setSelection(0);
                        return false;
                    }
                });

            }

            @Override
            public void failure(RetrofitError error) {
                // Failures only log the request URL and message; the spinner keeps whatever
                // adapter it had.
                Log.e("Retrofit:", error.getUrl().concat("::" + error.getLocalizedMessage()));
            }

        });

    }

    private void getCityListToSpinner(int stateId) {
        // The dialog is cancelable and is dismissed in both callbacks, so it does not outlive the
        // request.
        final ProgressDialog pd = new ProgressDialog(mActivity);
        pd.setMessage("loading ...");
        pd.setCancelable(true);
        pd.show();

        tmp.getRestService(mActivity).getCitylistForStateId(stateId, new Callback<CityModel>() {
            @Override
            public void success(CityModel cityModel, Response response) {
                pd.dismiss();
                // The city spinner gets a fresh adapter on every state selection.
                setDataToCitySpinner(cityModel.getCityResultModel());
            }

            @Override
            public void failure(RetrofitError error) {
                pd.dismiss();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
            }
        });
    }

    private void setDataToCitySpinner(ArrayList<CityResultModel> cityResultData) {
        // Parallel name and id lists, as for states, so the selected position indexes both.
        final ArrayList<String> cities = new ArrayList<String>();
        final ArrayList<Integer> cityIdList = new ArrayList<>();
        for (int i = 0; i < cityResultData.size(); i++) {
            cities.add(cityResultData.get(i).getDisplayName());
            cityIdList.add(cityResultData.get(i).getId());
        }

        // Same hidden-last-entry scheme as the state adapter, with the hint text added after the
        // cities.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) v).setTypeface(Font.getGotham(mActivity));
                    ((TextView) v).setHint(getItem(getCount()));
                }

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(Font.getGotham(mActivity));

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount() - 1; // you don't display last  item. It is used as hint.
            }

        };


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        adapter.addAll(cities);
        // The adapter hides its last entry as the hint, so one is added as in the state list.
        adapter.add("city");
        preCheckCitySpinner.setAdapter(adapter);
        // Enabling undoes the disabled placeholder state set up by setCitySpinnerFirstData.
        preCheckCitySpinner.setEnabled(true);
        preCheckCitySpinner.setClickable(true);
        preCheckCitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A saved nonzero city position is restored; otherwise the spinner keeps its default first
        // city.
        if (PqtQuestionnaireActivity.citySpinnerPosition != 0)
            preCheckCitySpinner.setSelection(PqtQuestionnaireActivity.citySpinnerPosition);

        preCheckCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String selectedCity = ((TextView) view).getText().toString();
                // The id is read from the parallel list at the same position, so the dropdown
                // order must match the lists; the saved position is updated on every pick.
                int selectedCityId = cityIdList.get(position);
                PqtQuestionnaireActivity.preCheckResults.setCityId(String.valueOf(selectedCityId));
                PqtQuestionnaireActivity.citySpinnerPosition = position;

                // A non-empty selected item shows the status icon and stores the city name under
                // the current questionnaire id.
                if (!preCheckCitySpinner.getSelectedItem().toString().isEmpty()) {
                    statusIcon.setVisibility(View.VISIBLE);
                    ConstantMethods.storePreCheckCityName(PqtQuestionnaireActivity.pqtId, selectedCity, mActivity);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // This listener replaces the one set above, since a view holds a single touch listener;
        // every touch resets the selection to the first city, and returning false lets the spinner
        // open as usual.
        preCheckCitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                preCheckCitySpinner.setSelection(0);
                return false;
            }
        });
    }

    private void setCitySpinnerFirstData() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setTypeface(Font.getGotham(mActivity));
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                }

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount() - 1; // you don't display last item. It is used as hint.
            }

        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Two entries whose texts differ only by a trailing space; getCount reports one, so only
        // "city" can appear in the dropdown and the second sits at the hidden index.
        adapter.add("city");
        adapter.add("city ");
        // The spinner starts disabled until a state is chosen and setDataToCitySpinner enables it.
        preCheckCitySpinner.setEnabled(false);
        preCheckCitySpinner.setAdapter(adapter);
        // Selecting index getCount, here 1, shows the hidden second entry, which getView draws
        // with empty text and a hint.
        preCheckCitySpinner.setSelection(adapter.getCount());
        preCheckCitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN the choose-state message is shown; returning false leaves the
                // touch to the spinner's own handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ConstantMethods.showMessagePopUp(mActivity, getString(R.string.warning_please_choose_state), null, false, true);
                }
                return false;
            }
        });

    }

    /**
     * Maps a local tag to the key name used when posting answers; matching is exact and
     * case-sensitive, and any tag not listed, project_name, builder_name and location included,
     * returns null.
     */
    public String getQuestionTagForPosting(String tag) {

        String s = null;
        switch (tag) {
            case "construction_status":
                s = "PROJECT_STATUS";
                break;
            case "num_floors":
                s = "FLOORS";
                break;
            case "occupancy_cert":
                s = "OCCUPANCY_CERTIFICATE";
                break;
            case "sanctioned_plan":
                s = "SANCTIONED_PLAN";
                break;
            case "sanctioned_floor":
                s = "SANCTIONED_FLOOR";
                break;
            case "commencement_cert":
                s = "COMMENCEMENT_CERTIFICATE";
                break;
            case "noc":
                s = "NO_OBJECTION_CERTIFICATES";
                break;
            case "residence_zone":
                s = "RESIDENCE_ZONE";
                break;
            case "cdp":
                // cdp is posted under "RESIDENTIAL" rather than a name formed from the tag.
                s = "RESIDENTIAL";
                break;
            case "change_use_order":
                s = "CHANGE_USE_ORDER";
                break;
            case "conversion_order":
                s = "CONVERSION_ORDER";
                break;
            case "omc_gal":
                s = "OLD_MUNICIPAL_CORPORATION";
                break;

        }
        return s;
    }

}
