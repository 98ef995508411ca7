/*
 * Mutable Gson bean describing a property: address parts, ownership and property type codes,
 * project and status ids, and questionnaire answers keyed by string. Integer wrapper fields stay
 * null when unset instead of defaulting to 0. The class gives builderId a setter but no getter;
 * its JSON key is created_from_builder.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class NewPropertyModel {

    /**
     * Integer rather than int, so an unset builder id stays null instead of being read as 0.
     */
    @SerializedName("created_from_builder")
    @Expose
    private Integer builderId;
    @SerializedName("address_info")
    @Expose
    private String addressInfo;
    @SerializedName("ownership_type")
    @Expose
    private Integer ownershipType;
    /**
     * Nullable, so a model without an id can be told apart from one with id 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * JSON keys here are snake case, such as building_name and unit_no, unlike the camel case keys
     * in AddressModel.
     */
    @SerializedName("building_name")
    @Expose
    private String buildingName;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("unit_no")
    @Expose
    private String unitNo;
    /**
     * Kept as a String under the key pincode, so leading zeros survive.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * The field and its key present_onwer_name keep the same spelling; the key must match the JSON
     * exactly.
     */
    @SerializedName("present_onwer_name")
    @Expose
    private String presentOnwerName;

    @SerializedName("property_type")
    @Expose
    private Integer propertyType;

    @SerializedName("project_id")
    @Expose
    private Integer projectId;

    @SerializedName("property_status")
    @Expose
    private Integer propertyStatus;

    /**
     * Answers are strings keyed by string. The field stays null until Gson or the setter fills it.
     */
    @SerializedName("questionare_answer")
    @Expose
    private HashMap<String,String> questionareAnswer;

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setBuilderId(Integer builderId) {
        this.builderId = builderId;
    }

    public Integer getOwnershipType() {
        return ownershipType;
    }

    public void setOwnershipType(Integer ownershipType) {
        this.ownershipType = ownershipType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPresentOnwerName() {
        return presentOnwerName;
    }

    public void setPresentOnwerName(String presentOnwerName) {
        this.presentOnwerName = presentOnwerName;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public Integer getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(Integer propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public Integer getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(Integer propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this model.
     */
    public HashMap<String,String> getQuestionareAnswer() {
        return questionareAnswer;
    }

    public void setQuestionareAnswer(HashMap<String,String> questionareAnswer) {
        this.questionareAnswer = questionareAnswer;
    }
}
