/*
 * Builds a search filter for project listings in three collapsible sections: location (state, then
 * city, then regions, each list fetched from the server through Retrofit), completion-date ranges
 * and verification status. Selections build up in the string and list fields as the user taps rows
 * and checkboxes. Apply packs them into a key/value map for the host listener and removes the
 * fragment, while Reset clears them. onAttach must run first, since it supplies the listener and
 * activity that view creation, the dialog and fonts rely on. The FILTER_BY_TYPE argument picks
 * which section opens first.
 */
package com.galtevio.verifiedHome.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderAvailableProjects.AvailableProjectsHomePage;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.verifiedHome.adapter.CityAdapter;
import com.galtevio.verifiedHome.adapter.RegionAdapter;
import com.galtevio.verifiedHome.adapter.VHStateAdapter;
import com.galtevio.verifiedHome.interfaces.AdapterInterface;
import com.galtevio.verifiedHome.interfaces.OnVHSearchFilterFragmentListener;
import com.galtevio.verifiedHome.models.city.Cities;
import com.galtevio.verifiedHome.models.city.CitiesItem;
import com.galtevio.verifiedHome.models.regions.Regions;
import com.galtevio.verifiedHome.models.regions.RegionsItem;
import com.galtevio.verifiedHome.models.states.States;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click, checkbox and AdapterInterface listener; RegionAdapter calls back into
 * onRegionSelected with the ticked region values.
 */
public class VHFilterFragment extends Fragment implements View.OnClickListener, AdapterInterface, CompoundButton.OnCheckedChangeListener{

    private static final  String TAG="VHFilterFragment==>";

    private ApiInterface apiInterface;

    ListView statesListView;

    LinearLayout locationTitleView,locationChildView;
    LinearLayout completionTitleLayout,completionDateChildView;
    LinearLayout statusTitleLayout,statusChildView;
    LinearLayout parentLayout;
    TextView locationTitle;
    TextView stateTv;
    TextView cityTv;
    TextView completionTitle;
    TextView statustitle;
    TextView completionCheckbox1,completionCheckbox2;
    TextView completionCheckbox3,completionCheckbox4;
    TextView statusCheckbox1,statusCheckbox2;
    ImageView locationTitleDownArrow,completionTitleArrow,statusTitleArrow;
    CheckBox lessThen6MChkBox,_6To12MChkBox,_12To24MChkBox,_greaterThan12MChkBox;
    CheckBox verifiedByRealdocsChkBox,notVerifiedByRealdocsChkBox;
    ListView citiesListView;
    ListView regionsListView;
    /**
     * Holds this fragment so the anonymous Retrofit callbacks can hand it to RegionAdapter as the
     * AdapterInterface that receives region picks.
     */
    VHFilterFragment context;
    ProgressDialog pd;

    /**
     * Read from the FILTER_BY_TYPE argument in onCreateView and switched on there; a switch on a
     * null String throws NullPointerException, so the argument must be present.
     */
    String filterType=null;

    private OnVHSearchFilterFragmentListener listener;
    Activity activity;
    private AdapterInterface mAdapterCallback;

    //URL Params
    String urlParams="";
    /**
     * Chosen location ids as decimal strings, null when not chosen; a null value keeps its key out
     * of the map built by applyBtnAction. Picking a state clears city and region, and picking a
     * city clears region.
     */
    String stateParam=null;
    String cityParam=null;
    String regionParam=null;
    /**
     * Range tokens from the completion-date boxes; each appears at most once because it is added
     * only on the checked transition and removed on the unchecked one.
     */
    ArrayList<String> completionDateListParams=new ArrayList<>();
    /**
     * Holds "True" and/or "False" from the two status boxes.
     */
    ArrayList<String> statusListParams=new ArrayList<>();


    ImageView closeIcon;
    Button applyBtn,resetBtn;

    /**
     * Kept so tapping the city label can reload the cities of the chosen state.
     */
    int stateId;
    int cityId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts must succeed: the host has to implement OnVHSearchFilterFragmentListener
            // and be an AvailableProjectsHomePage.
            listener = (OnVHSearchFilterFragmentListener) context;
            activity = (AvailableProjectsHomePage) context;

        } catch (ClassCastException e) {

            // Rethrows with the host's description prefixed to the cast message, which aborts the
            // attach.
            throw new ClassCastException(context.toString() + e.getMessage());
        }
    }
    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_filter_view, container, false);

        // listener was set in onAttach, which runs before onCreateView.
        listener.onSetTitle("FILTER BY");

        context=this;
        // getArguments must be non-null, so the fragment has to be created with a Bundle.
        filterType=getArguments().getString("FILTER_BY_TYPE");
        // One client interface per view creation, shared by the three fetch methods below.
        apiInterface = TempApiClient.getClientRealDocs(getActivity()).create(ApiInterface.class);

        locationTitle=(TextView)view.findViewById(R.id.vh_filter_location_name_tv);
        locationTitle.setTypeface(getAppFont(),Typeface.BOLD);

        completionTitle=(TextView)view.findViewById(R.id.vh_filter_completion_date_title_tv);
        completionTitle.setTypeface(getAppFont(),Typeface.BOLD);

        statustitle=(TextView)view.findViewById(R.id.vh_filter_status_title_tv);
        statustitle.setTypeface(getAppFont(),Typeface.BOLD);

        completionCheckbox1=(TextView)view.findViewById(R.id.vh_row_filter_completion_date_tv1);
        completionCheckbox1.setTypeface(getAppFont());
        completionCheckbox2=(TextView)view.findViewById(R.id.vh_row_filter_completion_date_tv2);
        completionCheckbox2.setTypeface(getAppFont());

        completionCheckbox3=(TextView)view.findViewById(R.id.vh_row_filter_by_loc_tv3);
        completionCheckbox3.setTypeface(getAppFont());
        completionCheckbox4=(TextView)view.findViewById(R.id.vh_row_filter_by_loc_tv4);
        completionCheckbox4.setTypeface(getAppFont());


        statusCheckbox1=(TextView)view.findViewById(R.id.vh_row_filter_status_tv1);
        statusCheckbox1.setTypeface(getAppFont());
        statusCheckbox2=(TextView)view.findViewById(R.id.vh_row_filter_status_tv2);
        statusCheckbox2.setTypeface(getAppFont());

        parentLayout=(LinearLayout)view.findViewById(R.id.vh_filter_fragment_view);
        statesListView=(ListView)view.findViewById(R.id.vh_filter_states_lv);
        citiesListView=(ListView)view.findViewById(R.id.vh_filter_cities_lv);
        regionsListView=(ListView)view.findViewById(R.id.vh_filter_region_lv);

        locationTitleView=(LinearLayout)view.findViewById(R.id.vh_filter_location_title_view);
        completionTitleLayout=(LinearLayout)view.findViewById(R.id.vh_filter_completion_date_title_layout);
        statusTitleLayout=(LinearLayout)view.findViewById(R.id.vh_filter_status_title_layout);

        locationChildView=(LinearLayout)view.findViewById(R.id.vh_filter_location_child_layout);
        completionDateChildView=(LinearLayout)view.findViewById(R.id.vh_filter_completion_date_child_layout);
        statusChildView=(LinearLayout)view.findViewById(R.id.vh_filter_status_child_layout);

        stateTv=(TextView)view.findViewById(R.id.vh_filter_state_tv);
        stateTv.setOnClickListener(this);
        stateTv.setTypeface(getAppFont(),Typeface.BOLD);

        cityTv=(TextView)view.findViewById(R.id.vh_filter_city_tv);
        cityTv.setOnClickListener(this);
        cityTv.setTypeface(getAppFont(),Typeface.BOLD);

        closeIcon=(ImageView)view.findViewById(R.id.vh_filter_close);

        locationTitleDownArrow=(ImageView)view.findViewById(R.id.vh_filter_down_arrow_icon);
        completionTitleArrow=(ImageView)view.findViewById(R.id.vh_filter_completion_date_title_arrow);
        statusTitleArrow=(ImageView)view.findViewById(R.id.vh_filter_status_title_arrow);

        lessThen6MChkBox=(CheckBox)view.findViewById(R.id.vh_filter_completion_date_chkbox1);
        _6To12MChkBox=(CheckBox)view.findViewById(R.id.vh_filter_completion_date_chkbox2);
        _12To24MChkBox=(CheckBox)view.findViewById(R.id.vh_filter_completion_date_chkbox3);
        _greaterThan12MChkBox=(CheckBox)view.findViewById(R.id.vh_filter_completion_date_chkbox4);

        lessThen6MChkBox.setOnCheckedChangeListener(this);
        _6To12MChkBox.setOnCheckedChangeListener(this);
        _12To24MChkBox.setOnCheckedChangeListener(this);
        _greaterThan12MChkBox.setOnCheckedChangeListener(this);

        verifiedByRealdocsChkBox=(CheckBox)view.findViewById(R.id.vh_filter_status_chkbox1);
        notVerifiedByRealdocsChkBox=(CheckBox)view.findViewById(R.id.vh_filter_status_chkbox2);

        verifiedByRealdocsChkBox.setOnCheckedChangeListener(this);
        notVerifiedByRealdocsChkBox.setOnCheckedChangeListener(this);

        applyBtn=(Button)view.findViewById(R.id.vh_filter_apply_btn);
        resetBtn=(Button)view.findViewById(R.id.vh_filter_reset_btn);

        applyBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);

        applyBtn.setTypeface(getAppFont(),Typeface.BOLD);
        resetBtn.setTypeface(getAppFont(),Typeface.BOLD);



        // Built on the attached activity and shared by all three fetches; each shows it before
        // enqueueing and dismisses it in both callbacks.
        pd = new ProgressDialog(activity ,R.style.customProgressDialogVH);

        statesListView.setVisibility(View.VISIBLE);

        locationTitleView.setOnClickListener(this);
        completionTitleLayout.setOnClickListener(this);
        statusTitleLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        statesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each row carries its model in the tag of its text view. States whose status is
                // not the active constant are only logged and cannot be picked.
                TextView textView=(TextView)view.findViewById(R.id.vh_row_filter_by_loc_tv);
                States.StatesItem items =(States.StatesItem) textView.getTag();

                if(items.getStatus().equals(ConstantVariables.VH_STATE_ACTIVE)) {
                    stateTv.setText(items.getDisplayName());
                    // View.setBackground exists from API 16, so older devices keep the label's
                    // default background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        stateTv.setBackground(getSelectedBottomBorder());
                    }

                    // Picking a state discards any earlier city and region, enables Apply and
                    // Reset, and fetches that state's cities.
                    stateId = items.getId();
                    stateParam=String.valueOf(stateId);
                    cityParam=null;
                    regionParam=null;
                    enableApplyAndResetBtns();
                    loadCityView(stateId);
                }else{
                    Log.d(TAG, "onItemClick: inactive");
                }

            }
        });

        citiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView textView=(TextView)view.findViewById(R.id.vh_row_filter_by_loc_tv);
                CitiesItem items =(CitiesItem) textView.getTag();
                // The city list collapses into the label that shows the choice; tapping that label
                // later reloads cities for stateId. The buttons stay as the state pick left them.
                citiesListView.setVisibility(View.GONE);
                cityTv.setVisibility(View.VISIBLE);
                cityTv.setText(items.getDisplayName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    cityTv.setBackground(getSelectedBottomBorder());
                }
                cityId = items.getId();
                cityParam=String.valueOf(cityId);
                regionParam=null;
                loadRegionsView(cityId);

            }
        });

        // Replaces the fragment-wide listener set on the close icon earlier in this method, so
        // closing is handled here rather than in onClick.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: closed");
                // The fragment is removed first, then the host is told, and the title goes back to
                // the verified-home string.
                getActivity().getSupportFragmentManager().beginTransaction().remove(VHFilterFragment.this).commit();
                listener.onCloseIconSelected();
                listener.onSetTitle(getString(R.string.verified_home));
            }
        });


        // For LOCATION_FILTER the whole form stays hidden until the state list arrives, when
        // loadStateView makes it visible again. A value matching no case leaves the layout's own
        // visibility.
        switch (filterType){

            //Location Filter
            case "LOCATION_FILTER":
                parentLayout.setVisibility(View.GONE);
                loadStateView();

                break;

                //Completion date Filter
            case "COMPLETION_DATE_FILTER":
                showCompletionDateSelectedView();
                break;

            case "STATUS_FILTER":
                showStatusSelectedView();

                break;

            case ""://filter type could not be determined; nothing is preselected
                break;
        }


        return view;
    }



    /**
     * Fetches all states asynchronously. Success fills statesListView and clears the city and
     * region lists, so a state reload always restarts the location chain.
     */
    void loadStateView(){
        showProgressDialog();
        Call<States> callAvailableProjects = apiInterface.getStates();
        callAvailableProjects.enqueue(new Callback<States>() {
            @SuppressLint({"LongLogTag","NewApi"})
            @Override
            public void onResponse(Call<States> call, Response<States> response) {
                dismissDialog();
                // Runs on error responses too, hiding the down arrow and the state label; its
                // setBackground call needs API 16, which the NewApi suppression covers.
                showStateView();
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: states came");
                    States states = response.body();
                    VHStateAdapter adapter=new VHStateAdapter(activity,states);

                    statesListView.setAdapter(adapter);
                    statesListView.setVisibility(View.VISIBLE);
                    // Undoes the GONE set for LOCATION_FILTER in onCreateView.
                    parentLayout.setVisibility(View.VISIBLE);
                    resetCityListViewData();
                    resetRegionListViewData();

                    showLocationSelectedView();

                }
                else {
                    ConstantMethods.showRetrofitErrorMessage(activity,response);
                }
            }

            @Override
            public void onFailure(Call<States> call, Throwable t) {
                dismissDialog();
                // Failures go to the remote log and then become a toast. Offline, or a message
                // containing "can't connect", gives the no-internet text; anything else, including
                // a null message while online, gives the server-error text.
                RealDocsApplication.sendToLogentriesBuilderApp("callAvailableProjectsAPI -- onFailure", t.getMessage(), activity);
                if(ConstantMethods.isNetworkAvailable(activity)) {
                    if (t.getMessage() != null && t.getMessage().contains("can't connect")) {
                        ConstantMethods.showToast(activity, getString(R.string.warning_no_internet_message));
                    } else ConstantMethods.showToast(activity, getString(R.string.warning_server_error_message));
                }else {
                    ConstantMethods.showToast(activity, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Non-cancelable, so it stays up until a callback calls dismissDialog.
     */
    private void showProgressDialog() {
        pd.setMessage(getString(R.string.loading_please_wait));
        pd.setCancelable(false);
        pd.show();
    }

    private void dismissDialog(){
        pd.dismiss();
    }

    /**
     * Marks the location title as selected and hides its arrow and the state label while the state
     * list is on screen.
     */
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showStateView() {

        locationTitleView.setBackground(getSelectedBottomBorder());

        locationTitleDownArrow.setVisibility(View.GONE);
        stateTv.setVisibility(View.GONE);


    }

    void setSelectedState(){

    }

    /**
     * Fetches cities for a state id. Success swaps the state list for the state label, shows a
     * fresh city list and hides any region list left from an earlier city.
     */
    void loadCityView(int stateID){
        showProgressDialog();
        Call<Cities> callAvailableProjects = apiInterface.getCities(stateID);
        callAvailableProjects.enqueue(new Callback<Cities>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<Cities> call, Response<Cities> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: cities came");
                    Cities citiesList = response.body();
                    CityAdapter adapter=new CityAdapter(activity,citiesList);

                    // The state label stands in for the state list; tapping it reopens the list
                    // through onClick.
                    statesListView.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);

                    resetCityListViewData();

                    // The city label stays cleared and hidden until a city row is tapped.
                    cityTv.setText("");
                    cityTv.setVisibility(View.GONE);
                    citiesListView.setAdapter(null);
                    citiesListView.setAdapter(adapter);
                    citiesListView.setVisibility(View.VISIBLE);
                    resetRegionListViewData();

                }
                else {
                    ConstantMethods.showRetrofitErrorMessage(activity,response);
                }
            }

            @Override
            public void onFailure(Call<Cities> call, Throwable t) {
                dismissDialog();
                RealDocsApplication.sendToLogentriesBuilderApp("callAvailableProjectsAPI -- onFailure", t.getMessage(), activity);
                if(ConstantMethods.isNetworkAvailable(activity)) {
                    if (t.getMessage() != null && t.getMessage().contains("can't connect")) {
                        ConstantMethods.showToast(activity, getString(R.string.warning_no_internet_message));
                    } else ConstantMethods.showToast(activity, getString(R.string.warning_server_error_message));
                }else {
                    ConstantMethods.showToast(activity, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Fetches regions for a city id and shows them in place of the city list; RegionAdapter
     * reports ticks back through onRegionSelected on this fragment.
     */
    void loadRegionsView(int cityId){
        showProgressDialog();
        Call<Regions> callAvailableProjects = apiInterface.getRegions(cityId);
        callAvailableProjects.enqueue(new Callback<Regions>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<Regions> call, Response<Regions> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: cities came");
                    Regions regionsList = response.body();

                    //adding all  option
                    RegionsItem item=new RegionsItem();
                    // The synthetic entry has id 0, an empty status and the text "All", and is
                    // inserted at index 0 so it heads the list. onRegionSelected treats "All" as
                    // no region filter. getRegions must return a non-null list that accepts add.
                    item.setRegionSelect(false);
                    item.setDisplayName("All");
                    item.setId(0);
                    item.setStatus("");
                    regionsList.getRegions().add(0,item);


                    RegionAdapter adapter=new RegionAdapter(activity,regionsList,context);

                    // Regions replace the city list, while the city label set by the row tap stays
                    // visible.
                    citiesListView.setVisibility(View.GONE);
                    regionsListView.setAdapter(null);
                    regionsListView.setAdapter(adapter);
                    regionsListView.setVisibility(View.VISIBLE);

                }
                else {
                    ConstantMethods.showRetrofitErrorMessage(activity,response);
                }
            }

            @Override
            public void onFailure(Call<Regions> call, Throwable t) {
                dismissDialog();
                RealDocsApplication.sendToLogentriesBuilderApp("callAvailableProjectsAPI -- onFailure", t.getMessage(), activity);
                if(ConstantMethods.isNetworkAvailable(activity)) {
                    if (t.getMessage() != null && t.getMessage().contains("can't connect")) {
                        ConstantMethods.showToast(activity, getString(R.string.warning_no_internet_message));
                    } else ConstantMethods.showToast(activity, getString(R.string.warning_server_error_message));
                }else {
                    ConstantMethods.showToast(activity, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }
    /**
     * Collapses all three sections, gives each title a plain white background and shows every
     * arrow; used after Reset.
     */
    @SuppressLint("NewApi")
    private void showNoFilterSelectedView(){
        //location hide all childviews
        locationTitleView.setBackgroundColor(getResources().getColor(R.color.white));
        locationChildView.setVisibility(View.GONE);
        locationTitleDownArrow.setVisibility(View.VISIBLE);

        completionDateChildView.setVisibility(View.GONE);
        completionTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        completionTitleArrow.setVisibility(View.VISIBLE);

        statusChildView.setVisibility(View.GONE);
        statusTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        statusTitleArrow.setVisibility(View.VISIBLE);


    }
    /**
     * Opens only the location section. The open title gets the orange bottom-border drawable and
     * loses its arrow, and the other two revert to white with arrows. The two methods below follow
     * the same pattern for their sections.
     */
    @SuppressLint("NewApi")
    private void showLocationSelectedView(){
        //show location childviews, hide the others
        locationTitleView.setBackground(getSelectedBottomBorder());
        locationChildView.setVisibility(View.VISIBLE);
        locationTitleDownArrow.setVisibility(View.GONE);

        completionDateChildView.setVisibility(View.GONE);
        completionTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        completionTitleArrow.setVisibility(View.VISIBLE);

        statusChildView.setVisibility(View.GONE);
        statusTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        statusTitleArrow.setVisibility(View.VISIBLE);


    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void showCompletionDateSelectedView(){
        //show completion date childviews, hide the others

        locationChildView.setVisibility(View.GONE);
        locationTitleView.setBackgroundColor(getResources().getColor(R.color.white));

        locationTitleDownArrow.setVisibility(View.VISIBLE);

        completionDateChildView.setVisibility(View.VISIBLE);
        completionTitleLayout.setBackground(getSelectedBottomBorder());
        completionTitleArrow.setVisibility(View.GONE);

        statusChildView.setVisibility(View.GONE);
        statusTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        statusTitleArrow.setVisibility(View.VISIBLE);



    }
    @SuppressLint("NewApi")
    void showStatusSelectedView(){
        //show status childviews, hide the others

        locationChildView.setVisibility(View.GONE);
        locationTitleView.setBackgroundColor(getResources().getColor(R.color.white));
        locationTitleDownArrow.setVisibility(View.VISIBLE);

        completionDateChildView.setVisibility(View.GONE);
        completionTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        completionTitleArrow.setVisibility(View.VISIBLE);

        statusChildView.setVisibility(View.VISIBLE);
        statusTitleLayout.setBackground(getSelectedBottomBorder());
        statusTitleArrow.setVisibility(View.GONE);


    }

    /**
     * The location title reloads states only when the state list has no adapter, as on first open
     * or after Reset. The state label always reloads states, and the city label reloads cities for
     * stateId.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.vh_filter_location_title_view:
                showLocationSelectedView();
                Log.d(TAG, "onClick: sta");
                if(statesListView.getAdapter()==null){
                    loadStateView();
                }
                break;

            case R.id.vh_filter_state_tv:

                loadStateView();
                showLocationSelectedView();
                break;

            case R.id.vh_filter_city_tv:

                loadCityView(stateId);
                showLocationSelectedView();

                break;

            case R.id.vh_filter_reset_btn:
                // The enable helpers always toggle both buttons together, so the state of applyBtn
                // stands for both.
                if(applyBtn.isEnabled()) {
                    resetAllFilter();
                }else {
                    Log.d(TAG, "onClick: reset btn disabled == no resetAllFilter selected");

                }

                break;

            case R.id.vh_filter_apply_btn:

                if(applyBtn.isEnabled()) {
                    applyBtnAction();
                }else {
                    Log.d(TAG, "onClick: apply btn disabled == no filter selected");

                }


                break;

            case R.id.vh_filter_completion_date_title_layout:

                showCompletionDateSelectedView();

                break;

            case R.id.vh_filter_status_title_layout:

                showStatusSelectedView();

                break;

        }
    }

    /**
     * The buttons are disabled before the inputs are cleared.
     */
    private void resetAllFilter() {//reset btn clicked
        disableApplyAndResetBtns();
        resetAllFilterInputs();
    }

    private void resetStateListViewData() {
        statesListView.setAdapter(null);
        stateTv.setText("");
        stateTv.setVisibility(View.GONE);

    }
    /**
     * Clears and hides the city list; the city label is left as it is.
     */
    void resetCityListViewData() {
        citiesListView.setAdapter(null);
        citiesListView.setVisibility(View.GONE);

    }

    void resetRegionListViewData() {
        regionsListView.setAdapter(null);
        regionsListView.setVisibility(View.GONE);

    }

    /**
     * Layers a full border-colour drawable under a background drawable inset by the given pixel
     * amounts, so the border shows only in the inset margins. With bottom 3 and the rest 0, as
     * used below, a 3-pixel black strip shows under the background.
     */
    protected LayerDrawable getBorders(int bgColor, int borderColor, int left, int top, int right, int bottom) {
        ColorDrawable border = new ColorDrawable(borderColor);
        ColorDrawable backGround = new ColorDrawable(bgColor);
        Drawable[] drawable = {border,backGround};
        LayerDrawable layerDrawable = new LayerDrawable(drawable);
        layerDrawable.setLayerInset(1, left, top, right, bottom);
        return layerDrawable;
    }
    /**
     * Orange over a 3-pixel black bottom strip; marks the open section title and picked labels.
     */
    private LayerDrawable getSelectedBottomBorder() {
        LayerDrawable bottomBorder = getBorders(getResources().getColor(R.color.vh_filter_orange_them), Color.BLACK, 0, 0, 0, 3);
        return bottomBorder;
    }

    /**
     * The same strip under a white background.
     */
    private LayerDrawable getUnSelectedBottomBorder() {
        LayerDrawable bottomBorder = getBorders(getResources().getColor(R.color.white), Color.BLACK, 0, 0, 0, 3);
        return bottomBorder;
    }

    /**
     * Receives the ticked region values from RegionAdapter. If "All" is among them the region
     * filter is dropped. Otherwise the list text is flattened: [7, 9] becomes "7, 9" and then
     * "7,9".
     */
    @Override
    public void onRegionSelected(ArrayList<String> regionList) {
        Log.d(TAG, "onRegionSelected: regionList==>"+regionList.toString());
        if(regionList.contains("All")){
            regionParam=null;

        }else {
            regionParam=regionList.toString();
            regionParam = regionParam.replace("[", "").replace("]", "");// remove the square brackets
            regionParam = regionParam.replace(", ", ",");  // remove the spaces after commas
        }
        Log.d(TAG, "onRegionSelected: regionList Final==>"+regionParam);
    }

    void enableApplyAndResetBtns(){
        applyBtn.setEnabled(true);
        resetBtn.setEnabled(true);
    }

    void disableApplyAndResetBtns(){
        applyBtn.setEnabled(false);
        resetBtn.setEnabled(false);
    }

    private void resetStatusFilter() {

    }

    private void resetCompletionFilter() {

    }

    /**
     * Unchecking each box fires onCheckedChanged, which removes its token from
     * completionDateListParams or statusListParams, so those lists empty through that path; boxes
     * that are already unchecked fire nothing. Clearing the state adapter makes the next tap on
     * the location title refetch states.
     */
    private void resetAllFilterInputs() {//called by reset btn clicked

        stateTv.setText("");
        cityTv.setText("");
        stateTv.setVisibility(View.GONE);
        cityTv.setVisibility(View.GONE);

        statesListView.setAdapter(null);
        citiesListView.setAdapter(null);
        regionsListView.setAdapter(null);

        lessThen6MChkBox.setChecked(false);
        _6To12MChkBox.setChecked(false);
        _12To24MChkBox.setChecked(false);
        _greaterThan12MChkBox.setChecked(false);
        verifiedByRealdocsChkBox.setChecked(false);
        notVerifiedByRealdocsChkBox.setChecked(false);

        stateParam=null;
        cityParam=null;
        regionParam=null;
        showNoFilterSelectedView();

    }

    /**
     * Builds the query map from whichever params are set, and unset ones add no key. Example:
     * state 4, no city, boxes 0-6 and then 12-24 checked, and status True give state=4,
     * completion_date="0-6, 12-24", verified_project="True". Unlike regions, spaces after commas
     * stay.
     */
    private void applyBtnAction() {

        HashMap<String,String> hm=new HashMap<>();

        if(stateParam!=null){
            hm.put("state",stateParam);
        }

        if(cityParam!=null){
            hm.put("city",cityParam);
        }
        if(regionParam!=null){
            hm.put("region",regionParam);
        }
        if((completionDateListParams.size() != 0)){

            String params=completionDateListParams.toString();
            params = params.replace("[", "").replace("]", "");// remove the square brackets
            hm.put("completion_date",params);

        }
        if((statusListParams.size()!=0)){
            String params=statusListParams.toString();
            params = params.replace("[", "").replace("]", "");// remove the square brackets
            hm.put("verified_project",params);

        }

        // Logs each entry; HashMap iteration order is unspecified.
        Set<Map.Entry<String, String>> set2 = hm.entrySet();
        // Obtain an iterator for the entries Set
        Iterator iterator2 = set2.iterator();
        while(iterator2.hasNext()) {
            Map.Entry mentry2 = (Map.Entry)iterator2.next();
            Log.d(TAG,  "applyBtnAction: Key="+mentry2.getKey() + " : "
                    + mentry2.getValue());
        }

        // The host gets the restored title, then the map, then the close notice, before this
        // fragment removes itself.
        listener.onSetTitle(getString(R.string.verified_home));
        listener.onApplyClicked(hm);
        listener.onCloseIconSelected();
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

    }


    /**
     * Each completion box maps to one range token and each status box to "True" or "False";
     * ArrayList.remove(Object) drops that token's single occurrence.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.vh_filter_completion_date_chkbox1:

                if(b){
                    completionDateListParams.add("0-6");
                }else {
                    completionDateListParams.remove("0-6");
                }


                break;

            case R.id.vh_filter_completion_date_chkbox2:

                if(b){
                    completionDateListParams.add("6-12");
                }else {
                    completionDateListParams.remove("6-12");
                }


                break;

            case R.id.vh_filter_completion_date_chkbox3:

                if(b){
                    completionDateListParams.add("12-24");
                }else {
                    completionDateListParams.remove("12-24");
                }


                break;

            case R.id.vh_filter_completion_date_chkbox4:

                if(b){
                    completionDateListParams.add("24-200");
                }else {
                    completionDateListParams.remove("24-200");
                }


                break;


            case R.id.vh_filter_status_chkbox1:

                if(b){
                    statusListParams.add("True");
                }else {
                    statusListParams.remove("True");
                }


                break;

            case R.id.vh_filter_status_chkbox2:

                if(b){
                    statusListParams.add("False");
                }else {
                    statusListParams.remove("False");
                }


                break;
        }

        // Only the two checkbox lists drive the buttons. With both empty the buttons are disabled
        // even if a state was picked, and any ticked box enables them.
        if((completionDateListParams.size() == 0) && (statusListParams.size() == 0)){
            disableApplyAndResetBtns();
        }else {
            enableApplyAndResetBtns();

        }

    }
    /**
     * Reads activity, so it can only be used after onAttach.
     */
    Typeface getAppFont(){
        Typeface typeface= Font.getGotham(activity);
        return typeface;
    }

}
