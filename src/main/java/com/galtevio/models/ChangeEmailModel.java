/*
 * Reads a status string and a message from JSON. The status comes from the key sucess, whose
 * spelling must match the incoming data.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeEmailModel {

    @SerializedName("sucess")
    @Expose
    String success ;

    @SerializedName("message")
    @Expose
    String message ;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
