/*
 * Holds one address as a Gson-mapped bean with six String fields, each read and written through a
 * plain getter and setter pair. Nothing is validated, trimmed or derived.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressModel {

    /**
     * The key address_info is snake case while the other keys here are camel case, so each
     * SerializedName value must match the JSON exactly, field by field.
     */
    @SerializedName("address_info")
    @Expose
    private String addressInfo;


    @SerializedName("buildingName")
    @Expose
    private String buildingName;

    @SerializedName("owner")
    @Expose
    private String owner;

    /**
     * Pin code is kept as a String, so leading zeros survive and no numeric parsing happens here.
     */
    @SerializedName("pinCode")
    @Expose
    private String pinCode;

    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("unitNo")
    @Expose
    private String unitNo;


    public String getAddressInfo() {
        return this.addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPinCode() {
        return this.pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getUnitNo() {
        return this.unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
