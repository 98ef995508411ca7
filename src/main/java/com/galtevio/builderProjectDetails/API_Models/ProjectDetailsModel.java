/*
 * Plain mutable row with no parsing or checks. The strings stay null until set, and order defaults
 * to 0. order is an int here, while entries such as Title parse theirs as a double, so copying one
 * across needs an explicit conversion.
 */
package com.galtevio.builderProjectDetails.API_Models;

/**
 * One row of the project details list: the detail's title (its key in the reply), its value, an
 * optional description and the position it is listed at.
 */
public class ProjectDetailsModel {

	private String title;
	private String value;
	private String description;
	private int order;

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setValue(String value){
		this.value = value;
	}

	public String getValue(){
		return value;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setOrder(int order){
		this.order = order;
	}

	public int getOrder(){
		return order;
	}
}
