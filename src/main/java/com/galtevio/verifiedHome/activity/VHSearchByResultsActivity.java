/*
 * Shows verified-home search results that an earlier screen passed in as a JSON string, either as
 * a list of projects (by area) or as a list of builders. onCreate reads the JSON and a mode flag
 * from the intent, parses it into the matching response model and hands that object to a
 * UserAdapter on a RecyclerView. When the adapter asks for more rows, a load-more listener
 * requests the response's next URL. The request method adds a null loading row to the same results
 * list, then swaps it for the fetched page. Taps go either to project details or to the builder's
 * projects page, after a network check.
 */
package com.galtevio.verifiedHome.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderAvailableProjects.AvailableProjectsHomePage;
import com.galtevio.builderProjectDetails.Activity.ProjectDetails;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.verifiedHome.OnLoadMoreListener;
import com.galtevio.verifiedHome.RecyclerViewClickListener;
import com.galtevio.verifiedHome.UserAdapter;
import com.galtevio.verifiedHome.models.byArea.ResultsItem;
import com.galtevio.verifiedHome.models.byArea.VHByAreaResponse;
import com.galtevio.verifiedHome.models.byBuilder.VHByBuilderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists results in one of two modes fixed at creation, and handles row taps through
 * RecyclerViewClickListener.
 */
public class VHSearchByResultsActivity extends SideMenuBarActivity implements RecyclerViewClickListener {
    Toolbar toolbar;
    TextView toolbarTitle;
    DrawerLayout mDrawer;
    RecyclerView.Adapter<MyAdapter.ViewHolder> mAdapter;
    RecyclerView mRecyclerView1;
    RecyclerView recyclerViewVHResults;


    RecyclerView.LayoutManager mLayoutManager;
    LinearLayout scroll;
    private ApiInterface apiInterface;
    /**
     * Both response fields start as empty instances; onCreate replaces only the one that matches
     * isByArea, and the other keeps its placeholder.
     */
    VHByAreaResponse vhByAreaResponse = new VHByAreaResponse();
    VHByBuilderResponse vhByBuilderResponse = new VHByBuilderResponse();
    /**
     * True selects the by-area (project) mode; it defaults to false, which is the builder mode.
     */
    boolean isByArea = false;
    private static final String TAG = "VHSearchByResultsActivity==>";
    ListView listView;
    ImageView imageView_FB_btn, imageView_Playstore_btn;
    /**
     * Stays null until one of the two list-setup methods runs; both next-page loaders and their
     * callbacks use it.
     */
    UserAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vhby_area_projects);
        Gson gson = new Gson();
        // The JSON string and the flag must agree, because the flag decides which model class Gson
        // parses the string into.
        String strObj = getIntent().getStringExtra("VH_SEARCH_RESULTS");
        isByArea = getIntent().getBooleanExtra("IS_ByArea", false);

        /**********************************
         Findviews & set objects
         **********************************/
        toolbar = (Toolbar) findViewById(R.id.home_page_toolbar);
        // The title TextView is looked up inside the toolbar by the support library's title id,
        // not by an id from this app's layout.
        toolbarTitle = (TextView) toolbar.findViewById(android.support.v4.R.id.title);
        mDrawer = (DrawerLayout) findViewById(R.id.home_page_drawer_layout);
        mRecyclerView1 = (RecyclerView) findViewById(R.id.home_page_sidebar);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(VHSearchByResultsActivity.this));
        scroll = (LinearLayout) findViewById(R.id.scroll);

        recyclerViewVHResults = (RecyclerView) findViewById(R.id.vh_recyclerViewVHResults);
        recyclerViewVHResults.setLayoutManager(new LinearLayoutManager(VHSearchByResultsActivity.this));
        recyclerViewVHResults.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.avl_prj_list_view);
        listView.setVisibility(View.GONE);

        /**********************************
         Set Actionbar
         **********************************/
        toolbar.setBackgroundColor(ContextCompat.getColor(VHSearchByResultsActivity.this, R.color.builder_verified_home));

        /**********************************
         Create API client & show passed results
         **********************************/
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);

        // The by-area branch parses projects and titles the screen "projects"; the other branch
        // parses builders.
        if (isByArea) {
            vhByAreaResponse = gson.fromJson(strObj, VHByAreaResponse.class);
            Log.d(TAG, "onCreate: vhByAreaResponse==>" + vhByAreaResponse.getResults().size());
            setVHByAreaListView(vhByAreaResponse, isByArea);
            toolbarTitle.setText(getString(R.string.projects));
        } else {
            vhByBuilderResponse = gson.fromJson(strObj, VHByBuilderResponse.class);
            setVHByBuilderListView(vhByBuilderResponse, isByArea);
            toolbarTitle.setText(getString(R.string.verified_home));
            // This call replaces the text set on the line above, so the builder screen shows the
            // "builders" string.
            toolbarTitle.setText(getString(R.string.builders));
        }
        /**********************************
         Set TypeFace to views
         **********************************/
        setTypeFaceToViews();

        rateAndLike();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The side menu is bound in onResume, so it is set up again each time the activity returns
        // to the foreground.
        setSideBarData(mRecyclerView1, mDrawer, toolbar, scroll, VHSearchByResultsActivity.this, false);
    }

    private void setTypeFaceToViews() {
        toolbarTitle.setTypeface(Font.getGotham(VHSearchByResultsActivity.this), Typeface.BOLD);
    }

    /**
     * The adapter receives the area response and null in the builder slot; the parameter shadows
     * the field, but onCreate passes the field itself, so both are the same object.
     */
    private void setVHByAreaListView(final VHByAreaResponse vhByAreaResponse, boolean isByArea) {
        adapter = new UserAdapter(recyclerViewVHResults, VHSearchByResultsActivity.this, vhByAreaResponse, null, isByArea);
        recyclerViewVHResults.setAdapter(adapter);
        // setLoaded is called here and again after every page response or failure, so each
        // load-more cycle ends in the same adapter state.
        adapter.setLoaded();
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The total comes from the server's count and the loaded figure from the adapter.
                // For example, with a count of 45 and 20 rows shown, a page is requested; at 45
                // rows, no more requests are made.
                int totalCount = vhByAreaResponse.getCount();
                int loadedItemCount = recyclerViewVHResults.getAdapter().getItemCount();
                if (loadedItemCount < totalCount) {
                    if (vhByAreaResponse.getNext().toString() != null) {
                        // The request is posted to the RecyclerView's message queue instead of
                        // running inside the load-more callback, so the loading row is inserted on
                        // a later pass.
                        recyclerViewVHResults.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "onLoadMore: runnable:calling");
                                loadVHByAreaNextPageReq(vhByAreaResponse.getNext().toString());
                            }
                        });
                    }
                }
            }
        });
    }

    private void setVHByBuilderListView(final VHByBuilderResponse byBuilderResponse, boolean isByArea) {
        Log.d(TAG, "setVHByBuilderListView: came1");
        // Mirrors the area setup, with the area slot null and the builder response supplied.
        adapter = new UserAdapter(recyclerViewVHResults, VHSearchByResultsActivity.this, null, byBuilderResponse, isByArea);
        recyclerViewVHResults.setAdapter(adapter);
        adapter.setLoaded();
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This reads the field vhByBuilderResponse rather than the byBuilderResponse
                // parameter; onCreate passes the field, so they are the same object.
                int totalCount = vhByBuilderResponse.getCount();
                int loadedItemCount = recyclerViewVHResults.getAdapter().getItemCount();
                if (loadedItemCount < totalCount) {
                    if (vhByBuilderResponse.getNext().toString() != null) {
                        recyclerViewVHResults.post(new Runnable() {
                            @Override
                            public void run() {
                                loadVHByBuilderNextPageReq(vhByBuilderResponse.getNext().toString());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Copies the tapped project's fields into intent extras under the keys used here and opens
     * ProjectDetails; position indexes straight into the loaded results list.
     */
    void gotoProjectDetails(VHByAreaResponse areaResponse, int position) {

        Intent prjctDetailsIntent = new Intent(VHSearchByResultsActivity.this, ProjectDetails.class);
        ResultsItem item = areaResponse.getResults().get(position);

        prjctDetailsIntent.putExtra("avlprjectname", item.getName());
        prjctDetailsIntent.putExtra("avlprjectamnt", item.getTokenAmt());
        prjctDetailsIntent.putExtra("avlprjectid", item.getId());
        prjctDetailsIntent.putExtra("avlprjdesc", item.getDescription());
        prjctDetailsIntent.putExtra("avlprjbgimg", item.getBgImg());
        prjctDetailsIntent.putExtra("avlprjectbuildername", item.getBuilderName());
        prjctDetailsIntent.putExtra("projectlatitude", item.getLatitude());
        prjctDetailsIntent.putExtra("projectlongitude", item.getLongitude());
        prjctDetailsIntent.putExtra(ConstantVariables.BUILDER_TYPE, item.getBuilderType());
        prjctDetailsIntent.putExtra(ConstantVariables.IS_VERIFIED_PROJECT, item.isVerifiedProject());
        prjctDetailsIntent.putExtra(ConstantVariables.PROJECT_DETAILS_MAP, item.getDetails());

        startActivity(prjctDetailsIntent);
    }

    /**
     * Concatenating with "" turns the id into a string, and a null description into the text
     * "null".
     */
    void GotoBuilderProjectPage(int builderId, String description, String builderName) {
        Intent intent = new Intent(VHSearchByResultsActivity.this, AvailableProjectsHomePage.class);
        intent.putExtra("VH_BUILDER_ID", "" + builderId);
        intent.putExtra("VH_BUILDER_DESCRIPTION", "" + description);
        intent.putExtra("avlprjectbuildername", builderName);
        startActivity(intent);
    }

    /**
     * Wires the two footer buttons to the Facebook and Play Store helpers.
     */
    private void rateAndLike() {

        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);
        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.getOpenFacebookIntent(VHSearchByResultsActivity.this);
            }
        });
        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.rateAsPlaystore(VHSearchByResultsActivity.this);
            }
        });
    }

    /**
     * Adds a null entry as the loading row and notifies the adapter at its index. For example,
     * with 20 results the null lands at index 20.
     */
    void loadVHByAreaNextPageReq(String nexturl) {
        vhByAreaResponse.getResults().add(null);
        adapter.notifyItemInserted(vhByAreaResponse.getResults().size() - 1);
        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, where the results list and adapter are changed.
        Call<VHByAreaResponse> VHByAreaCall = apiInterface.getVHByAreaNext(nexturl);

        VHByAreaCall.enqueue(new Callback<VHByAreaResponse>() {
            @Override
            public void onResponse(Call<VHByAreaResponse> call, Response<VHByAreaResponse> response) {
                // The loading row is always removed and the adapter marked loaded; results are
                // appended only when the response has a body with at least one result.
                // The last entry is the null loading row added above, so it is removed
                // before the new page is appended. For example, 11 entries drop back to
                // 10, and a page of 10 brings the list to 20.
                vhByAreaResponse.getResults().remove(vhByAreaResponse.getResults().size() - 1);
                if (response.body() != null) {

                    if (response.body().getResults().size() > 0) {
                        VHByAreaResponse newResultItems = response.body();
                        vhByAreaResponse.getResults().addAll(newResultItems.getResults());
                        vhByAreaResponse.setNext(newResultItems.getNext());
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
            }

            @Override
            public void onFailure(Call<VHByAreaResponse> call, Throwable t) {
                // On failure, only the loading row is removed. The loaded rows and the next URL
                // stay unchanged, so a later load-more requests the same URL again.
                vhByAreaResponse.getResults().remove(vhByAreaResponse.getResults().size() - 1);
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
                ConstantMethods.handleAPIonFailure(t);
            }
        });
    }

    @Override
    public void onClick(View view, int position) {
        if (ConstantMethods.isNetworkAvailable()) {
            if (isByArea) {
                gotoProjectDetails(vhByAreaResponse, position);
                // The analytics event is sent after the details screen is started and uses the
                // same tapped item's name.
                RealDocsApplication.sendGoogleEventTracking("VH by Project", "Clicked Project", vhByAreaResponse.getResults().get(position).getName() + " projects clicked by user");
            } else {

                // A builder with zero projects gets a toast instead of navigation.
                if (vhByBuilderResponse.getResults().get(position).getProjectsCount() != 0) {
                    RealDocsApplication.sendGoogleEventTracking("VH by Builder", "Clicked Builder", vhByBuilderResponse.getResults().get(position).getBuilderName() + " builders clicked by user");
                    GotoBuilderProjectPage(vhByBuilderResponse.getResults().get(position).getId(), vhByBuilderResponse.getResults().get(position).getDescription(), vhByBuilderResponse.getResults().get(position).getBuilderName());
                } else {
                    ConstantMethods.showToastMsg("No Projects found");
                }
            }
        } else {
            ConstantMethods.showNoInternetToast();
        }
    }

    /**
     * Same flow as the area loader, applied to the builder results list and the builder next-page
     * endpoint.
     */
    void loadVHByBuilderNextPageReq(String nexturl) {
        vhByBuilderResponse.getResults().add(null);
        adapter.notifyItemInserted(vhByBuilderResponse.getResults().size() - 1);
        Call<VHByBuilderResponse> VHByBuilderCall = apiInterface.getVHByBuilderNext(nexturl);

        VHByBuilderCall.enqueue(new Callback<VHByBuilderResponse>() {
            @Override
            public void onResponse(Call<VHByBuilderResponse> call, Response<VHByBuilderResponse> response) {
                // Removes the null loading row, which is the last entry, before any new builders
                // are appended. An empty or missing body leaves the list at its earlier size.
                vhByBuilderResponse.getResults().remove(vhByBuilderResponse.getResults().size() - 1);
                if (response.body() != null) {

                    if (response.body().getResults().size() > 0) {
                        VHByBuilderResponse newResultItems = response.body();
                        vhByBuilderResponse.getResults().addAll(newResultItems.getResults());
                        // The next URL moves forward only when a non-empty page arrives; otherwise
                        // the previous URL stays stored.
                        vhByBuilderResponse.setNext(newResultItems.getNext());
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
            }

            @Override
            public void onFailure(Call<VHByBuilderResponse> call, Throwable t) {
                // Failure handling matches the area loader: drop the loading row, refresh, mark
                // loaded, then report the error through the shared handler.
                vhByBuilderResponse.getResults().remove(vhByBuilderResponse.getResults().size() - 1);
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
                ConstantMethods.handleAPIonFailure(t);
            }
        });
    }
}
