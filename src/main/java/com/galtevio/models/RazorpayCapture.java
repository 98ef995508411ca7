/*
 * Read-only Gson view of a Razorpay capture reply: its id, amount and status.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RazorpayCapture {
    @SerializedName("id")
    @Expose
    String id;

    /**
     * Held as an int, so it stays 0 when the key is absent.
     */
    @SerializedName("amount")
    @Expose
    int amount;

    @SerializedName("status")
    @Expose
    String status;

    public int getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
