/*
 * Gson fills count and results from the reply. results starts as an empty list, so it is not null
 * when the "results" key is missing. count is taken as sent and is never checked against the
 * list's size.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of GET property/ for one builder: the user's properties, as ResultsItem.
 */
public class MyPropertyList {

	@SerializedName ("count")
	@Expose
	private int count;

	@SerializedName ("results")
	@Expose
	private List<ResultsItem> results = new ArrayList<ResultsItem>();

	public int getCount () {
		return count;
	}

	public List<ResultsItem> getResults () {
		return results;
	}
}
