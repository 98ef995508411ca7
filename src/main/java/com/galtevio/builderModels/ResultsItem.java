/*
 * Models one property result that Gson builds from JSON, pairing sixteen keys with fields through
 * @SerializedName. Most fields have a setter and a getter that store and return the value
 * unchanged. city and region have only getters, so Gson's reflective field writes are what fill
 * them. Int fields default to 0 and premium to false when the key is missing, and strings stay
 * null.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultsItem {

	@SerializedName ("building_name")
	@Expose
	private String buildingName;

	public String getCity () {
		return city;
	}

	public String getRegion () {
		return region;
	}

	@SerializedName ("address_info")
	@Expose
	private String addressInfo;

	@SerializedName ("city")
	@Expose
	private String city;

	@SerializedName ("region")
	@Expose
	private String region;

	public void setBuildingName (String buildingName) {
		this.buildingName = buildingName;
	}

	public String getBuildingName () {
		return buildingName;
	}

	public void setAddressInfo (String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getAddressInfo () {
		return addressInfo;
	}

	public void setOwnershipType (int ownershipType) {
		this.ownershipType = ownershipType;
	}

	public int getOwnershipType () {
		return ownershipType;
	}

	/**
	 * ownership_type arrives as an integer code; a non-integer JSON value fails the parse.
	 */
	@SerializedName ("ownership_type")
	@Expose
	private int ownershipType;

	@SerializedName ("project")
	@Expose
	private String project;

	public void setProject (String project) {
		this.project = project;
	}

	public String getProject () {
		return project;
	}

	public void setBgimg (String bgimg) {
		this.bgimg = bgimg;
	}

	public String getBgimg () {
		return bgimg;
	}

	public void setCreatedBy (int createdBy) {
		this.createdBy = createdBy;
	}

	public int getCreatedBy () {
		return createdBy;
	}

	public void setCitySlug (String citySlug) {
		this.citySlug = citySlug;
	}

	public String getCitySlug () {
		return citySlug;
	}

	public void setPresentOwnerName (String presentOwnerName) {
		this.presentOwnerName = presentOwnerName;
	}

	public String getPresentOwnerName () {
		return presentOwnerName;
	}

	/**
	 * premium is false both for an explicit false and for a missing key.
	 */
	public void setPremium (boolean premium) {
		this.premium = premium;
	}

	public boolean isPremium () {
		return premium;
	}

	public void setQVersion (int qVersion) {
		this.qVersion = qVersion;
	}

	public int getQVersion () {
		return qVersion;
	}

	public void setStateSlug (String stateSlug) {
		this.stateSlug = stateSlug;
	}

	public String getStateSlug () {
		return stateSlug;
	}

	public void setBuilder (String builder) {
		this.builder = builder;
	}

	public String getBuilder () {
		return builder;
	}

	@SerializedName ("bgimg")
	@Expose
	private String bgimg;

	@SerializedName ("created_by")
	@Expose
	private int createdBy;

	@SerializedName ("city_slug")
	@Expose
	private String citySlug;

	@SerializedName ("present_owner_name")
	@Expose
	private String presentOwnerName;

	@SerializedName ("premium")
	@Expose
	private boolean premium;

	@SerializedName ("q_version")
	@Expose
	private int qVersion;

	@SerializedName ("state_slug")
	@Expose
	private String stateSlug;

	@SerializedName ("builder")
	@Expose
	private String builder;

	/**
	 * id defaults to 0, so a result with no id key looks the same as one whose id is 0.
	 */
	public void setId (int id) {
		this.id = id;
	}

	public int getId () {
		return id;
	}

	@SerializedName ("id")
	@Expose
	private int id;

	/**
	 * Declared int, so text at this key makes Gson throw, while a quoted numeric string such as
	 * "5" is still read as 5.
	 */
	@SerializedName ("result_message")
	@Expose
	private int resultMessage;

	@Override
	public String toString() {
		// Keys appear under their JSON names. The customer_stage, landtype, property_type,
		// property_status and publish_status entries are fixed text that reads no field, and city,
		// region and result_message are not printed.
		return "ResultsItem{" +
				"building_name = '" + buildingName + '\'' +
				",address_info = '" + addressInfo + '\'' +
				",ownership_type = '" + ownershipType + '\'' +
				",customer_stage = '39" +
				",project = '" + project + '\'' +
				",bgimg = '" + bgimg + '\'' +
				",landtype = '39" +
				",created_by = '" + createdBy + '\'' +
				",city_slug = '" + citySlug + '\'' +
				",present_owner_name = '" + presentOwnerName + '\'' +
				",premium = '" + premium + '\'' +
				",q_version = '" + qVersion + '\'' +
				",state_slug = '" + stateSlug + '\'' +
				",builder = '" + builder + '\'' +
				",property_type = '39" +
				",id = '" + id + '\'' +
				",property_status = '39" +
				",publish_status = '39" +
				"}";
	}

	public int getResultMessage () {
		return resultMessage;
	}

	public void setResultMessage (int resultMessage) {
		this.resultMessage = resultMessage;
	}
}
