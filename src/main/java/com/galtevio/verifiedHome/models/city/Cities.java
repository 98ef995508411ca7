/*
 * Gson model of the cities reply; the list has no initializer, so it stays null when the key is
 * absent.
 */
package com.galtevio.verifiedHome.models.city;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /api/v1/projects/{state_id}/cities/: the cities of one state.
 */
@SuppressWarnings("ALL")
public class Cities{

	@SerializedName("cities")
	private List<CitiesItem> cities;

	public List<CitiesItem> getCities(){
		return cities;
	}
}
