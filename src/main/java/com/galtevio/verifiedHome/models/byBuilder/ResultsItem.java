/*
 * Gson-bound data holder for one JSON result object, with each of its nineteen fields mapped to a
 * snake_case key through @SerializedName. No field carries @Expose, so only a Gson instance that
 * does not exclude unannotated fields will populate it. Accessors store and return values as
 * given, without validation, and toString prints every field under its JSON key name.
 */
package com.galtevio.verifiedHome.models.byBuilder;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class ResultsItem{

	@SerializedName("office_number")
	private String officeNumber;

	@SerializedName("app_link")
	private String appLink;

	/**
	 * Timestamps stay raw strings exactly as the server sent them; nothing in this class parses
	 * them.
	 */
	@SerializedName("created_time")
	private String createdTime;

	@SerializedName("website")
	private String website;

	@SerializedName("address")
	private String address;

	@SerializedName("contact_person")
	private String contactPerson;

	@SerializedName("contract")
	private String contract;

	/**
	 * An int read by Gson's int adapter: a missing key leaves 0, and a fractional value such as
	 * 4.5 fails deserialization.
	 */
	@SerializedName("projects_count")
	private int projectsCount;

	@SerializedName("builder_name")
	private String builderName;

	@SerializedName("description")
	private String description;

	/**
	 * Primitive boolean, so an absent or null key reads as false, indistinguishable from an
	 * explicit false.
	 */
	@SerializedName("active")
	private boolean active;

	@SerializedName("created_by")
	private int createdBy;

	/**
	 * Int from "share_expdays"; 0 when the key is absent.
	 */
	@SerializedName("share_expdays")
	private int shareExpdays;

	@SerializedName("modified_time")
	private String modifiedTime;

	/**
	 * Typed Object, so Gson picks the runtime type from the JSON: null stays null, a number
	 * becomes a Double, a string a String and an object a map; callers must check the type before
	 * casting.
	 */
	@SerializedName("modified_by")
	private Object modifiedBy;

	@SerializedName("logo")
	private String logo;

	@SerializedName("id")
	private int id;

	@SerializedName("email")
	private String email;

	/**
	 * Whole number from "refund_allowed_after"; it defaults to 0 when absent.
	 */
	@SerializedName("refund_allowed_after")
	private int refundAllowedAfter;

	public void setOfficeNumber(String officeNumber){
		this.officeNumber = officeNumber;
	}

	public String getOfficeNumber(){
		return officeNumber;
	}

	public void setAppLink(String appLink){
		this.appLink = appLink;
	}

	public String getAppLink(){
		return appLink;
	}

	public void setCreatedTime(String createdTime){
		this.createdTime = createdTime;
	}

	public String getCreatedTime(){
		return createdTime;
	}

	public void setWebsite(String website){
		this.website = website;
	}

	public String getWebsite(){
		return website;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setContactPerson(String contactPerson){
		this.contactPerson = contactPerson;
	}

	public String getContactPerson(){
		return contactPerson;
	}

	public void setContract(String contract){
		this.contract = contract;
	}

	public String getContract(){
		return contract;
	}

	public void setProjectsCount(int projectsCount){
		this.projectsCount = projectsCount;
	}

	public int getProjectsCount(){
		return projectsCount;
	}

	public void setBuilderName(String builderName){
		this.builderName = builderName;
	}

	public String getBuilderName(){
		return builderName;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setActive(boolean active){
		this.active = active;
	}

	public boolean isActive(){
		return active;
	}

	public void setCreatedBy(int createdBy){
		this.createdBy = createdBy;
	}

	public int getCreatedBy(){
		return createdBy;
	}

	public void setShareExpdays(int shareExpdays){
		this.shareExpdays = shareExpdays;
	}

	public int getShareExpdays(){
		return shareExpdays;
	}

	public void setModifiedTime(String modifiedTime){
		this.modifiedTime = modifiedTime;
	}

	public String getModifiedTime(){
		return modifiedTime;
	}

	public void setModifiedBy(Object modifiedBy){
		this.modifiedBy = modifiedBy;
	}

	public Object getModifiedBy(){
		return modifiedBy;
	}

	public void setLogo(String logo){
		this.logo = logo;
	}

	public String getLogo(){
		return logo;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setRefundAllowedAfter(int refundAllowedAfter){
		this.refundAllowedAfter = refundAllowedAfter;
	}

	public int getRefundAllowedAfter(){
		return refundAllowedAfter;
	}

	/**
	 * Emits every field as key = 'value' joined by commas, e.g. ,active = 'true'; modifiedBy
	 * prints through its runtime type's toString.
	 */
	@Override
 	public String toString(){
		return 
			"ResultsItem{" + 
			"office_number = '" + officeNumber + '\'' + 
			",app_link = '" + appLink + '\'' + 
			",created_time = '" + createdTime + '\'' + 
			",website = '" + website + '\'' + 
			",address = '" + address + '\'' + 
			",contact_person = '" + contactPerson + '\'' + 
			",contract = '" + contract + '\'' + 
			",projects_count = '" + projectsCount + '\'' + 
			",builder_name = '" + builderName + '\'' + 
			",description = '" + description + '\'' + 
			",active = '" + active + '\'' + 
			",created_by = '" + createdBy + '\'' + 
			",share_expdays = '" + shareExpdays + '\'' + 
			",modified_time = '" + modifiedTime + '\'' + 
			",modified_by = '" + modifiedBy + '\'' + 
			",logo = '" + logo + '\'' + 
			",id = '" + id + '\'' + 
			",email = '" + email + '\'' + 
			",refund_allowed_after = '" + refundAllowedAfter + '\'' + 
			"}";
		}
}
