/*
 * Read-only Gson model. groupName is filled from the "group_name" key and stays null when the
 * reply omits it.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the user's "groups" (UserDetails). A user in the "MANAGEMENT" group is staff of the
 * builder.
 */
public class UserProfileGroup {

	@SerializedName ("group_name")
	@Expose
	private String groupName;

	public String getGroupName () {
		return groupName;
	}
}
