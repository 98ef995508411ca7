/*
 * Holds a billing charge result: an amount string and a list of subscription type entries whose
 * element types Gson decides per entry.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillingChargesResultModel {

    /**
     * Starts as an empty ArrayList, so the getter returns an empty list rather than null when the
     * key is absent.
     */
    @SerializedName("subscription_type")
    @Expose
    private List<Object> subscription_type = new ArrayList<>();
    @SerializedName("amount")
    @Expose
    private String amount;

    public List<Object> getSubscription_type() {
        return subscription_type;
    }

    public String getAmount() {
        return amount;
    }
}
