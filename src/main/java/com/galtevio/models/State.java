/*
 * Gson model of the state list; each Result has a boxed id and a display name, both read-only.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of GET /state/: the states offered in the questionnaires.
 */
public class State {

    /**
     * Empty by default when the reply has no "results" key.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = new ArrayList<Result>();

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        /**
         * Integer rather than int, so a missing id is null, and unboxing it would throw.
         */
        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("display_name")
        @Expose
        private String displayName;

        public Integer getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
