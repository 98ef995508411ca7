/*
 * Builds and drives the input view for one question of a property questionnaire hosted by
 * OsQuestionnaireActivity, choosing a radio list, a pair of owner and property name fields, or a
 * house-number field with state and city spinners from the question's type. Each answer change is
 * written to the OsQuestionnaireData singleton and to static maps and fields on
 * OsQuestionnaireActivity, which this fragment shares with its host, and is followed by
 * resetAdapter with a submit flag and a progress value. State, city and project lists arrive
 * through asynchronous REST calls via TempRestClient, so spinners fill in only after responses
 * come back, and cities are requested only once a state is picked. onAttach must run before
 * onCreateView because every view, resource and call is built from mActivity.
 */
package com.galtevio.os;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.models.AddressModel;
import com.galtevio.models.CityModel;
import com.galtevio.models.CityResultModel;
import com.galtevio.models.OsQuestion;
import com.galtevio.models.OsQuestionnaireData;
import com.galtevio.models.ProjectsModel;
import com.galtevio.models.State;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.utils.AutoCompleteListener;
import com.galtevio.utils.OsEdittext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OsQuestionFragment extends Fragment {

    /**
     * Host activity captured in onAttach; the listeners cast it to OsQuestionnaireActivity to call
     * resetAdapter, so the fragment only works inside that activity.
     */
    Activity mActivity;
    /**
     * City spinner of the address question; it is looked up again from inputFrame each time real
     * city data is loaded.
     */
    AppCompatSpinner osQuestionCitySpinner;
    /**
     * State spinner, assigned only inside the state list callback, so it stays null until that
     * response has arrived.
     */
    AppCompatSpinner spinner;
    String TAG = "OsQuestionFragment";
    /**
     * Question number whose displayed text is replaced by the fixed first-owner string when the
     * questionnaire was not opened from the PHC home page.
     */
    final int CONSTANT_QUESTION = 8;
    /**
     * Choice label tested in the radio case; when a choice has this exact value the choices are
     * iterated from a fresh HashMap holding the same entries.
     */
    final String YES = "Yes";

    /**
     * Cached root view; once set, onCreateView skips every build step and returns it, so listeners
     * and prefilled values are created a single time per fragment instance.
     */
    LinearLayout rootView;

    /**
     * Question being shown; its type picks the input layout, its name keys the answer maps and its
     * number drives the submit and progress values.
     */
    private OsQuestion osQuestion;
    /**
     * Container inside rootView that receives the question-specific input; the radio and text
     * cases clear it first, while the address case searches it for the house-number field and
     * spinners.
     */
    private LinearLayout inputFrame;
    EditText houseNum;
    /**
     * REST client created in onCreateView and used by the project, state and city loaders, all of
     * which run only after it is assigned.
     */
    TempRestClient tmp;

    /**
     * Tick icon shown once the current question counts as answered and hidden again when its input
     * is emptied.
     */
    private ImageView statusIcon;

    /**
     * Leaves osQuestion unset; the layout built in onCreateView reads osQuestion on its first line
     * of work.
     */
    public OsQuestionFragment() {

    }

    /**
     * Keeps the question that onCreateView renders and whose number and name the listeners use
     * when storing answers.
     */
    public OsQuestionFragment(OsQuestion osQuestion) {
        this.osQuestion = osQuestion;
    }

    /**
     * The API 17 target covers setTextAlignment, which the radio buttons use to centre their
     * labels.
     */
    @TargetApi(17)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call, such as when the fragment's view is requested again, returns the same
        // view tree with its current input instead of rebuilding it.
        if (rootView == null) {
            // Pan mode shifts the window rather than resizing it when the keyboard opens, keeping
            // the text fields visible.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            rootView = (LinearLayout) inflater.inflate(R.layout.fragment_os_questionnaire, container, false);

            ImageView questionImage = (ImageView) rootView.findViewById(R.id.questionIcon);

            RadioGroup choiceGroup = (RadioGroup) rootView.findViewById(R.id.choiceGroup);

            // Icon is chosen from the question's name; see getQuestionImage for the mapping and
            // its default.
            questionImage.setImageDrawable(getQuestionImage());

            // For example, question number 8 opened from anywhere but the PHC home page shows the
            // fixed first-owner text, while any other question, or question 8 from that page,
            // shows its own question text.
            if (osQuestion.getQuestionNo() == CONSTANT_QUESTION && OsQuestionnaireActivity.fromScreenPHCHomePage == null) {
                TextView textView = (TextView) rootView.findViewById(R.id.questionText);
                textView.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
                textView.setText(getString(R.string.os_question_are_you_first_owner));
            } else {
                TextView textView = (TextView) rootView.findViewById(R.id.questionText);
                textView.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
                textView.setText(osQuestion.getQuestionText());
            }
            // Both lookups come before the switch because every branch writes to inputFrame or
            // toggles statusIcon.
            inputFrame = (LinearLayout) rootView.findViewById(R.id.inputFrame);
            statusIcon = (ImageView) rootView.findViewById(R.id.statusIcon);

            choiceGroup.setPadding(5, 5, 5, 5);

            // Created before the switch so the text case's project loader and the default case's
            // state loader can use it right away.
            tmp = new TempRestClient();
            switch (osQuestion.getType()) {
                case "radio":
                {
                    // Clearing the frame first means the RadioGroup added at the end of this case
                    // becomes its only child.
                    inputFrame.removeAllViews();

                    HashMap<Integer, String> choices = osQuestion.getChoices();
                    Iterator<Integer> keys;

                    // Either way keys iterates over the key set of the map in choices; in the Yes
                    // case that map is a new HashMap filled with the same pairs.
                    if (choices.containsValue(YES)) {
                        HashMap<Integer, String> myNewHashMap = new HashMap<>();
                        for (HashMap.Entry<Integer, String> entry : choices.entrySet()) {
                            myNewHashMap.put(entry.getKey(),entry.getValue());
                        }
                        choices = myNewHashMap;
                        keys = choices.keySet().iterator();
                    } else {
                        keys = choices.keySet().iterator();
                    }

                    // Drops any buttons and selection already in the group before the choices are
                    // added.
                    choiceGroup.removeAllViews();
                    choiceGroup.clearCheck();

                    while (keys.hasNext()) {

                        RadioButton radioButton = new RadioButton(mActivity);
                        // The choice key becomes the button's view id and tag, so
                        // getCheckedRadioButtonId later returns this key, and the key, not the
                        // label, is stored as the answer.
                        final int id = keys.next();
                        radioButton.setButtonDrawable(R.drawable.radio_btn_myproperty_question);
                        radioButton.setText(choices.get(id));
                        radioButton.setId(id);
                        radioButton.setTag(id);
                        radioButton.setTypeface(Font.getGotham(mActivity));
                        radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                        lp.setMargins(10, 10, 10, 10);
                        radioButton.setLayoutParams(lp);

                        // Colours the checked label with the my_properties colour and turns
                        // unchecked ones back to black, so the two colours follow the group's
                        // single selection.
                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    buttonView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.my_properties, null));
                                } else {
                                    buttonView.setTextColor(Color.BLACK);
                                }
                            }
                        });

                        // The click arrives after the group has checked the button, so
                        // getCheckedRadioButtonId here gives the id just chosen; -1 would mean no
                        // selection and nothing is stored.
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int currentId = choiceGroup.getCheckedRadioButtonId();
                                boolean isCurrentValid = false;

                                if (currentId != -1) {
                                    isCurrentValid = true;
                                }

                                if (isCurrentValid) {
                                    statusIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.correct));

                                    // The same answer is recorded in several places: the
                                    // breadcrumb flag for the current page, the
                                    // OsQuestionnaireData store keyed by osId and question number,
                                    // the aggregate map when the question asks for it, and
                                    // osQuestionAnswers keyed by the upper-cased question name.
                                    OsQuestionnaireActivity.breadCrumbAnswers.put(OsQuestionnaireActivity.currentQuestion, true);

                                    OsQuestionnaireData.getInstance().addUserAnswer(OsQuestionnaireActivity.osId, osQuestion.getQuestionNo(), String.valueOf(currentId), osQuestion.getName());

                                    if (osQuestion.isAggregateAnswers()) {
                                        OsQuestionnaireActivity.osQuestionAggregateAnswers.put(osQuestion.getName().toUpperCase(), String.valueOf(currentId));
                                    }

                                    OsQuestionnaireActivity.osQuestionAnswers.put(osQuestion.getName().toUpperCase(), String.valueOf(currentId));

                                    // questionSize is compared with the question number, so the
                                    // submit flag is set only on the last question; with 12
                                    // questions, answering question 12 sets it and question 11
                                    // does not.
                                    int totalQuestions = OsQuestionnaireActivity.questionSize;

                                    boolean isSubmit = false;

                                    // In this case progress is the question number itself, for
                                    // example 3 for question 3, unlike the address case which
                                    // passes a percentage.
                                    int progress = osQuestion.getQuestionNo();

                                    if (osQuestion.getQuestionNo() == totalQuestions) {
                                        isSubmit = true;
                                    }

                                    // Tracking fires only while the icon is still hidden, that is
                                    // on the first valid answer; changing the choice later updates
                                    // the answers without a second tracking call.
                                    if (statusIcon.getVisibility() != View.VISIBLE) {
                                        statusIcon.setVisibility(View.VISIBLE);
                                        showCurrentItem(osQuestion.getQuestionText());
                                    }

                                    ((OsQuestionnaireActivity) mActivity).resetAdapter(isSubmit, progress);
                                }
                            }
                        });

                        // Every button is followed by a dotted-line image that uses the same
                        // layout params, acting as a separator between choices.
                        choiceGroup.addView(radioButton);

                        ImageView imageView = new ImageView(mActivity);
                        imageView.setImageResource(R.drawable.dotted_lines);
                        imageView.setLayoutParams(lp);

                        choiceGroup.addView(imageView);
                    }

                    // Drops the separator after the last button; this needs at least one choice,
                    // since the index used is the child count minus one.
                    choiceGroup.removeViewAt(choiceGroup.getChildCount()-1);

                    // The group moves into inputFrame, which was cleared at the top of this case,
                    // and becomes the only input shown for the question.
                    inputFrame.addView(choiceGroup);
                    choiceGroup.setVisibility(View.VISIBLE);

                    break;
                }
                case "text":
                {
                    // Clears the frame and hides the radio group so only the inflated owner and
                    // property name layout remains for a text question.
                    inputFrame.removeAllViews();
                    choiceGroup.setVisibility(View.GONE);

                    LinearLayout osQuestionTextFrame = (LinearLayout) inflater.inflate(R.layout.os_property_name_owner, null);
                    final OsEdittext osQuestionOwnerName = (OsEdittext) osQuestionTextFrame.findViewById(R.id.os_question_owner_name);
                    final OsEdittext osQuestionPropertyName = (OsEdittext) osQuestionTextFrame.findViewById(R.id.os_question_property_name);

                    // This default typeface is replaced by the Gotham font two lines below, so
                    // both fields end up with the same font.
                    osQuestionPropertyName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    osQuestionOwnerName.setTypeface(Font.getGotham(mActivity));
                    osQuestionPropertyName.setTypeface(Font.getGotham(mActivity));

                    // Prefill runs only when a PQTID is set: stored builder and property names are
                    // copied into the fields and then overwritten with null, so the prefill is
                    // used once. The watchers are attached further down, so these setText calls
                    // fire none of them, which is why this block records the answer, breadcrumb,
                    // owner name and project by hand.
                    if (OsQuestionnaireActivity.PQTID != null) {
                        osQuestionPropertyName.setText(ConstantMethods.getQcToVsPropName(mActivity, OsQuestionnaireActivity.PQTID));
                        osQuestionOwnerName.setText(ConstantMethods.getQcToVsBuilderName(mActivity, OsQuestionnaireActivity.PQTID));
                        ConstantMethods.storeQcToVSBuilderName(OsQuestionnaireActivity.PQTID, null, mActivity);
                        ConstantMethods.storeQcToVSPropName(OsQuestionnaireActivity.PQTID ,null, mActivity);

                        OsQuestionnaireData.getInstance().addUserAnswer(OsQuestionnaireActivity.osId, osQuestion.getQuestionNo(), osQuestionOwnerName.getText().toString(), osQuestion.getName());

                        boolean isSubmit = false;

                        int totalQuestions = OsQuestionnaireActivity.questionSize;

                        if (osQuestion.getQuestionNo() == totalQuestions) {
                            isSubmit = true;
                        }

                        // A non-empty property name marks breadcrumb entry 1 as answered and sends
                        // a tracking call; a non-empty owner name below does the same again and
                        // also shows the status icon.
                        if (!osQuestionPropertyName.getText().toString().isEmpty()) {

                            OsQuestionnaireActivity.breadCrumbAnswers.put(1, true);
                            showCurrentItem(osQuestion.getQuestionText());

                        }

                        OsQuestionnaireActivity.presentOwnerName = osQuestionOwnerName.getText().toString();

                        OsQuestionnaireActivity.osQuestionAnswers.put(osQuestion.getName().toUpperCase(),osQuestionOwnerName.getText().toString());

                        // The address model is shared on the activity and created on first use;
                        // the property name becomes its building name.
                        if (OsQuestionnaireActivity.addressModel == null) {
                            OsQuestionnaireActivity.addressModel = new AddressModel();
                        }

                        OsQuestionnaireActivity.addressModel.setBuildingName(osQuestionPropertyName.getText().toString());

                        // Case-insensitive match of the typed property name against the cached
                        // project list; for example 'green park' picks up a project named 'Green
                        // Park' with its id and region, while a name with no match leaves a result
                        // whose id is null and whose name is the typed text.
                        Iterator<ProjectsModel.Result> i = AutoCompleteListener.projectList.iterator();
                        ProjectsModel.Result displayResult = new ProjectsModel.Result();
                        displayResult.setId(null);
                        displayResult.setName(osQuestionPropertyName.getText().toString());
                        while (i.hasNext()) {
                            ProjectsModel.Result project = i.next();
                            if (project.getName().equalsIgnoreCase(displayResult.getName())) {
                                displayResult = project;
                                break;
                            }
                        }

                        OsQuestionnaireActivity.selectedProject = displayResult;

                        // Region is replaced only when the chosen result carries one, so an
                        // unmatched name leaves any earlier selectedRegion in place.
                        if (displayResult.getRegion() != null) {
                            OsQuestionnaireActivity.selectedRegion = displayResult.getRegion();
                        }

                        if (!osQuestionOwnerName.getText().toString().isEmpty()) {
                            statusIcon.setVisibility(View.VISIBLE);
                            showCurrentItem(osQuestion.getQuestionText());
                            OsQuestionnaireActivity.breadCrumbAnswers.put(1, true);
                        }

                        if (osQuestion.getQuestionNo() == totalQuestions) {
                            isSubmit = true;
                        }

                        // As in the radio case, progress here is the question number, and
                        // resetAdapter refreshes the host with the submit flag computed above.
                        int progress = osQuestion.getQuestionNo();

                        ((OsQuestionnaireActivity) mActivity).resetAdapter(isSubmit, progress);
                    }

                    // Allows free text with auto-correct, and threshold 0 is passed so suggestions
                    // can appear after as little input as the widget allows.
                    osQuestionPropertyName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
                    osQuestionPropertyName.setThreshold(0);

                    // Touching the owner field clears its hint; returning false lets the touch
                    // still focus the field and place the cursor.
                    osQuestionOwnerName.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            osQuestionOwnerName.setHint("");
                            return false;
                        }
                    });

                    // Restores the owner-name hint when focus leaves, undoing the clear made on
                    // touch.
                    osQuestionOwnerName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                osQuestionOwnerName.setHint(getResources().getString(R.string.os_question_hint_property_owner_name));
                            }
                        }
                    });

                    osQuestionOwnerName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count)
                        {

                        }

                        @Override
                        public void afterTextChanged(Editable editable)
                        {
                            boolean isCurrentValid = false;

                            String str = editable.toString();

                            // Any non-empty text counts as a valid owner name; there is no length
                            // or content check beyond that.
                            if (!str.isEmpty()) {
                                isCurrentValid = true;
                            }

                            if (isCurrentValid) {
                                // Each edit overwrites the stored answer for this question number
                                // and name with the full current text.
                                OsQuestionnaireData.getInstance().addUserAnswer(OsQuestionnaireActivity.osId, osQuestion.getQuestionNo(), editable.toString(), osQuestion.getName());

                                int totalQuestions = OsQuestionnaireActivity.questionSize;
                                boolean isSubmit = false;

                                // A trailing newline ends the input: strip it and hide the keyboard
                                if (editable.charAt(editable.length() - 1) == '\n') {
                                    // Deleting the newline edits the same Editable, so this
                                    // watcher runs again with the shortened text and stores that
                                    // version as the answer.
                                    osQuestionOwnerName.getText().delete(osQuestionOwnerName.getText().length() - 1, osQuestionOwnerName.getText().length());
                                    // Moves focus to the dummy view in the inflated layout so the
                                    // owner field loses focus before the keyboard is hidden.
                                    osQuestionTextFrame.findViewById(R.id.os_question_owner_and_name_dummy_id).requestFocus();
                                    hideSoftKeyboard();
                                }

                                if (osQuestion.getQuestionNo() == totalQuestions) {
                                    isSubmit = true;
                                }

                                // The page is marked answered and the icon shown only when the
                                // property name is also filled, so both fields are needed for a
                                // tick.
                                if (!osQuestionPropertyName.getText().toString().isEmpty()) {
                                    OsQuestionnaireActivity.breadCrumbAnswers.put(OsQuestionnaireActivity.currentQuestion, true);
                                    statusIcon.setVisibility(View.VISIBLE);
                                    showCurrentItem(osQuestion.getQuestionText());
                                }

                                OsQuestionnaireActivity.presentOwnerName = osQuestionOwnerName.getText().toString();

                                OsQuestionnaireActivity.osQuestionAnswers.put(osQuestion.getName().toUpperCase(), osQuestionOwnerName.getText().toString());

                                int progress = osQuestion.getQuestionNo();

                                ((OsQuestionnaireActivity) mActivity).resetAdapter(isSubmit, progress);
                            } else {
                                // Emptying the owner field removes the stored answer, unmarks the
                                // current page and clears presentOwnerName; progress then falls
                                // back to the count of answers still stored for this osId, and the
                                // icon is hidden.
                                OsQuestionnaireData.getInstance().removeUserAnswer(OsQuestionnaireActivity.osId, osQuestion.getQuestionNo(), osQuestion.getName());
                                OsQuestionnaireActivity.breadCrumbAnswers.put(OsQuestionnaireActivity.currentQuestion, false);
                                OsQuestionnaireActivity.presentOwnerName = null;
                                ((OsQuestionnaireActivity)mActivity).resetAdapter(false, OsQuestionnaireData.getInstance().getUserAnswers(OsQuestionnaireActivity.osId, mActivity, false).getAnswerMap().size());
                                statusIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                    // Returns false only, so touches on the property field reach its normal
                    // handling.
                    osQuestionPropertyName.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });

                    osQuestionPropertyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            // Puts the property-name hint back whenever the field loses focus.
                            if (!hasFocus) {
                                ((EditText) view).setHint(getResources().getString(R.string.os_question_hint_property_name));
                            }
                        }
                    });

                    // Starts the asynchronous project fetch that fills this field's suggestion
                    // adapter.
                    loadProjectNames(osQuestionPropertyName);

                    osQuestionPropertyName.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count)
                        {

                        }

                        @Override
                        public void afterTextChanged(Editable s)
                        {
                            boolean isCurrentValid = false;

                            String str = s.toString();
                            if (!str.isEmpty()) {
                                isCurrentValid = true;
                            }
                            if (isCurrentValid) {
                                if (OsQuestionnaireActivity.addressModel == null) {
                                    OsQuestionnaireActivity.addressModel = new AddressModel();
                                }

                                OsQuestionnaireActivity.addressModel.setBuildingName(osQuestionPropertyName.getText().toString());

                                Iterator<ProjectsModel.Result> i = AutoCompleteListener.projectList.iterator();
                                ProjectsModel.Result displayResult = new ProjectsModel.Result();
                                displayResult.setId(null);
                                displayResult.setName(s.toString());
                                while (i.hasNext()) {
                                    ProjectsModel.Result project = i.next();
                                    if (project.getName().equalsIgnoreCase(displayResult.getName())) {
                                        displayResult = project;
                                        break;
                                    }
                                }

                                OsQuestionnaireActivity.selectedProject = displayResult;

                                if (displayResult.getRegion() != null) {
                                    OsQuestionnaireActivity.selectedRegion = displayResult.getRegion();
                                }

                                // The tick and breadcrumb flag need the owner name as well,
                                // matching the check in the owner watcher.
                                if (!osQuestionOwnerName.getText().toString().isEmpty()) {
                                    statusIcon.setVisibility(View.VISIBLE);
                                    showCurrentItem(osQuestion.getQuestionText());
                                    OsQuestionnaireActivity.breadCrumbAnswers.put(OsQuestionnaireActivity.currentQuestion, true);
                                }

                                boolean isSubmit = false;

                                int totalQuestions = OsQuestionnaireActivity.questionSize;

                                if (osQuestion.getQuestionNo() == totalQuestions) {
                                    isSubmit = true;
                                }

                                int progress = osQuestion.getQuestionNo();

                                ((OsQuestionnaireActivity) mActivity).resetAdapter(isSubmit, progress);
                            } else { // on user delete
                                // Clearing the property name undoes this question's stored answer
                                // and tick, and progress drops to the number of answers still
                                // stored for this osId.
                                OsQuestionnaireData.getInstance().removeUserAnswer(OsQuestionnaireActivity.osId, osQuestion.getQuestionNo(), osQuestion.getName());
                                OsQuestionnaireActivity.breadCrumbAnswers.put(OsQuestionnaireActivity.currentQuestion, false);
                                ((OsQuestionnaireActivity)mActivity).resetAdapter(false, OsQuestionnaireData.getInstance().getUserAnswers(OsQuestionnaireActivity.osId, mActivity, false).getAnswerMap().size());
                                statusIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                    // IME_NULL is the action id for an Enter key press without a specific editor
                    // action; it moves focus to the dummy view, hides the keyboard and reports the
                    // event handled so the field receives no newline from it.
                    osQuestionOwnerName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            boolean handled = false;
                            if (actionId == EditorInfo.IME_NULL) {
                                osQuestionTextFrame.findViewById(R.id.os_question_owner_and_name_dummy_id).requestFocus();
                                hideSoftKeyboard();
                                handled = true;
                            }
                            return handled;
                        }
                    });

                    // Adds the inflated name layout as the only child of the cleared frame.
                    inputFrame.addView(osQuestionTextFrame);

                    break;
                }

                default:
                {
                    // Starts the asynchronous state list load; the state spinner is filled inside
                    // its callback, after the rest of this case has run.
                    setStateSpinnerData();

                    // Unlike the other cases, this branch does not clear inputFrame and looks up
                    // the house-number field and spinners already inside it.
                    houseNum = (EditText) inputFrame.findViewById(R.id.houseNum);
                    houseNum.setTypeface(Font.getGotham(mActivity));

                    osQuestionCitySpinner = (AppCompatSpinner) inputFrame.findViewById(R.id.cityspinner);

                    // Until a state is chosen the city spinner holds only a placeholder adapter
                    // and is disabled.
                    setCitySpinnerFirstData();

                    houseNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            // Restores the house-number hint whenever the field loses focus.
                            if (!hasFocus) {
                                ((EditText) view).setHint(getResources().getString(R.string.hint1));
                            }
                        }
                    });
                    houseNum.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable)
                        {
                            boolean isCurrentValid = false;

                            String str = editable.toString();
                            if (!str.isEmpty()) {
                                isCurrentValid = true;
                            }
                            if (isCurrentValid) {
                                // Each non-empty edit replaces the stored house number for this
                                // question.
                                OsQuestionnaireData.getInstance().addUserAnswer(OsQuestionnaireActivity.osId, osQuestion.getQuestionNo(), editable.toString(), osQuestion.getName());

                                boolean isSubmit = false;

                                int totalQuestions = OsQuestionnaireActivity.questionSize;

                                if (osQuestion.getQuestionNo() == totalQuestions) {
                                    isSubmit = true;
                                }

                                // Progress here is a percentage of answered questions: with 6
                                // stored answers out of 12 questions, 6 / 12 * 100 gives 50, and
                                // intValue drops any fraction, so 5 of 12 gives 41.
                                int progress = OsQuestionnaireData.getInstance().getUserAnswers(OsQuestionnaireActivity.osId, mActivity, false).getAnswerMap().size();
                                progress = Double.valueOf(((double)progress / totalQuestions) * 100).intValue();

                                // The page counts as answered only when a city has also been
                                // chosen, so a house number alone shows no tick.
                                if (OsQuestionnaireActivity.selectedCity != null) {
                                    statusIcon.setVisibility(View.VISIBLE);
                                    showCurrentItem(osQuestion.getQuestionText());
                                    OsQuestionnaireActivity.breadCrumbAnswers.put(OsQuestionnaireActivity.currentQuestion, true);
                                }

                                OsQuestionnaireActivity.osQuestionAnswers.put(osQuestion.getName().toUpperCase(), houseNum.getText().toString());

                                if (OsQuestionnaireActivity.addressModel == null) {
                                    OsQuestionnaireActivity.addressModel = new AddressModel();
                                }

                                // The house number is kept as the address info of the shared
                                // address model, created on first use.
                                OsQuestionnaireActivity.addressModel.setAddressInfo(houseNum.getText().toString());

                                ((OsQuestionnaireActivity) mActivity).resetAdapter(isSubmit, progress);
                            } else {
                                // Clearing the house number removes this question's stored answer,
                                // unmarks the page and resets progress to the count of answers
                                // still stored, not to a percentage.
                                OsQuestionnaireData.getInstance().removeUserAnswer(OsQuestionnaireActivity.osId, osQuestion.getQuestionNo(), osQuestion.getName());
                                OsQuestionnaireActivity.breadCrumbAnswers.put(OsQuestionnaireActivity.currentQuestion, false);
                                ((OsQuestionnaireActivity)mActivity).resetAdapter(false, OsQuestionnaireData.getInstance().getUserAnswers(OsQuestionnaireActivity.osId, mActivity, false).getAnswerMap().size());
                                statusIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                    houseNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            Log.i(TAG,"house num enter pressed ?");
                            boolean handled = false;
                            // Only the Next action is handled: focus moves to the dummy view in
                            // rootView and the keyboard closes; other actions return false and
                            // keep their default handling.
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                rootView.findViewById(R.id.dummy_id).requestFocus();
                                hideSoftKeyboard();
                                handled = true;
                            }
                            return handled;
                        }
                    });

                    break;
                }
            }
        }

        return rootView;

    }

    /**
     * Chooses the question's icon by its lower-cased name; a name with no matching case keeps the
     * verified_and_secure default, and property_name, present_owner_name and owner_property_name
     * share one image.
     */
    private Drawable getQuestionImage() {
        Drawable value = ContextCompat.getDrawable(mActivity, R.mipmap.verified_and_secure);

        switch (osQuestion.getName().toLowerCase()) {
            case "property_type":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.property_type);
                break;
            case "property_status":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.status_of_property);
                break;
            case "present_owner_name":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.property_details);
                break;
            case "property_name":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.property_details);
                break;
            case "loan_status":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.loan_status);
                break;
            case "extra_car_park":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.extra_car_park);
                break;
            case "property_address":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.property_address);
                break;
            case "number_of_status":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.nuber_of_floors);
                break;
            case "property_currently_insured":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.property_currently_insured);
                break;
            case "are_you_1st_owner":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.first_owner);
                break;
            case "ownership_type":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.verified_and_secure);
                break;
            case "owner_property_name":
                value = ContextCompat.getDrawable(mActivity, R.mipmap.property_details);
                break;
        }

        return value;
    }

    /**
     * Runs before onCreateView, so mActivity is set by the time the view and its listeners are
     * built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mActivity = (Activity) context;
    }

    /**
     * Hiding needs the window token of the focused view, so nothing happens when the activity has
     * no focused view.
     */
    public void hideSoftKeyboard() {
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Fetches the project list and, on success, installs an adapter built by
     * CustomArrayAdapter.instantiate on the given field; on failure the stack trace is printed and
     * the field keeps whatever adapter it had.
     */
    private void loadProjectNames(OsEdittext projectAutoComplete) {
        tmp.getRestService(mActivity).getProjects(new Callback<ProjectsModel>() {
            @Override
            public void success(ProjectsModel projects, Response response) {
                ArrayList<ProjectsModel.Result> AutoCompleteListprojectList = (ArrayList<ProjectsModel.Result>) projects.getResults();
                ArrayAdapter<String> adapter = CustomArrayAdapter.instantiate(mActivity, android.R.layout.simple_dropdown_item_1line, AutoCompleteListprojectList);
                projectAutoComplete.setAdapter(adapter);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Sends an event under the my-property category and questionnaire action labelled with the
     * question text, plus a screen view named from the entry screen name, a space and the same
     * text.
     */
    void showCurrentItem(String ScreenEventName) {
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_my_property), getString(R.string.ga_ac_add_property_questionaire), ScreenEventName);
        RealDocsApplication.sendGoogleScreenTracking(OsQuestionnaireActivity.fromScreenNameString + " " + ScreenEventName);
    }

    /**
     * Placeholder city adapter shown before any state is chosen: it holds the entries city and
     * 'city  ', and because getCount returns one less, the list offers only city while the second
     * entry serves as the hint.
     */
    private void setCitySpinnerFirstData() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_dropdown_item){


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                // The hint position equals getCount, one past the last listed entry; for that row
                // the text is blanked and the hidden last entry is shown as hint text instead.
                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView)v.findViewById(android.R.id.text1)).setTypeface(Font.getGotham(mActivity));
                    ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you dont display last item. It is used as hint.
            }

        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // With these two entries getCount is 1, so setSelection below selects position 1, the
        // hidden hint entry.
        adapter.add("city");
        adapter.add("city  ");

        // Disabled so the spinner cannot open until a state's cities have been loaded;
        // setDataToCitySpinner enables it again.
        osQuestionCitySpinner.setEnabled(false);
        osQuestionCitySpinner.setAdapter(adapter);
        osQuestionCitySpinner.setSelection(adapter.getCount());

        // On a press-down the listener shows the choose-state warning; returning false lets the
        // spinner handle the touch as usual.
        osQuestionCitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ConstantMethods.showMessagePopUp(mActivity, getString(R.string.warning_please_choose_state), null, false, true);
                }

                return false;
            }
        });
    }

    /**
     * Shows a cancelable progress dialog, requests the cities of the given state id, and dismisses
     * the dialog on both outcomes; success fills the city spinner and failure shows a server error
     * toast.
     */
    private void getCityListToSpinner(int stateId) {
        final ProgressDialog pd = new ProgressDialog(mActivity ,R.style.customProgressDialogMP);
        pd.setMessage("loading cities ...");
        pd.setCancelable(true);
        pd.show();

        tmp.getRestService(mActivity).getCitylistForStateId(stateId, new Callback<CityModel>() {
            @Override
            public void success(CityModel citylist, Response response) {
                pd.dismiss();
                setDataToCitySpinner(citylist.getCityResultModel());
            }

            @Override
            public void failure(RetrofitError error) {
                pd.dismiss();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
            }
        });
    }

    /**
     * Builds two lists with matching indexes, display names and integer ids, so a selected spinner
     * position can index the id list directly.
     */
    private void setDataToCitySpinner(ArrayList<CityResultModel> res) {
        final ArrayList<String> citySpinnerData = new ArrayList<>();
        final ArrayList<Integer> cityIdList = new ArrayList<>();
        for (int i = 0; i < res.size(); i++) {
            citySpinnerData.add(res.get(i).getDisplayName());
            cityIdList.add(Integer.valueOf(res.get(i).getId()));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // As in the state adapter, the hidden last entry is drawn as a hint in the hint
                // colour when the hint position is shown.
                if (position == getCount()) {
                    ((TextView)v).setTextColor(ResourcesCompat.getColor(getResources(), R.color.my_properties_hint, null));
                    ((TextView) v).setTypeface(Font.getGotham(mActivity));
                    ((TextView) v).setHint(getItem(getCount()));
                }

                return v;
            }

            // Every dropdown row gets the Gotham font and the my_properties colour.
            @Override
            public View getDropDownView(int position, View convertView,ViewGroup parent) {
                View v =super.getDropDownView(position, convertView, parent);

                ((TextView)v).setTypeface(Font.getGotham(mActivity));
                ((TextView)v).setTextColor(ResourcesCompat.getColor(getResources(), R.color.my_properties, null));

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you dont display last item. It is used as hint.
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // For example 3 cities give 4 adapter entries with getCount 3, so positions 0 to 2 map to
        // the cities and to cityIdList.
        adapter.addAll(citySpinnerData);
        // The hint entry getCount() leaves out, so every city is listed.
        adapter.add("city");

        osQuestionCitySpinner = null;

        // Looks the spinner up again in inputFrame before attaching the new adapter and enabling
        // it.
        osQuestionCitySpinner = (AppCompatSpinner) inputFrame.findViewById(R.id.cityspinner);

        osQuestionCitySpinner.setAdapter(adapter);

        osQuestionCitySpinner.setEnabled(true);
        osQuestionCitySpinner.setClickable(true);

        // This listener is replaced by the one set at the end of this method, so only the later
        // one stays in effect.
        osQuestionCitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });

        // Stores the chosen city's shown text and its id from the matching index; the page is
        // marked answered only when the house number is also filled.
        osQuestionCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                OsQuestionnaireActivity.selectedCity = ((TextView) view).getText().toString();
                OsQuestionnaireActivity.selectedCityId = cityIdList.get(position);
                if (!houseNum.getText().toString().isEmpty()) {
                    statusIcon.setVisibility(View.VISIBLE);
                    showCurrentItem(osQuestion.getQuestionText());
                    OsQuestionnaireActivity.breadCrumbAnswers.put(OsQuestionnaireActivity.currentQuestion, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each touch first resets the selection to the first city, then returns false so the
        // spinner still opens.
        osQuestionCitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                osQuestionCitySpinner.setSelection(0);
                return false;
            }
        });
    }

    /**
     * Requests the states and, in the callback, fills the state spinner, applies the preset
     * selection for PQTID or PHC-page entry, and wires the selection handler that loads cities.
     */
    private void setStateSpinnerData()
    {
        tmp.getRestService(mActivity).getState(new Callback<State>() {
            @Override
            public void success(State state, Response response) {
                final ArrayList<String> stateNameList = new ArrayList<>();
                final ArrayList<String> stateIDList = new ArrayList<>();

                ArrayList<State.Result> res = (ArrayList<State.Result>) state.getResults();

                for (int i = 0; i < res.size(); i++) {
                    stateNameList.add(res.get(i).getDisplayName());
                    stateIDList.add(res.get(i).getId().toString());
                }
                // A hint entry State with id 1 is appended to both lists, keeping them the same
                // length so every adapter position, hint included, has a name and an id.
                stateNameList.add("State");
                stateIDList.add("1");

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                        android.R.layout.simple_spinner_dropdown_item) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        // With N states the hint sits at index N, equal to getCount, so this
                        // branch styles that one row as a hint.
                        if (position == getCount()) {
                            ((TextView)v).setTextColor(ResourcesCompat.getColor(getResources(), R.color.my_properties_hint, null));
                            ((TextView) v).setTypeface(Font.getGotham(mActivity));
                            ((TextView) v).setHint(getItem(getCount()));
                        }

                        return v;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView,ViewGroup parent) {
                        // Every dropdown row is given the Gotham font and the my_properties
                        // colour.
                        View v =super.getDropDownView(position, convertView, parent);
                        ((TextView)v).setTypeface(Font.getGotham(mActivity));
                        ((TextView)v).setTextColor(ResourcesCompat.getColor(getResources(), R.color.my_properties, null));
                        return v;
                    }

                    @Override
                    public int getCount() {
                        return super.getCount()-1; // you dont display last item. It is used as hint.
                    }
                };

                // Looked up here inside the callback, so the spinner field is null until the state
                // list has loaded.
                spinner = (AppCompatSpinner) inputFrame.findViewById(R.id.statespinner);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                adapter.addAll(stateNameList);

                spinner.setAdapter(adapter);
                // Starts on the hint entry at index getCount; passing false selects it without
                // animation.
                spinner.setSelection(adapter.getCount(),false);

                // Both entry paths preset the selection to index 16 of the state list, and the PHC
                // home page path also disables the spinner so that selection cannot be changed.
                if (OsQuestionnaireActivity.PQTID != null && spinner != null) {
                    spinner.setSelection(16);
                }

                if (OsQuestionnaireActivity.fromScreenPHCHomePage != null && spinner != null) {
                    spinner.setSelection(16);
                    spinner.setEnabled(false);
                }

                // The listener is attached after the preset selections above, and it stores the
                // chosen state's name and id on the activity.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        OsQuestionnaireActivity.stateName = stateNameList.get(position);
                        OsQuestionnaireActivity.stateID = stateIDList.get(position);

                        // Traced through both branches the result is the same: opened from the PHC
                        // home page, only a state named karnataka (any case) loads cities and any
                        // other state shows the not-available popup; otherwise any chosen state
                        // loads its cities. The subscription check does not change this outcome.
                        if (ConstantMethods.getFullSubscriptionOverall(mActivity) && ConstantMethods.getFullSubscriptionActiveStatus(mActivity)) {
                            if (stateNameList.get(position).equalsIgnoreCase("karnataka")) {
                                getCityListToSpinner(Integer.parseInt(stateIDList.get(position)));
                            } else {
                                if (OsQuestionnaireActivity.fromScreenPHCHomePage != null) {
                                    ConstantMethods.showMessagePopUp(mActivity, getString(R.string.warning_message_phc_not_available), getString(R.string.warning_message_phc_not_available1), true, true);
                                } else {
                                    getCityListToSpinner(Integer.parseInt(stateIDList.get(position)));
                                }
                            }
                        } else {
                            if (OsQuestionnaireActivity.fromScreenPHCHomePage != null) {
                                if (stateNameList.get(position).equalsIgnoreCase("karnataka")) {
                                    getCityListToSpinner(Integer.parseInt(stateIDList.get(position)));
                                } else {
                                    if (OsQuestionnaireActivity.fromScreenPHCHomePage != null) {
                                        ConstantMethods.showMessagePopUp(mActivity, getString(R.string.warning_message_phc_not_available), getString(R.string.warning_message_phc_not_available1), true, true);
                                    } else {
                                        getCityListToSpinner(Integer.parseInt(stateIDList.get(position)));
                                    }
                                }
                            } else {
                                getCityListToSpinner(Integer.parseInt(stateIDList.get(position)));
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Each touch first resets the selection to the first state, then returns false so
                // the spinner still opens its list.
                spinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        spinner.setSelection(0);
                        return false;
                    }
                });

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only a log line with the request URL and error message is written,
                // and the state spinner stays unfilled.
                Log.e("Retrofit:", error.getUrl().concat("::" + error.getLocalizedMessage()));
            }
        });
    }

}
