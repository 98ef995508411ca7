/*
 * Request body with an int send_mail value and a client_precheck_id string. Both are settable, and
 * toString prints them under their JSON names.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoDocumentsRequest{

	/**
	 * Primitive int, so an unset value serializes as 0 rather than being left out.
	 */
	@SerializedName("send_mail")
	@Expose
	private int sendMail;

	/**
	 * Nullable String; it stays null until set.
	 */
	@SerializedName("client_precheck_id")
	@Expose
	private String clientPrecheckId;

	public void setSendMail(int sendMail){
		this.sendMail = sendMail;
	}

	public int getSendMail(){
		return sendMail;
	}

	public void setClientPrecheckId(String clientPrecheckId){
		this.clientPrecheckId = clientPrecheckId;
	}

	public String getClientPrecheckId(){
		return clientPrecheckId;
	}

	@Override
 	public String toString(){
		return 
			"NoDocumentsRequest{" + 
			"send_mail = '" +sendMail+ '\'' + 
			",client_precheck_id = '" + clientPrecheckId + '\'' +
			"}";
		}
}
