/*
 * Holds one uploaded image record parsed by Gson: the s3_url and uploadeddate keys map to two
 * strings that are stored and returned unchanged, and either stays null when its key is absent.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CameraRollData {

	@SerializedName ("s3_url")
	@Expose
	private String s3Url;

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

	@SerializedName ("uploadeddate")
	@Expose
	private String uploadeddate;

	@Override
	public String toString() {
		return "CameraRollData{" +
				"s3_url = '" + s3Url + '\'' +
				",uploadeddate = '" + uploadeddate + '\'' +
				"}";
	}
}
