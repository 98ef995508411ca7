/*
 * Gson model for a property record as returned by a post: owner and building names, questionnaire
 * version, id, creator, premium flag, and four lists for customer stage, land type, property type
 * and status. Getters and setters pass field values straight through, with no checks.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PropertyPostResponse {
    @SerializedName("customer_stage")
    @Expose
    private List<Object> customerStage = new ArrayList<Object>();

    @SerializedName("present_owner_name")
    @Expose
    private String presentOwnerName;

    /**
     * Boxed, so an absent key stays null and can be told apart from version 0.
     */
    @SerializedName("q_version")
    @Expose
    private Integer qVersion;

    @SerializedName("building_name")
    @Expose
    private String buildingName;

    @SerializedName("landtype")
    @Expose
    private List<Object> landtype = new ArrayList<Object>();
    @SerializedName("property_type")
    @Expose
    private List<Object> propertyType = new ArrayList<Object>();
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("property_status")
    @Expose
    private List<Object> propertyStatus = new ArrayList<Object>();
    /**
     * Boxed, so it is null when absent, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    @SerializedName("premium")
    @Expose
    private Boolean premium;
    @SerializedName("created_by")
    @Expose
    private Integer createdBy;

    public List<Object> getCustomerStage() {
        return customerStage;
    }

    /**
     * Each list setter keeps the caller's list object, so later changes the caller makes show up
     * here.
     */
    public void setCustomerStage(List<Object> customerStage) {
        this.customerStage = customerStage;
    }

    public String getPresentOwnerName() {
        return presentOwnerName;
    }

    public void setPresentOwnerName(String presentOwnerName) {
        this.presentOwnerName = presentOwnerName;
    }

    public Integer getQVersion() {
        return qVersion;
    }

    public void setQVersion(Integer qVersion) {
        this.qVersion = qVersion;
    }

    public List<Object> getLandtype() {
        return landtype;
    }

    public void setLandtype(List<Object> landtype) {
        this.landtype = landtype;
    }

    public List<Object> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(List<Object> propertyType) {
        this.propertyType = propertyType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<Object> getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(List<Object> propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public Boolean getPremium() {
        return premium;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

}
