/*
 * Gson-bound holder for five gallery keys: three untyped values, a nullable Boolean and a
 * primitive boolean, with plain getters and setters.
 */
package com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class GalleryInfo {

    /**
     * Object fields take whatever runtime type Gson produces, such as a list for a JSON array or a
     * map for an object, so callers test the type before casting.
     */
    @SerializedName("brouchers")
    @Expose
    private Object brouchers;
    @SerializedName("legal_docs")
    @Expose
    private Object legalDocs;
    /**
     * The boxed Boolean stays null when the key is absent, while viewGallery below falls back to
     * false.
     */
    @SerializedName("dummy_img")
    @Expose
    private Boolean dummyImg;
    @SerializedName("photos")
    @Expose
    private Object photos;
    @SerializedName("view_gallery")
    @Expose
    private boolean viewGallery;

    public Object getBrouchers() {
        return brouchers;
    }

    public void setBrouchers(Object brouchers) {
        this.brouchers = brouchers;
    }

    public Object getLegalDocs() {
        return legalDocs;
    }

    public void setLegalDocs(Object legalDocs) {
        this.legalDocs = legalDocs;
    }

    public Boolean getDummyImg() {
        return dummyImg;
    }

    public void setDummyImg(Boolean dummyImg) {
        this.dummyImg = dummyImg;
    }

    public Object getPhotos() {
        return photos;
    }

    public void setPhotos(Object photos) {
        this.photos = photos;
    }

    public boolean getViewGallery() {
        return viewGallery;
    }

    public void setViewGallery(boolean viewGallery) {
        this.viewGallery = viewGallery;
    }

}
