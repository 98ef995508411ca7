/*
 * Gson model that holds the JSON "reminders" array as a list of RemindersItem; BillsAdapter reads
 * its size and each item's notification type title to build list rows.
 */
package com.galtevio.remainders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.notifications.RemindersItem;

import java.util.List;

public class BillListModel{

	@SerializedName("reminders")
	@Expose
	private List<RemindersItem> reminders;

	public void setReminders(List<RemindersItem> reminders){
		this.reminders = reminders;
	}

	public List<RemindersItem> getReminders(){
		return reminders;
	}

	@Override
 	public String toString(){
		return 
			"BillListModel{" + 
			"reminders = '" + reminders + '\'' + 
			"}";
		}
}
