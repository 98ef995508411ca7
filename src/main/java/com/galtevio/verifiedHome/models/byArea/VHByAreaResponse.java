/*
 * Gson model of one page of an area search, holding the total count, the next-page link and this
 * page's project results.
 */
package com.galtevio.verifiedHome.models.byArea;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GET projects/search/vhomes/ searched by area: verified-home projects.
 */
@SuppressWarnings("ALL")
public class VHByAreaResponse{

	@SerializedName("count")
	private int count;

	/**
	 * URL of the next page, or null on the last one. Read as Object (Gson gives a String).
	 */
	@SerializedName("next")
	private Object next;

	/**
	 * Starts empty, so a reply with no results key still yields an empty list to loop over; Gson
	 * replaces it when the key is present.
	 */
	@SerializedName("results")
	private List<ResultsItem> results = new ArrayList<ResultsItem>();

	public int getCount(){
		return count;
	}

	public void setNext(Object next){
		this.next = next;
	}

	public Object getNext(){
		return next;
	}

	public List<ResultsItem> getResults(){
		return results;
	}
}
