/*
 * Gson model with property fields: owner and building names, questionnaire version, id, creator,
 * premium flag and four untyped lists. With no accessors, only Gson or code in the same package
 * reads or writes these fields.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RenamePropertyModel {

    @SerializedName("present_owner_name")
    @Expose
    String presentOwnerName;

    /**
     * Primitive int and boolean fields such as this one stay 0 or false when their keys are
     * absent.
     */
    @SerializedName("q_version")
    @Expose
    int qVersion;

    @SerializedName("building_name")
    @Expose
    String buildingName;

    @SerializedName("landtype")
    @Expose
    ArrayList<Object> landType;

    @SerializedName("property_type")
    @Expose
    ArrayList<Object> propertyType;
    @SerializedName("property_status")
    @Expose
    ArrayList<Object> propertyStatus;
    @SerializedName("customer_stage")
    @Expose
    ArrayList<Object> customerStage;

    @SerializedName("id")
    @Expose
    int id;

    @SerializedName("premium")
    @Expose
    boolean premium;

    /**
     * Held as a String, so Gson reads a JSON number here as its text.
     */
    @SerializedName("created_by")
    @Expose
    String createdBy;


}
