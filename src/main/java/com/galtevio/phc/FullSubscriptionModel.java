/*
 * Payment payload that code fills through setters only and Gson turns into JSON under the
 * snake_case keys named in the annotations.
 */
package com.galtevio.phc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullSubscriptionModel {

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


    //Setting the values

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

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
