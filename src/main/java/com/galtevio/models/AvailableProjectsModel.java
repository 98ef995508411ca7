/*
 * Wraps the list of AvaialableProjectsItem entries that Gson reads from the avaialable_projects
 * key; the key spelling must match the JSON exactly.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableProjectsModel {

    @SerializedName("avaialable_projects")
    @Expose
    private List<AvaialableProjectsItem> avaialableProjects;

    public void setAvaialableProjects(List<AvaialableProjectsItem> avaialableProjects){
        this.avaialableProjects = avaialableProjects;
    }

    /**
     * Returns the held list itself, not a copy; it is null when the key was absent.
     */
    public List<AvaialableProjectsItem> getAvaialableProjects(){
        return avaialableProjects;
    }

    @Override
    public String toString() {
        return
                "AvailableProjectsModel{" +
                        "avaialable Projects = '" + avaialableProjects + '\'' +
                        "}";
    }
}
