/*
 * Gson data model for one upload record, mapping the JSON keys doc_date, doc_month, doc_year,
 * document_slug and s3path onto fields read and written through plain accessors.
 */
package com.galtevio.gallery.cameraRoll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadModel {

    @Expose
    @SerializedName("doc_date")
    int docDate;
    @Expose
    @SerializedName("doc_month")
    String docMonth;
    @Expose
    @SerializedName("doc_year")
    String docYear;
    @Expose
    @SerializedName("document_slug")
    String documentSlug;
    @Expose
    @SerializedName("s3path")
    String s3Path;

    public String getDocumentSlug() {
        return documentSlug;
    }

    public void setDocumentSlug(String documentSlug) {
        this.documentSlug = documentSlug;
    }

    public String getS3Path() {
        return s3Path;
    }

    public void setS3Path(String s3Path) {
        this.s3Path = s3Path;
    }

    public int getDocDate() {
        return docDate;
    }

    public void setDocDate(int docDate) {
        this.docDate = docDate;
    }

    public String getDocMonth() {
        return docMonth;
    }

    public void setDocMonth(String docMonth) {
        this.docMonth = docMonth;
    }


    public String getDocYear() {
        return docYear;
    }

    public void setDocYear(String docYear) {
        this.docYear = docYear;
    }


}
