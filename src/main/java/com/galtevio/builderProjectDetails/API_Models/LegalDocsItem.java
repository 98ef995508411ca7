/*
 * Maps one legal document entry from the "legal_docs" list. All six fields are strings, taken as
 * Gson reads them from the keys named in @SerializedName. Unlike the photo and brochure items,
 * this class is not Parcelable, so it cannot be placed in an Intent or Bundle through a Parcel.
 */
package com.galtevio.builderProjectDetails.API_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LegalDocsItem {

	/**
	 * Kept as a separate field from s3path; each one holds whatever its own JSON key carries.
	 */
	@SerializedName("bucket_path")
	@Expose
	private String bucketPath;

	/**
	 * Page count as text (the gallery parses it); a missing "pages" leaves null.
	 */
	@SerializedName("pages")
	@Expose
	private String pages;

	/**
	 * Stored as text, so any unit or format is exactly what the server sends, and nothing converts
	 * it to a number here.
	 */
	@SerializedName("size")
	@Expose
	private String size;

	@SerializedName("s3path")
	@Expose
	private String s3path;

	@SerializedName("display_name")
	@Expose
	private String displayName;

	@SerializedName("slug")
	@Expose
	private String slug;

	public void setBucketPath(String bucketPath){
		this.bucketPath = bucketPath;
	}

	public String getBucketPath(){
		return bucketPath;
	}

	public void setPages(String pages){
		this.pages = pages;
	}

	public String getPages(){
		return pages;
	}

	public void setSize(String size){
		this.size = size;
	}

	public String getSize(){
		return size;
	}

	public void setS3path(String s3path){
		this.s3path = s3path;
	}

	public String getS3path(){
		return s3path;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public String getDisplayName(){
		return displayName;
	}

	public void setSlug(String slug){
		this.slug = slug;
	}

	public String getSlug(){
		return slug;
	}

	/**
	 * Labels use the JSON key names rather than the Java field names.
	 */
	@Override
 	public String toString(){
		return 
			"LegalDocsItem{" + 
			"bucket_path = '" + bucketPath + '\'' + 
			",pages = '" + pages + '\'' + 
			",size = '" + size + '\'' + 
			",s3path = '" + s3path + '\'' + 
			",display_name = '" + displayName + '\'' + 
			",slug = '" + slug + '\'' + 
			"}";
		}
}
