/*
 * Gson writes these private fields by reflection as there are no setters, and the double order
 * takes whole or fractional JSON numbers alike.
 */
package com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "Project Status" entry of a project's details: its value (name), an optional description and the
 * position it is listed at (order).
 */
public class ProjectStatus {

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("desc")
	@Expose
	private String desc;

	@SerializedName("order")
	@Expose
	private double order;
}
