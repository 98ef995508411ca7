/*
 * Gson wrapper for the plan charges list, whose only field is the "results" array.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the /billing_info/charges/ reply: one BillingChargesResultModel per plan.
 */
public class BillingChargesModel {

    /**
     * Starts as an empty list, so a reply without "results" still yields a non-null list.
     */
    @SerializedName("results")
    @Expose
    private List<BillingChargesResultModel> results = new ArrayList<>();

    public List<BillingChargesResultModel> getResults() {
        return results;
    }
}
