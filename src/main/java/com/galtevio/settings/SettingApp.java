/*
 * Drives the app settings screen: an auto-login switch that is saved through ConstantMethods, a
 * notification switch that only sends tracking events, a reset-password dialog, and a reminders
 * row that lists the user's properties and opens BillsActivity for the one tapped. The activity
 * captured in onAttach is used by every view, dialog, toast and network call. One shared
 * ProgressDialog is shown before each request and dismissed on each outcome. The password change
 * goes through the older Retrofit callback client, and the property lists go through a Retrofit 2
 * ApiInterface built when the view is first created. Properties fetched into myPropertyData must
 * be stored before the popup that reads them is shown.
 */
package com.galtevio.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderModels.MyPropertyList;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.phc.PHCPopUpListAdapter;
import com.galtevio.remainders.BillsActivity;
import com.galtevio.storage.SharedStorage;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

public class SettingApp extends Fragment implements View.OnClickListener {

    /**
     * Static so code outside this instance can read the tapped row. It is reset to -1 each time
     * the property popup opens, so -1 means no row has been chosen in the current popup.
     */
    public static int reminderPropertyPosition;
    Activity mActivity;
    RelativeLayout root;
    SwitchCompat autoLoginSwitch, notificationSwitch;
    TextView settingsNotification, settingsResetPassword, settingsAutoLogin;
    RelativeLayout resetPassword;
    /**
     * The older Retrofit client, used only for the password change. The property list calls use
     * apiInterface instead.
     */
    TempRestClient tmp = new TempRestClient();
    String TAG = "SettingApp";
    ProgressDialog progressDialog;
    ApiInterface apiInterface;
    RelativeLayout remindersLayout;
    OsPropertySumaryList consumerPropertyList;
    ListView phcPropListView;
    PHCPopUpListAdapter phcPopUpListAdapter;
    MyPropertyList myPropertyData;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout is kept in root, so later onCreateView calls return the same view.
        // Listeners and dialogs are then created only once per fragment instance.
        if (root == null) {
            root = (RelativeLayout) inflater.inflate(R.layout.setting_app, container, false);
            resetPassword = (RelativeLayout) root.findViewById(R.id.reset_password);

            // Clears any consumer list left on the instance, so a list is only present once
            // getConsumerPropertyList has filled it.
            consumerPropertyList = null;

            RealDocsApplication.sendGoogleScreenTracking("User App Settings");

            notificationSwitch = (SwitchCompat) root.findViewById(R.id.notification_switch);
            autoLoginSwitch = (SwitchCompat) root.findViewById(R.id.auto_login_switch);

            settingsNotification = (TextView) root.findViewById(R.id.settings_app_notification);
            settingsResetPassword = (TextView) root.findViewById(R.id.settings_app_reset_password);
            settingsAutoLogin = (TextView) root.findViewById(R.id.settings_app_auto_login);
            TextView remindersText = (TextView) root.findViewById(R.id.settings_app_reminders);
            // Font.getGotham needs mActivity, which onAttach sets before the fragment lifecycle
            // reaches onCreateView.
            remindersText.setTypeface(Font.getGotham(mActivity));

            remindersLayout = (RelativeLayout) root.findViewById(R.id.reminders_layout);


            apiInterface = TempApiClient.getClientRealDocs(mActivity).create(ApiInterface.class);

            settingsNotification.setTypeface(Font.getGotham(mActivity));
            settingsResetPassword.setTypeface(Font.getGotham(mActivity));
            settingsAutoLogin.setTypeface(Font.getGotham(mActivity));

            // A non-cancelable dialog blocks the screen until cancelProgressDialog runs in each
            // request's success, failure or validation branch.
            progressDialog = new ProgressDialog(mActivity, R.style.customProgressDialog);
            progressDialog.setCancelable(false);


            // The stored state is applied before the listener below is attached, so setting the
            // initial value neither re-saves the status nor sends a tracking event.
            setAutoLoginSwitch();

            autoLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // b is the new checked state. It is saved as the auto-login flag, and the on
                    // or off event is sent to match.
                    if (b) {
                        ConstantMethods.setAutoLoginStatus(mActivity, true);
                        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_menu_settings_app), getString(R.string.ga_ac_set_auto_login_on), "");

                    } else {
                        ConstantMethods.setAutoLoginStatus(mActivity, false);
                        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_menu_settings_app), getString(R.string.ga_ac_set_auto_login_off), "");
                    }
                }
            });

            notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only an analytics event is sent here. This handler stores no preference.
                    if (b) {
                        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_menu_settings_app), getString(R.string.ga_ac_set_notifications_on), "");
                    } else {
                        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_menu_settings_app), getString(R.string.ga_ac_set_notifications_off), "");
                    }
                }
            });

            // resetPassword is the only view registered with this fragment as click listener, so
            // onClick always means opening the reset dialog.
            resetPassword.setOnClickListener(this);

            remindersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap starts a new fetch. The popup opens only after the response arrives
                    // with a non-zero count.
                    callMyPropertyList();
                }
            });

        }

        return root;
    }

    @Override
    public void onClick(View view) {

        // A fresh dialog and fresh fields are built on every click, so text typed into an earlier
        // dialog is not carried over.
        LayoutInflater li = LayoutInflater.from(mActivity);
        View promptsView = li.inflate(R.layout.reset_pass_popup, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        final EditText enterPassword = (EditText) promptsView.findViewById(R.id.enter_password);
        TextView resetPasswordTitle = (TextView) promptsView.findViewById(R.id.reset_password_title_text);
        resetPasswordTitle.setTypeface(Font.getGotham(mActivity));
        TextView updatePassword = (TextView) promptsView.findViewById(R.id.referal_submit);
        updatePassword.setTypeface(Font.getGotham(mActivity));
        enterPassword.setTypeface(Font.getGotham(mActivity));
        final EditText confirmPassword = (EditText) promptsView.findViewById(R.id.confirm_password);
        confirmPassword.setTypeface(Font.getGotham(mActivity));

        ImageView closePopup = (ImageView) promptsView.findViewById(R.id.close_icon);

        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_menu_settings_app), getString(R.string.ga_ac_cancelled_reset_password), "");
            }
        });

        updatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealDocsApplication.sendGoogleEventTracking("Home", "Reset Password", "");

                // The progress dialog is shown before validation, so every early-exit branch below
                // must dismiss it again.
                showProgressDialog(getString(R.string.loading_please_wait));

                // Checks run in order: password present, confirmation present, then exact string
                // equality. For example, "abc" against "abd" reaches the mismatch toast without
                // any request being sent.
                if (!enterPassword.getText().toString().isEmpty()) {
                    if (!confirmPassword.getText().toString().isEmpty()) {

                        if (enterPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                            tmp.getRestService(mActivity).changePassword(confirmPassword.getText().toString(), new Callback<Object>() {
                                @Override
                                public void success(Object o, Response response) {

                                    // Password changed: drop the session and send the user back to login
                                    SharedStorage sharedStorage = SharedStorage.getInstance(mActivity);
                                    // Clears the stored token before leaving, so the login screen
                                    // starts without the old session.
                                    sharedStorage.clearAuthToken();

                                    cancelProgressDialog();
                                    alertDialog.dismiss();
                                    RealDocsApplication.sendGoogleEventTracking("Home", "Reset Password Update", "");
                                    Intent logout = new Intent(mActivity, BuilderLoginActivity.class);
                                    // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                    // Back from the login screen cannot return to this settings
                                    // screen.
                                    logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mActivity.startActivity(logout);
                                    mActivity.finish();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.d("error reset", error.toString());
                                    cancelProgressDialog();
                                    alertDialog.dismiss();
                                    // The reset dialog is already closed, so the user has to
                                    // reopen it to retry. The connectivity check decides between a
                                    // server-side message and the no-internet toast.
                                    if (ConstantMethods.isNetworkAvailable(mActivity)) {

                                        Toast.makeText(mActivity, "please retry", Toast.LENGTH_SHORT).show();

                                        Gson gson = new Gson();
                                        if (error != null) {

                                            try {
                                                // Reads the raw HTTP error body as JSON and sends
                                                // its error text to Logentries. Any exception while
                                                // reading or parsing the body falls to the catch,
                                                // which shows the connection time-out warning
                                                // instead.
                                                TypedByteArray byteArray = (TypedByteArray) error.getResponse().getBody();
                                                String test = new String(byteArray.getBytes());
                                                ErrorResponse errorResponse = gson.fromJson(test, ErrorResponse.class);
                                                if (errorResponse != null) {
                                                    RealDocsApplication.getInstance().sendToLogentries("Class = SettingApp Method = while updating password ErrorTrace = " + errorResponse.getError(), mActivity);
                                                }
                                            }
                                            catch (Exception e) {
                                                ConstantMethods.showToast(mActivity, getString(R.string.warning_connection_time_out));
                                            }
                                        }
                                    } else {
                                        ConstantMethods.showToast(mActivity, getString(R.string.warning_no_internet_message));
                                    }


                                }
                            });
                        } else {
                            cancelProgressDialog();
                            Toast.makeText(mActivity, "both fields are mismatch", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        cancelProgressDialog();
                        Toast.makeText(mActivity, "please enter confirm password", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    cancelProgressDialog();
                    Toast.makeText(mActivity, "please enter password", Toast.LENGTH_SHORT).show();
                }
            }
        });


        alertDialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the fragment is attached. The isAdded check
        // keeps getString from running without a host activity.
        if (isVisibleToUser && isAdded()) {
            Log.d(TAG, "SettingApp:" + isVisibleToUser);
            RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_menu_settings_app));
        }
    }

    private void setAutoLoginSwitch() {
        // Mirrors the persisted auto-login flag onto the switch. It must run after autoLoginSwitch
        // has been looked up in onCreateView.
        if (ConstantMethods.getAutoLoginStatus(mActivity))
            autoLoginSwitch.setChecked(true);
        else
            autoLoginSwitch.setChecked(false);
    }

    private void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void cancelProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Builds and shows the reminders popup over myPropertyData. Callers must store the fetched
     * list there first.
     */
    private void showPropertyListPopUp() {

        reminderPropertyPosition = -1;

        LayoutInflater li = LayoutInflater.from(mActivity);
        View promptsView = li.inflate(R.layout.phc_pop_up_prop_list, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(true);

        TextView phcPropListPopUpTitle = (TextView) promptsView.findViewById(R.id.phc_pop_up_prop_list_title);
        TextView phcPropListConfirm = (TextView) promptsView.findViewById(R.id.phc_pop_up_prop_list_confirm);
        ImageView phcPropListcloseIcon = (ImageView) promptsView.findViewById(R.id.phc_pop_up_prop_list_close);
        phcPropListView = (ListView) promptsView.findViewById(R.id.phc_pop_up_prop_list_list_view);
        TextView phcProListPopUpAddNew = (TextView) promptsView.findViewById(R.id.phc_pop_up_prop_list_add_new);

        // The confirm and add-new controls are hidden, so tapping a row is the only action in this
        // popup. The close icon is hidden too, after show, which leaves back or an outside tap to
        // cancel.
        phcPropListConfirm.setVisibility(View.GONE);
        phcProListPopUpAddNew.setVisibility(View.GONE);

        phcPropListPopUpTitle.setTypeface(Font.getGotham(mActivity));
        phcPropListConfirm.setTypeface(Font.getGotham(mActivity));
        phcProListPopUpAddNew.setTypeface(Font.getGotham(mActivity));

        // Must run after phcPropListView is found in the inflated layout, because it sets the
        // adapter and click listener on that list.
        setPropertyToListView();

        final AlertDialog propListDialog = alertDialogBuilder.create();
        propListDialog.show();

        phcPropListcloseIcon.setVisibility(View.GONE);
    }

    private void setPropertyToListView() {

        // Each call replaces the adapter with a new one over the current myPropertyData.
        phcPopUpListAdapter = new PHCPopUpListAdapter(null, mActivity, true,myPropertyData);
        phcPropListView.setAdapter(phcPopUpListAdapter);

        phcPropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row position indexes myPropertyData.getResults() directly, so the adapter is
                // expected to show results in the same order. For example, tapping row 2 opens
                // bills for results.get(2).
                SettingApp.reminderPropertyPosition = position;

                startBillActivity(myPropertyData.getResults().get(position).getId(),myPropertyData.getResults().get(position).getBuildingName());
            }
        });
    }

    private void refreshPopUpListAdapter() {
        // Needs setPropertyToListView to have run first, since phcPopUpListAdapter is only
        // assigned there.
        phcPopUpListAdapter.notifyDataSetChanged();
    }

    /**
     * Opens BillsActivity with only a fixed property name extra and no property id.
     */
    private void startBillActivity() {
        Intent billIntent = new Intent(mActivity, BillsActivity.class);
        billIntent.putExtra("reminderpropertyname", "Sample Heights");
        startActivity(billIntent);
    }

    private void callMyPropertyList() {
        showProgressDialog("Please wait...");

        // The request body is a map with a single "builder_id" entry, built from a fixed string
        // parsed as an int.
        int builderId = Integer.parseInt("19");
        HashMap<String,Integer> builderValues = new HashMap<>();
        builderValues.put("builder_id",builderId);

        Call<MyPropertyList> callMyPropertyList = apiInterface.getMyPropertyList(builderValues);
        callMyPropertyList.enqueue(new retrofit2.Callback<MyPropertyList>() {
            @Override
            public void onResponse(Call<MyPropertyList> call, retrofit2.Response<MyPropertyList> response) {
                // The progress dialog is dismissed first on every response. If the call succeeds
                // but returns a null body, nothing else happens.
                cancelProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // A count of zero gives a long toast and leaves myPropertyData unchanged.
                        // A non-zero count stores the body and opens the popup.
                        if(response.body().getCount()==0)
                            ConstantMethods.showLongToast(mActivity,"Sorry, No Properties Available");
                        else {
                            myPropertyData = response.body();
                            showPropertyListPopUp();
                        }

                    }
                } else {

                    ConstantMethods.showRetrofitErrorMessage(mActivity, response);
                }
            }

            @Override
            public void onFailure(Call<MyPropertyList> call, Throwable t) {
                cancelProgressDialog();
                // A failure with the network available is reported as a server error. Otherwise
                // the no-internet message is shown.
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    ConstantMethods.showToast(mActivity,getString(R.string.warning_server_error_message));
                }
                else {
                    ConstantMethods.showToast(mActivity,getString(R.string.warning_no_internet_message));
                }
            }
        });
    }
    /**
     * Passes the property id as "propertyId" and its building name as "reminderpropertyname" to
     * BillsActivity, started from the host activity.
     */
    private void startBillActivity(int id, String name) {

        Intent billIntent = new Intent(mActivity, BillsActivity.class);
        billIntent.putExtra("reminderpropertyname", name);
        billIntent.putExtra("propertyId", id);
        mActivity.startActivity(billIntent);

    }

    /**
     * Fetches the consumer's properties into consumerPropertyList and opens the popup only when
     * the results list is non-empty. An empty list shows the no-properties warning.
     */
    private void getConsumerPropertyList() {
        showProgressDialog(getString(R.string.loading_please_wait));

        Call<OsPropertySumaryList> getConsumerPropertyList = apiInterface.getConsumerPropertyList();
        getConsumerPropertyList.enqueue(new retrofit2.Callback<OsPropertySumaryList>() {
            @Override
            public void onResponse(Call<OsPropertySumaryList> call, retrofit2.Response<OsPropertySumaryList> response) {
                cancelProgressDialog();
                if (response.isSuccessful()) {

                    consumerPropertyList = response.body();

                    // Calls getResults().size() straight on the body. This branch is only reached
                    // when isSuccessful() is true.
                    if (consumerPropertyList.getResults().size() != 0) {
                        showPropertyListPopUp();
                    } else {
                        ConstantMethods.showToast(mActivity, getString(R.string.warning_builder_no_properties_found));
                    }

                } else {
                    ConstantMethods.showRetrofitErrorMessage(mActivity, response);

                }
            }

            @Override
            public void onFailure(Call<OsPropertySumaryList> call, Throwable t) {
                cancelProgressDialog();
                if (ConstantMethods.isNetworkAvailable(mActivity)) {
                    ConstantMethods.showToast(mActivity, getString(R.string.server_error_message));
                } else {
                    ConstantMethods.showToast(mActivity, getString(R.string.warning_no_internet_message));
                }

            }
        });
    }

    /**
     * Binds consumerPropertyList to the popup list with PropertyListAdapter. Its click handler,
     * like the builder list's, records the row and opens bills for the matching result.
     */
    private void setConsumerPropertyToListView() {
        PropertyListAdapter propertyListAdapter = new PropertyListAdapter(mActivity, consumerPropertyList);
        phcPropListView.setAdapter(propertyListAdapter);
        phcPropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                reminderPropertyPosition = position;
                // getId() returns a boxed number here, so intValue() converts it to the int that
                // startBillActivity expects.
                startBillActivity(consumerPropertyList.getResults().get(position).getId().intValue(), consumerPropertyList.getResults().get(position).getBuildingName());

            }
        });
    }


}
