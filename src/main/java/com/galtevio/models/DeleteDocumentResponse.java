/*
 * Reads a single success string from JSON; the class has no setter.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteDocumentResponse {

    @SerializedName("success")
    @Expose
    String success  ;

    public String getSuccess() {
        return success;
    }
}
