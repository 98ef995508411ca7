/*
 * Gson model that pairs the building_name JSON key with a numeric id. An absent id reads as 0 and
 * an absent name as null, and toString prints both under their JSON keys.
 */
package com.galtevio.remainders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyInfo{

	@SerializedName("building_name")
	@Expose
	private String buildingName;

	@SerializedName("id")
	@Expose
	private int id;

	public void setBuildingName(String buildingName){
		this.buildingName = buildingName;
	}

	public String getBuildingName(){
		return buildingName;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	@Override
 	public String toString(){
		return 
			"PropertyInfo{" + 
			"building_name = '" + buildingName + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
