/*
 * Body for projects/share/, written as email and project_id. With no constructor, callers must set
 * both values before sending; otherwise emailTo stays null and projectId stays 0.
 */
package com.galtevio.networkoperation.request_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareEntireProjectReq {
    @SerializedName("email")
    @Expose
    private String emailTo;
    @SerializedName("project_id")
    @Expose
    private int projectId;

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }
}
