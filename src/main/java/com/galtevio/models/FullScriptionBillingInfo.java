/*
 * Extends the full-subscription payment body with one extra exposed key, so Gson writes the
 * inherited keys and property_id together.
 */
package com.galtevio.models;

import com.galtevio.phc.FullSubscriptionModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /billing_info/ for a full subscription taken on one property: the keys of
 * phc.FullSubscriptionModel plus the property.
 */
public class FullScriptionBillingInfo extends FullSubscriptionModel {

    @SerializedName("property_id")
    @Expose
    int propertyId;

    /**
     * Delegates to the inherited setTransId; only the capitalisation of the name differs.
     */
    public void setTransID(String transId) {
        setTransId(transId);
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }
}
