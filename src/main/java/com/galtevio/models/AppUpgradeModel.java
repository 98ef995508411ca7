/*
 * Gson target for an app version record: an id, a version string and two flags, with getters and
 * no setters, so values arrive only through deserialization.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUpgradeModel {

    /**
     * Primitive fields default to 0 and false when their key is absent from the JSON.
     */
    @SerializedName("id")
    @Expose
    int id ;

    @SerializedName("app_version")
    @Expose
    String app_version ;

    @SerializedName("is_mandatory")
    @Expose
    boolean is_mandatory ;

    @SerializedName("is_active")
    @Expose
    boolean is_active ;

    public int getId() {
        return id;
    }

    public String getAppVersion() {
        return app_version ;
    }

    public boolean isMandatory() {
        return is_mandatory ;
    }

    public boolean isActive() {
        return is_active ;
    }
}
