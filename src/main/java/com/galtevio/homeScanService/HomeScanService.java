/*
 * Side-menu activity that lists a builder's properties and lets the user request a home scan for
 * one. onCreate binds the views, then opens the progress dialog and loads the property list
 * through the Retrofit 1 client; a non-empty result is kept in mResults and handed to
 * HomeScanAdapter. A tap on a row in SCAN_CITY that has no scan yet posts a request through the
 * Retrofit 2 client for that property's id. A successful reply shows the server's message and
 * reloads the list. One progress dialog is shared by both requests and closed in each of their
 * callbacks.
 */
package com.galtevio.homeScanService;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.OsPropertySumaryList;
import com.galtevio.models.SuccessResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.HomeScanRequest;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

public class HomeScanService extends SideMenuBarActivity implements ResetSideBar {

    final String TAG = "Home Scan Service";

    @BindView (R.id.htoolbarscan)   Toolbar toolBar;
    @BindView (R.id.RecyclerViewSettings) RecyclerView mRecyclerView;
    @BindView (R.id.drawer_layout_settings) DrawerLayout mDrawer;
    @BindView (R.id.scroll) LinearLayout scroll;
    @BindView (R.id.sub_head_text) TextView subHeadText;
    @BindView (R.id.list_view_scan) ListView scanListView;

    /**
     * Shared by both requests; it is created in onCreate before the first load, since
     * showProgressDialog uses it without a null check.
     */
    ProgressDialog pd;
    TempRestClient tmp;

    /**
     * The same list the adapter shows, so a clicked position indexes both alike.
     */
    List<OsPropertySumaryList.Result> mResults;

    /**
     * Must match HomeScanAdapter.SCAN_CITY so that the rows it leaves without a listener are the
     * ones that trigger a request.
     */
    final String SCAN_CITY="Bengaluru";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_scan_service);

        // Fills the @BindView fields via HomeScanService_ViewBinding. It has to follow
        // setContentView, and the toolbar and typeface setup below would hit null fields if run
        // before it.
        ButterKnife.bind(this);

        tmp= new TempRestClient();

        pd=new ProgressDialog(HomeScanService.this,R.style.customProgressDialog);
        setDataToToolBar();
        setTypeFaceToViews();

        getPropertyResults();

    }

    private void getPropertyResults()
    {
            showProgressDialog();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("builder_id", "19");
            tmp.getRestService(this).getHomeScanServicePropertyList(hashMap, new retrofit.Callback<OsPropertySumaryList>()
            {
                @Override
                public void success(OsPropertySumaryList osPropertySumaryList, Response response)
                {
                    dismissDialog();

                    // An empty result leaves the list and mResults as they were and shows no
                    // message; a null results list would throw.
                    if (osPropertySumaryList.getResults().size() != 0)
                    {
                        // mResults is updated before the adapter is replaced so that item clicks
                        // index the list on screen.
                        mResults =osPropertySumaryList.getResults();
                        setDataToView(osPropertySumaryList.getResults());
                    }

                }

                @Override
                public void failure(RetrofitError error)
                {
                    dismissDialog();
                    // Online failures show the server error toast, then try to log the error body;
                    // offline failures only show the no-internet toast.
                    if (ConstantMethods.isNetworkAvailable(HomeScanService.this))
                    {
                        ConstantMethods.showToast(HomeScanService.this, getResources().getString(R.string.server_error_message));
                        Gson gson = new Gson();
                        if (error != null)
                        {
                            try
                            {
                                // For errors without an HTTP response getResponse() is null. The
                                // resulting exception lands in the catch and adds the time-out
                                // toast, as does a body that is not JSON or not a TypedByteArray.
                                TypedByteArray err = (TypedByteArray) error.getResponse().getBody();
                                ErrorResponse err1 = gson.fromJson(new String(err.getBytes()), ErrorResponse.class);
                                if (err1 != null)
                                {
                                    RealDocsApplication.getInstance();
                                    RealDocsApplication.sendToLogentries("Class = Home Scan Service" + " Method = getOsPropertyResults" + " ErrorTrace = " + err1.getError(), HomeScanService.this);

                                }

                            }
                            catch (Exception e)
                            {

                                ConstantMethods.showToast(HomeScanService.this,getString(R.string.warning_connection_time_out));


                            }
                        }

                    }
                    else
                    {
                        ConstantMethods.showToast(HomeScanService.this, getString(R.string.warning_no_internet_message));
                    }
                }
            });
    }

    private void showProgressDialog()
    {
        pd.setMessage(getString(R.string.loading_please_wait));
        // Not cancelable, so the user can't tap the list again until a callback dismisses it.
        pd.setCancelable(false);
        pd.show();

    }

    private void dismissDialog()
    {
        pd.dismiss();
    }

    private void setDataToToolBar()
    {
        TextView cmntxt=(TextView)toolBar.findViewById(R.id.title);
        cmntxt.setText("Home Scan service");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The side menu is rebuilt on every resume and again whenever onResetSideBar is called.
        setSideBarData(mRecyclerView, mDrawer, toolBar, scroll,this,false);

    }

    @Override
    public void onResetSideBar()
    {
        setSideBarData(mRecyclerView, mDrawer, toolBar, scroll,this,false);

    }

    private void setTypeFaceToViews() {
        subHeadText.setTypeface(Font.getGotham(this));
    }

    private void setDataToView(List<OsPropertySumaryList.Result> propertySumaryListList)
    {
        HomeScanAdapter scanAdapter =new HomeScanAdapter(HomeScanService.this,propertySumaryListList);
        scanListView.setAdapter(scanAdapter);

        // Re-registering on each load just replaces the previous listener.
        setEventToListView();


    }

    private void setEventToListView()
    {
        scanListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Only rows in SCAN_CITY without an active scan send a request; other taps do
                // nothing here. Rows with their own listener in HomeScanAdapter don't reach this
                // handler.
                if(mResults.get(position).getCitySlug().equalsIgnoreCase(SCAN_CITY))
                {
                    if(!mResults.get(position).isHomeScanService())
                    {
                        callHomeScan(mResults.get(position).getId());
                    }
                }

            }
        });
    }


        /**
         * Sends HomeScanRequest(true) for the property id, passed as its decimal string, so 42
         * becomes "42".
         */
        private void callHomeScan(int osId) {
            showProgressDialog();
            ApiInterface apiService = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);

            HomeScanRequest homeScanRqst =new HomeScanRequest(true);
            String osIdInString=String.valueOf(osId);

            final Call<SuccessResponse> callHomeServiceAPI = apiService.callHomeScanAPI(osIdInString, homeScanRqst);
            callHomeServiceAPI.enqueue(new retrofit2.Callback<SuccessResponse>() {

                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {

                    dismissDialog();
                    if (response.isSuccessful())
                    {

                        ConstantMethods.showMessagePopUp(HomeScanService.this, response.body().getSuccess(),null,false,false);
                        // Reloading fetches the flag again, so the row can switch to the claimed
                        // icon.
                        getPropertyResults();

                    } else {
                        ConstantMethods.showRetrofitErrorMessage(HomeScanService.this, response);
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    dismissDialog();
                    if (ConstantMethods.isNetworkAvailable(HomeScanService.this))
                    {
                        // When the device reports a network, a failure whose message contains
                        // "can't connect" still shows the no-internet toast; any other failure
                        // shows the server error toast.
                        if (t.getMessage() != null && t.getMessage().contains("can't connect")) {
                            ConstantMethods.showToast(HomeScanService.this, getString(R.string.warning_no_internet_message));
                        } else {
                            ConstantMethods.showToast(HomeScanService.this, getString(R.string.warning_server_error_message));
                        }
                    } else {
                        ConstantMethods.showToast(HomeScanService.this, getString(R.string.warning_no_internet_message));
                    }
                }
            });
        }



}
