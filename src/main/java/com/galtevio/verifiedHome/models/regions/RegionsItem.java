/*
 * One region, both as parsed from the reply and as a row of the region filter; the setters let
 * code build a region by hand, and regionSelect keeps the tick between row binds.
 */
package com.galtevio.verifiedHome.models.regions;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class RegionsItem{

	@SerializedName("id")
	private int id;

	@SerializedName("display_name")
	private String displayName;

	@SerializedName("status")
	private String status;

	/**
	 * Whether the region's check box is ticked in the filter; not part of the reply.
	 */
	private transient boolean regionSelect;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public String getDisplayName(){
		return displayName;
	}

	public void setStatus(String status){
		this.status = status;
	}

	/**
	 * Being transient, the flag is skipped by Gson in both directions and starts false on every
	 * parsed item, so every region begins unticked.
	 */
	public void setRegionSelect(boolean regionSelect){
		this.regionSelect = regionSelect;
	}

	public boolean isRegionSelect(){
		return regionSelect;
	}
}
