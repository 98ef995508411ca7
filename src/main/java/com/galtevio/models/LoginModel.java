/*
 * Gson fills three fields from an auth reply and the getters hand them out; there are no setters.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login, social login and register replies: the auth token and the user's
 * billing plan. Same keys as TempLogin. token is null when a sign-up by e-mail still awaits
 * confirmation.
 */
public class LoginModel {

    @SerializedName("token")
    @Expose
    private String token;

    /**
     * A primitive int, so it reads 0 when billing_plan is absent.
     */
    @SerializedName("billing_plan")
    @Expose
    private int billingPlan;

    @SerializedName("subscription_period")
    @Expose
    private String subscriptionPeriod;

    /**
     * Check for null before storing or using it.
     */
    public String getToken() {
        return token;
    }

    public int getBillingPlan() {
        return billingPlan;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
