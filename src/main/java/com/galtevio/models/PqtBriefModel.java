/*
 * Plain Gson holder for a brief entry with status, uuid, name and location strings; its JSON keys
 * are camelCase, matching the field names, and every field stays null when its key is missing.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PqtBriefModel {

    @SerializedName("propertyStatus")
    @Expose
    private String propertyStatus;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("propertyName")
    @Expose
    private String propertyName;
    @SerializedName("location")
    @Expose
    private String location;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * No format check is made; the string is stored exactly as parsed.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
