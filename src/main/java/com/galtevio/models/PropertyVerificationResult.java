/*
 * Wraps one nested PropertyMessage read from property_message, with an accessor pair and a debug
 * toString.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyVerificationResult{

	@SerializedName("property_message")
	@Expose
	private PropertyMessage propertyMessage;

	public void setPropertyMessage(PropertyMessage propertyMessage){
		this.propertyMessage = propertyMessage;
	}

	public PropertyMessage getPropertyMessage(){
		return propertyMessage;
	}

	@Override
 	public String toString(){
		// Relies on PropertyMessage's own toString for the nested value; a null one prints as
		// null.
		return 
			"PropertyVerificationResult{" + 
			"property_message = '" + propertyMessage + '\'' + 
			"}";
		}
}
