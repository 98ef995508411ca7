/*
 * Gson data holder for one builder's details, as returned by the builder-details request. Each
 * field is bound to its snake_case JSON key with @SerializedName and marked @Expose. SplashScreen
 * reads five of these fields (name, website, logo, description and refund days) and stores them;
 * the rest are only carried. The accessors read and write the fields directly, and toString prints
 * every field under its JSON key.
 */
package com.galtevio.splashscreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuilderDetailsModel{

	@SerializedName("office_number")
	@Expose
	private String officeNumber;

	@SerializedName("app_link")
	@Expose
	private String appLink;

	/**
	 * Timestamps are kept as the raw strings from the JSON; no date parsing happens in this class.
	 */
	@SerializedName("created_time")
	@Expose
	private String createdTime;

	@SerializedName("website")
	@Expose
	private String website;

	@SerializedName("address")
	@Expose
	private String address;

	@SerializedName("contact_person")
	@Expose
	private String contactPerson;

	@SerializedName("contract")
	@Expose
	private String contract;

	@SerializedName("builder_name")
	@Expose
	private String builderName;

	@SerializedName("description")
	@Expose
	private String description;

	/**
	 * Primitive fields keep their Java defaults (false or 0) when the JSON key is absent, so a
	 * missing value looks the same as a real false or 0.
	 */
	@SerializedName("active")
	@Expose
	private boolean active;

	@SerializedName("created_by")
	@Expose
	private int createdBy;

	@SerializedName("share_expdays")
	@Expose
	private int shareExpdays;

	@SerializedName("modified_time")
	@Expose
	private String modifiedTime;

	/**
	 * Declared as Object, so Gson fills it with whatever JSON type arrives: null, a String, a
	 * Double for any number, a List for an array, or a map for an object.
	 */
	@SerializedName("modified_by")
	@Expose
	private Object modifiedBy;

	@SerializedName("logo")
	@Expose
	private String logo;

	@SerializedName("id")
	@Expose
	private int id;

	@SerializedName("email")
	@Expose
	private String email;

	/**
	 * SplashScreen reads this field and stores it as the builder's refund days.
	 */
	@SerializedName("refund_allowed_after")
	@Expose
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

	/**
	 * Callers must check the runtime type before casting, because the incoming JSON decides what
	 * it is.
	 */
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
	 * Lists each field under its JSON key, with every value in single quotes, numbers and booleans
	 * included. For example, a false active field prints as active = 'false', and a null reference
	 * prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"BuilderDetailsModel{" + 
			"office_number = '" + officeNumber + '\'' + 
			",app_link = '" + appLink + '\'' + 
			",created_time = '" + createdTime + '\'' + 
			",website = '" + website + '\'' + 
			",address = '" + address + '\'' + 
			",contact_person = '" + contactPerson + '\'' + 
			",contract = '" + contract + '\'' + 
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
