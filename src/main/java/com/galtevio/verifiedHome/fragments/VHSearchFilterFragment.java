/*
 * Shows a search-and-filter overlay: a search field that acts as a button, three filter rows for
 * location, completion date and status, and a close icon. The host activity must implement
 * OnVHSearchFilterFragmentListener; onAttach stores it, and each handled tap reports back through
 * it. Each action first commits a transaction that removes this fragment from the activity's
 * support fragment manager. It then tells the host which view to show next and, for search and
 * close, what title to set. Besides the listener, the fragment keeps only view references.
 */
package com.galtevio.verifiedHome.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.verifiedHome.interfaces.OnVHSearchFilterFragmentListener;

public class VHSearchFilterFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "VHSearchFilterFragment";
    private OnVHSearchFilterFragmentListener listener;
    TextView searchTitle, filterTitle, locationTitle, completionTitle, statusTitle, orTitle;
    ImageView closeIcon;
    LinearLayout filterByOverlayViewLayout, locationFilter, completionFilter, statusFilter,
            searchChildViewLayout;
    EditText searchInputView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Casting here makes a host without the interface fail at attach time, with its own
            // description prepended to the cast error, instead of failing on the first tap.
            listener = (OnVHSearchFilterFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + e.getMessage());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_filter_parent_view, container, false);

        // onAttach runs before onCreateView, so listener is already set here.
        listener.onSetTitle("SEARCH");

        searchTitle = (TextView) view.findViewById(R.id.vh_search_by_view_title_txt);
        searchTitle.setTypeface(Font.getGotham(), Typeface.BOLD);

        orTitle = (TextView) view.findViewById(R.id.vh_search_by_view_or_txt);
        orTitle.setTypeface(Font.getGotham(), Typeface.BOLD);

        filterTitle = (TextView) view.findViewById(R.id.vh_filter_by_view_title2);
        filterTitle.setTypeface(Font.getGotham(), Typeface.BOLD);

        locationTitle = (TextView) view.findViewById(R.id.vh_filter_by_view_title_txt1);
        locationTitle.setTypeface(Font.getGotham(), Typeface.BOLD);

        completionTitle = (TextView) view.findViewById(R.id.vh_filter_by_view_title_txt2);
        completionTitle.setTypeface(Font.getGotham(), Typeface.BOLD);

        statusTitle = (TextView) view.findViewById(R.id.vh_filter_by_view_title_txt3);
        statusTitle.setTypeface(Font.getGotham(), Typeface.BOLD);

        closeIcon = (ImageView) view.findViewById(R.id.vh_search_filter_close);

        filterByOverlayViewLayout = (LinearLayout) view.findViewById(R.id.vh_filter_by_overlay_view);

        locationFilter = (LinearLayout) view.findViewById(R.id.vh_filter_location);
        locationFilter.setOnClickListener(this);
        completionFilter = (LinearLayout) view.findViewById(R.id.vh_filter_completion_date);
        completionFilter.setOnClickListener(this);
        statusFilter = (LinearLayout) view.findViewById(R.id.vh_filter_status);
        statusFilter.setOnClickListener(this);

        searchInputView = (EditText) view.findViewById(R.id.vh_search_by_input_edt);
        searchInputView.setTypeface(Font.getGotham());

        // Because the field is not focusable, a tap neither focuses it nor opens the keyboard and
        // instead reaches the click listener, so the field works like a button.
        searchInputView.setClickable(true);
        searchInputView.setFocusable(false);

        searchInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: searchInputView");
                // commit() only schedules the removal, so the listener calls below run while this
                // fragment is still attached. The title becomes "SEARCH BY" after the host has
                // been asked to open its search view.
                getActivity().getSupportFragmentManager().beginTransaction().remove(VHSearchFilterFragment.this).commit();
                listener.onSearchByViewSelected();
                listener.onSetTitle("SEARCH BY");
            }
        });

        searchChildViewLayout = (LinearLayout) view.findViewById(R.id.vh_search_by_view_child_layout);
        // A tap anywhere in the search block does the same as a tap on the field itself.
        searchChildViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: searchChildViewLayout clicked");
                getActivity().getSupportFragmentManager().beginTransaction().remove(VHSearchFilterFragment.this).commit();
                listener.onSearchByViewSelected();
                listener.onSetTitle("SEARCH BY");
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: closed");
                Log.d(TAG, "onClick: fragment removed");
                // The removal is still pending when getString runs on the next lines, so the
                // fragment can still read its resources to restore the default title.
                getActivity().getSupportFragmentManager().beginTransaction().remove(VHSearchFilterFragment.this).commit();
                listener.onCloseIconSelected();
                listener.onSetTitle(getString(R.string.verified_home));
            }
        });

        return view;
    }

    /**
     * Dispatches taps from the three filter rows registered in onCreateView; any other id falls
     * through and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vh_filter_location:
                goToLocationFilterView();
                break;
            case R.id.vh_filter_completion_date:
                goToCompletionFilterView();
                break;
            case R.id.vh_filter_status:
                goToStatusFilterView();
                break;
        }
    }

    /**
     * Each filter helper removes this fragment and passes a fixed key naming the filter view to
     * open. The keys are plain strings, so the host's matching must use exactly "STATUS_FILTER",
     * "COMPLETION_DATE_FILTER" or "LOCATION_FILTER".
     */
    private void goToStatusFilterView() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(VHSearchFilterFragment.this).commit();
        listener.onFilterByViewSelected("STATUS_FILTER");
    }

    private void goToCompletionFilterView() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(VHSearchFilterFragment.this).commit();
        listener.onFilterByViewSelected("COMPLETION_DATE_FILTER");
    }

    private void goToLocationFilterView() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(VHSearchFilterFragment.this).commit();
        listener.onFilterByViewSelected("LOCATION_FILTER");
    }
}
