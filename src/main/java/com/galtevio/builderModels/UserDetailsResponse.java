/*
 * Read-only Gson model of three independent keys: the nested "user_details" object and the
 * top-level "full_name" and "mobile_no" strings. Each is null when its key is absent. The mobile
 * field's name differs from its JSON key "mobile_no".
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of GET user/profile/: the account under "user_details", with the user's full name
 * and mobile number. Same reply as models.UserDetailsModel.
 */
public class UserDetailsResponse {

	@SerializedName ("user_details")
	@Expose
	private UserDetails userDetails;

	@SerializedName ("full_name")
	@Expose
	private String fullName;

	@SerializedName ("mobile_no")
	@Expose
	private String mobile;

	public UserDetails getUserDetails () {
		return userDetails;
	}

	public String getFullName () {
		return fullName;
	}

	public String getMobile () {
		return mobile;
	}
}
