/*
 * Read-only Gson holder for one property's message. The getters return the raw text with any
 * placeholder intact, leaving the substitution to the caller.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The verification result or update shown for one property: title and HTML description (both may
 * hold a "<property name>" placeholder), the status icon code and the property's name.
 */
public class PropertyMessage{

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("description")
	@Expose
	private String description;

	/**
	 * A numeric code that reads 0 when absent.
	 */
	@SerializedName("icon")
	@Expose
	private int icon;

	@SerializedName("property_name")
	@Expose
	private String propertyName;

	public String getTitle(){
		return title;
	}

	public String getDescription(){
		return description;
	}

	public int getIcon(){
		return icon;
	}

	public String getPropertyName(){
		return propertyName;
	}

	/**
	 * Debug string of all four fields; a null string prints inside its quotes, e.g. title =
	 * 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"PropertyMessage{" + 
			"title = '" + title + '\'' + 
			",description = '" + description + '\'' + 
			",icon = '" + icon + '\'' + 
			",property_name = '" + propertyName + '\'' + 
			"}";
		}
}
