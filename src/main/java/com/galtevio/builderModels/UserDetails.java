/*
 * Represents a user account as Gson parses it: names, email, username, id, join and login times,
 * an active flag, a billing plan number, lists of groups and payment entries, and two Object-typed
 * detail fields. Accessors store and return references unchanged, so any list handed out is the
 * one held here. Strings and lists stay null when their key is missing, id and
 * getCurrentBillingPlan stay 0, and isActive stays false.
 */
package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserDetails {

	/**
	 * Declared as Object, so Gson fills it with its generic form: a map for a JSON object, a list
	 * for an array, a Double for any number, or a String, Boolean or null.
	 */
	@SerializedName ("share_document_details")
	@Expose
	private Object shareDocumentDetails;

	public void setShareDocumentDetails (Object shareDocumentDetails) {
		this.shareDocumentDetails = shareDocumentDetails;
	}

	public Object getShareDocumentDetails () {
		return shareDocumentDetails;
	}

	@SerializedName ("is_active")
	@Expose
	private boolean isActive;

	/**
	 * The JSON key is groups while the Java name is userProfileGroup; changing the annotation, not
	 * the field name, changes what is parsed.
	 */
	@SerializedName ("groups")
	@Expose
	private ArrayList<UserProfileGroup> userProfileGroup;

	public ArrayList<UserProfileGroup> getUserProfileGroup() {
		return userProfileGroup;
	}

	public void setUserProfileGroup(ArrayList<UserProfileGroup> userProfileGroup) {
		this.userProfileGroup = userProfileGroup;
	}

	public void setIsActive (boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * The accessor name repeats the is prefix because the field itself is named isActive.
	 */
	public boolean isIsActive () {
		return isActive;
	}

	@SerializedName ("project_pymt_details")
	@Expose
	private ArrayList<ProjectPymtDetailsItem> projectPymtDetails;

	public void setProjectPymtDetails (ArrayList<ProjectPymtDetailsItem> projectPymtDetails) {
		this.projectPymtDetails = projectPymtDetails;
	}

	/**
	 * Returns the held ArrayList under the List type; it is the same object, not a copy.
	 */
	public List<ProjectPymtDetailsItem> getProjectPymtDetails () {
		return projectPymtDetails;
	}

	@SerializedName ("last_login")
	@Expose
	private String lastLogin;

	public void setLastLogin (String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getLastLogin () {
		return lastLogin;
	}

	/**
	 * Parsed in the same generic way as shareDocumentDetails, so callers must check the runtime
	 * type and cast it.
	 */
	@SerializedName ("full_scription_details")
	@Expose
	private Object fullScriptionDetails;

	public void setFullScriptionDetails (Object fullScriptionDetails) {
		this.fullScriptionDetails = fullScriptionDetails;
	}

	public Object getFullScriptionDetails () {
		return fullScriptionDetails;
	}

	@SerializedName ("last_name")
	@Expose
	private String lastName;

	@SerializedName ("get_current_billing_plan")
	@Expose
	private int getCurrentBillingPlan;

	@SerializedName ("id")
	@Expose
	private int id;

	@SerializedName ("date_joined")
	@Expose
	private String dateJoined;

	@SerializedName ("first_name")
	@Expose
	private String firstName;

	@SerializedName ("email")
	@Expose
	private String email;

	@SerializedName ("username")
	@Expose
	private String username;

	public void setLastName (String lastName) {
		this.lastName = lastName;
	}

	public String getLastName () {
		return lastName;
	}

	public void setGetCurrentBillingPlan (int getCurrentBillingPlan) {
		this.getCurrentBillingPlan = getCurrentBillingPlan;
	}

	public int getGetCurrentBillingPlan () {
		return getCurrentBillingPlan;
	}

	public void setId (int id) {
		this.id = id;
	}

	public int getId () {
		return id;
	}

	public void setDateJoined (String dateJoined) {
		this.dateJoined = dateJoined;
	}

	public String getDateJoined () {
		return dateJoined;
	}

	public void setFirstName (String firstName) {
		this.firstName = firstName;
	}

	public String getFirstName () {
		return firstName;
	}

	public void setEmail (String email) {
		this.email = email;
	}

	public String getEmail () {
		return email;
	}

	public void setUsername (String username) {
		this.username = username;
	}

	public String getUsername () {
		return username;
	}

	@Override
	public String toString() {
		// groups is left out of the printed text, and the Object fields print through their
		// runtime toString.
		return "UserDetails{" +
				"share_document_details = '" + shareDocumentDetails + '\'' +
				",is_active = '" + isActive + '\'' +
				",project_pymt_details = '" + projectPymtDetails + '\'' +
				",last_login = '" + lastLogin + '\'' +
				",full_scription_details = '" + fullScriptionDetails + '\'' +
				",last_name = '" + lastName + '\'' +
				",get_current_billing_plan = '" + getCurrentBillingPlan + '\'' +
				",id = '" + id + '\'' +
				",date_joined = '" + dateJoined + '\'' +
				",first_name = '" + firstName + '\'' +
				",email = '" + email + '\'' +
				",username = '" + username + '\'' +
				"}";
	}
}
