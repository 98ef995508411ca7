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

    /**
     * The builder endpoints (shown_interest, tokenamt) put their message under "Success"; callers
     * that read both fall back to it when "success" is absent.
     */
    @SerializedName("Success")
    @Expose
    String smallSuccess;

    public String getSuccess() {
        return success;
    }

    public String getSmallSuccess() {
        return smallSuccess;
    }
}
