/*
 * Carries one gallery payload that Gson fills from JSON: the keys legal_docs, brouchers and photos
 * each become a list of typed items. Each setter stores the caller's list reference and each
 * getter returns that same reference, so changes made through either are shared. A key absent from
 * the JSON leaves its list null.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.builderProjectDetails.API_Models.LegalDocsItem;
import com.galtevio.builderProjectDetails.API_Models.PhotosItem;

import java.util.List;

public class AvlPrjGalleryResponse {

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
		// Each list is rendered by its own toString, so a null list prints as the word null.
		return "AvlPrjGalleryResponse{" +
				"legal_docs = '" + legalDocs + '\'' +
				",brouchers = '" + brouchers + '\'' +
				",photos = '" + photos + '\'' +
				"}";
	}
}
