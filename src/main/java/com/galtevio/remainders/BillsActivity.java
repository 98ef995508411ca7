/*
 * Shows the reminders attached to one property as a list and lets the user edit or toggle each
 * one. onCreate reads the property id and name from the launching intent and builds the API
 * client. getReminderBills then fetches the list, and setBillsToListView binds it. Tapping a row
 * opens showReminderTimePopUp, which can open the time picker, frequency picker or date picker;
 * these write the user's choice into shared fields that the popup resets when it opens and reads
 * when Remind Me is pressed. Each successful server change re-fetches the list so the rows follow
 * the server, and all three network calls share one blocking progress dialog.
 */
package com.galtevio.remainders;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillsActivity extends AppCompatActivity {

    /**
     * Log tag used by every Log call in this activity.
     */
    String TAG = "BillsActivity";
    /**
     * remindRepeatDetail and remindTimeDetail are fields, not locals, because showFrequencyPopUp
     * and showTimePicker write into them; they always point at the views of the most recently
     * opened reminder popup.
     */
    TextView titleText,remindRepeatDetail,remindTimeDetail;

    String propertyName;
    /**
     * Falls back to 0 when the intent carries no "propertyId" extra; every API call in this class
     * is made against this id.
     */
    int propertyId;

    /**
     * Holds the last successfully fetched list and is replaced on each successful
     * getReminderBills.
     */
    BillListModel billListModel;
    ListView billsList;

    /**
     * Send time as "HH:mm", set only by showTimePicker; null means no time was picked in the
     * current popup.
     */
    String userSelectedTime;
    /**
     * Date picked in the DatePickerDialog as day, month and year digits run together, for example
     * "05" + "03" + year; null until a date is picked. It is passed unchanged to setReminder's
     * Object parameter on the recurring path.
     */
    Object userSelectedDate;
    /**
     * Same day and month as userSelectedDate but with the year plus one; only sent on the one-off
     * path, as the second element of the date pair.
     */
    String tempUserSelectedDate;
    /**
     * Months between reminders as chosen in showFrequencyPopUp (1, 3, 6 or 12); 0 means nothing
     * was picked in the current popup.
     */
    int userSelectedFrequency;

    /**
     * One non-cancelable dialog shared by all network calls: each call shows it, and both its
     * success and failure callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Zero-based month index to short name, keyed the way DatePickerDialog reports monthOfYear.
     */
    HashMap<Integer,String> monthData;

    ApiInterface apiInterface;
    /**
     * Name of the bill whose popup was opened last. It lives in a field because setReminder's
     * callback reads it after the popup code has returned, and the callback clears it after use.
     */
    String mSelectedBillName;

    /**
     * Order matters here: monthData must be created before setMonthData fills it, and apiInterface
     * must exist before getReminderBills, which uses it at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        titleText = (TextView) findViewById(R.id.doc_view_title);

        propertyName = getIntent().getStringExtra("reminderpropertyname");

        monthData = new HashMap<Integer, String>();

        propertyId = getIntent().getIntExtra("propertyId",0);
        propertyName = getIntent().getStringExtra("reminderpropertyname");

        // Built once and reused by showProgressDialog and dismissProgressDialog for every request.
        progressDialog = new ProgressDialog(BillsActivity.this, R.style.customProgressDialog);
        progressDialog.setCancelable(false);

        setMonthData();

        titleText.setTypeface(Font.getGotham(BillsActivity.this));

        titleText.setText(propertyName);

        billsList = (ListView) findViewById(R.id.bills_list_view);

        apiInterface = TempApiClient.getClientRealDocs(BillsActivity.this).create(ApiInterface.class);

        getReminderBills();
    }

    /**
     * Installs a new adapter on each call, so each refetch rebuilds the rows from the new model.
     * The click listener captures billListData, so row position i always indexes the same model
     * the adapter was built from.
     */
    private void setBillsToListView(final BillListModel billListData){

        BillsAdapter billsAdapter = new BillsAdapter(BillsActivity.this,billListData);

        billsList.setAdapter(billsAdapter);

        billsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The title and the success toast use the bill name read from the tapped row's
                // view, not from the model.
                TextView billNameView = (TextView)view.findViewById(R.id.row_bill_name);
                String billName = billNameView.getText().toString();

                // A frequency of 0 opens the popup with builderPaymentReciept true, so Remind Me
                // sends a one-off date pair as custom info. Any other frequency passes false and
                // sends a recurring reminder with a next date and frequency.
                if(billListData.getReminders().get(i).getFrequency() == 0) {

                    // Whether or not a next remind date exists, the popup gets the same arguments;
                    // a null date makes it show today's date instead.
                    if(billListData.getReminders().get(i).getNextRemindDate() != null){

                        showReminderTimePopUp(billListData.getReminders().get(i).getSendTime(),
                                billListData.getReminders().get(i).getFrequency(),
                                billListData.getReminders().get(i).getNextRemindDate(),
                                billListData.getReminders().get(i).getNotificationType().getId(),
                                billListData.getReminders().get(i).isActive(),
                                true,billName);
                    } else{

                        Log.i(TAG,"Sending part 0 comes here ?");
                        showReminderTimePopUp(billListData.getReminders().get(i).getSendTime(),
                                billListData.getReminders().get(i).getFrequency(),
                                billListData.getReminders().get(i).getNextRemindDate(),
                                billListData.getReminders().get(i).getNotificationType().getId(),
                                billListData.getReminders().get(i).isActive(),
                                true,billName);
                    }
                }else{
                    Log.i(TAG,"Sending part -1 comes here ?");
                    showReminderTimePopUp(billListData.getReminders().get(i).getSendTime(),
                            billListData.getReminders().get(i).getFrequency(),
                            billListData.getReminders().get(i).getNextRemindDate(),
                            billListData.getReminders().get(i).getNotificationType().getId(),
                            billListData.getReminders().get(i).isActive(),
                            false,billName);
                }
            }
        });
    }

    /**
     * Builds and shows the edit dialog for one reminder. Arguments: time is the server send time
     * as "HH:mm:ss", frequency is in months, date is a hyphen-separated year-month-day string or
     * null, and notificationId identifies the reminder in the server calls.
     */
    private void showReminderTimePopUp(String time, int frequency, String date, final int notificationId, final boolean isActive
                                       ,final boolean builderPaymentReciept,String selectedBillName){

        // Clears choices left by any earlier popup so they cannot be sent with this reminder; the
        // pickers will set these fields again.
        userSelectedFrequency = 0;
        userSelectedTime = null;
        userSelectedDate = null;
        tempUserSelectedDate = null;

        // Maps the four server send times to display labels. Any other value gives a null label,
        // and the time row then shows empty text.
        HashMap<String,String> timeKeys = new HashMap<>();
        timeKeys.put("08:00:00","8:00 AM");
        timeKeys.put("13:00:00","1:00 PM");
        timeKeys.put("18:00:00","6:00 PM");
        timeKeys.put("22:00:00","10:00 PM");

        // Both 0 and 1 display as Monthly, so a one-off reminder reads the same as a monthly one.
        // Other values give a null label.
        HashMap<Integer,String> frequencyKeys = new HashMap<>();
        frequencyKeys.put(0,"Monthly");
        frequencyKeys.put(1,"Monthly");
        frequencyKeys.put(3,"Quaterly");
        frequencyKeys.put(6,"Half Yearly");
        frequencyKeys.put(12,"Yearly");

        final String labelTime = timeKeys.get(time);
        String labelFrequency = frequencyKeys.get(frequency);

        Log.i(TAG,"label Time and frequency Server "+time+"---"+frequency);

        LayoutInflater li = LayoutInflater.from(BillsActivity.this);
        View promptsView = li.inflate(R.layout.pop_up_date_picker, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BillsActivity.this);

        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(true);

        TextView timeAndDateTitle = (TextView)promptsView.findViewById(R.id.time_date_title);
        mSelectedBillName = selectedBillName;

        if(selectedBillName != null){
            timeAndDateTitle.setText(selectedBillName);
        }

        TextView remindDateLabel = (TextView)promptsView.findViewById(R.id.reminder_date_label);
        final TextView remindDateDetail = (TextView)promptsView.findViewById(R.id.reminder_date_detail);

        TextView remindTimeLabel = (TextView)promptsView.findViewById(R.id.reminder_time_label);
        remindTimeDetail = (TextView)promptsView.findViewById(R.id.reminder_time_detail);

        TextView remindRepeatLabel = (TextView)promptsView.findViewById(R.id.reminder_repeat_label);
        remindRepeatDetail = (TextView)promptsView.findViewById(R.id.reminder_repeat_detail);

        Button remindRemindeMe = (Button)promptsView.findViewById(R.id.reminder_remind_me);

        final TextView lineDate = (TextView)promptsView.findViewById(R.id.date_line);
        final TextView lineTime = (TextView)promptsView.findViewById(R.id.time_line);
        final TextView lineRepeat = (TextView)promptsView.findViewById(R.id.repeat_line);

        final SwitchCompat reminderSwitch = (SwitchCompat)promptsView.findViewById(R.id.reminder_on_off_switch);

        final RelativeLayout timeDateLayout = (RelativeLayout)promptsView.findViewById(R.id.time_date_layout);
        final RelativeLayout timeTimeLayout = (RelativeLayout)promptsView.findViewById(R.id.time_time_layout);
        final RelativeLayout timeFrequencyLayout = (RelativeLayout)promptsView.findViewById(R.id.time_frequency_layout);

        timeAndDateTitle.setTypeface(Font.getGotham(BillsActivity.this), Typeface.BOLD);
        remindDateLabel.setTypeface(Font.getGotham(BillsActivity.this));
        remindDateDetail.setTypeface(Font.getGotham(BillsActivity.this), Typeface.BOLD);
        remindTimeLabel.setTypeface(Font.getGotham(BillsActivity.this));
        remindTimeDetail.setTypeface(Font.getGotham(BillsActivity.this), Typeface.BOLD);
        remindRepeatLabel.setTypeface(Font.getGotham(BillsActivity.this));
        remindRepeatDetail.setTypeface(Font.getGotham(BillsActivity.this), Typeface.BOLD);
        remindRemindeMe.setTypeface(Font.getGotham(BillsActivity.this));

        Log.i(TAG,"label Time and frequency local "+labelTime+"---"+labelFrequency);

        String year,month,day;
        // Expects the date as year, month and day separated by hyphens; fewer than three parts
        // would throw here. For example, a month part of "04" is parsed to 4 and shown as "Apr".
        if(date != null){

            String[] dateArray = date.split("-");
            year = dateArray[0];
            month = dateArray[1];
            day = dateArray[2];
        } else{

            final Calendar calendar = Calendar.getInstance();

            int thisYear = calendar.get(Calendar.YEAR);
            year = String.valueOf(thisYear);
            Log.d(TAG, "# thisYear : " + thisYear);

            // Calendar.MONTH is zero-based, so 1 is added to match the one-based month in server
            // dates and in getMonth.
            int thisMonth = calendar.get(Calendar.MONTH) + 1;
            month = String.valueOf(thisMonth);
            Log.d(TAG, "@ thisMonth : " + thisMonth);

            int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
            day = String.valueOf(thisDay);
            Log.d(TAG, "$ thisDay : " + thisDay);
        }

        // Integer.parseInt accepts leading zeros, so "04" and "4" both give 4; getMonth then maps
        // 1 to 12 onto short names.
        int monthInt = Integer.parseInt(month);
        remindDateDetail.setText(day+"-"+getMonth(monthInt)+"-"+year);
        remindTimeDetail.setText(labelTime);
        remindRepeatDetail.setText(labelFrequency);

        // Final copies let the anonymous date listener below read the values that were first
        // shown.
        final String yearText = year;
        final String monthText = month;
        final String dateText = day;

        timeDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int year = Integer.parseInt(yearText);
                // Calendar months are zero-based, hence the minus-1.
                int month = Integer.parseInt(monthText) - 1;
                int date = Integer.parseInt(dateText);

                new DatePickerDialog(BillsActivity.this, R.style.CalendarTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Log.i(TAG,"Date is set my son "+year+"---"+monthOfYear+"---"+dayOfMonth);
                        // monthOfYear is zero-based, so it keys monthData directly for display,
                        // and 1 is added for the value that is sent. For example, dayOfMonth 5 and
                        // monthOfYear 2 display as "5-Mar-" + year and are sent as "05" + "03" +
                        // year.
                        String selectedMonth = monthData.get(monthOfYear);
                        String selectedDate = dayOfMonth+"-"+selectedMonth+"-"+year;
                        int userMont = monthOfYear+1;
                        String dateToSend = dayOfMonth<10 ? "0"+dayOfMonth : ""+dayOfMonth;
                        String monthToSend = userMont<10 ? "0"+userMont : ""+userMont;

                        userSelectedDate = dateToSend+monthToSend+year;
                        // The second date is the same day and month one year on; it is only used
                        // when the reminder is one-off.
                        tempUserSelectedDate = dateToSend+monthToSend+(year+1);

                        remindDateDetail.setText(selectedDate);
                    }
                }, year, month, date).show();
            }
        });

        timeTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTimePicker();
            }
        });

        timeFrequencyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFrequencyPopUp();
            }
        });

        // The dialog is shown before the switch is set up; the views are already inflated, so the
        // setup below applies to the visible dialog.
        alertDialogBuilder.create().show();

        // setChecked runs before the change listener is attached, so setting the initial state
        // does not call the server.
        reminderSwitch.setChecked(isActive);

        // Styles the rows as enabled or disabled to match the reminder's current active state.
        if(isActive){

            changeReminderUISwitchOffOrON(lineDate,lineRepeat,lineTime,remindRemindeMe,remindDateLabel,
                    remindTimeLabel,remindRepeatLabel,timeDateLayout,timeTimeLayout,timeFrequencyLayout,true);
        }else{

            changeReminderUISwitchOffOrON(lineDate,lineRepeat,lineTime,remindRemindeMe,remindDateLabel,
                    remindTimeLabel,remindRepeatLabel,timeDateLayout,timeTimeLayout,timeFrequencyLayout,false);
        }

        // Each toggle restyles the dialog first and then sends the new active state to the server
        // at once, without waiting for Remind Me.
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {

                if(!status){

                    changeReminderUISwitchOffOrON(lineDate,lineRepeat,lineTime,remindRemindeMe,remindDateLabel,
                            remindTimeLabel,remindRepeatLabel,timeDateLayout,timeTimeLayout,timeFrequencyLayout,false);

                    switchOffOrONNotification(notificationId,false);
                }else {

                    changeReminderUISwitchOffOrON(lineDate,lineRepeat,lineTime,remindRemindeMe,remindDateLabel,
                            remindTimeLabel,remindRepeatLabel,timeDateLayout,timeTimeLayout,timeFrequencyLayout,true);

                    switchOffOrONNotification(notificationId,true);
                }
            }
        });

        remindRemindeMe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Follows the switch's current state, so turning it on in this popup lets
                // Remind Me send straight away.
                if(reminderSwitch.isChecked()){

                    // At least one of time, date or frequency must have been picked in this popup;
                    // otherwise only a toast is shown and nothing is sent.
                    if(userSelectedTime == null && userSelectedDate == null && userSelectedFrequency == 0){

                        ConstantMethods.showToast(BillsActivity.this,"Please select a value");
                    }else {

                        // A frequency that was not picked falls back to the reminder's existing
                        // one. The one-off path below always sends 0 regardless.
                        if(userSelectedFrequency == 0) userSelectedFrequency = frequency;
                        // With no new time picked, the reminder keeps the send time it was
                        // opened with, cut from "HH:mm:ss" to "HH:mm".
                        if(userSelectedTime == null && time != null && time.length() >= 5) userSelectedTime = time.substring(0, 5);
                        Log.i(TAG,"Sending part "+builderPaymentReciept);
                        // Recurring reminders send the frequency and the single picked date (or
                        // null). One-off reminders send a date pair or null as custom info, with
                        // frequency 0.
                        if(!builderPaymentReciept) {
                            setReminder(notificationId,userSelectedFrequency, userSelectedDate, userSelectedTime,builderPaymentReciept);
                        }else if(userSelectedDate != null){

                            // The pair is the picked date and the same date one year later, both
                            // in the same digit form.
                            String[] dateArray = new String[]{userSelectedDate.toString(),tempUserSelectedDate};
                            Log.i(TAG,"Sending part 2"+dateArray);
                            setReminder(notificationId, 0, dateArray, userSelectedTime,builderPaymentReciept);
                        }else{
                            // A one-off reminder with no new date sends null custom info, with
                            // only the time and frequency 0.
                            setReminder(notificationId, 0, null, userSelectedTime,builderPaymentReciept);
                        }
                    }
                }
            }
        });
    }

    /**
     * Lets the user choose how often a reminder repeats. Each option writes its label into the
     * current popup's repeat row, stores its month count in userSelectedFrequency and dismisses.
     * Closing the dialog without a choice leaves the frequency as it was.
     */
    private void showFrequencyPopUp(){
        LayoutInflater li = LayoutInflater.from(BillsActivity.this);
        View propListView = li.inflate(R.layout.reminder_time_pop_up, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BillsActivity.this);

        alertDialogBuilder.setView(propListView);
        alertDialogBuilder.setCancelable(true);

        TextView title = (TextView)propListView.findViewById(R.id.time_title);
        TextView monthly = (TextView)propListView.findViewById(R.id.time_monthly);
        TextView quaterly = (TextView)propListView.findViewById(R.id.time_quaterly);
        TextView halfYearly = (TextView)propListView.findViewById(R.id.time_half_yearly);
        TextView yearly = (TextView)propListView.findViewById(R.id.time_yearly);
        ImageView closeIcon = (ImageView)propListView.findViewById(R.id.reminder_close_icon);

        // The close icon is hidden, so this dialog closes only by choosing an option or
        // cancelling, which setCancelable(true) allows.
        closeIcon.setVisibility(View.GONE);

        title.setTypeface(Font.getGotham(BillsActivity.this));
        monthly.setTypeface(Font.getGotham(BillsActivity.this));
        quaterly.setTypeface(Font.getGotham(BillsActivity.this));
        halfYearly.setTypeface(Font.getGotham(BillsActivity.this));
        yearly.setTypeface(Font.getGotham(BillsActivity.this));

        final AlertDialog propListDialog = alertDialogBuilder.create();
        propListDialog.show();

        monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                remindRepeatDetail.setText("Monthly");
                userSelectedFrequency = 1;
                propListDialog.dismiss();
            }
        });

        quaterly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindRepeatDetail.setText("Quaterly");
                userSelectedFrequency = 3;
                propListDialog.dismiss();
            }
        });

        halfYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindRepeatDetail.setText("Half Yearly");
                userSelectedFrequency = 6;
                propListDialog.dismiss();
            }
        });

        yearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindRepeatDetail.setText("Yearly");
                userSelectedFrequency = 12;
                propListDialog.dismiss();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                propListDialog.dismiss();
            }
        });
    }

    /**
     * Offers four fixed send times. Each writes a display label into the popup's time row and
     * stores the matching "HH:mm" value, which setReminder sends. The server returns times as
     * "HH:mm:ss", and timeKeys in the popup maps those back to labels.
     */
    private void showTimePicker(){

        LayoutInflater li = LayoutInflater.from(BillsActivity.this);
        View propListView = li.inflate(R.layout.time_picker, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BillsActivity.this);

        alertDialogBuilder.setView(propListView);
        alertDialogBuilder.setCancelable(true);

        TextView morningText = (TextView)propListView.findViewById(R.id.morning_text);
        TextView afternoonText = (TextView)propListView.findViewById(R.id.afternoon_text);
        TextView eveningText = (TextView)propListView.findViewById(R.id.evening_text);
        TextView nightText = (TextView)propListView.findViewById(R.id.night_text);
        TextView title = (TextView)propListView.findViewById(R.id.time_title);
        ImageView closeIcon = (ImageView)propListView.findViewById(R.id.time_close_icon);

        morningText.setTypeface(Font.getGotham(BillsActivity.this));
        afternoonText.setTypeface(Font.getGotham(BillsActivity.this));
        eveningText.setTypeface(Font.getGotham(BillsActivity.this));
        nightText.setTypeface(Font.getGotham(BillsActivity.this));
        title.setTypeface(Font.getGotham(BillsActivity.this));

        final AlertDialog propListDialog = alertDialogBuilder.create();
        propListDialog.show();

        morningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindTimeDetail.setText("8:00 AM");
                userSelectedTime = "08:00";
                propListDialog.dismiss();
            }
        });

        afternoonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindTimeDetail.setText("1:00 PM");
                userSelectedTime = "13:00";
                propListDialog.dismiss();
            }
        });

        eveningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindTimeDetail.setText("6:00 PM");
                userSelectedTime = "18:00";
                propListDialog.dismiss();
            }
        });

        nightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindTimeDetail.setText("10:00 PM");
                userSelectedTime = "22:00";
                propListDialog.dismiss();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                propListDialog.dismiss();
            }
        });
    }

    /**
     * Keys 0 to 11 follow DatePickerDialog's zero-based months. getMonth keeps a separate
     * one-based table for dates that come from the server or Calendar.
     */
    private void setMonthData(){
        monthData.put(0,"Jan");
        monthData.put(1,"Feb");
        monthData.put(2,"Mar");
        monthData.put(3,"Apr");
        monthData.put(4,"May");
        monthData.put(5,"Jun");
        monthData.put(6,"July");
        monthData.put(7,"Aug");
        monthData.put(8,"Sept");
        monthData.put(9,"Oct");
        monthData.put(10,"Nov");
        monthData.put(11,"Dec");
    }

    /**
     * Shows the progress dialog and fetches the property's reminders asynchronously. On success
     * with at least one reminder it rebinds the list; an empty list only shows a toast and leaves
     * any rows already shown in place. HTTP errors go to showRetrofitErrorMessage. Transport
     * failures show a server-error or no-internet toast, depending on whether a network is
     * available.
     */
    private void getReminderBills(){

        showProgressDialog(getString(R.string.loading_please_wait));

        Call<BillListModel> getBillList = apiInterface.getPropertyBillList(propertyId);

        getBillList.enqueue(new Callback<BillListModel>() {
            @Override
            public void onResponse(Call<BillListModel> call, Response<BillListModel> response) {

                // Dismissed first in each callback so the dialog never stays up after any outcome.
                dismissProgressDialog();

                if(response.isSuccessful()){
                    billListModel = response.body();

                    if(billListModel.getReminders().size() != 0) {

                        setBillsToListView(billListModel);
                    }else{
                        ConstantMethods.showToast(BillsActivity.this,"Sorry, no bills found");
                    }
                }else{
                    ConstantMethods.showRetrofitErrorMessage(BillsActivity.this,response);
                }
            }

            @Override
            public void onFailure(Call<BillListModel> call, Throwable t) {

                dismissProgressDialog();
                if(ConstantMethods.isNetworkAvailable(BillsActivity.this)){

                    ConstantMethods.showToast(BillsActivity.this,getString(R.string.warning_server_error_message));
                }else{
                    ConstantMethods.showToast(BillsActivity.this,getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Shares the single progressDialog field, so a later call replaces the message shown by an
     * earlier one.
     */
    private void showProgressDialog(String message) {

        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {

        progressDialog.dismiss();
    }

    /**
     * Takes a one-based month, so 1 gives "Jan" and 12 gives "Dec"; any value outside 1 to 12
     * gives null, which string concatenation then shows as "null".
     */
    private String getMonth(int month){

        HashMap<Integer,String> monthList = new HashMap<Integer, String>();
        monthList.put(1,"Jan");
        monthList.put(2,"Feb");
        monthList.put(3,"Mar");
        monthList.put(4,"Apr");
        monthList.put(5,"May");
        monthList.put(6,"Jun");
        monthList.put(7,"July");
        monthList.put(8,"Aug");
        monthList.put(9,"Sept");
        monthList.put(10,"Oct");
        monthList.put(11,"Nov");
        monthList.put(12,"Dec");

        return monthList.get(month);
    }

    /**
     * Sends {"active": status} for the reminder whose id arrives as notificationType. The toast
     * text follows the active state that the server returns, not the requested one, and on success
     * the list is re-fetched so it shows the new state.
     */
    private void switchOffOrONNotification(int notificationType, final boolean status){

        showProgressDialog("loading...");

        HashMap<String,Boolean> offRequest = new HashMap<>();
        offRequest.put("active",status);

        Call<OffResponse> switchOffNotifications = apiInterface.offReminder(propertyId,notificationType,offRequest);

        switchOffNotifications.enqueue(new Callback<OffResponse>() {
            @Override
            public void onResponse(Call<OffResponse> call, Response<OffResponse> response) {

                dismissProgressDialog();

                if(response.isSuccessful()){

                    OffResponse offResponse = response.body();
                    if(!offResponse.isActive()){
                        ConstantMethods.showToast(BillsActivity.this,"Reminder switched off successfully");
                        getReminderBills();
                    }else {
                        ConstantMethods.showToast(BillsActivity.this,"Reminder switched on successfully");
                        getReminderBills();
                    }
                }else{
                    ConstantMethods.showRetrofitErrorMessage(BillsActivity.this,response);
                }
            }

            @Override
            public void onFailure(Call<OffResponse> call, Throwable t) {

                dismissProgressDialog();
                if(ConstantMethods.isNetworkAvailable(BillsActivity.this)){

                    ConstantMethods.showToast(BillsActivity.this,getString(R.string.warning_server_error_message));
                }else{
                    ConstantMethods.showToast(BillsActivity.this,getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Sends the edited reminder. With no time picked, "13:00" is used. The recurring path puts
     * date into the next remind date; the one-off path puts it into custom info, where it is
     * either the two-element date pair or null. On success the list is re-fetched; failures are
     * reported the same way as in getReminderBills.
     */
    private void setReminder(int notifcationType, int frequency, Object date, String time,boolean isBuilderPaymentRecpt){

        showProgressDialog(getString(R.string.loading_please_wait));
        SetReminderModel reminderModel = new SetReminderModel();

        if(time == null){
            time = "13:00";
        }

        if(!isBuilderPaymentRecpt){

            reminderModel.setSendTime(time);
            reminderModel.setNextRemindDate(date);
            reminderModel.setFrequency(frequency);
        } else{

            Log.i(TAG,"setReminder: user selected time is "+time);
            reminderModel.setSendTime(time);
            reminderModel.setCustomInfo(date);
            reminderModel.setFrequency(frequency);

        }

        Call<OffResponse> setReminder = apiInterface.setReminder(propertyId,notifcationType,reminderModel);

        setReminder.enqueue(new Callback<OffResponse>() {
            @Override
            public void onResponse(Call<OffResponse> call, Response<OffResponse> response) {

                dismissProgressDialog();

                if(response.isSuccessful()){

                    // The name is cleared after use, so a later call that does not come through a
                    // popup falls back to the generic message.
                    if(mSelectedBillName != null){

                        ConstantMethods.showToast(BillsActivity.this,"Reminder set for "+mSelectedBillName+" as per your preference");
                        mSelectedBillName = null;
                    }else{
                        ConstantMethods.showToast(BillsActivity.this,"Reminder set as per your preference");
                    }

                    getReminderBills();
                }else{
                    ConstantMethods.showRetrofitErrorMessage(BillsActivity.this,response);
                }
            }

            @Override
            public void onFailure(Call<OffResponse> call, Throwable t) {

                dismissProgressDialog();
                if(ConstantMethods.isNetworkAvailable(BillsActivity.this)){

                    ConstantMethods.showToast(BillsActivity.this,getString(R.string.warning_server_error_message));
                }else{
                    ConstantMethods.showToast(BillsActivity.this,getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Greys out or restores the popup's dividers, labels and Remind Me button, and turns the
     * clickable state of the three picker rows and the button off or on. It runs after the click
     * listeners are attached; setOnClickListener itself makes a view clickable, so a false set
     * here takes effect. When the switch is on, Remind Me still checks it before sending.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void changeReminderUISwitchOffOrON(TextView lineDate, TextView lineRepeat,
       TextView lineTime,Button remindRemindeMe,TextView remindDateLabel,TextView remindTimeLabel, TextView remindRepeatLabel,
       RelativeLayout timeDateLayout, RelativeLayout timeTimeLayout, RelativeLayout timeFrequencyLayout,boolean status){

        if(!status){

            lineDate.setBackgroundColor(ContextCompat.getColor(BillsActivity.this,R.color.realdocs_splash_bg_grey));
            lineRepeat.setBackgroundColor(ContextCompat.getColor(BillsActivity.this,R.color.realdocs_splash_bg_grey));
            lineTime.setBackgroundColor(ContextCompat.getColor(BillsActivity.this,R.color.realdocs_splash_bg_grey));
            remindRemindeMe.setBackground(ContextCompat.getDrawable(BillsActivity.this,R.drawable.button_inactive));

            remindDateLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.inactive_color));
            remindTimeLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.inactive_color));
            remindRepeatLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.inactive_color));

            remindDateLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.inactive_color));
            remindTimeLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.inactive_color));
            remindRepeatLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.inactive_color));

            timeDateLayout.setClickable(false);
            timeTimeLayout.setClickable(false);
            timeFrequencyLayout.setClickable(false);
            remindRemindeMe.setClickable(false);
        }else {

            lineDate.setBackgroundColor(ContextCompat.getColor(BillsActivity.this,R.color.divider));
            lineRepeat.setBackgroundColor(ContextCompat.getColor(BillsActivity.this,R.color.divider));
            lineTime.setBackgroundColor(ContextCompat.getColor(BillsActivity.this,R.color.divider));
            remindRemindeMe.setBackground(ContextCompat.getDrawable(BillsActivity.this,R.drawable.subscribe_button_bg));

            remindDateLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.black));
            remindTimeLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.black));
            remindRepeatLabel.setTextColor(ContextCompat.getColor(BillsActivity.this,R.color.black));

            // Restores clicks on the three picker rows and the Remind Me button when the reminder
            // is switched on.
            timeDateLayout.setClickable(true);
            timeTimeLayout.setClickable(true);
            timeFrequencyLayout.setClickable(true);
            remindRemindeMe.setClickable(true);
        }
    }
}
