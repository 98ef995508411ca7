/*
 * One brochure entry that Gson reads from the JSON keys doc_desc, misc_info, s3path and
 * display_name, and that Android components pass around as a Parcelable. Only s3path and
 * displayName go through a Parcel: writeToParcel writes them and the Parcel constructor reads them
 * back in the same order.
 */
package com.galtevio.builderModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrouchersItem implements Parcelable {

	@SerializedName ("doc_desc")
	@Expose
	private String docDesc;

	public String getDocDesc () {
		return docDesc;
	}

	public void setDocDesc (String docDesc) {
		this.docDesc = docDesc;
	}

	public String getMiscInfo () {
		return miscInfo;
	}

	public void setMiscInfo (String miscInfo) {
		this.miscInfo = miscInfo;
	}

	@SerializedName ("misc_info")
	@Expose
	private String miscInfo;

	public void setS3path (String s3path) {
		this.s3path = s3path;
	}

	public String getS3path () {
		return s3path;
	}

	@SerializedName ("s3path")
	@Expose
	private String s3path;

	/**
	 * Reads must follow writeToParcel's order, because a Parcel is read back sequentially;
	 * swapping them would put the path into displayName.
	 */
	protected BrouchersItem(Parcel in){
		s3path=in.readString();
		displayName=in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild items from a Parcel; newArray returns an
	 * array whose slots are all null.
	 */
	public static final Creator<BrouchersItem> CREATOR = new Creator<BrouchersItem>() {
		@Override
		public BrouchersItem createFromParcel(Parcel in) {
			return new BrouchersItem(in);
		}

		@Override
		public BrouchersItem[] newArray(int size) {
			return new BrouchersItem[size];
		}
	};

	public void setDisplayName (String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName () {
		return displayName;
	}

	@SerializedName ("display_name")
	@Expose
	private String displayName;

	@Override
	public String toString() {
		return "BrouchersItem{" +
				"s3path = '" + s3path + '\'' +
				",display_name = '" + displayName + '\'' +
				"}";
	}

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
			parcel.writeString(s3path);
			parcel.writeString(displayName);
	}
}
