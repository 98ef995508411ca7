/*
 * Shows the user's profile in an editable form, prefilled from values read through
 * ConstantMethods, and sends edits to the server. onAttach stores the activity in mActivity, which
 * the view setup, fonts, dialogs and request helpers all use as their context, so attach has to
 * happen before onCreateView. onCreateView fills the age and income spinners, calls initView to
 * bind and prefill the fields, and wires the save button. The save button validates the input and
 * passes it to sendChangeUserInfoRequest, whose success callback writes the same values to the
 * preference file through storeUserInfoValues. A separate dialog collects a new email and password
 * and submits them through sendChangeEmailRequest.
 */
package com.galtevio.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.UpdateUserInfo;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.storage.sharedpreference.Preference;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class SettingProfile extends Fragment {
    EditText name;
    EditText number;
    TextView mail;
    String emailid;
    /**
     * Sixty spinner labels, filled in onCreateView with ages 15 to 74, for example "15 Yrs" at
     * position 0 and "74 Yrs" at position 59.
     */
    String[] ageList = new String[60];
    /**
     * Six income labels. A label's position plus one is the income code that is sent and stored,
     * so the codes run from 1 to 6.
     */
    String[] incomeList = {"10 - 20 lakhs", "20 - 40 lakhs", "40 - 60 lakhs", "60 - 80 lakhs", "80 - 100 lakhs", "> 1 crore"};

    Activity mActivity;
    LinearLayout view;
    Button settingsSaveButton;
    ProgressBar settingsProfileChangeEmailProgressBar;
    /**
     * REST client shared by both requests. Each request asks it for a service bound to mActivity.
     */
    TempRestClient tmp = new TempRestClient();
    RadioGroup radiogroup;
    RadioButton maleRadioButton, femaleRadioButton;
    Spinner ageSpinner, incomeSpinner;
    Adapter incomeAdapter;
    HashMap<Integer, String> ageSpinnerMap = new HashMap<>();
    /**
     * Numeric age strings at the same indexes as ageList. The save path uses them to turn a
     * spinner position into the age it sends, and initView uses them to find the position of the
     * stored age.
     */
    ArrayList<String> ageArrayList = new ArrayList();
    /**
     * currentAge and currentAnnualIncome are set by the spinner listeners to the display label,
     * such as "30 Yrs". The save path reads the spinner positions instead of these values.
     */
    String currentAge, currentAnnualIncome, oldGender, oldName, oldNumber, oldAge, oldAnnualIncome;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once; later calls reuse the existing view
        if (view == null) {
            view = (LinearLayout) inflater.inflate(R.layout.setting_profile, container, false);
            RealDocsApplication.sendGoogleScreenTracking("User Profile Settings");


            radiogroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            maleRadioButton = (RadioButton) view.findViewById(R.id.radioMale);
            femaleRadioButton = (RadioButton) view.findViewById(R.id.radioFemale);

            ageSpinner = (Spinner) view.findViewById(R.id.age_spinner);
            incomeSpinner = (Spinner) view.findViewById(R.id.income_spinner);

            // Each index i gives a label of i + 15 followed by " Yrs", plus the bare number, so
            // index 15 gives "30 Yrs" and "30". These lists must be filled before initView runs,
            // because initView looks up the stored age in ageArrayList.
            for (int i = 0; i < ageList.length; i++) {
                ageList[i] = i + 15 + " Yrs";
                ageSpinnerMap.put(i, "" + (i + 15));
                ageArrayList.add(i, "" + (i + 15));

            }

            // Setting the ArrayAdapter data on the Spinner
            ArrayAdapter ageAdapter = new ArrayAdapter(mActivity, R.layout.spinner_item, ageList);
            ageAdapter.setDropDownViewResource(R.layout.spinner_item);


            ArrayAdapter incomeAdapter = new ArrayAdapter(mActivity, R.layout.spinner_item, incomeList);
            incomeAdapter.setDropDownViewResource(R.layout.spinner_item);


            ageSpinner.setAdapter(ageAdapter);
            incomeSpinner.setAdapter(incomeAdapter);

            // Default selections. initView runs next and replaces them with the stored age and
            // income when those values are in range.
            ageSpinner.setSelection(0);
            incomeSpinner.setSelection(0);

            // Must come after both adapters are set, because initView moves the spinners to the
            // stored positions and also binds the text fields and the save button used below.
            initView(view);

            ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes ageList directly, because the adapter was built from
                    // that same array.
                    currentAge = ageList[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            incomeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    currentAnnualIncome = incomeList[position];

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            settingsSaveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    RealDocsApplication.sendGoogleEventTracking("Home", "User Profile Update", "");

                    // The checks run in order: name, then mobile, then gender. The first one that
                    // fails shows a toast and nothing is sent. The mobile number is accepted only
                    // when it is exactly 10 characters long; this code checks the length only.
                    if (name.getText().toString().isEmpty()) {

                        ConstantMethods.showToast(mActivity, getString(R.string.warning_please_name));

                    } else if (number.getText().toString().isEmpty() || !(number.getText().toString().length() == 10)) {
                        ConstantMethods.showToast(mActivity, getString(R.string.warning_please_enter_mobile_number));

                    } else {

                        // Gender is sent as "1" for male or "2" for female, the same codes
                        // initView reads back from getUserGender.
                        String gender = "";

                        if (!(maleRadioButton.isChecked() || femaleRadioButton.isChecked())) {
                            ConstantMethods.showToast(mActivity, getString(R.string.warning_please_gender));

                        } else {

                            if (maleRadioButton.isChecked()) {
                                gender = "1";
                            } else {


                                if (femaleRadioButton.isChecked()) {
                                    gender = "2";
                                }
                            }

                            String nameStr = name.getText().toString();
                            String mobileStr = number.getText().toString();
                            // The spinner position maps to the numeric age at the same index. For
                            // example, position 15 sends "30".
                            String age = ageArrayList.get(ageSpinner.getSelectedItemPosition()) + "";
                            // The income code is the position plus one. For example, "20 - 40
                            // lakhs" at position 1 sends "2".
                            String incomeRange = incomeSpinner.getSelectedItemPosition() + 1 + "";

                            // The stored profile changes only if the server accepts this request;
                            // see the success callback in sendChangeUserInfoRequest.
                            sendChangeUserInfoRequest(nameStr, mobileStr, gender, age, incomeRange);


                        }


                    }

                }
            });



        }
        return view;
    }

    /**
     * Binds the text fields and the save button and gives them the bold font. It then prefills
     * them from the stored profile. A null stored name, email or mobile number leaves that field
     * as the layout defines it.
     */
    public void initView(View view) {
        name = (EditText) view.findViewById(R.id.input_name);
        mail = (TextView) view.findViewById(R.id.input_email);
        number = (EditText) view.findViewById(R.id.input_phone);
        settingsSaveButton = (Button) view.findViewById(R.id.btn_submit);


        name.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
        mail.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
        number.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);


        if (ConstantMethods.getUserFullName(mActivity) != null) {
            name.setText(ConstantMethods.getUserFullName(mActivity));

        }

        if (ConstantMethods.getUserEmailID(mActivity) != null) {
            mail.setText(ConstantMethods.getUserEmailID(mActivity));

        }

        if (ConstantMethods.getUserMobileNumber(mActivity) != null) {
            number.setText(ConstantMethods.getUserMobileNumber(mActivity));

        }

        // Only the codes 1 and 2 check a radio button. Any other stored value leaves both
        // unchecked, so saving is refused until the user picks one.
        if (ConstantMethods.getUserGender(mActivity) == 1) {
            maleRadioButton.setChecked(true);
        } else if (ConstantMethods.getUserGender(mActivity) == 2) {
            femaleRadioButton.setChecked(true);
        } else {
            maleRadioButton.setChecked(false);
            femaleRadioButton.setChecked(false);
        }

        // The stored age is turned into a string and looked up among the numeric ages. When it is
        // not found, for example a stored 0 or 80, indexOf returns -1 and the spinner falls back
        // to position 0 ("15 Yrs").
        int agePosition = ageArrayList.indexOf(ConstantMethods.getUserAge(mActivity) + "");
        ageSpinner.setSelection(agePosition < 0 ? 0 : agePosition);


        // Stored codes 1 to 6 map to positions 0 to 5. A code outside 1 to 6 falls back to the
        // first range.
        if (ConstantMethods.getUserIncomeRange(mActivity) > 0 && ConstantMethods.getUserIncomeRange(mActivity) - 1 < 6) {

            incomeSpinner.setSelection(ConstantMethods.getUserIncomeRange(mActivity) - 1);
        } else {
            incomeSpinner.setSelection(0);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity as the context for everything else in the fragment. Until this runs,
        // mActivity is null.
        mActivity = activity;


    }


    /**
     * Builds the change-email dialog from its own layout. It assigns
     * settingsProfileChangeEmailProgressBar, which the callbacks in sendChangeEmailRequest hide,
     * so this dialog must be created before that request is sent.
     */
    private void showChangeEmailIdPopUp() {
        TextView changeEmailTitleText;
        EditText changeEmailNewEmail;
        EditText changeEmailPassword;
        EditText changeEmailRenterPassword;
        TextView changeEmailSubmit;
        ImageView changeEmailClose;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.change_email_id_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        changeEmailTitleText = (TextView) view.findViewById(R.id.change_email_layout_title_text);
        changeEmailNewEmail = (EditText) view.findViewById(R.id.change_email_new_email_id);
        changeEmailPassword = (EditText) view.findViewById(R.id.change_email_password);
        changeEmailRenterPassword = (EditText) view.findViewById(R.id.change_email_re_enter_password);
        settingsProfileChangeEmailProgressBar = (ProgressBar) view.findViewById(R.id.change_email_progress_bar);
        changeEmailSubmit = (TextView) view.findViewById(R.id.change_email_submit);
        changeEmailClose = (ImageView) view.findViewById(R.id.change_email_layout_close_icon);


        changeEmailTitleText.setTypeface(Font.getGotham(mActivity));
        changeEmailNewEmail.setTypeface(Font.getGotham(mActivity));
        changeEmailPassword.setTypeface(Font.getGotham(mActivity));
        changeEmailRenterPassword.setTypeface(Font.getGotham(mActivity));
        changeEmailSubmit.setTypeface(Font.getGotham(mActivity));


        changeEmailClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        changeEmailSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: network available, valid email format, non-empty
                // trimmed password, and both password entries matching. Each failure shows its own
                // toast, and the dialog stays open.
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    if (ConstantMethods.isValidEmail(changeEmailNewEmail.getText().toString().trim())) {

                        if (!changeEmailPassword.getText().toString().trim().isEmpty()) {
                            if (changeEmailPassword.getText().toString().equalsIgnoreCase(changeEmailRenterPassword.getText().toString())) {

                                // The progress bar is shown before the request. Both the success
                                // and the failure callbacks hide it again.
                                settingsProfileChangeEmailProgressBar.setVisibility(View.VISIBLE);
                                sendChangeEmailRequest(changeEmailNewEmail.getText().toString().trim(),
                                        changeEmailPassword.getText().toString().trim(), alertDialog);

                                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_menu_settings_profile), getString(R.string.ga_ac_edited_email_id), "");


                            } else {
                                ConstantMethods.showToast(mActivity, getString(R.string.warning_message_password_mismatch));
                            }
                        } else {
                            ConstantMethods.showToast(mActivity, getString(R.string.warning_message_invalid_password));
                        }

                    } else {

                        ConstantMethods.showToast(mActivity, getString(R.string.warning_invalid_email));
                    }


                } else {
                    ConstantMethods.showToast(mActivity, getString(R.string.warning_no_internet_message));
                }
            }
        });


        alertDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Adapter over a string array. It renders each entry as one row from the age_item layout in
     * the bold font, and its count is the array length.
     */
    public class Adapter extends BaseAdapter {
        Context context;
        String[] paymentType;
        LayoutInflater mLayoutInflater;

        public Adapter(Context context, String[] paymentType) {
            this.context = context;
            this.paymentType = paymentType;
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return paymentType.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.age_item, null);
            TextView payment = (TextView) view.findViewById(R.id.value);
            payment.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
            payment.setText(paymentType[position]);
            return view;
        }
    }

    /**
     * Sends the new email and password. On success it hides the progress bar and cancels the
     * dialog, then shows the server's message if one came back, or else a generic success popup.
     */
    private void sendChangeEmailRequest(String emailid, String password, final AlertDialog alertDialog) {
        tmp.getRestService(mActivity).changeEmailRequest(emailid, password, new Callback<UpdateUserInfo>() {
            @Override
            public void success(UpdateUserInfo changeEmailModel, Response response) {
                settingsProfileChangeEmailProgressBar.setVisibility(View.GONE);
                alertDialog.cancel();

                if (changeEmailModel.getMessage() != null) {
                    ConstantMethods.showToast(mActivity, changeEmailModel.getMessage());
                } else {
                    ConstantMethods.showMessagePopUp(mActivity, getString(R.string.success_email_changed), null, false, true);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                settingsProfileChangeEmailProgressBar.setVisibility(View.GONE);
                // When the network is reachable and no response exists, a generic server error is
                // shown. Otherwise the error body is parsed when a response is present.
                if (ConstantMethods.isNetworkAvailable(mActivity) && error.getResponse() == null) {
                    ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
                } else {
                    if (error.getResponse() != null) {
                        // The error body is read as raw bytes and parsed as an ErrorResponse. If
                        // the error text is null or empty, the default text is used instead,
                        // shown, and sent to the log. Any exception while parsing shows the
                        // invalid-input toast.
                        String errorBody = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                        try {
                            Gson gson = new Gson();
                            ErrorResponse response = gson.fromJson(errorBody, ErrorResponse.class);
                            if (response.getError() == null || response.getError().isEmpty()) {
                                response.setError("Invalid Email or Password");
                            }
                            Toast.makeText(mActivity, response.getError(), Toast.LENGTH_SHORT).show();
                            RealDocsApplication.getInstance().sendToLogentries("Class = SettingProfile Method = sendChangeEmailRequest " +
                                    " ErrorTrace = " + response.getError(), mActivity);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(mActivity, R.string.toast_invalid_input, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ConstantMethods.showToast(mActivity, getString(R.string.warning_no_internet_message));
                    }
                }
            }
        });
    }



    /**
     * Sends the edited profile. A non-cancelable progress dialog blocks the screen until one of
     * the two callbacks dismisses it.
     */
    private void sendChangeUserInfoRequest(final String fullName, final String mobile_no, final String gender, final String age, final String income_range) {

        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        tmp.getRestService(mActivity).changeUserInfo(fullName, mobile_no, gender, age, income_range, new Callback<UpdateUserInfo>() {
            @Override
            public void success(UpdateUserInfo changeEmailModel, Response response) {

                progressDialog.dismiss();

                ConstantMethods.showToast(mActivity, getString(R.string.success_userinfo_changed));


                // Writes the values that were sent, not values returned by the server, into the
                // local profile, so the form and stored data match on the next initView.
                storeUserInfoValues(fullName, mobile_no, gender, age, income_range);

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();

                // When the network is available, the generic server-error toast is always shown,
                // and the body is then parsed only for logging. Any exception while reading it,
                // including a missing response, is caught and shows the connection-timeout toast.
                // Without a network, only the no-internet toast appears.
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    ConstantMethods.showToast(mActivity, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();
                    ErrorResponse errResponse;
                    if (error != null) {
                        try {

                            String errorBody = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                            errResponse = gson.fromJson(errorBody, ErrorResponse.class);
                            if (errResponse != null) {
                                RealDocsApplication.getInstance().sendToLogentries("Class = SettingProfile Method = sendChangeUserInfoRequest" +
                                        " ErrorTrace = " + errResponse.getError(), mActivity);
                            }
                        } catch (Exception ex) {
                            ConstantMethods.showToast(mActivity, getString(R.string.warning_connection_time_out));
                        }
                    }
                } else {
                    ConstantMethods.showToast(mActivity, getString(R.string.warning_no_internet_message));
                }
            }
        });

    }

    /**
     * method to store the updated Values in the Shared Preference File
     */
    private void storeUserInfoValues(String fullName, String mobile_no, String gender, String age, String income_range) {
        // Opens the profile preference file and overwrites each key that initView reads back
        // through ConstantMethods.
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);

        preference.storeString("UserFullName", fullName);
        preference.storeString("UserMobileNumber", mobile_no);
        // parseInt succeeds here because age comes from the numeric list, income from position
        // plus one, and gender is "1" or "2": the save path calls the request only after one radio
        // button is checked. An empty gender string would throw.
        preference.storeInt("Age", Integer.parseInt(age));
        preference.storeInt("Gender", Integer.parseInt(gender));
        preference.storeInt("IncomeRange", Integer.parseInt(income_range));

    }
}
