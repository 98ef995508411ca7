/*
 * Reminders screen. On creation it fetches the property list for a fixed builder id and shows it
 * in a ListView. Tapping a row records its position in SettingApp and opens BillsActivity with
 * that property's id and building name. The side drawer from SideMenuBarActivity is rebuilt on
 * every resume and whenever onResetSideBar is called, and the burger icon opens it on the right.
 * One non-cancelable ProgressDialog is shared by the network calls: each call shows it before
 * enqueueing, and each callback dismisses it first.
 */
package com.galtevio.remainders;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevio.builderModels.MyPropertyList;
import com.galtevio.builderModels.ResultsItem;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.phc.PHCPopUpListAdapter;
import com.galtevio.settings.PropertyListAdapter;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemainderActivityConsumer extends SideMenuBarActivity implements ResetSideBar{

    /**
     * Holds the side menu. The burger icon opens it on the right and the home item opens it at the
     * start edge, and back closes it only when it is open on the right.
     */
    private DrawerLayout drawerLayoutReminder;
    TextView remainderTitle, remainderTitleTxt;
    ImageView sideBarimg;
    ApiInterface apiInterface;
    /**
     * Set only by a successful builder property reply whose count is not zero. The row click
     * handler reads results from it by position, so it must match the rows the adapter shows.
     */
    MyPropertyList myPropertyData;
    ListView phcPropListView;
    Toolbar remainderToolBar;
    ProgressDialog progressDialog;
    PHCPopUpListAdapter phcPopUpListAdapter;
    RecyclerView recyclerView;
    LinearLayout settingsScroll;
    /**
     * Cleared in onCreate and replaced by the body of a successful consumer property reply.
     */
    OsPropertySumaryList consumerPropertyList;
    /**
     * Static, so it outlives this activity and is shared by every instance. Nothing sets it: the
     * list rows highlight SettingApp.reminderPropertyPosition.
     */
    public static int reminderPropertyPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remainder_consumer);
        remainderToolBar = (Toolbar) findViewById(R.id.htoolbarSettings);
        remainderTitle = (TextView) remainderToolBar.findViewById(android.support.v4.R.id.title);
        remainderTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
        remainderTitle.setText("REMINDERS");
        remainderTitleTxt = (TextView) findViewById(R.id.remainderTitleTxt);
        remainderTitleTxt.setTypeface(Font.getGotham(this), Typeface.BOLD);
        sideBarimg = (ImageView) remainderToolBar.findViewById(R.id.burgerImage);
        sideBarimg.setVisibility(View.VISIBLE);
        // Created once per activity from TempApiClient; both property requests go through it.
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        progressDialog = new ProgressDialog(this, R.style.customProgressDialog);
        phcPropListView = (ListView) findViewById(R.id.phc_pop_up_prop_list_list_view);
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);
        drawerLayoutReminder = (DrawerLayout)findViewById(R.id.drawer_layout_reminders);
        settingsScroll = (LinearLayout)findViewById(R.id.scroll);
        // Non-cancelable, so the user cannot dismiss the wait dialog before a callback closes it.
        progressDialog.setCancelable(false);
        consumerPropertyList = null;
        // The reply arrives later through the Retrofit callback, so the list is filled only after
        // onCreate has returned.
        callMyPropertyList();

        sideBarimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayoutReminder.openDrawer(Gravity.RIGHT);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home opens the drawer at the start edge and consumes the event; every other item goes to
        // SideMenuBarActivity.
        boolean superReturnVal = false;
        switch (id) {
            case android.R.id.home:
                drawerLayoutReminder.openDrawer(Gravity.START);
                superReturnVal = true;
                break;
            default:
                superReturnVal = super.onOptionsItemSelected(item);
                break;
        }
        return superReturnVal;
    }

    @Override
    public void onBackPressed() {
        // Back first closes a drawer open on the right. Only when it is closed does back fall
        // through to the superclass handling.
        if (drawerLayoutReminder.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayoutReminder.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResetSideBar() {
        setSideBarData(recyclerView,drawerLayoutReminder,remainderToolBar,settingsScroll,this,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same call as onResetSideBar, repeated on every resume so the drawer is rebuilt each time
        // the screen returns to the foreground.
        setSideBarData(recyclerView,drawerLayoutReminder,remainderToolBar,settingsScroll,this,false);
    }

    private void callMyPropertyList() {
        showProgressDialog("Please wait...");
        // The builder id is fixed: the string "19" parses to 19 and is sent as the builder_id
        // entry of the request map.
        int builderId = Integer.parseInt("19");
        HashMap<String, Integer> builderValues = new HashMap<>();
        builderValues.put("builder_id", builderId);
        Call<MyPropertyList> callMyPropertyList = apiInterface.getMyPropertyList(builderValues);
        callMyPropertyList.enqueue(new Callback<MyPropertyList>() {
            @Override
            public void onResponse(Call<MyPropertyList> call, Response<MyPropertyList> response) {
                // Dismissed before any branch, so the dialog closes for success, empty and error
                // replies alike.
                cancelProgressDialog();
                if (response.isSuccessful()) {
                    // A successful reply with a null body shows nothing. A count of 0 shows a
                    // toast and leaves myPropertyData unchanged, and any other count stores the
                    // body and fills the list.
                    if (response.body() != null) {
                        if (response.body().getCount() == 0) {
                            ConstantMethods.showLongToast(RemainderActivityConsumer.this, "Sorry, No Properties Available");
                        } else {
                            RemainderActivityConsumer.this.myPropertyData = response.body();
                            showPropertyListPopUp();
                        }
                    }
                } else {
                    ConstantMethods.showRetrofitErrorMessage(RemainderActivityConsumer.this, response);
                }
            }

            @Override
            public void onFailure(Call<MyPropertyList> call, Throwable t) {
                cancelProgressDialog();
                // Transport failures are split by connectivity: with a network present they are
                // reported as a server error, and otherwise as no internet.
                if (ConstantMethods.isNetworkAvailable(RemainderActivityConsumer.this)) {
                    ConstantMethods.showToast(RemainderActivityConsumer.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(RemainderActivityConsumer.this, getString(R.string.warning_no_internet_message));

                }
            }
        });
    }


    private void getConsumerPropertyList() {
        showProgressDialog(getString(R.string.loading_please_wait));
        Call<OsPropertySumaryList> getConsumerPropertyList = apiInterface.getConsumerPropertyList();
        getConsumerPropertyList.enqueue(new Callback<OsPropertySumaryList>() {
            @Override
            public void onResponse(Call<OsPropertySumaryList> call, Response<OsPropertySumaryList> response) {
                cancelProgressDialog();
                if (response.isSuccessful()) {
                    // A successful reply must carry a body with a results list, because both are
                    // read without a null check; an empty list shows the no-properties toast.
                    consumerPropertyList = response.body();
                    if (consumerPropertyList.getResults().size() != 0) {
                        showPropertyListPopUp();
                    } else {
                        ConstantMethods.showToast(RemainderActivityConsumer.this, getString(R.string.warning_builder_no_properties_found));
                    }
                } else {
                    ConstantMethods.showRetrofitErrorMessage(RemainderActivityConsumer.this, response);
                }
            }

            @Override
            public void onFailure(Call<OsPropertySumaryList> call, Throwable t) {
                cancelProgressDialog();
                if (ConstantMethods.isNetworkAvailable(RemainderActivityConsumer.this)) {
                    ConstantMethods.showToast(RemainderActivityConsumer.this, getString(R.string.server_error_message));
                } else {
                    ConstantMethods.showToast(RemainderActivityConsumer.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void setConsumerPropertyToListView() {
        // Binds the consumer properties through PropertyListAdapter. A tap opens BillsActivity
        // with the id and building name read from consumerPropertyList at the same position, and,
        // unlike the builder list, it stores no position in SettingApp.
        PropertyListAdapter propertyListAdapter = new PropertyListAdapter(this, consumerPropertyList);
        phcPropListView.setAdapter(propertyListAdapter);
        phcPropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startBillActivity(consumerPropertyList.getResults().get(position).getId(), consumerPropertyList.getResults().get(position).getBuildingName());
            }
        });
    }

    private void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void cancelProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Passes straight to setPropertyToListView, which always binds the builder data held in
     * myPropertyData.
     */
    private void showPropertyListPopUp() {
        setPropertyToListView();
    }


    private void setPropertyToListView() {
        // Builds a new adapter over myPropertyData each time the list is shown, replacing any
        // earlier adapter and click listener.
        phcPopUpListAdapter = new PHCPopUpListAdapter(null, this, true, myPropertyData);
        phcPropListView.setAdapter(phcPopUpListAdapter);
        phcPropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved where the list adapter reads the chosen row, before the next screen starts.
                com.galtevio.settings.SettingApp.reminderPropertyPosition =position;
                // Id and name come from the results entry at the tapped index, so the adapter must
                // list myPropertyData results in the same order.
                startBillActivity(myPropertyData.getResults().get(position).getId(),myPropertyData.getResults().get(position).getBuildingName());
            }
        });
    }

    /**
     * Sends the property under the extras keys reminderpropertyname (String) and propertyId (int);
     * BillsActivity must read them with the same names and types.
     */
    private void startBillActivity(int propertyId, String propertyName) {
        Intent billIntent = new Intent(RemainderActivityConsumer.this, BillsActivity.class);
        billIntent.putExtra("reminderpropertyname",propertyName);
        billIntent.putExtra("propertyId",propertyId);
        startActivity(billIntent);
    }
}
