/*
 * Body for the single-document share calls, holding a recipient email, a document URL and a
 * builder id under the keys email, document_url and builder_id. The three-argument constructor
 * fills every field, while the two-argument one leaves builder_id at 0. toString prints all three
 * values.
 */
package com.galtevio.networkoperation.request_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareSingleDoc{
    @SerializedName("email")
    @Expose
    private String emailTo;
    @SerializedName("document_url")
    @Expose
    private String document;
    @SerializedName("builder_id")
    @Expose
    private int builder_id;

    public void setDocumentSlug(int document_slug) {
        this.builder_id = document_slug;
    }

    public ShareSingleDoc(String email, String document, int builder_id) {
        this.emailTo = email;
        this.document = document;
        this.builder_id = builder_id;
    }

    /**
     * Leaves builder_id at its default of 0.
     */
    public ShareSingleDoc(String email, String document) {
        this.emailTo = email;
        this.document = document;
    }



    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getDocument() {
        return document;
    }

    @Override
    public String toString() {
        return
                "ShareSingleDoc{" +
                        "email_to = '" + emailTo + '\'' +
                        ",document = '" + document + '\'' +
                        ",builderid = '" + builder_id + '\'' +
                        "}";
    }
}
