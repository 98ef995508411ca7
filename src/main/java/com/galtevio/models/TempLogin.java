/*
 * Gson model for a login reply: last login time, billing plan, a name or email, subscription
 * period, id, email and token. Each field has a setter and getter pair, and toString prints all of
 * them.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TempLogin{

	@SerializedName("last_login")
	@Expose
	private String lastLogin;

	/**
	 * A primitive int, so a missing plan reads as 0.
	 */
	@SerializedName("billing_plan")
	@Expose
	private int billingPlan;

	@SerializedName("full_name_or_email")
	@Expose
	private String fullNameOrEmail;

	/**
	 * Typed as Object, so its runtime type depends on the JSON: null, a String, a Double or a map.
	 */
	@SerializedName("subscription_period")
	@Expose
	private Object subscriptionPeriod;

	@SerializedName("id")
	@Expose
	private int id;

	@SerializedName("email")
	@Expose
	private String email;

	/**
	 * Kept as the raw string from the reply.
	 */
	@SerializedName("token")
	@Expose
	private String token;

	public void setLastLogin(String lastLogin){
		this.lastLogin = lastLogin;
	}

	public String getLastLogin(){
		return lastLogin;
	}

	public void setBillingPlan(int billingPlan){
		this.billingPlan = billingPlan;
	}

	public int getBillingPlan(){
		return billingPlan;
	}

	public void setFullNameOrEmail(String fullNameOrEmail){
		this.fullNameOrEmail = fullNameOrEmail;
	}

	public String getFullNameOrEmail(){
		return fullNameOrEmail;
	}

	public void setSubscriptionPeriod(Object subscriptionPeriod){
		this.subscriptionPeriod = subscriptionPeriod;
	}

	public Object getSubscriptionPeriod(){
		return subscriptionPeriod;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}

	@Override
 	public String toString(){
		// Prints every field, token included, labelled with its JSON key.
		return 
			"TempLogin{" + 
			"last_login = '" + lastLogin + '\'' + 
			",billing_plan = '" + billingPlan + '\'' + 
			",full_name_or_email = '" + fullNameOrEmail + '\'' + 
			",subscription_period = '" + subscriptionPeriod + '\'' + 
			",id = '" + id + '\'' + 
			",email = '" + email + '\'' + 
			",token = '" + token + '\'' + 
			"}";
		}
}
