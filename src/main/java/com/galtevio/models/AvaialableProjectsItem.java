/*
 * Describes one project entry filled by Gson, combining scalar fields with nested City, State and
 * Region objects from builderModels. Most fields have a getter and setter pair. description,
 * verifiedProject, projectProgress and builderType have getters only, so in this class they are
 * set only when Gson fills the object. toString builds a debug string from a subset of the fields
 * under their JSON key names.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.builderModels.Region;
import com.galtevio.builderModels.State;

public class AvaialableProjectsItem {

    /**
     * A missing token_amt key leaves this at 0, as with the other int fields.
     */
    @SerializedName("token_amt")
    @Expose
    private int tokenAmt;

    /**
     * Kept fully qualified because City is not imported from builderModels; a bare City would
     * resolve within com.galtevio.models instead.
     */
    @SerializedName("city")
    @Expose
    private com.galtevio.builderModels.City city;

    @SerializedName("publish_project")
    @Expose
    private boolean publishProject;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("builder")
    @Expose
    private int builder;

    @SerializedName("project_status")
    @Expose
    private int projectStatus;

    /**
     * Primitive int, so an absent id reads as 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("state")
    @Expose
    private State state;

    @SerializedName("region")
    @Expose
    private Region region;

    @SerializedName("description")
    @Expose
    private String description ;

    @SerializedName("verified_project")
    @Expose
    private boolean verifiedProject ;

    /**
     * The JSON key bg_img maps to backgroundImage; the accessors use the Java name.
     */
    @SerializedName("bg_img")
    @Expose
    private String backgroundImage ;

    @SerializedName("project_progress")
    @Expose
    private int projectProgress;

    /**
     * Read through getBuilderType only; there is no setter.
     */
    @SerializedName("builder_type" )
    @Expose
    private int builderType;

    /**
     * This getter sits before the latitude field. Java member order carries no meaning, so
     * declarations can be moved freely.
     */
    public int getBuilderType() {
        return builderType;
    }
    /**
     * Coordinates are kept as the strings sent in the JSON, so callers must parse them before any
     * arithmetic.
     */
    @SerializedName("latitude" )
    @Expose
    private String latitude ;

    public String getDescription() {
        return description;
    }

    public boolean isVerifiedProject() {
        return verifiedProject;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Declared after its accessors; it is paired with latitude and follows the same String rule.
     */
    @SerializedName("longitude" )
    @Expose
    private String longitude ;

    public int getProjectProgress() {
        return projectProgress;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setTokenAmt(int tokenAmt) {
        this.tokenAmt = tokenAmt;
    }

    public int getTokenAmt() {
        return tokenAmt;
    }

    public void setCity(com.galtevio.builderModels.City city) {
        this.city = city;
    }

    public com.galtevio.builderModels.City getCity() {
        return city;
    }

    public void setPublishProject(boolean publishProject) {
        this.publishProject = publishProject;
    }

    public boolean isPublishProject() {
        return publishProject;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBuilder(int builder) {
        this.builder = builder;
    }

    public int getBuilder() {
        return builder;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public Region getRegion() {
        return region;
    }

    @Override
    public String toString() {
        // Lists token_amt through region, then plan_description, each wrapped in single quotes, so
        // a null prints as 'null'. Nested city, state and region appear through their own
        // toString.
        return "AvaialableProjectsItem{" +
                        "token_amt = '" + tokenAmt + '\'' +
                        ",city = '" + city + '\'' +
                        ",publish_project = '" + publishProject + '\'' +
                        ",name = '" + name + '\'' +
                        ",builder = '" + builder + '\'' +
                        ",project_status = '" + projectStatus + '\'' +
                        ",id = '" + id + '\'' +
                        ",state = '" + state + '\'' +
                        ",region = '" + region + '\'' +
                        ",plan_description = '" + plan_description + '\'' +
                        "}";
    }

    /**
     * Declared after toString, which still reads it. The accessors keep the snake case name, as in
     * getPlan_description.
     */
    @SerializedName("plan_description")
    @Expose
    private String plan_description;

    public String getPlan_description() {
        return plan_description;
    }

    public void setPlan_description(String plan_description) {
        this.plan_description = plan_description;
    }
}
