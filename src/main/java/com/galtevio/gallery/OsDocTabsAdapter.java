/*
 * Pager adapter that turns a JSON document list into one PageFragment per top-level key.
 * setDocumentList reads the property's billing plan from SharedStorage. Plan 1 parses the JSON as
 * tab name to document list; any other plan parses it as tab to category to key to document. The
 * keys become rootTabs, and getItem serializes the chosen tab's entry back to JSON for
 * PageFragment. PageFragment parses that JSON again according to the same plan.
 */
package com.galtevio.gallery;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galtevio.models.Document;
import com.galtevio.storage.SharedStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class OsDocTabsAdapter extends FragmentPagerAdapter {
    /**
     * Filled only under plan 1, while premiumDocList is filled only under other plans; getItem
     * picks between them by propertyBillingPlan.
     */
    private HashMap<String, ArrayList<Document>> map = new HashMap<>();
    private HashMap<String, HashMap<String, ArrayList<Document>>> premiumDocList = new HashMap<>();
    ArrayList<String> rootTabs = new ArrayList<>();
    private String documentList;
    private int propertyBillingPlan;

    public OsDocTabsAdapter(FragmentManager fm, int osId, String documentList, Context context) {
        super(fm);
        setDocumentList(documentList, context, osId);
    }

    public void setDocumentList(String documentList, Context context, int osID) {
        map = new HashMap<>();
        rootTabs = new ArrayList<>();
        this.documentList = documentList;
        // Read first because it decides which JSON shape the switch below expects.
        propertyBillingPlan = SharedStorage.getInstance(context).getPropertyBillingPlan(osID);

        switch (propertyBillingPlan) {
            case 1: {
                HashMap<String, ArrayList<Document>> map;
                Type mapType = new TypeToken<HashMap<String, ArrayList<Document>>>() {
                }.getType();
                // Only fields marked with @Expose are read, and getItem writes with the same
                // setting, so other Document fields do not reach the page.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                map = gson.fromJson(documentList, mapType);
                this.map = map;
                // Tab order follows HashMap key iteration, not the order of the keys in the JSON.
                rootTabs.addAll(map.keySet());
                break;
            }
            default: {
                HashMap<String, HashMap<String, HashMap<String, Document>>> premiumDocList;
                Type mapType = new TypeToken<HashMap<String, HashMap<String, HashMap<String, Document>>>>() {
                }.getType();
                Log.e("json", documentList);
                premiumDocList = new Gson().fromJson(documentList, mapType);
                Log.e("ppremiumDocList", premiumDocList.toString());
                // The raw cast stores the three-level map in a field declared with list values;
                // getItem only serializes it back to JSON, so the element type is never used here.
                this.premiumDocList = (HashMap) premiumDocList;
                rootTabs.addAll(premiumDocList.keySet());
            }
        }
        // Asks the attached pager to re-query count, titles and positions after the tabs have been
        // replaced.
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        String str;
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        if (propertyBillingPlan == 1) {
            // Example: for JSON {"A":[d1,d2],"B":[d3]}, if "A" is at position 0, the page gets the
            // JSON of [d1,d2].
            str = gson.toJson(map.get(rootTabs.get(position)));
        } else {
            str = gson.toJson(premiumDocList.get(rootTabs.get(position)));
        }

        Log.e("position :" + String.valueOf(position), str);
        Log.e("rootTabs", rootTabs.toString());
        // Passes position + 1 and newInstance stores page - 1, so the fragment gets the same
        // index, e.g. 0 becomes 1 and then 0 again; the fragment holds this rootTabs list, which
        // setDocumentList later replaces rather than changes.
        return PageFragment.newInstance(position + 1, str, rootTabs);
    }

    // Use this method to force recreation of PageFragments
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return rootTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rootTabs.get(position);
    }
}
