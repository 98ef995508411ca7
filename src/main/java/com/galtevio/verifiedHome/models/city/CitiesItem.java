/*
 * A single city: the numeric id read from "id" and the name CityAdapter shows in a filter row.
 */
package com.galtevio.verifiedHome.models.city;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class CitiesItem{

	@SerializedName("id")
	private int id;

	@SerializedName("display_name")
	private String displayName;

	public int getId(){
		return id;
	}

	public String getDisplayName(){
		return displayName;
	}
}
