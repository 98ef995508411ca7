/*
 * Shows one builder's available projects in a paged list where the user can search or filter, and
 * tapping a row opens a details screen. onCreate wires the views and listeners, then
 * firstTimeGetAllProjects fetches the first page. Later pages come from loadNextPageReq when a
 * touch scroll reaches the end of the list. Typed text and applied filters go back through
 * firstTimeGetAllProjects with a query map. Both fetch paths write into the shared vhSearchResults
 * list behind the adapter and keep the latest page in vhSearchResponse, whose next link drives
 * paging. Every request is queued under one Volley tag, and isFirstLoadPending holds off paging
 * while a first, search or filter load is unanswered.
 */
package com.galtevio.builderAvailableProjects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderProjectDetails.Activity.ProjectDetails;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.storage.SharedStorage;
import com.galtevio.verifiedHome.RecyclerViewClickListener;
import com.galtevio.verifiedHome.adapter.VHAllAdapter;
import com.galtevio.verifiedHome.fragments.VHFilterFragment;
import com.galtevio.verifiedHome.fragments.VHSearchFilterFragment;
import com.galtevio.verifiedHome.interfaces.OnVHSearchFilterFragmentListener;
import com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse.BuilderNewResponse;
import com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse.ResultsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Side-bar resets, row clicks and search/filter fragment callbacks all arrive here through the
 * three interfaces, and each one acts on the same views and the same result list.
 */
public class AvailableProjectsHomePage extends SideMenuBarActivity implements ResetSideBar, RecyclerViewClickListener, OnVHSearchFilterFragmentListener {

    //declaration
    Toolbar homePageToolBar;
    RecyclerView mRecyclerView;
    DrawerLayout mDrawer;
    LinearLayout scroll;
    ImageView imageView_FB_btn, imageView_Playstore_btn;
    TextView title, avlPrjtsHomeTitle;
    ProgressDialog pd;
    ///vh search
    ArrayList<AvlProjectsStorageModel> avlProjectslist;
    FrameLayout frameLayout;
    LinearLayout searchByChildView;
    ImageView searchClose;
    EditText searchInput;
    ImageView noFilterCriteriaFoundClose;
    ListView avlPrjListView;
    ImageView imgSearchFilterMenu;
    TextView noResultsTv;
    TextView searchTitle;
    /**
     * Adapter over vhSearchResults; each change to that list in the fetch callbacks is followed by
     * notifyDataSetChanged so the rows on screen match it.
     */
    VHAllAdapter VHAllAdapter;
    /**
     * Rows shown in the list. Search and filter responses replace its contents, while the default
     * first load and each next page append. callProjectDetailsPage indexes it by list position, so
     * it must stay in the adapter's order.
     */
    private List<ResultsItem> vhSearchResults = new ArrayList<>();
    final String TAG = "AvailableProjectsHomePage";
    /**
     * Latest page received from either fetch path; its getNext() URL is what the scroll listener
     * pages with. It stays null until the first response is parsed.
     */
    BuilderNewResponse vhSearchResponse;
    TextView noSearchCriteriaFoundTV;
    LinearLayout noSearchCriteriaFoundLayout;
    FirebaseAnalytics mFireBaseAnalytics;
    String BUILDER_ID,APP_SEGMENT,builderName, DESCRIPTION;
    /**
     * Set only by a finger-drag scroll and cleared as soon as the end is reached, so each drag
     * asks for at most one further page.
     */
    Boolean isScrolling = false;
    /**
     * True from the moment a first, search or filter request is queued until its success or error
     * callback runs; loadNextPageReq returns early while it is set.
     */
    boolean isFirstLoadPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_projects_home_page);

        pd=new ProgressDialog(this,R.style.customProgressDialogVH);
        avlProjectslist=new ArrayList<>();
        if("1".equals("2")){
            APP_SEGMENT="2";
            BUILDER_ID="19";
            DESCRIPTION=getIntent().getStringExtra("VH_BUILDER_DESCRIPTION");
            builderName=getIntent().getStringExtra("avlprjectbuildername");
        }else {
            APP_SEGMENT="1";
            BUILDER_ID="19";
        }
        BUILDER_ID="19";
        homePageToolBar=(Toolbar)findViewById(R.id.home_page_toolbar);
        mDrawer = (DrawerLayout) findViewById(R.id.home_page_drawer_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.home_page_sidebar);
        scroll=(LinearLayout)findViewById(R.id.scroll);
        imageView_FB_btn=(ImageView)findViewById(R.id.fb_button);
        imageView_Playstore_btn=(ImageView)findViewById(R.id.gplus_button);

        // The title view is looked up inside the toolbar rather than the activity layout;
        // setToolBarTitle and onSetTitle later write into this same view.
        title = (TextView) homePageToolBar.findViewById(android.support.v4.R.id.title);
        title.setAllCaps(false);
        title.setTypeface(getAppFont());
        //search
        searchTitle = (TextView)findViewById(R.id.vh_search_by_view_title_txt);
        searchTitle.setTypeface(Font.getGotham(), Typeface.BOLD);
        //avlPrjtsHomeTitle
        avlPrjtsHomeTitle=(TextView)findViewById(R.id.avl_prjts_home_title);
        avlPrjtsHomeTitle.setTypeface(getAppFont());

        noSearchCriteriaFoundTV=(TextView)findViewById(R.id.vh_no_filter_criteria_found_tv);
        noSearchCriteriaFoundTV.setTypeface(getAppFont());

        //vh_no_filter_criteria_found_layout
        noSearchCriteriaFoundLayout=(LinearLayout)findViewById(R.id.vh_no_filter_criteria_found_layout);
        noFilterCriteriaFoundClose=(ImageView)findViewById(R.id.vh_no_filter_criteria_found_close);
        avlPrjListView = (ListView) findViewById(R.id.avl_prj_list_view);
        VHAllAdapter = new VHAllAdapter(this, vhSearchResults);
        // The adapter holds the same list object as vhSearchResults, so the fetch callbacks only
        // mutate that list and notify, and never build a new adapter.
        avlPrjListView.setAdapter(VHAllAdapter);
        avlPrjListView.setScrollingCacheEnabled(false);
        avlPrjListView.setVisibility(View.VISIBLE);
        imgSearchFilterMenu = (ImageView)findViewById(R.id.img_search_filter_menu);
        searchInput = (EditText) findViewById(R.id.vh_search_by_input_edt);
        searchInput.setTypeface(getAppFont());
        searchClose = (ImageView)findViewById(R.id.vh_search_view_close);
        frameLayout = (FrameLayout) findViewById(R.id.vh_frame_layout);
        noResultsTv = (TextView) findViewById(R.id.faq_tv_noresultfound);
        noResultsTv.setTypeface(getAppFont());
        //searchByChildView(Whole search layout)
        searchByChildView = (LinearLayout) findViewById(R.id.vh_inside_search_view);

        //image view clicks
        if("1".equals("2")){
            imgSearchFilterMenu.setVisibility(View.VISIBLE);
        }else {
            imgSearchFilterMenu.setVisibility(View.GONE);
        }
        // Opens the search/filter chooser fragment over the list and hands it this activity's own
        // intent extras. The fragment is added to vh_frame_layout, not swapped in, so it sits
        // above anything the container already holds.
        imgSearchFilterMenu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                VHSearchFilterFragment firstFragment = new VHSearchFilterFragment();
                firstFragment.setArguments(AvailableProjectsHomePage.this.getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.vh_frame_layout, firstFragment).commit();
                //if the layout is open hide the search/filter icon
                imgSearchFilterMenu.setVisibility(View.GONE);

            }
        });
        // Closes the search bar. Clearing the text fires onTextChanged with an empty string, which
        // sends no request, so the list keeps showing the last search's rows. Focus is switched
        // off here until showSearchByView turns it back on.
        searchClose.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {

                ///set search input empty and hide keyboard
                searchInput.setText("");
                hideNoResultsFound();
                hideKeyboard();
                searchByChildView.setVisibility(View.GONE);
                //if the layout is closed show the search/filter icon
                imgSearchFilterMenu.setVisibility(View.VISIBLE);

                //dont focus the input if not required
                searchInput.setFocusableInTouchMode(false);
                searchInput.setFocusable(false);

                Log.d(TAG, "onClick: closed");

            }
        });
        // Same close steps as searchClose, except that it hides the filter-criteria banner instead
        // of the no-results text.
        noFilterCriteriaFoundClose.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {

                ///set search input empty and hide keyboard
                searchInput.setText("");
                hideNoFilterCriteriaFound();
                hideKeyboard();
                searchByChildView.setVisibility(View.GONE);
                //if the layout is closed show the search/filter icon
                imgSearchFilterMenu.setVisibility(View.VISIBLE);

                //dont focus the input if not required
                searchInput.setFocusableInTouchMode(false);
                searchInput.setFocusable(false);

                Log.d(TAG, "noFilterCriteriaFoundClose: closed");

            }
        });

        mFireBaseAnalytics = FirebaseAnalytics.getInstance(this);
        setToolBarTitle();
        setTypeFaceToViews();
        // When no stored builder description comes back, the home title keeps the text set in the
        // layout.
        if(ConstantMethods.getBuilderDescription(this)!=null) {
            avlPrjtsHomeTitle.setText(ConstantMethods.getBuilderDescription(this));
        }

        //set toolbar color
        homePageToolBar.setBackgroundColor(ContextCompat.getColor(this,R.color.builder_verified_home));
        // The text listeners are attached before the first load that follows. That load passes an
        // empty map and no search type, so it shows the blocking dialog and appends its page to
        // the still-empty list.
        searchInputFunction();

        //get all projects
        firstTimeGetAllProjects(new HashMap<String, String>(),"");
        //set on scroll listener
        avlPrjListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Only a finger drag arms paging; fling and idle states leave isScrolling as it was.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // If scroll state is touch scroll then set isScrolling to true
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // If it isn't scrolling, not interested
                if(!isScrolling)
                    return;

                // True when the last adapter row is on screen. For example, with 20 rows, the
                // first visible at 14 and 6 visible, 14 + 6 = 20 triggers it. isScrolling is
                // cleared first so another drag must start before the next page is requested.
                if((visibleItemCount + firstVisibleItem) == totalItemCount){
                    isScrolling = false;
                    //Code to fetch more data for endless scrolling
                    Log.d("", "onScrolled: next url==>"+vhSearchResponse.getNext());
                    // A null next link marks the last page, so nothing more is requested.
                    if (vhSearchResponse.getNext() != null) {
                        loadNextPageReq(vhSearchResponse);

                    }

                }
            }
        });
        //list view item click
        avlPrjListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("avlPrjListView", "onItemClick: "+position);
                // The position indexes vhSearchResults directly, because that list is the
                // adapter's data.
                callProjectDetailsPage(position);
            }
        });
    }

    private void setToolBarTitle() {

        // Fixed title; onSetTitle can later replace it with text sent by a fragment.
        title.setText(R.string.available_projects);

    }

    /**
     * Runs after onCreate has already set fonts, so the final look is a plain Gotham toolbar title
     * and a bold Gotham home title.
     */
    private void setTypeFaceToViews() {
        title.setTypeface(Font.getGotham(this));
        avlPrjtsHomeTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
    }

    /**
     * Sends the first-page request used for the initial load, for each search keystroke and for
     * each applied filter. searchType selects both the progress indicator and how the results are
     * merged into the list. builder_id is put into the caller's map, which is then turned into the
     * query string, so the caller's map is changed.
     */
    @SuppressLint("LongLogTag")
    private void firstTimeGetAllProjects(HashMap<String, String> hashMap, final String searchType) {
        Log.d(TAG, "callAvailableProjectsAPI: cancelled===>>" );
        Log.d(TAG, "callAvailableProjectsAPI: calling===>>" + hashMap.get("q") + ", " + searchType);
        // Searches use the small bar beside the input so typing is not blocked; other types show
        // the non-cancelable dialog.
        if (searchType.equals("SEARCH_BY")) {

            showSearchInputLoadingProgress();
            Log.d(TAG, "firstTimeGetAllProjects: showSearchInputLoadingProgress");
        } else {
            showProgressDialog();
            Log.d(TAG, "firstTimeGetAllProjects: showProgressDialog");

        }

        final String token= SharedStorage.getInstance(this).authToken();
        // The cancel uses the same tag that every request here is queued with. It runs before the
        // new request is queued, and isFirstLoadPending is raised, so a page request still in
        // flight is dropped instead of appending to rows that this response may replace.
        RealDocsApplication.getInstance().cancelPendingRequests("VH_REQUEST");
        isFirstLoadPending = true;

        final String BASE_URL = getString(R.string.available_projects_api_url);
        String url = BASE_URL + "/builder/available_projects/";
        hashMap.put("builder_id", "19");
        // For example, {q=villa} becomes .../builder/available_projects/?q=villa&builder_id=19,
        // with the parameters in whatever order the HashMap iterates.
        String myurl=String.valueOf(buildURI(url, hashMap));
        Log.d(TAG, "firstTimeGetAllProjects: myurl:==>"+myurl);

        StringRequest jsonRequest = new StringRequest(
                Request.Method.GET,
                myurl,new com.android.volley.Response.Listener<String>() {
            // Both progress indicators are hidden whichever one was shown, and the pending flag
            // drops so end-of-list paging works again.
            @Override
            public void onResponse(String response) {
                // when we get response we will extract our data.
                dismissDialog();
                hideSearchInputLoadingProgress();
                isFirstLoadPending = false;
                Gson gson = new Gson();
                BuilderNewResponse builderNewResponse = gson.fromJson(String.valueOf(response), BuilderNewResponse.class);
                Log.d(TAG, "onResponse: success");
                Log.d(TAG, "onResponse: "+ response.toString());
                Log.d(TAG, "onResponse: "+(builderNewResponse.getResults() != null ? builderNewResponse.getResults().size() : 0));
                vhSearchResponse=builderNewResponse;
                // Search and filter results replace the rows, and the default load appends, which
                // on the first call simply fills the empty list. A server message that comes with
                // a non-empty search or filter result still opens the criteria banner.
                if(vhSearchResponse.getResults() != null && vhSearchResponse.getResults().size()!=0) {

                    if(searchType.equals("SEARCH_BY") || searchType.equals("FILTER_BY")){
                        vhSearchResults.clear();
                        vhSearchResults.addAll(vhSearchResponse.getResults());
                        if (vhSearchResponse.getMessage() != null) {
                            showNoFilterCriteriaFound(builderNewResponse.getMessage());
                        }

                    } else {
                        vhSearchResults.addAll(vhSearchResponse.getResults());
                    }
                    Log.d(TAG, "onResponse: vhSearchResults_count ; "+ vhSearchResults.size());
                    VHAllAdapter.notifyDataSetChanged();
                    hideNoResultsFound();
                } else {
                    // An empty filter result clears the rows and shows the server message in the
                    // banner. An empty search or default result instead hides the list behind the
                    // no-results text and leaves the old rows in place.
                    if(searchType.equals("FILTER_BY")) {
                        vhSearchResults.clear();
                        VHAllAdapter.notifyDataSetChanged();
                        showNoFilterCriteriaFound(builderNewResponse.getMessage());
                    } else {
                        showNoResultsFound(vhSearchResponse);
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The pending flag is cleared on failure too, so paging is not blocked after a
                // failed load. The toast text depends on whether a network is available.
                dismissDialog();
                hideSearchInputLoadingProgress();
                isFirstLoadPending = false;
                if (ConstantMethods.isNetworkAvailable() == false) {
                    ConstantMethods.showToast(AvailableProjectsHomePage.this, getString(R.string.warning_no_internet_message));
                } else {
                    ConstantMethods.showToast(AvailableProjectsHomePage.this, getString(R.string.warning_server_error_message));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Log.i(TAG, "Comes here added token ?? " + (token != null));
                Map<String, String> params = new HashMap<String, String>();
                if (token != null) {
                    params.put("Authorization", "Token " + token);
                    params.put("content-type", "application/json");
                }
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = hashMap;
                return params;
            }
        };

        Log.i(TAG, "Request body: " + new String(jsonRequest.getUrl()));
        try {
            Log.i(TAG, "Request header: " + jsonRequest.getHeaders().keySet());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // Queued under VH_REQUEST, the same tag that onDestroy and both fetch methods cancel.
        RealDocsApplication.getInstance().addToRequestQueue(jsonRequest, "VH_REQUEST");

    }

    /**
     * Not cancelable, so the user waits until a success or error callback dismisses it.
     */
    private void showProgressDialog() {
        pd.setMessage(getString(R.string.loading_please_wait));
        pd.setCancelable(false);
        pd.show();
    }

    private void dismissDialog() {
        pd.dismiss();
    }

    @Override
    protected void onDestroy() {
        RealDocsApplication.getInstance().cancelPendingRequests("VH_REQUEST");
        dismissDialog();
        super.onDestroy();
    }

    //setting the sidemenu data...
    @Override
    protected void onResume() {
        // The side bar is rebuilt on every resume and whenever onResetSideBar fires, with the same
        // views and arguments, so both paths give the same result.
        super.onResume();
        setSideBarData(mRecyclerView,mDrawer,homePageToolBar,scroll,this,false);

    }

    @Override
    public void onResetSideBar() {

        setSideBarData(mRecyclerView,mDrawer,homePageToolBar,scroll,this,false);

    }

    @SuppressLint("LongLogTag")
    private void callProjectDetailsPage(int position) {
        //track list view item click
        RealDocsApplication.sendGoogleEventTracking("VH by Project", "Clicked Project", vhSearchResults.get(position).getName() + " projects clicked by user");

        Intent prjctDetailsIntent = new Intent(this, ProjectDetails.class);
        prjctDetailsIntent.putExtra("avlprjectname", vhSearchResults.get(position).getName());
        prjctDetailsIntent.putExtra("avlprjectamnt", vhSearchResults.get(position).getTokenAmt());
        prjctDetailsIntent.putExtra("avlprjectid", vhSearchResults.get(position).getId());
        prjctDetailsIntent.putExtra("avlprjdesc", vhSearchResults.get(position).getDescription());
        prjctDetailsIntent.putExtra("avlprjbgimg", vhSearchResults.get(position).getBgImg());
        Log.d(TAG, "callProjectDetailsPage++: " + vhSearchResults.get(position).getLatitude() + ",,, " + vhSearchResults.get(position).getLongitude());
        prjctDetailsIntent.putExtra("projectlatitude", vhSearchResults.get(position).getLatitude());
        prjctDetailsIntent.putExtra("projectlongitude", vhSearchResults.get(position).getLongitude());
        prjctDetailsIntent.putExtra("avlprjectbuildername", vhSearchResults.get(position).getProjectOwner());

        // The project owner is also saved through ConstantMethods, not only passed as an extra.
        ConstantMethods.storeBuilderName(this,vhSearchResults.get(position).getProjectOwner());

        prjctDetailsIntent.putExtra(ConstantVariables.BUILDER_TYPE, vhSearchResults.get(position).getProjectType());
        prjctDetailsIntent.putExtra(ConstantVariables.IS_VERIFIED_PROJECT, vhSearchResults.get(position).isVerifiedProject());
        prjctDetailsIntent.putExtra(ConstantVariables.IS_VIEW_GALLERY, vhSearchResults.get(position).getGalleryInfo().getViewGallery());
        prjctDetailsIntent.putExtra("refundallowedafter", vhSearchResults.get(position).getRefundAllowedAfter());
        prjctDetailsIntent.putExtra("transactioncharges", vhSearchResults.get(position).getRefundCharges());
        prjctDetailsIntent.putExtra("refundwithin", vhSearchResults.get(position).getRefundWithIn());

        // The details map is sent twice under two keys: once as the HashMap itself and once as its
        // Gson JSON string.
        HashMap<String, Object> builderDetail = vhSearchResults.get(position).getDetails();

        Log.i(TAG, "builder details " + builderDetail);
        prjctDetailsIntent.putExtra(ConstantVariables.PROJECT_DETAILS_MAP, builderDetail);
        Gson gson = new Gson();
        String json = gson.toJson(builderDetail);
        prjctDetailsIntent.putExtra(ConstantVariables.PROJECT_DETAILS_DATA, json);

        startActivity(prjctDetailsIntent);
    }

    @SuppressLint("LongLogTag")
    void loadNextPageReq(BuilderNewResponse builderNewResponse) {
        Log.d(TAG, "loadNextPageReq: " + builderNewResponse.getNext());
        if (isFirstLoadPending) {
            return;
        }
        showLoadMoreProgressbar();
        final String token= SharedStorage.getInstance(this).authToken();
        // No page is requested while a search or first load is pending, so this cancel under the
        // shared tag only drops an earlier page request.
        RealDocsApplication.getInstance().cancelPendingRequests("VH_REQUEST");

        String myurl = builderNewResponse.getNext().toString();

        StringRequest jsonRequest = new StringRequest(
                Request.Method.GET,
                myurl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // when we get response we will extract our data.
                hideLoadMoreProgressbar();
                Gson gson = new Gson();
                BuilderNewResponse builderNewResponse = gson.fromJson(String.valueOf(response), BuilderNewResponse.class);
                Log.d(TAG, "onResponse: success");
                Log.d(TAG, "onResponse: "+ response.toString());
                Log.d(TAG, "onResponse: "+(builderNewResponse.getResults() != null ? builderNewResponse.getResults().size() : 0));
                // Replacing vhSearchResponse moves the next link forward, so the following drag to
                // the end asks for the page after this one. An empty page adds nothing and leaves
                // the list as it is.
                vhSearchResponse=builderNewResponse;

                if(vhSearchResponse.getResults() != null && vhSearchResponse.getResults().size()!=0) {
                    vhSearchResults.addAll(vhSearchResponse.getResults());
                    Log.d(TAG, "onResponse: vhSearchResults_count ; "+ vhSearchResults.size());

                    VHAllAdapter.notifyDataSetChanged();

                    hideNoResultsFound();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadMoreProgressbar();
                if (ConstantMethods.isNetworkAvailable() == false) {
                    ConstantMethods.showToast(AvailableProjectsHomePage.this, getString(R.string.warning_no_internet_message));
                } else {
                    ConstantMethods.showToast(AvailableProjectsHomePage.this, getString(R.string.warning_server_error_message));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<String, String>();
                if (token != null) {
                    params.put("Authorization", "Token " + token);
                    params.put("content-type", "application/json");
                }


                return params;
            }


        };

        Log.i(TAG, "Request body: " + new String(jsonRequest.getUrl()));
        RealDocsApplication.getInstance().addToRequestQueue(jsonRequest, "VH_REQUEST");

    }

    @Override
    public void onClick(View view, int position) {
        callProjectDetailsPage(position);
    }

    ///vh search ++++ >>>>>>>>>>
    //search by view feature functionality
    private void searchInputFunction() {
        //click on input edit text
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor shows only after a tap; hideKeyboard hides it again.
                searchInput.setCursorVisible(true);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lower-cased and trimmed, so "  Villa " and "villa" send the same q. Every change
                // sends a request, and each new request cancels the previous tagged one, so only
                // the latest text's results reach the list.
                String searchStr = s.toString().toLowerCase().trim();
                if (ConstantMethods.isNotNull(searchStr) && searchStr.length() != 0) {
                    Log.d(TAG, "onTextChanged: searchStr" + searchStr + "length:" + searchStr.length());
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("q", searchStr);
                    firstTimeGetAllProjects(hashMap, "SEARCH_BY");
                } else {
                    Log.d(TAG, "onTextChanged: searchStr" + searchStr + "length:" + searchStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning false lets the default Done handling run after the keyboard has been
                // hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    private void showSearchByView() {
        // Focus is turned back on here because both close handlers switch it off when the bar is
        // hidden.
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchByChildView.setVisibility(View.VISIBLE);
        //if the layout is open hide the search/filter icon
        imgSearchFilterMenu.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        // The keyboard is hidden only if some view has focus, but the input's cursor is hidden
        // either way.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        searchInput.setCursorVisible(false);
    }

    @Override
    public void onSearchByViewSelected() {
        showSearchByView();
    }

    @Override
    public void onFilterByViewSelected(String filterType) {
        // The chosen filter type is passed to the new VHFilterFragment as FILTER_BY_TYPE, and the
        // fragment is added over the container's current content.
        Bundle bundle = new Bundle();
        //set Fragmentclass Arguments
        bundle.putString("FILTER_BY_TYPE", filterType);
        VHFilterFragment firstFragment = new VHFilterFragment();
        firstFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.vh_frame_layout, firstFragment).commit();
        //if the layout is open hide the search/filter icon
        imgSearchFilterMenu.setVisibility(View.GONE);
    }

    @Override
    public void onCloseIconSelected() {
        // Brings back the search/filter icon that the opening handlers hid.
        imgSearchFilterMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetTitle(String titleStr) {
        // Replaces the toolbar title set in setToolBarTitle.
        title.setText(titleStr);
    }

    @Override
    public void onRegionSelected() {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onApplyClicked(HashMap<String, String> hashMap) {
        // The fragment's filter values become query parameters. FILTER_BY makes a non-empty
        // response replace the rows, and an empty one clear them and show the banner.
        Log.d(TAG, "onApplyClicked: " + hashMap.size());
        firstTimeGetAllProjects(hashMap, "FILTER_BY");
    }

    //no results found
    private void showNoResultsFound(BuilderNewResponse vhSearchResponse) {
        // With no server message, the no-results text keeps whatever it showed before.
        if (vhSearchResponse.getMessage() != null) {
            noResultsTv.setText(vhSearchResponse.getMessage());
        }
        avlPrjListView.setVisibility(View.GONE);
        noResultsTv.setVisibility(View.VISIBLE);
    }

    private void hideNoResultsFound() {
        // Undoes showNoResultsFound by showing the list again and hiding the text.
        avlPrjListView.setVisibility(View.VISIBLE);
        noResultsTv.setVisibility(View.GONE);
    }


    void showSearchInputLoadingProgress() {
        // The progress bar is looked up on each call instead of being kept in a field.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.vh_search_by_input_edt_progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideSearchInputLoadingProgress() {

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.vh_search_by_input_edt_progress);
        progressBar.setVisibility(View.GONE);
    }

    void showLoadMoreProgressbar() {
        // Shown only while a next-page request runs; both loadNextPageReq callbacks hide it.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.vh_filter_load_more_progressbar);
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideLoadMoreProgressbar() {

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.vh_filter_load_more_progressbar);
        progressBar.setVisibility(View.GONE);
    }

    void showNoFilterCriteriaFound(String msg){

        //vh_no_filter_criteria_found_layout
        noSearchCriteriaFoundLayout.setVisibility(View.VISIBLE);
        noSearchCriteriaFoundTV.setText(msg);

    }

    void hideNoFilterCriteriaFound(){

        noSearchCriteriaFoundLayout.setVisibility(View.GONE);

    }

    private Uri buildURI(String url, Map<String, String> params) {
        // Uri.Builder encodes each key and value, so a search such as "sea view" is sent as
        // q=sea%20view.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // add any query parameters to the URL
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
    Typeface getAppFont(){
        // Shared by onCreate to give its text views the Gotham font.
        return Font.getGotham(this);
    }

}
