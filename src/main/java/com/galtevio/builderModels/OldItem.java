/*
 * Holds one document record that Gson builds from JSON, mapping eight keys to fields by
 * @SerializedName. String fields stay null when their key is missing. The int fields modifiedby,
 * published and uploadedby stay 0 for a missing or null key, so a 0 can't be told apart from
 * absence. Accessors only store and return values and do no checks.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OldItem {

	@SerializedName ("metatitle")
	@Expose
	private String metatitle;

	@SerializedName ("s3path")
	@Expose
	private String s3path;

	@SerializedName ("uploaded_on")
	@Expose
	private String uploadedOn;

	/**
	 * Stored as an int, so a fractional number or non-numeric text at this key makes the Gson
	 * parse fail.
	 */
	@SerializedName ("modifiedby")
	@Expose
	private int modifiedby;

	@SerializedName ("published")
	@Expose
	private int published;

	@SerializedName ("display_name")
	@Expose
	private String displayName;

	@SerializedName ("uploadedby")
	@Expose
	private int uploadedby;

	@SerializedName ("uploadedfor")
	@Expose
	private String uploadedfor;


	public void setMetatitle (String metatitle) {
		this.metatitle = metatitle;
	}

	public String getMetatitle () {
		return metatitle;
	}

	public void setS3path (String s3path) {
		this.s3path = s3path;
	}

	public String getS3path () {
		return s3path;
	}

	public void setUploadedOn (String uploadedOn) {
		this.uploadedOn = uploadedOn;
	}

	public String getUploadedOn () {
		return uploadedOn;
	}

	public void setModifiedby (int modifiedby) {
		this.modifiedby = modifiedby;
	}

	public int getModifiedby () {
		return modifiedby;
	}

	public void setPublished (int published) {
		this.published = published;
	}

	public int getPublished () {
		return published;
	}

	public void setDisplayName (String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName () {
		return displayName;
	}

	public void setUploadedby (int uploadedby) {
		this.uploadedby = uploadedby;
	}

	public int getUploadedby () {
		return uploadedby;
	}

	public void setUploadedfor (String uploadedfor) {
		this.uploadedfor = uploadedfor;
	}

	public String getUploadedfor () {
		return uploadedfor;
	}

	@Override
	public String toString() {
		// Every value, numbers included, is wrapped in single quotes, and keys are printed under
		// their JSON names, e.g. uploaded_on rather than uploadedOn.
		return "OldItem{" +
				"metatitle = '" + metatitle + '\'' +
				",s3path = '" + s3path + '\'' +
				",uploaded_on = '" + uploadedOn + '\'' +
				",modifiedby = '" + modifiedby + '\'' +
				",published = '" + published + '\'' +
				",display_name = '" + displayName + '\'' +
				",uploadedby = '" + uploadedby + '\'' +
				",uploadedfor = '" + uploadedfor + '\'' +
				"}";
	}
}
