/*
 * Read-only Gson view of three JSON sections, construction, repository and ownership, each kept as
 * an untyped map of key to value.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PremiumDoclist {

    /**
     * Values are whatever Gson builds for an Object: nested maps, lists, strings, booleans or
     * Doubles, so a JSON 5 comes back as 5.0.
     */
    @SerializedName("construction")
    @Expose
    HashMap<String,Object> construction;

    @SerializedName("repository")
    @Expose
    HashMap<String,Object> repository;

    @SerializedName("ownership")
    @Expose
    HashMap<String,Object> ownership;

    public HashMap<String, Object> getConstruction() {
        return construction;
    }

    public HashMap<String, Object> getRepository() {
        return repository;
    }

    public HashMap<String, Object> getOwnership() {
        return ownership;
    }
}
