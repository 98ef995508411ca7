/*
 * Gson-bound data holder for one result object, with every field bound to a snake_case key by
 * @SerializedName and marked @Expose, so it still deserializes under a Gson set to exclude
 * unannotated fields. The class has only the implicit no-argument constructor, so Gson runs the
 * field initializers first. projectOwner and promoterFullName start empty, the refund fields start
 * at zero, and a key missing from the JSON keeps those starting values. Nested keys map to City,
 * State, Region, GalleryInfo and QuestionareAnswer objects, while details and completion_date stay
 * untyped. Accessors store and return references without checks or copies.
 */
package com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.builderModels.City;
import com.galtevio.builderModels.State;
import com.galtevio.builderModels.Region;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class ResultsItem {

    @SerializedName("postal_address")
    @Expose
    private String postalAddress;
    @SerializedName("project_type")
    @Expose
    private int projectType;

    /**
     * QuestionareAnswer declares no fields, so any content under this key is parsed and dropped,
     * leaving an empty object, or null when the key is absent or null.
     */
    @SerializedName("questionare_answer")
    @Expose
    private QuestionareAnswer questionareAnswer;

    @SerializedName("city")
    @Expose
    private City city;

    @SerializedName("latitude")
    @Expose
    private double latitude;

    @SerializedName("publish_project")
    @Expose
    private boolean publishProject;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("project_progress")
    @Expose
    private int projectProgress;

    @SerializedName("availability")
    @Expose
    private int availability;

    @SerializedName("token_amt")
    @Expose
    private int tokenAmt;

    /**
     * An absent key keeps the empty string, but an explicit JSON null replaces it with null, so
     * callers still need a null check.
     */
    @SerializedName("project_owner")
    @Expose
    private String projectOwner="";

    /**
     * Same default rule as projectOwner; its accessors sit at the end of the class, and it is not
     * part of toString.
     */
    @SerializedName("promoter_fullname")
    @Expose
    private String promoterFullName="";

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A list of builder ids rather than one int: [4, 9] yields a List of Integer 4 and 9, while a
     * bare number under this key fails to parse.
     */
    @SerializedName("builder")
    @Expose
    private List<Integer> builder;

    @SerializedName("bg_img")
    @Expose
    private String bgImg;

    @SerializedName("verified_project")
    @Expose
    private boolean verifiedProject;

    /**
     * Values arrive as Gson's generic types: a nested object becomes a map and a number a Double,
     * so "order": 1 reads back as 1.0.
     */
    @SerializedName("details")
    @Expose
    private HashMap<String, Object> details;

    /**
     * Untyped: Gson returns a String for a JSON string, a Double for a number and null for null,
     * so callers inspect the type before use.
     */
    @SerializedName("completion_date")
    @Expose
    private Object completionDate;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("state")
    @Expose
    private State state;

    @SerializedName("region")
    @Expose
    private Region region;

    @SerializedName("longitude")
    @Expose
    private double longitude;

    @SerializedName("plan_description")
    @Expose
    private String planDescription;

    /**
     * The three refund fields have getters but no setters, so their values come only from
     * deserialization; each stays 0 when its key is absent.
     */
    @SerializedName("refund_allowed_after")
    @Expose
    private int refundAllowedAfter=0;

    /**
     * A double, so a fractional charge such as 2.5 keeps its fraction, unlike the two int refund
     * fields beside it.
     */
    @SerializedName("refund_charges")
    @Expose
    private double refundCharges=0;

    /**
     * Bound to the key "refund_witin" exactly as the server spells it; the field and getter may be
     * renamed, but the annotation string may not.
     */
    @SerializedName("refund_witin")
    @Expose
    private int  refundWithIn=0;

    /**
     * Null when the key is absent or null; getGalleryInfo hands back the same instance, not a
     * copy.
     */
    @SerializedName("gallery_info")
    @Expose
    private GalleryInfo galleryInfo;

    public int getRefundAllowedAfter() {
        return refundAllowedAfter;
    }

    public double getRefundCharges() {
        return refundCharges;
    }

    public int getRefundWithIn() {
        return refundWithIn;
    }

    public GalleryInfo getGalleryInfo() {
        return galleryInfo;
    }

    public void setGalleryInfo(GalleryInfo galleryInfo) {
        this.galleryInfo = galleryInfo;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getPostalAddress() {
        return postalAddress;
    }


    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setQuestionareAnswer(QuestionareAnswer questionareAnswer) {
        this.questionareAnswer = questionareAnswer;
    }

    public QuestionareAnswer getQuestionareAnswer() {
        return questionareAnswer;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }


    public void setPublishProject(boolean publishProject) {
        this.publishProject = publishProject;
    }

    public boolean isPublishProject() {
        return publishProject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setProjectProgress(int projectProgress) {
        this.projectProgress = projectProgress;
    }

    public int getProjectProgress() {
        return projectProgress;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public int getAvailability() {
        return availability;
    }

    public void setTokenAmt(int tokenAmt) {
        this.tokenAmt = tokenAmt;
    }

    public int getTokenAmt() {
        return tokenAmt;
    }

    public void setProjectOwner(String projectOwner) {
        this.projectOwner = projectOwner;
    }

    public String getProjectOwner() {
        return projectOwner;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBuilder(List<Integer> builder) {
        this.builder = builder;
    }

    public List<Integer> getBuilder() {
        return builder;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setVerifiedProject(boolean verifiedProject) {
        this.verifiedProject = verifiedProject;
    }

    public boolean isVerifiedProject() {
        return verifiedProject;
    }

    /**
     * Stores the caller's map by reference, so later changes to that map show through getDetails.
     */
    public void setDetails(HashMap<String, Object> details) {
        this.details = details;
    }

    public HashMap<String, Object> getDetails() {
        return details;
    }

    public void setCompletionDate(Object completionDate) {
        this.completionDate = completionDate;
    }

    public Object getCompletionDate() {
        return completionDate;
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

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    /**
     * Prints 22 fields by JSON key name; promoterFullName, the refund fields and galleryInfo are
     * left out, and details prints through the map's own toString.
     */
    @Override
    public String toString() {
        return
                "ResultsItem{" +
                        "postal_address = '" + postalAddress + '\'' +
                        ",project_type = '" + projectType + '\'' +
                        ",questionare_answer = '" + questionareAnswer + '\'' +
                        ",city = '" + city + '\'' +
                        ",latitude = '" + latitude + '\'' +
                        ",publish_project = '" + publishProject + '\'' +
                        ",description = '" + description + '\'' +
                        ",project_progress = '" + projectProgress + '\'' +
                        ",availability = '" + availability + '\'' +
                        ",token_amt = '" + tokenAmt + '\'' +
                        ",project_owner = '" + projectOwner + '\'' +
                        ",name = '" + name + '\'' +
                        ",builder = '" + builder + '\'' +
                        ",bg_img = '" + bgImg + '\'' +
                        ",verified_project = '" + verifiedProject + '\'' +
                        ",details = '" + details + '\'' +
                        ",completion_date = '" + completionDate + '\'' +
                        ",id = '" + id + '\'' +
                        ",state = '" + state + '\'' +
                        ",region = '" + region + '\'' +
                        ",longitude = '" + longitude + '\'' +
                        ",plan_description = '" + planDescription + '\'' +
                        "}";
    }

    public String getPromoterFullName() {
        return promoterFullName;
    }

    public void setPromoterFullName(String promoterFullName) {
        this.promoterFullName = promoterFullName;
    }
}
