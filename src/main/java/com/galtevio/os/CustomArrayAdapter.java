/*
 * Spinner-style adapter that displays a text label for each element of a mixed list. The
 * instantiate factory maps project results to their name and region results to their display name,
 * and casts every other element to String. The original objects are kept in itemList at the same
 * positions, and each main view is tagged with its element serialized as JSON.
 */
package com.galtevio.os;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevio.models.ProjectsModel;
import com.galtevio.models.RegionModel;
import com.galtevio.myapplication.R;
import com.galtevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter {
    List<?> itemList;
    Gson gson = new Gson();

    /**
     * Private, so instances come only from instantiate, which is what sets itemList.
     */
    private CustomArrayAdapter(Context context, int textViewResourceId,  List<?> objects) {
        super(context, textViewResourceId, objects);
    }

    public static CustomArrayAdapter instantiate(Context context, int resource, List<?> objects) {
        Iterator<?> listIterator = objects.iterator();
        ArrayList<String> nameList = new ArrayList<>();
        while(listIterator.hasNext()) {
            Object listItem = listIterator.next();
            if (listItem instanceof ProjectsModel.Result) {
                ProjectsModel.Result project = (ProjectsModel.Result)listItem;
                nameList.add(project.getName());
            } else if (listItem instanceof RegionModel.Result) {
                RegionModel.Result project = (RegionModel.Result)listItem;
                nameList.add(project.getDisplayName());
            } else {
                // Any element that is neither model type must be a String; any other type throws
                // ClassCastException.
                nameList.add((String) listItem);
            }
        }
        CustomArrayAdapter adapter = new CustomArrayAdapter(context, resource, nameList);
        // Same order and length as nameList, so a position indexes both the label and the original
        // object.
        adapter.itemList = objects;
        return adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view;
        textView.setTypeface(ViewUtils.typeFace);
        // The tag holds the whole element as JSON rather than only the displayed label.
        textView.setTag(gson.toJson(itemList.get(position)));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.actionBar));
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows get the same typeface and colour but no JSON tag; only the view returned
        // by getView carries one.
        View view = super.getDropDownView(position, convertView, parent);
        TextView textView = (TextView) view;
        textView.setTypeface(ViewUtils.typeFace);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.actionBar));
        return textView;
    }
}
