/*
 * Read-only Gson model. Only "display_name" is read, into displayName, and the field stays null
 * when that key is missing.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "state" object of a project, property or pre-check in the server's replies.
 */
public class State {

	@SerializedName ("display_name")
	@Expose
	private String displayName;

	public String getDisplayName () {
		return displayName;
	}
}
