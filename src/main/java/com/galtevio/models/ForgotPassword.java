/*
 * Reads an error string and a success message from JSON; the message comes from the key successful
 * and the error from error.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassword {
    @SerializedName("error")
    @Expose
    String error  ;

    @SerializedName("successful")
    @Expose
    String successMsg ;


    public String getSuccessMsg() {
        return successMsg;
    }

    public String getError() {
        return error ;
    }

}
