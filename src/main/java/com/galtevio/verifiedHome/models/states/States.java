/*
 * Gson model of the states reply, each state parsed into the nested StatesItem; VHStateAdapter
 * shows them by display name.
 */
package com.galtevio.verifiedHome.models.states;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET /api/v1/projects/1/states/: the states of the location filter. Only a state whose
 * status is "active" can be picked.
 */
@SuppressWarnings("ALL")
public class States{

	@SerializedName("states")
	private List<StatesItem> states;

	public List<StatesItem> getStates(){
		return states;
	}

	/**
	 * Static, so Gson can build each item on its own without an enclosing States object.
	 */
	public static class StatesItem{

		@SerializedName("id")
		private int id;

		@SerializedName("display_name")
		private String displayName;

		@SerializedName("status")
		private String status;

		public int getId(){
			return id;
		}

		public String getDisplayName(){
			return displayName;
		}

		public String getStatus(){
			return status;
		}
	}
}
