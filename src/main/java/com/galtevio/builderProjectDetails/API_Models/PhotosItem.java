/*
 * Represents one photo entry from the "photos" list. Its fields are the same four strings as the
 * brochure item, mapped from the same JSON keys. The Parcel constructor and writeToParcel move
 * them in one fixed order, so the object can be passed to another screen in an Intent or Bundle.
 * Any change to the fields needs matching changes in both methods and in toString.
 */
package com.galtevio.builderProjectDetails.API_Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotosItem implements Parcelable {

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
	 * Reads strings positionally; the sequence has to mirror writeToParcel, or display_name and
	 * the other fields land in the wrong places.
	 */
	protected PhotosItem(Parcel in) {
		s3path = in.readString();
		miscInfo = in.readString();
		docDesc = in.readString();
		displayName = in.readString();
	}

	/**
	 * Required by the Parcelable contract; newArray lets Android build typed arrays, for example
	 * when a list of photos is passed as a parcelable array.
	 */
	public static final Creator<PhotosItem> CREATOR = new Creator<PhotosItem>() {
		@Override
		public PhotosItem createFromParcel(Parcel in) {
			return new PhotosItem(in);
		}

		@Override
		public PhotosItem[] newArray(int size) {
			return new PhotosItem[size];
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
			"PhotosItem{" + 
			"s3path = '" + s3path + '\'' + 
			",misc_info = '" + miscInfo + '\'' + 
			",doc_desc = '" + docDesc + '\'' + 
			",display_name = '" + displayName + '\'' + 
			"}";
		}

	/**
	 * No file descriptors are stored, so there are no special content flags.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is not used, because only plain strings are written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(s3path);
		dest.writeString(miscInfo);
		dest.writeString(docDesc);
		dest.writeString(displayName);
	}
}
