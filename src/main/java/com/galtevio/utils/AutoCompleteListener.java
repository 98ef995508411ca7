/*
 * Acts as the shared focus, item-click and key listener for a pair of autocomplete fields, one for
 * areas and one for projects. getInstance keeps a single static instance, rebinds it to the given
 * fields and activity, and tags the fields "area" and "project", so it has to be called before the
 * listener is attached. When a field gains focus, the hints are swapped and region and/or project
 * lists are fetched through the REST client. Each successful fetch sets a dropdown adapter and
 * stores its list in the public static fields. Picking a suggestion parses the row's JSON tag to
 * fill the area field.
 */
package com.galtevio.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galtevio.models.ProjectsModel;
import com.galtevio.models.RegionModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.os.CustomArrayAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AutoCompleteListener implements View.OnFocusChangeListener, AdapterView.OnItemClickListener, View.OnKeyListener
{
    private AutoCompleteTextView areaAutoComplete, projectAutoComplete;
    private Activity context;

    /**
     * Replaced as a whole by every successful project fetch, and empty until the first one.
     */
    public static ArrayList<ProjectsModel.Result> projectList = new ArrayList<>();
    public static ArrayList<RegionModel.Result> regionList = new ArrayList<>();

    /**
     * The constructor also assigns this, so it points at the one shared instance.
     */
    static AutoCompleteListener instance;
    Gson gson = new Gson();

    private AutoCompleteListener()
    {
        instance = this;
    }
    static Activity mActivity;

    /**
     * Every call rebinds the same instance, so listeners already attached to earlier fields now
     * act on these fields. Both fields must be non-null because they are tagged here straight
     * away.
     */
    public static AutoCompleteListener getInstance(Activity context, AutoCompleteTextView project, AutoCompleteTextView area)
    {
        if (instance == null) {
            instance = new AutoCompleteListener();
        }
        instance.areaAutoComplete = area;
        instance.projectAutoComplete = project;
        instance.areaAutoComplete.setTag("area");
        instance.projectAutoComplete.setTag("project");
        instance.context = context;
        mActivity=context;
        return instance;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Focus on the area field loads only the areas. Focus on any other view is treated as
        // focus on the project field and loads both lists.
        if (hasFocus && v.equals(areaAutoComplete)) {
            //Load all areas
            loadAreaNames(true);
            areaAutoComplete.setHint("");
            projectAutoComplete.setHint(context.getResources().getString(R.string.hint2));
        }

        else if (hasFocus) {
            areaAutoComplete.setHint(context.getResources().getString(R.string.hint3));
            projectAutoComplete.setHint("");
            loadProjectNames();
            loadAreaNames(false);
        }
    }

    private void loadAreaNames(final boolean areaFocus)
    {
        TempRestClient tmp = new TempRestClient();
        // The callback is asynchronous, so it writes to whichever fields the instance holds when
        // the response arrives.
        tmp.getRestService(mActivity).getRegion(new Callback<RegionModel>() {
            @Override
            public void success(RegionModel regionModel, Response response) {
                // This local list shadows the static field and is copied into it once the adapter
                // is set. The cast assumes getResults returns an ArrayList.
                ArrayList<RegionModel.Result> regionList = (ArrayList<RegionModel.Result>) regionModel.getResults();
                ArrayAdapter<String> adapter = CustomArrayAdapter.instantiate(context, android.R.layout.simple_dropdown_item_1line, regionList);
                areaAutoComplete.setAdapter(adapter);
                AutoCompleteListener.regionList = regionList;
                Log.d("Areas loaded", String.valueOf(regionList.size()));
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }



    private void loadProjectNames()
    {
        TempRestClient tmp = new TempRestClient();
        tmp.getRestService(mActivity).getProjects(new Callback<ProjectsModel>() {
            @Override
            public void success(ProjectsModel projectsModel, Response response) {
                ArrayList<ProjectsModel.Result> pqtList = (ArrayList<ProjectsModel.Result>) projectsModel.getResults();
                ArrayAdapter<String> adapter = CustomArrayAdapter.instantiate(context, android.R.layout.simple_dropdown_item_1line, pqtList);
                projectAutoComplete.setAdapter(adapter);
                AutoCompleteListener.projectList = pqtList;
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Log.e("/Projects", error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        //See if it's an area or a project
        String jsonTag = view.getTag().toString();
        Log.d("view", jsonTag);
        try
        {
            // Reads the row view's tag as a JSON string. The presence of a display_name key marks
            // an area: for example {"display_name":"North"} fills the area field, and any other
            // object is parsed as a project.
            JsonObject obj = gson.fromJson(jsonTag, JsonObject.class);
            if (obj.get("display_name") != null) //It's an area
            {
                RegionModel.Result selectedArea = gson.fromJson(jsonTag, RegionModel.Result.class);
                areaAutoComplete.setText(selectedArea.getDisplayName());
            }
            else //It's a project
            {
                ProjectsModel.Result selectedProject = gson.fromJson(jsonTag, ProjectsModel.Result.class);
                RegionModel.Result projectArea = selectedProject.getRegion();

                // A project without a region leaves the area text unchanged.
                if (projectArea != null)
                    areaAutoComplete.setText(projectArea.getDisplayName());
            }
        }
        catch (Exception e)
        {
            // Parse failures are only logged, and the selection is then ignored.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {

        // There is no check on the key action, so both the down event and the up event of Enter or
        // 9 reach this branch.
        if (keyCode == KeyEvent.KEYCODE_9 || keyCode == KeyEvent.KEYCODE_ENTER)
        {
            //If the project field is clicked, enter key should load the areas where project names match the input
            if (v.equals(projectAutoComplete) && !projectAutoComplete.getText().toString().isEmpty())
            {
                loadAreaNames(true);
                areaAutoComplete.requestFocus();
                // Returning true consumes the key, so the project field does not handle it
                // further.
                return true;
            }

            else
            {
                // Otherwise the soft keyboard is hidden and false is returned, so the key still
                // gets its default handling.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return false;
    }
}
