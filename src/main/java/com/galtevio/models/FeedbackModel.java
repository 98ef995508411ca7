/*
 * Reads a single success string from JSON under the success key; the class has no setter.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackModel {

    @SerializedName("success")
    @Expose
    String success ;

    public String getSuccess() {
        return success ;
    }
}
