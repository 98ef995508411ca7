/*
 * Mutable Gson bean carrying upgrade, property_id and payment_type as ints, each with a getter and
 * a setter.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingInfoDetails {

    /**
     * The fields are package-private ints, so unset values are 0 and other classes in
     * com.galtevio.models can reach them directly.
     */
    @SerializedName("upgrade")
    @Expose
    int upgrade;
    @SerializedName("property_id")
    @Expose
    int propertyId ;
    @SerializedName("payment_type")
    @Expose
    int paymentType ;

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade( int upgrade ) {
        this.upgrade = upgrade;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType( int paymentType ) {
        this.paymentType = paymentType;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId( int propertyId ) {
        this.propertyId = propertyId;
    }
}
