/*
 * Holds the writeup, condition and hint strings of one upgrade prompt, with setter and getter
 * pairs and a debug toString.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpgradeToVS{

	@SerializedName("writeup")
	@Expose
	private String writeup;

	/**
	 * The condition is kept as plain text; nothing in this class reads or applies it.
	 */
	@SerializedName("condition")
	@Expose
	private String condition;

	@SerializedName("hint")
	@Expose
	private String hint;

	public void setWriteup(String writeup){
		this.writeup = writeup;
	}

	public String getWriteup(){
		return writeup;
	}

	public void setCondition(String condition){
		this.condition = condition;
	}

	public String getCondition(){
		return condition;
	}

	public void setHint(String hint){
		this.hint = hint;
	}

	public String getHint(){
		return hint;
	}

	@Override
 	public String toString(){
		// Prints all three strings, labelled with their JSON keys.
		return 
			"UpgradeToVS{" + 
			"writeup = '" + writeup + '\'' + 
			",condition = '" + condition + '\'' + 
			",hint = '" + hint + '\'' + 
			"}";
		}
}
