package com.galtevio.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.gallery.premium.DemoPremiumGalleryTabFragment;
import com.galtevio.models.Document;
import com.galtevio.models.OsPremiumDocumentMap;
import com.galtevio.storage.UserDatabaseHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pager adapter with a fixed set of three tabs. Tab names live in a static list, so every instance
 * shares the same tabs.
 */
public class PremiumGalleryTabAdapter extends FragmentStatePagerAdapter {

    /**
     * setup() clears and refills this list in place. Readers holding the reference see the new
     * contents.
     */
    public static volatile ArrayList<String> rootTabNames = new ArrayList<String>();

    public PremiumGalleryTabAdapter(FragmentManager fm ){
        super(fm);
        // Init the tabs from DB
        setup();
    }

    public void setup(){
        // Clear the tabs
        OsPremiumDocumentMap.rootTabMap.clear();
        rootTabNames.clear();

        // Get them from a certain storage location (the DB)
        UserDatabaseHelper db = UserDatabaseHelper.getInstance(NewOsDocsGallery.context);
        String tabNames = db.getOsDocList(NewOsDocsGallery.osId);

        Type type = new TypeToken<HashMap<String, HashMap<String, HashMap<String, Document>>>>(){}.getType();
        // Reassigns the shared map to a freshly parsed one built from the stored JSON for this
        // osId.
        OsPremiumDocumentMap.rootTabMap =  new Gson().fromJson(tabNames, type);
        // Set them in the right order
        ArrayList<String> itemTabs = new ArrayList<String>();
        // Tab order is fixed here and does not depend on the stored data. Pager positions 0 to 2
        // map to these names.
        itemTabs.add("ownership");
        itemTabs.add("construction");
        itemTabs.add("repository");

        // Add them all in
        rootTabNames.addAll(itemTabs);
    }

    @Override
    public Fragment getItem(int position) {
        // Return fragments based on the tab
        return DemoPremiumGalleryTabFragment.newInstance(rootTabNames.get(position), NewOsDocsGallery.osId);
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloaded first: the pager rebuilds its pages inside the base notification, and the new
        // pages read OsPremiumDocumentMap.rootTabMap.
        setup();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rootTabNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rootTabNames.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        //Returning Position none is important.
        // With out this notifyDataSetChanged will not work and views will not be updated when you change items
        return POSITION_NONE;
    }
}
