/*
 * Gson model of the area list; each Result exposes only its display_name, which is all a caller
 * can read from it.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of GET /region/: the areas (regions) of the cities. POST /region/ answers with one
 * Result.
 */
public class RegionModel {

    /**
     * Empty by default, so a reply with no "results" key yields an empty list.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = new ArrayList<Result>();

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        @SerializedName("display_name")
        @Expose
        private String displayName;

        public String getDisplayName() {
            return displayName;
        }
    }
}
