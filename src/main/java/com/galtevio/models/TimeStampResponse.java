/*
 * Holds a modification time and a property info payload, both as strings, with setter and getter
 * pairs.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeStampResponse {
    @SerializedName("modified_time")
    @Expose
    private String modifiedTime;

    /**
     * The property info arrives as a string and is not parsed here; callers decode it themselves.
     */
    @SerializedName("property_info_json")
    @Expose
    private String propertyInfoJson;

    public String getPropertyInfoJson() {
        return propertyInfoJson;
    }

    public void setPropertyInfoJson(String propertyInfoJson) {
        this.propertyInfoJson = propertyInfoJson;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
