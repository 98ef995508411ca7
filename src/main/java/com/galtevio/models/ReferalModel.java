/*
 * Holds the three referral fields for Gson; with no getters or setters, its values only move
 * through Gson serialisation and parsing.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A referral sent to refer/: the friend's name, e-mail and mobile number (the form fields of
 * RestService.sendReferalDetails, the keys of builderModels.ReferModel). The server answers with
 * the stored referral.
 */
public class ReferalModel {

    @SerializedName("full_name")
    @Expose
    private String fullName;

    @SerializedName("email_id")
    @Expose
    private String emailId;

    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
}
