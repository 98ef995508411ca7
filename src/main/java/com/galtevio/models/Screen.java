/*
 * Holds one writeup string from the writeup key, with an accessor pair and a debug toString.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Screen{

	@SerializedName("writeup")
	@Expose
	private String writeup;

	public void setWriteup(String writeup){
		this.writeup = writeup;
	}

	public String getWriteup(){
		return writeup;
	}

	@Override
 	public String toString(){
		// Prints the writeup between quotes; a null one shows as null.
		return 
			"Screen{" + 
			"writeup = '" + writeup + '\'' + 
			"}";
		}
}
