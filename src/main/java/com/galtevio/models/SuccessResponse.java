package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * success is held as text, not as a boolean.
 */
public class SuccessResponse {
    @SerializedName("success")
    @Expose
    String success;

    public String getSuccess() {
        return success;
    }
}
