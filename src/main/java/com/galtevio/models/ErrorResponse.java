/*
 * Holder for a server error message: Gson fills it from a failed reply, and the setter lets code
 * set the text directly.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the error body the server sends with a failed request: {"error": "..."}.
 */
public class ErrorResponse {

    @SerializedName("error")
    @Expose
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
