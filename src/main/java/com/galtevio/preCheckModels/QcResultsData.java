/*
 * Gson maps the "results" array onto a list of ResultsItem, which getResults exposes.
 */
package com.galtevio.preCheckModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /api/v1/projects/precheck/: the user's pre-checks stored on the server.
 */
public class QcResultsData {

    /**
     * Starts empty, so when the reply has no results key getResults returns an empty list, not
     * null.
     */
    @SerializedName("results")
    @Expose
    private List<ResultsItem> results = new ArrayList<ResultsItem>();

    public List<ResultsItem> getResults() {
        return results;
    }
}
