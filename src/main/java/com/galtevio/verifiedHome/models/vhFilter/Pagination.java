/*
 * Holds one boolean that Gson fills from the JSON key "more", with a setter, a getter and a
 * toString that prints it.
 */
package com.galtevio.verifiedHome.models.vhFilter;

import com.google.gson.annotations.SerializedName;

public class Pagination{
	@SerializedName("more")
	private boolean more;

	public void setMore(boolean more){
		this.more = more;
	}

	public boolean isMore(){
		return more;
	}

	@Override
 	public String toString(){
		return 
			"Pagination{" + 
			"more = '" + more + '\'' + 
			"}";
		}
}
