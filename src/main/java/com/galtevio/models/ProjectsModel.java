/*
 * Gson model of the project list and of a single project; each Result carries an id, a name and
 * its nested area.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of GET /projects/: the known projects (building names) offered in the
 * questionnaires. POST /projects/ answers with one Result.
 */
public class ProjectsModel {

    @SerializedName("results")
    @Expose
    private List<Result> results = new ArrayList<Result>();

    public List<Result> getResults() {
        return results;
    }

    /**
     * One project. It has "name" and no top-level "display_name": AutoCompleteListener tells a
     * project from an area (RegionModel.Result) by that key.
     */
    public static class Result {

        /**
         * A boxed Integer, so a missing id reads as null rather than 0; unboxing it then would
         * throw.
         */
        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("name")
        @Expose
        private String name;

        /**
         * Parsed with RegionModel's item type and null when the reply omits "region".
         */
        @SerializedName("region")
        @Expose
        private RegionModel.Result region;

        public Integer getId() {
            return id;
        }

        /**
         * id and name have setters, so a Result can be built or changed in code; region has none.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RegionModel.Result getRegion() {
            return region;
        }
    }
}
