/*
 * Write-only Gson body: callers fill the four payment fields through setters, and Gson sends the
 * exposed keys.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body (and reply) of POST /billing_info/premiumsubscription/: the Razorpay payment that made a
 * property premium. Same keys as phc.FullSubscriptionModel, without payment_type.
 */
public class PremiumSubscriptionModel {

    /**
     * The fields are package-private, so other code in com.galtevio.models can set them without
     * the setters.
     */
    @SerializedName("account_code")
    @Expose
    String accountCode;

    /**
     * A whole int: fractional amounts can't be held, and it is 0 if never set.
     */
    @SerializedName("amount")
    @Expose
    int amount;

    @SerializedName("trans_id")
    @Expose
    String transId;

    @SerializedName("trans_description")
    @Expose
    String transDescription;

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransDescription(String transDescription) {
        this.transDescription = transDescription;
    }
}
