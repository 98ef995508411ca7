/*
 * Supplies the ViewPager with a new PlaceholderFragment for each entry of a question list it
 * shares with the caller, so the page count follows that list's size. getItemPosition always
 * returns POSITION_NONE, so notifyDataSetChanged rebuilds every page. getItemId offsets positions
 * by baseId, so notifyChangeInPosition can move the fragment ids past all ids used before.
 */
package com.galtevio.compare;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galtevio.models.PqtQuestion;

import java.util.ArrayList;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class PqtQuestionsAdapter extends FragmentPagerAdapter {
    /**
     * Added to every position in getItemId, and only grown by notifyChangeInPosition.
     */
    private long baseId = 0;
    private Activity mActivity;
    private ArrayList<PqtQuestion> mQuestions;
    private ViewPager mViewPager;

    PqtQuestionsAdapter(FragmentManager fm, Activity activity, ViewPager viewPager, ArrayList<PqtQuestion> quickCheckQuestions) {
        super(fm);
        // Holds the caller's list itself, so changes to it change getCount.
        mQuestions = quickCheckQuestions;
        mActivity = activity;
        mViewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        return new PlaceholderFragment(mActivity,mViewPager,mQuestions, position);
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond 2 get a null title.
        String s = null;
        switch (position) {
            case 0:
                s = "SECTION 1";
                break;
            case 1:
                s = "SECTION 2";
                break;
            case 2:
                s = "SECTION 3";
                break;
        }
        return s;
    }
    @Override
    public long getItemId(int position) {
        // For example, with baseId 0, position 2 gives id 2. After notifyChangeInPosition(1) with
        // four questions, baseId is 5 and the same position gives 7. FragmentPagerAdapter tags
        // fragments by this id, so a new id makes it create a fresh fragment instead of reusing
        // the old one.
        return baseId + position;
    }
    public void notifyChangeInPosition(int n) {
        // shift the ID returned by getItemId outside the range of all previous fragments
        baseId += getCount() + n;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
