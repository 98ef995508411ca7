/*
 * Gson model for one reminder record in JSON. Each field is bound by @SerializedName to its
 * snake_case key and has a matching getter and setter. When a key is absent, Gson leaves booleans
 * false, ints 0, and sendTime and startDate null. Dates and times are kept as raw strings and are
 * never parsed here. toString prints each value under its JSON key.
 */
package com.galtevio.remainders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffResponse{

	@SerializedName("is_read")
	@Expose
	private boolean is_read;

	@SerializedName("send_time")
	@Expose
	private String sendTime;

	@SerializedName("is_document_uploaded")
	@Expose
	private boolean is_document_uploaded;

	@SerializedName("active")
	@Expose
	private boolean active;

	@SerializedName("id")
	@Expose
	private int id;

	@SerializedName("show_notification")
	@Expose
	private boolean show_notification;

	@SerializedName("start_date")
	@Expose
	private String startDate;

	/**
	 * Frequency is a plain int; nothing here checks its range or maps it to a period.
	 */
	@SerializedName("frequency")
	@Expose
	private int frequency;

	@SerializedName("is_reminder_deleted")
	@Expose
	private boolean is_reminder_deleted;

	public void setIsRead(boolean is_read){
		this.is_read = is_read;
	}

	/**
	 * Getter names keep the is_ prefix of the field, which gives isIsRead; it reads the same field
	 * that setIsRead writes.
	 */
	public boolean isIsRead(){
		return is_read;
	}

	public void setSendTime(String sendTime){
		this.sendTime = sendTime;
	}

	public String getSendTime(){
		return sendTime;
	}

	public void setIsDocumentUploaded(boolean is_document_uploaded){
		this.is_document_uploaded = is_document_uploaded;
	}

	public boolean isIsDocumentUploaded(){
		return is_document_uploaded;
	}

	public void setActive(boolean active){
		this.active = active;
	}

	public boolean isActive(){
		return active;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setShowNotification(boolean show_notification){
		this.show_notification = show_notification;
	}

	public boolean isShowNotification(){
		return show_notification;
	}

	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return startDate;
	}

	public void setFrequency(int frequency){
		this.frequency = frequency;
	}

	public int getFrequency(){
		return frequency;
	}

	public void setIsReminderDeleted(boolean is_reminder_deleted){
		this.is_reminder_deleted = is_reminder_deleted;
	}

	public boolean isIsReminderDeleted(){
		return is_reminder_deleted;
	}

	@Override
 	public String toString(){
		// Every value is wrapped in single quotes, booleans and ints included, so the output reads
		// like is_read = 'false'.
		return 
			"OffResponse{" + 
			"is_read = '" + is_read + '\'' + 
			",send_time = '" + sendTime + '\'' + 
			",is_document_uploaded = '" + is_document_uploaded + '\'' + 
			",active = '" + active + '\'' + 
			",id = '" + id + '\'' + 
			",show_notification = '" + show_notification + '\'' + 
			",start_date = '" + startDate + '\'' + 
			",frequency = '" + frequency + '\'' + 
			",is_reminder_deleted = '" + is_reminder_deleted + '\'' + 
			"}";
		}
}
