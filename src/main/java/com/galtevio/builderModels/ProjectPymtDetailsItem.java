package com.galtevio.builderModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Describes one payment entry parsed by Gson. builderId and refundStatus are boxed Integers, so
 * they stay null when missing, while pymtTowards defaults to 0 and active to false.
 */
public class ProjectPymtDetailsItem {

	@SerializedName ("builder_id")
	@Expose
	private Integer builderId;

	public Integer getBuilderId () {
		return builderId;
	}

	public void setBuilderId (Integer builderId) {
		this.builderId = builderId;
	}

	/**
	 * Returns the boxed value; unboxing it into an int throws NullPointerException when the key
	 * was missing.
	 */
	public Integer getRefundStatus () {
		return refundStatus;
	}

	public void setRefundStatus (Integer refundStatus) {
		this.refundStatus = refundStatus;
	}

	@SerializedName ("refund_status")
	@Expose
	private Integer refundStatus;

	public void setProjectName (String projectName) {
		this.projectName = projectName;
	}

	public String getProjectName () {
		return projectName;
	}

	@SerializedName ("project_name")
	@Expose
	private String projectName;

	@SerializedName ("pymt_towards")
	@Expose
	private int pymtTowards;

	@SerializedName ("active")
	@Expose
	private boolean active;

	@SerializedName ("trans_id")
	@Expose
	private String transId;

	public void setPymtTowards (int pymtTowards) {
		this.pymtTowards = pymtTowards;
	}

	public int getPymtTowards () {
		return pymtTowards;
	}

	public void setActive (boolean active) {
		this.active = active;
	}

	/**
	 * Returns false both when the JSON says false and when the key is absent.
	 */
	public boolean isActive () {
		return active;
	}

	public void setTransId (String transId) {
		this.transId = transId;
	}

	public String getTransId () {
		return transId;
	}

	@Override
	public String toString() {
		// Prints only pymt_towards, active and trans_id; builder_id, refund_status and
		// project_name do not appear.
		return "ProjectPymtDetailsItem{" +
				"pymt_towards = '" + pymtTowards + '\'' +
				",active = '" + active + '\'' +
				",trans_id = '" + transId + '\'' +
				"}";
	}
}
