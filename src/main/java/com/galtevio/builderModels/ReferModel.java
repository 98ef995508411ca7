/*
 * Pairs four JSON keys with fields for a referral record: email_id, full_name and mobile_no as
 * strings and builder_id as an int. Gson reads and writes it field by field, so the
 * @SerializedName values, not the Java names, set the JSON shape. An unset builderId is 0 and is
 * written as 0.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferModel {

	@SerializedName ("email_id")
	@Expose
	private String emailId;

	@SerializedName ("full_name")
	@Expose
	private String fullName;

	@SerializedName ("builder_id")
	@Expose
	private int builderId;

	@SerializedName ("mobile_no")
	@Expose
	private String mobileNo;

	public void setEmailId (String emailId) {
		this.emailId = emailId;
	}

	public String getEmailId () {
		return emailId;
	}

	public void setFullName (String fullName) {
		this.fullName = fullName;
	}

	public String getFullName () {
		return fullName;
	}

	public void setBuilderId (int builderId) {
		this.builderId = builderId;
	}

	public int getBuilderId () {
		return builderId;
	}

	public void setMobileNo (String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getMobileNo () {
		return mobileNo;
	}

	@Override
	public String toString() {
		return "ReferModel{" +
				"email_id = '" + emailId + '\'' +
				",full_name = '" + fullName + '\'' +
				",builder_id = '" + builderId + '\'' +
				",mobile_no = '" + mobileNo + '\'' +
				"}";
	}
}
