/*
 * Holds an upload record that Gson parses from the reminder, s3_url and uploadeddate keys; a
 * missing reminder reads as false and missing strings stay null.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadInfoModel {

	@SerializedName ("reminder")
	@Expose
	private boolean reminder;

	@SerializedName ("s3_url")
	@Expose
	private String s3Url;

	@SerializedName ("uploadeddate")
	@Expose
	private String uploadeddate;

	public void setReminder (boolean reminder) {
		this.reminder = reminder;
	}

	public boolean isReminder () {
		return reminder;
	}

	public void setS3Url (String s3Url) {
		this.s3Url = s3Url;
	}

	public String getS3Url () {
		return s3Url;
	}

	public void setUploadeddate (String uploadeddate) {
		this.uploadeddate = uploadeddate;
	}

	public String getUploadeddate () {
		return uploadeddate;
	}

	@Override
	public String toString() {
		// The old entry is fixed text, not drawn from any field; the other three entries print the
		// stored values.
		return "UploadInfoModel{" +
				"reminder = '" + reminder + '\'' +
				",old = '39" +
				",s3_url = '" + s3Url + '\'' +
				",uploadeddate = '" + uploadeddate + '\'' +
				"}";
	}
}
