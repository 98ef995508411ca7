/*
 * Gson data holder for an app-update record. Each field is bound to a snake_case JSON key by
 * @SerializedName, and @Expose marks it for inclusion when Gson is built to honour that
 * annotation. The accessors only read and write the fields, and toString prints them under their
 * JSON keys.
 */
package com.galtevio.splashscreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuilderAppUpdateModel{

	@SerializedName("is_active")
	@Expose
	private boolean isActive;

	@SerializedName("app_version")
	@Expose
	private String appVersion;

	@SerializedName("is_mandatory")
	@Expose
	private boolean isMandatory;

	public void setIsActive(boolean isActive){
		this.isActive = isActive;
	}

	public boolean isIsActive(){
		return isActive;
	}

	public void setAppVersion(String appVersion){
		this.appVersion = appVersion;
	}

	public String getAppVersion(){
		return appVersion;
	}

	public void setIsMandatory(boolean isMandatory){
		this.isMandatory = isMandatory;
	}

	public boolean isIsMandatory(){
		return isMandatory;
	}

	@Override
 	public String toString(){
		return 
			"BuilderAppUpdateModel{" + 
			"is_active = '" + isActive + '\'' + 
			",app_version = '" + appVersion + '\'' + 
			",is_mandatory = '" + isMandatory + '\'' + 
			"}";
		}
}
