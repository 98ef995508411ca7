/*
 * Read-only city record from JSON with id, slug and display name. display_name maps to
 * displayName, and a missing id reads as 0.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityResultModel {

    @SerializedName("slug")
    @Expose
    String slug  ;

    @SerializedName("display_name")
    @Expose
    String displayName  ;

    @SerializedName("id")
    @Expose
    int id ;

    public int getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getDisplayName() {
        return displayName;
    }
}
