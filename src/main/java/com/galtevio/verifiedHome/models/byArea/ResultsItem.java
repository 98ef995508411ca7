/*
 * Plain data holder that Gson fills from one JSON result object, with each field bound to a
 * snake_case key by @SerializedName. The Java name can change freely, but the key string must
 * match the server's exactly. The nested keys city, state and region become City, State and Region
 * objects, and details becomes a map of untyped values. Setters and getters only store and return
 * the field, with no checks or copies.
 */
package com.galtevio.verifiedHome.models.byArea;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.builderModels.City;
import com.galtevio.builderModels.State;
import com.galtevio.builderModels.Region;

@SuppressWarnings("ALL")
public class ResultsItem{

	@SerializedName("postal_address")
	private String postalAddress;

	/**
	 * Gson reads this with its int adapter, so a fractional JSON number such as 2.5 throws a
	 * JsonSyntaxException instead of truncating, and a missing key leaves 0.
	 */
	@SerializedName("project_type")
	private int projectType;

	@SerializedName("city")
	private City city;

	/**
	 * Latitude and longitude are primitive doubles, so an absent key yields 0.0, which can't be
	 * told apart from a real zero coordinate.
	 */
	@SerializedName("latitude")
	private double latitude;

	@SerializedName("publish_project")
	private boolean publishProject;

	@SerializedName("description")
	private String description;

	@SerializedName("builder_name")
	private String builderName;

	@SerializedName("project_progress")
	private int projectProgress;

	@SerializedName("availability")
	private int availability;

	@SerializedName("token_amt")
	private int tokenAmt;

	@SerializedName("name")
	private String name;

	/**
	 * A single int here, while the byBuilderNewResponse ResultsItem binds the same "builder" key
	 * to a list of ids, so a JSON array under this key fails to parse into this class.
	 */
	@SerializedName("builder")
	private int builder;

	@SerializedName("bg_img")
	private String bgImg;

	@SerializedName("id")
	private int id;

	@SerializedName("state")
	private State state;

	@SerializedName("region")
	private Region region;

	@SerializedName("longitude")
	private double longitude;

	@SerializedName("plan_description")
	private String planDescription;

    @Expose
    @SerializedName("builder_type")
    int builderType;

    /**
     * The project's details, keyed by label; each value holds "name", "desc" and "order".
     */
    @SerializedName("details")
    private java.util.HashMap<String, Object> details;

    /**
     * Returns the stored map itself, so edits by the caller change this item. Values are Object,
     * so Gson gives nested objects as its own map type and numbers as Double: "order": 3 comes
     * back as 3.0, and casting that to Integer throws.
     */
    public java.util.HashMap<String, Object> getDetails() {
        return details;
    }

    /**
     * Left false when the key is missing or null.
     */
    @Expose
    @SerializedName("verified_project")
    boolean verifiedProject;

    public boolean isVerifiedProject() {
        return verifiedProject;
    }

    public int getBuilderType() {
        return builderType;
    }

    public void setPostalAddress(String postalAddress){
		this.postalAddress = postalAddress;
	}

	public String getPostalAddress(){
		return postalAddress;
	}


	public void setProjectType(int projectType){
		this.projectType = projectType;
	}

	public int getProjectType(){
		return projectType;
	}

	public void setCity(City city){
		this.city = city;
	}

	public City getCity(){
		return city;
	}

	public void setLatitude(double latitude){
		this.latitude = latitude;
	}

	public double getLatitude(){
		return latitude;
	}


	public void setPublishProject(boolean publishProject){
		this.publishProject = publishProject;
	}

	public boolean isPublishProject(){
		return publishProject;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setBuilderName(String builderName){
		this.builderName = builderName;
	}

	public String getBuilderName(){
		return builderName;
	}

	public void setProjectProgress(int projectProgress){
		this.projectProgress = projectProgress;
	}

	public int getProjectProgress(){
		return projectProgress;
	}

	public void setAvailability(int availability){
		this.availability = availability;
	}

	public int getAvailability(){
		return availability;
	}

	public void setTokenAmt(int tokenAmt){
		this.tokenAmt = tokenAmt;
	}

	public int getTokenAmt(){
		return tokenAmt;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setBuilder(int builder){
		this.builder = builder;
	}

	public int getBuilder(){
		return builder;
	}

	public void setBgImg(String bgImg){
		this.bgImg = bgImg;
	}

	public String getBgImg(){
		return bgImg;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setState(State state){
		this.state = state;
	}

	public State getState(){
		return state;
	}

	public void setRegion(Region region){
		this.region = region;
	}

	public Region getRegion(){
		return region;
	}

	public void setLongitude(double longitude){
		this.longitude = longitude;
	}

	public double getLongitude(){
		return longitude;
	}

	public void setPlanDescription(String planDescription){
		this.planDescription = planDescription;
	}

	public String getPlanDescription(){
		return planDescription;
	}

	/**
	 * Builds a debug string from the JSON key names with every value in single quotes, numbers
	 * included, e.g. ,latitude = '12.9'; builderType, verifiedProject and details are not printed.
	 */
	@Override
 	public String toString(){
		return 
			"ResultsItem{" + 
			"postal_address = '" + postalAddress + '\'' + 
			",project_type = '" + projectType + '\'' + 
			",city = '" + city + '\'' + 
			",latitude = '" + latitude + '\'' +
			",publish_project = '" + publishProject + '\'' + 
			",description = '" + description + '\'' + 
			",builder_name = '" + builderName + '\'' + 
			",project_progress = '" + projectProgress + '\'' + 
			",availability = '" + availability + '\'' + 
			",token_amt = '" + tokenAmt + '\'' + 
			",name = '" + name + '\'' + 
			",builder = '" + builder + '\'' + 
			",bg_img = '" + bgImg + '\'' + 
			",id = '" + id + '\'' + 
			",state = '" + state + '\'' + 
			",region = '" + region + '\'' + 
			",longitude = '" + longitude + '\'' + 
			",plan_description = '" + planDescription + '\'' + 
			"}";
		}
}
