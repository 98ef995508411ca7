/*
 * Body for the builder/shown_interest/ call, pairing a project id and a builder id that Gson
 * writes under the keys project_id and builder_id.
 */
package com.galtevio.networkoperation.request_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactMeRequest {
    @SerializedName("project_id")
    @Expose
    private int projectId;
    @SerializedName("builder_id")
    @Expose
    private int builderId;

    /**
     * The first argument fills projectId, so callers pass the project before the builder; either
     * value can still be changed through its setter.
     */
    public ContactMeRequest(int id, int builderId) {
        projectId = id;
        this.builderId = builderId;
    }

    public int getBuilderId() {
        return builderId;
    }

    public void setBuilderId(int builderId) {
        this.builderId = builderId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }

    @Override
    public String toString() {
        return
                "ContactMeRequest{" +
                        "project_id = '" + projectId + '\'' +

                        "}";
    }
}
