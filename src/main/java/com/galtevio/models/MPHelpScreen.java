/*
 * Wraps one WriteUp object read from the write_up key. It has a setter, a getter and a toString
 * that nests the WriteUp's own string form.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MPHelpScreen {

	@SerializedName("write_up")
	@Expose
	private WriteUp writeUp;

	public void setWriteUp(WriteUp writeUp){
		this.writeUp = writeUp;
	}

	public WriteUp getWriteUp(){
		return writeUp;
	}

	@Override
 	public String toString(){
		return 
			"MPHelpScreen{" + 
			"write_up = '" + writeUp + '\'' + 
			"}";
		}
}
