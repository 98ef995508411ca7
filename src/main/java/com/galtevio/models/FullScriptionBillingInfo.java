package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /billing_info/ for a full subscription taken on one property. Same keys as the
 * form fields of RestService.sendBillingInfoPremium.
 */
public class FullScriptionBillingInfo {

    @SerializedName("payment_type")
    @Expose
    int paymentType;

    @SerializedName("account_code")
    @Expose
    String accountCode;

    @SerializedName("amount")
    @Expose
    int amount;

    @SerializedName("trans_id")
    @Expose
    String transId;

    @SerializedName("trans_description")
    @Expose
    String transDescription;

    @SerializedName("property_id")
    @Expose
    int propertyId;

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTransID(String transId) {
        this.transId = transId;
    }

    public void setTransDescription(String transDescription) {
        this.transDescription = transDescription;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }
}
