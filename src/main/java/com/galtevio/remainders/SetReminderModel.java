/*
 * Gson model for a reminder schedule in JSON. send_time is a string and frequency an int, while
 * next_remind_date and custom_info are untyped Objects, so they can hold any JSON value. The
 * three-argument constructor maps time to sendTime, repeat to frequency and date to
 * nextRemindDate, and leaves customInfo null until its setter is called.
 */
package com.galtevio.remainders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetReminderModel{

	@SerializedName("send_time")
	@Expose
	private String sendTime;

	@SerializedName("frequency")
	@Expose
	private int frequency;

	@SerializedName("next_remind_date")
	@Expose
	private Object nextRemindDate;

	public Object getNextRemindDate() {
		return nextRemindDate;
	}

	public void setNextRemindDate(Object nextRemindDate) {
		this.nextRemindDate = nextRemindDate;
	}

	public Object getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(Object customInfo) {
		this.customInfo = customInfo;
	}

	@SerializedName("custom_info")
	@Expose
	private Object customInfo;




	public SetReminderModel(String time, Object date,int repeat){
		this.sendTime =time;
		this.frequency =repeat;
		this.nextRemindDate = date;
	}

	public SetReminderModel(){

	}
	public void setSendTime(String sendTime){
		this.sendTime = sendTime;
	}

	public String getSendTime(){
		return sendTime;
	}

	/**
	 * Overloads the Object setter: a String argument binds here and writes the same field.
	 */
	public void setNextRemindDate(String nextRemindDate) {
		this.nextRemindDate = nextRemindDate;
	}

	public void setFrequency(int frequency){
		this.frequency = frequency;
	}

	public int getFrequency(){
		return frequency;
	}

	@Override
 	public String toString(){
		return 
			"SetReminderModel{" + 
			"send_time = '" + sendTime + '\'' + 
			",next_remind_date = '" + nextRemindDate + '\'' + 
			",frequency = '" + frequency + '\'' + 
			"}";
		}
}
