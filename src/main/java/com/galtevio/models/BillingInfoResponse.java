/*
 * Read-only Gson holder for a billing or promo reply: Gson fills the exposed keys by reflection
 * and callers read them back through getters, since there are no setters.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the /billing_info/ and /promo/ replies: the plan the user is on after the payment
 * or promo code, and the server's message (compared verbatim by the promo screens).
 */
public class BillingInfoResponse {

    /**
     * id and billing_plan are primitives, so an absent key reads as 0; the string keys read as
     * null when absent.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("account_code")
    @Expose
    private String accountCode;

    @SerializedName("billing_plan")
    @Expose
    private int billingPlan;

    /**
     * Kept as raw text, exactly as the server sends it.
     */
    @SerializedName("subscription_period")
    @Expose
    private String subscriptionPeriod;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public int getBillingPlan() {
        return billingPlan;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
