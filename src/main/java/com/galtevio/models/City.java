/*
 * Holds the city results in a single Gson-filled list of CityResultModel.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of GET /city/ (all cities, or those matching a query map). Same reply as CityModel.
 */
public class City {

    /**
     * Initialised empty, so a reply lacking "results" reads as no cities.
     */
    @SerializedName("results")
    @Expose
    private List<CityResultModel> results = new ArrayList<CityResultModel>();

    public List<CityResultModel> getResults() {
        return results;
    }
}
