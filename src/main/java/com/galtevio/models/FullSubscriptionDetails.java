/*
 * Read-only subscription summary with an int amount and a flag from the active key; absent keys
 * give 0 and false.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullSubscriptionDetails {
    @SerializedName("amount")
    @Expose
    private int amount;
    @SerializedName("active")
    @Expose
    private boolean isActive;

    public int getAmount() {
        return amount;
    }

    public boolean isActive() {
        return isActive;
    }
}
