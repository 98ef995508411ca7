/*
 * Holds the top-level response that groups a project's legal documents, detail entries, brochures
 * and photos. Gson fills each list from its key, and a key missing from the JSON leaves that list
 * null rather than empty, so callers must check before iterating.
 */
package com.galtevio.builderProjectDetails.API_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectDetailsAndGallery{

	@SerializedName("legal_docs")
	@Expose
	private List<LegalDocsItem> legalDocs;

	/**
	 * Declared as List<Object>, so Gson fills it with generic maps, lists, strings, numbers and
	 * booleans rather than typed objects, and callers have to cast or convert each element
	 * themselves.
	 */
	@SerializedName("details")
	@Expose
	private List<Object> details;

	@SerializedName("brouchers")
	@Expose
	private List<BrouchersItem> brouchers;

	@SerializedName("photos")
	@Expose
	private List<PhotosItem> photos;

	public void setLegalDocs(List<LegalDocsItem> legalDocs){
		this.legalDocs = legalDocs;
	}

	public List<LegalDocsItem> getLegalDocs(){
		return legalDocs;
	}

	public void setDetails(List<Object> details){
		this.details = details;
	}

	public List<Object> getDetails(){
		return details;
	}

	public void setBrouchers(List<BrouchersItem> brouchers){
		this.brouchers = brouchers;
	}

	public List<BrouchersItem> getBrouchers(){
		return brouchers;
	}

	public void setPhotos(List<PhotosItem> photos){
		this.photos = photos;
	}

	public List<PhotosItem> getPhotos(){
		return photos;
	}

	/**
	 * Each list prints through its elements' own toString.
	 */
	@Override
 	public String toString(){
		return 
			"ProjectDetailsAndGallery{" + 
			"legal_docs = '" + legalDocs + '\'' + 
			",details = '" + details + '\'' + 
			",brouchers = '" + brouchers + '\'' + 
			",photos = '" + photos + '\'' + 
			"}";
		}
}
