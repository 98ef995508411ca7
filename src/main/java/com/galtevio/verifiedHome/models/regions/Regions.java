/*
 * Gson model of the regions reply; like the cities list, this one has no initializer and is null
 * if the key is missing.
 */
package com.galtevio.verifiedHome.models.regions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /api/v1/projects/{city_id}/regions/: the regions of one city. The filter adds an
 * "All" entry at the top of the list.
 */
@SuppressWarnings("ALL")
public class Regions{

	@SerializedName("regions")
	private List<RegionsItem> regions;

	public List<RegionsItem> getRegions(){
		return regions;
	}
}
