/*
 * Holds the builders list in one Gson-filled field; callers read each builder's id and name
 * through the ProjectsModel.Result getters.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of GET /builder/: the builders offered in the pre-check questionnaire. Each builder
 * has the same "id" and "name" keys as a project, so the items are read as ProjectsModel.Result.
 */
public class BuilderNamesModel {

    /**
     * Empty by default, so a reply without "results" yields an empty list.
     */
    @SerializedName("results")
    @Expose
    private List<ProjectsModel.Result> results = new ArrayList<ProjectsModel.Result>();

    public List<ProjectsModel.Result> getResults() {
        return results;
    }
}
