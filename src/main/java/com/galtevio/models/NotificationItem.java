/*
 * Holds one notification record that Gson fills from JSON, each field bound to a snake_case key by
 * SerializedName, with getters and setters for reading and changing it afterwards. Boxed fields
 * (String, Integer, Boolean) stay null when their key is missing, while the primitive fields
 * premium, messageType, verificationStatus and isPropertyVerification fall back to false or 0. The
 * flags isReminder, isRead, isDocumentUploaded and isDeleted each have two getters that return the
 * same field.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationItem {

    /**
     * Expose only matters to a Gson instance built to exclude fields without it; SerializedName
     * sets the JSON key whatever the field is called.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message_type")
    @Expose
    private int messageType;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("is_reminder")
    @Expose
    private Boolean isReminder;
    @SerializedName("property_name")
    @Expose
    private String propertyName;
    @SerializedName("property_id")
    @Expose
    private Integer propertyId;

    /**
     * Reads the same field as getIsReminder; the Boolean is null when is_reminder was absent, so
     * unboxing it in a condition would throw NullPointerException.
     */
    public Boolean getReminder() {
        return isReminder;
    }

    /**
     * Same field as getIsRead, with the same null case.
     */
    public Boolean getRead() {
        return isRead;
    }

    /**
     * Same field as getIsDocumentUploaded.
     */
    public Boolean getDocumentUploaded() {
        return isDocumentUploaded;
    }

    /**
     * Same field as getIsDeleted.
     */
    public Boolean getDeleted() {
        return isDeleted;
    }

    @SerializedName("document_name")
    @Expose
    private String documentName;
    @SerializedName("is_read")
    @Expose
    private Boolean isRead;
    @SerializedName("doc_path")
    @Expose
    private String docPath;
    @SerializedName("is_document_uploaded")
    @Expose
    private Boolean isDocumentUploaded;
    @SerializedName("is_deleted")
    @Expose
    private Boolean isDeleted;
    /**
     * The snake_case name matters only in Java; the JSON key comes from the annotation, and the
     * accessors use LongDescription.
     */
    @SerializedName("long_description")
    @Expose
    private String long_description;
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("premium")
    @Expose
    private boolean premium;

    @SerializedName("verification_status")
    @Expose
    private int verificationStatus;

    @SerializedName("is_property_verification")
    @Expose
    private boolean isPropertyVerification;

    /**
     * Returns 0 when verification_status was absent.
     */
    public int getVerificationStatus() {
        return verificationStatus;
    }

    /**
     * A field and a method may share the name isPropertyVerification in Java; this getter returns
     * the primitive, so a missing key reads as false.
     */
    public boolean isPropertyVerification() {
        return isPropertyVerification;
    }

    public void setPropertyVerification(boolean propertyVerification) {
        isPropertyVerification = propertyVerification;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public Boolean getIsReminder() {
        return isReminder;
    }

    public void setIsReminder(Boolean isReminder) {
        this.isReminder = isReminder;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

        public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public Boolean getIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    public void setIsDocumentUploaded(Boolean isDocumentUploaded) {
        this.isDocumentUploaded = isDocumentUploaded;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 when message_type was absent, since the field is a primitive int.
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * Takes an Integer but stores it into an int, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLongDescription() {
        return long_description;
    }

    public void setLongDescription(String long_description) {
        this.long_description = long_description;
    }

}
