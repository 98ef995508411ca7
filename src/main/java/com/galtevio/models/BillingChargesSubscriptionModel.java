/*
 * Maps the JSON keys 1 and 0 onto the Integer fields one and zero; the class declares no
 * accessors.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingChargesSubscriptionModel {

    @SerializedName("1")
    @Expose
    private Integer one;
    @SerializedName("0")
    @Expose
    private Integer zero;

}
