/*
 * Gson-bound holder for one boolean under the JSON key "more", left false when that key is absent
 * or null.
 */
package com.galtevio.verifiedHome.models.byArea;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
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
