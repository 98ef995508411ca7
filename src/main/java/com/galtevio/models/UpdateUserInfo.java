/*
 * Reads a user-update reply that carries either a success text or an error text.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateUserInfo {

    @SerializedName("successful")
    @Expose
    String successMsg;

    @SerializedName("error")
    @Expose
    String error;

    /**
     * Returns the value of the successful key, which is null when the reply carried only an error.
     */
    public String getMessage() {
        return successMsg;
    }

    public String getError() {
        return error;
    }
}
