/*
 * Deserialized by Gson from a JSON object holding legal_docs, brouchers and photos arrays, each
 * mapped to a list of typed items through @SerializedName. The fields keep whatever list instance
 * Gson or a setter supplies, with no copy made, and a missing key stays null.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.builderProjectDetails.API_Models.LegalDocsItem;
import com.galtevio.builderProjectDetails.API_Models.PhotosItem;

import java.util.List;

public class AvlPrjctGalleryResponse {

	@SerializedName ("legal_docs")
	@Expose
	private List<LegalDocsItem> legalDocs;

	@SerializedName ("brouchers")
	@Expose
	private List<BrouchersItem> brouchers;

	@SerializedName ("photos")
	@Expose
	private List<PhotosItem> photos;

	public void setLegalDocs (List<LegalDocsItem> legalDocs) {
		this.legalDocs = legalDocs;
	}

	public List<LegalDocsItem> getLegalDocs () {
		return legalDocs;
	}

	public void setBrouchers (List<BrouchersItem> brouchers) {
		this.brouchers = brouchers;
	}

	public List<BrouchersItem> getBrouchers () {
		return brouchers;
	}

	public void setPhotos (List<PhotosItem> photos) {
		this.photos = photos;
	}

	public List<PhotosItem> getPhotos () {
		return photos;
	}

	@Override
	public String toString() {
		// Null lists show up in the text as null, and each element is formatted by its own
		// toString.
		return "AvlPrjctGalleryResponse{" +
				"legal_docs = '" + legalDocs + '\'' +
				",brouchers = '" + brouchers + '\'' +
				",photos = '" + photos + '\'' +
				"}";
	}
}
