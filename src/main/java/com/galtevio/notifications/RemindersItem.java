/*
 * Holds one reminder record read from JSON with Gson. Each field is matched to its JSON key by
 * @SerializedName and has a plain getter and setter, and toString prints every field under its
 * JSON key.
 */
package com.galtevio.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.remainders.PropertyInfo;

public class RemindersItem{

	/**
	 * Declared as Object, so Gson stores whatever JSON type arrives: null, a String, a Double for
	 * numbers, or a map or list for nested values.
	 */
	@SerializedName("end_date")
	@Expose
	private Object endDate;

	@SerializedName("property_info")
	@Expose
	private PropertyInfo propertyInfo;

	@SerializedName("notification_type")
	@Expose
	private NotificationType notificationType;

	/**
	 * Primitive booleans are false when the key is missing from the JSON, so a missing key looks
	 * the same as an explicit false.
	 */
	@SerializedName("is_document_uploaded")
	@Expose
	private boolean isDocumentUploaded;

	@SerializedName("active")
	@Expose
	private boolean active;

	@SerializedName("show_notification")
	@Expose
	private boolean showNotification;

	/**
	 * Boxed, so a missing or null frequency stays null; unboxing it without a check throws.
	 */
	@SerializedName("frequency")
	@Expose
	private Integer frequency;

	@SerializedName("is_read")
	@Expose
	private boolean isRead;

	@SerializedName("send_time")
	@Expose
	private String sendTime;


	@SerializedName("next_remind_date")
	@Expose
	private String nextRemindDate;

	/**
	 * A primitive int, so a missing id reads as 0.
	 */
	@SerializedName("id")
	@Expose
	private int id;

	@SerializedName("start_date")
	@Expose
	private String startDate;

	@SerializedName("is_reminder_deleted")
	@Expose
	private boolean isReminderDeleted;

	public void setEndDate(Object endDate){
		this.endDate = endDate;
	}

	public Object getEndDate(){
		return endDate;
	}

	public void setPropertyInfo(PropertyInfo propertyInfo){
		this.propertyInfo = propertyInfo;
	}

	public PropertyInfo getPropertyInfo(){
		return propertyInfo;
	}

	public void setNotificationType(NotificationType notificationType){
		this.notificationType = notificationType;
	}

	public NotificationType getNotificationType(){
		return notificationType;
	}

	public void setIsDocumentUploaded(boolean isDocumentUploaded){
		this.isDocumentUploaded = isDocumentUploaded;
	}

	public boolean isIsDocumentUploaded(){
		return isDocumentUploaded;
	}

	public void setActive(boolean active){
		this.active = active;
	}

	public boolean isActive(){
		return active;
	}

	public void setShowNotification(boolean showNotification){
		this.showNotification = showNotification;
	}

	public boolean isShowNotification(){
		return showNotification;
	}

	public void setFrequency(Integer frequency){
		this.frequency = frequency;
	}

	public Integer getFrequency(){
		return frequency;
	}

	public void setIsRead(boolean isRead){
		this.isRead = isRead;
	}

	public boolean isIsRead(){
		return isRead;
	}

	public void setSendTime(String sendTime){
		this.sendTime = sendTime;
	}

	public String getSendTime(){
		return sendTime;
	}

	public void setNextRemindDate(String nextRemindDate){
		this.nextRemindDate = nextRemindDate;
	}

	public String getNextRemindDate(){
		return nextRemindDate;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return startDate;
	}

	public void setIsReminderDeleted(boolean isReminderDeleted){
		this.isReminderDeleted = isReminderDeleted;
	}

	public boolean isIsReminderDeleted(){
		return isReminderDeleted;
	}

	/**
	 * Uses the JSON key names as labels and puts each value in single quotes, with nested objects
	 * printed through their own toString.
	 */
	@Override
 	public String toString(){
		return 
			"RemindersItem{" + 
			"end_date = '" + endDate + '\'' + 
			",property_info = '" + propertyInfo + '\'' + 
			",notification_type = '" + notificationType + '\'' + 
			",is_document_uploaded = '" + isDocumentUploaded + '\'' + 
			",active = '" + active + '\'' + 
			",show_notification = '" + showNotification + '\'' + 
			",frequency = '" + frequency + '\'' + 
			",is_read = '" + isRead + '\'' + 
			",send_time = '" + sendTime + '\'' + 
			",next_remind_date = '" + nextRemindDate + '\'' + 
			",id = '" + id + '\'' + 
			",start_date = '" + startDate + '\'' + 
			",is_reminder_deleted = '" + isReminderDeleted + '\'' + 
			"}";
		}
}
