/*
 * Holds one entry of the "brouchers" list from the project details response. Gson fills the four
 * string fields from the JSON keys named in @SerializedName, and Android's Parcelable support lets
 * the object travel in an Intent or Bundle. writeToParcel writes the strings in a fixed order and
 * the Parcel constructor reads them back in that same order, so the two must always change
 * together.
 */
package com.galtevio.builderProjectDetails.API_Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrouchersItem implements Parcelable {

	@SerializedName("s3path")
	@Expose
	private String s3path;

	@SerializedName("misc_info")
	@Expose
	private String miscInfo;

	@SerializedName("doc_desc")
	@Expose
	private String docDesc;

	@SerializedName("display_name")
	@Expose
	private String displayName;



	/**
	 * Parcel strings are read by position, not by name, so this order must match writeToParcel
	 * exactly or fields come back swapped.
	 */
	protected BrouchersItem(Parcel in) {
		s3path = in.readString();
		miscInfo = in.readString();
		docDesc = in.readString();
		displayName = in.readString();
	}

	/**
	 * Android finds this static field by its name, CREATOR, to rebuild instances and arrays from a
	 * Parcel, so it must stay public, static and named this way.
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

	public void setS3path(String s3path){
		this.s3path = s3path;
	}

	public String getS3path(){
		return s3path;
	}

	public void setMiscInfo(String miscInfo){
		this.miscInfo = miscInfo;
	}

	public String getMiscInfo(){
		return miscInfo;
	}

	public void setDocDesc(String docDesc){
		this.docDesc = docDesc;
	}

	public String getDocDesc(){
		return docDesc;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public String getDisplayName(){
		return displayName;
	}

	@Override
 	public String toString(){
		return 
			"BrouchersItem{" + 
			"s3path = '" + s3path + '\'' + 
			",misc_info = '" + miscInfo + '\'' + 
			",doc_desc = '" + docDesc + '\'' + 
			",display_name = '" + displayName + '\'' + 
			"}";
		}

	/**
	 * Returns 0 because only strings are written and no file descriptors are involved.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the same order the Parcel constructor reads (s3path, misc_info, doc_desc,
	 * display_name); a new field has to go into both methods at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(s3path);
		dest.writeString(miscInfo);
		dest.writeString(docDesc);
		dest.writeString(displayName);
	}
}
