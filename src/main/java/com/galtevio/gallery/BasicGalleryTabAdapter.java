/*
 * Pager adapter that supplies one BasicGalleryTabFragment for each of three fixed tab names. When
 * it is built and on each notifyDataSetChanged, setup reads the stored document-list JSON for
 * NewOsDocsGallery.osId from UserDatabaseHelper. It parses that JSON into a map from string to
 * document list and publishes the map in the static OsBasicDocumentList.map.
 * NewOsDocsGallery.context and osId are read inside setup, so they must be set before the adapter
 * is constructed.
 */
package com.galtevio.gallery;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevio.gallery.nonpremium.BasicGalleryTabFragment;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.Document;
import com.galtevio.models.OsBasicDocumentList;
import com.galtevio.storage.UserDatabaseHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class BasicGalleryTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Static and replaced on every setup, so a newer adapter instance resets the tab names for all
     * of them; getCount, getItem and getPageTitle all index into it.
     */
    public volatile static ArrayList<String> rootTabNames;
    String docListJson;

    public BasicGalleryTabAdapter(FragmentManager fm) {
        super(fm);
        setup();
    }

    private void setup() {
        rootTabNames = new ArrayList<String>();
        HashMap<String, ArrayList<Document>> map;
        UserDatabaseHelper userDatabaseHelper = UserDatabaseHelper.getInstance(NewOsDocsGallery.context);
        docListJson = userDatabaseHelper.getOsDocList(NewOsDocsGallery.osId);

        // The TypeToken keeps the generic types, so Gson builds Document objects in the lists
        // instead of generic maps.
        Type mapType = new TypeToken<HashMap<String, ArrayList<Document>>>() {
        }.getType();
        map = new Gson().fromJson(docListJson, mapType);

        OsBasicDocumentList.map = map;

        // The tabs are always these three names in this order; they do not depend on the keys of
        // the parsed map.
        ArrayList<String> tabNames = new ArrayList<String>();
        tabNames.add("ownership");
        tabNames.add("construction");
        tabNames.add("repository");
        rootTabNames.addAll(tabNames);
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloaded first: the pager rebuilds its pages inside the superclass call, and the new
        // pages read OsBasicDocumentList.map.
        setup();
        super.notifyDataSetChanged();
    }

    @Override
    public BasicGalleryTabFragment getItem(int position) {
        return BasicGalleryTabFragment.newInstance(rootTabNames.get(position), NewOsDocsGallery.osId);
    }

    // Use this method to force recreation of BasicGalleryTabFragments
    @Override
    public int getItemPosition(Object object) {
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
