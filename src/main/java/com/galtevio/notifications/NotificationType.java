/*
 * Gson fills id and title from the JSON keys named in @SerializedName; with no setters, the
 * getters return only what parsing stored, 0 or null for an absent key.
 */
package com.galtevio.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "notification_type" of a reminder: the kind of bill it reminds of (id and title).
 */
public class NotificationType{

	@SerializedName("id")
	@Expose
	private int id;

	@SerializedName("title")
	@Expose
	private String title;

	public int getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}
}
