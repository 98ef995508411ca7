/*
 * Gson model of one page of a builder's available projects, with the next-page link, an
 * explanatory message and the results. The @Expose marks matter only to a Gson built to require
 * them.
 */
package com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GET builder/available_projects/: the builder's projects. message explains an empty
 * result (no project matches the filters).
 */
@SuppressWarnings("ALL")
public class BuilderNewResponse {

    /**
     * URL of the next page, or null on the last one. Read as Object (Gson gives a String).
     */
    @SerializedName("next")
    @Expose
    private Object next;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Begins as an empty list, so a reply that omits results can be iterated without a null check.
     */
    @SerializedName("results")
    @Expose
    private List<ResultsItem> results = new ArrayList<ResultsItem>();

    public Object getNext() {
        return next;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultsItem> getResults() {
        return results;
    }
}
