/*
 * Builds the pager's three tab titles and creates a BasicGalleryTabFragment for each one. A
 * non-null fromScreen selects Ownership, Construction and Repository; otherwise the titles are
 * Brochure & Plans, Photos and Legal Documents. The fragment matches these same strings to pick
 * its content. The names live in a static list that each new adapter replaces, and getCount,
 * getItem and getPageTitle all read it.
 */
package com.galtevio.builderGallery;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galtevio.builderModels.AvlPrjctGalleryResponse;

import java.util.ArrayList;

public class BasicGalleryTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Static and shared: constructing another adapter replaces the list this instance reads.
     */
    public static volatile ArrayList<String> rootTabNames;
    boolean mIsPaid;
    String mFromScreen;
    AvlPrjctGalleryResponse mResponse;

    public BasicGalleryTabAdapter(FragmentManager fm, String fromScreen, boolean isPaid, AvlPrjctGalleryResponse avlPrjctGalleryResponse) {
        super(fm);
        mFromScreen = fromScreen;
        mIsPaid = isPaid;
        mResponse = avlPrjctGalleryResponse;
        setup();
    }

    private void setup() {
        // A fresh list on each call keeps repeated setup from duplicating titles.
        rootTabNames = new ArrayList<>();
        ArrayList<String> tabnames = new ArrayList<>();
        if (mFromScreen != null) {
            tabnames.add("Ownership");
            tabnames.add("Construction");
            tabnames.add("Repository");
        } else {
            tabnames.add("Brochure & Plans");
            tabnames.add("Photos");
            tabnames.add("Legal Documents");
        }

        rootTabNames.addAll(tabnames);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The titles are rebuilt after the base notification has run.
        setup();
    }

    @Override
    public BasicGalleryTabFragment getItem(int position) {
        // Every tab gets the same fromScreen, paid flag and response; only the tab name differs.
        return BasicGalleryTabFragment.newInstance(rootTabNames.get(position), mFromScreen, mIsPaid, mResponse);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
        // instead of keeping existing fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return rootTabNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
            return rootTabNames.get(position);
    }
}
