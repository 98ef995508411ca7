/*
 * Single-list Gson holder; unlike City, the field keeps the concrete ArrayList type and a
 * different Java name for the same "results" key.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of GET /city/?state_id=: the cities of one state.
 */
public class CityModel {

    @SerializedName("results")
    @Expose
    private ArrayList<CityResultModel> cityResultModel = new ArrayList<CityResultModel>();

    public ArrayList<CityResultModel> getCityResultModel() {
        return cityResultModel;
    }
}
