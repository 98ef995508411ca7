/*
 * Maps one block of project approval details from JSON that uses human-readable keys. Those keys
 * contain spaces and brackets, so each field relies on its @SerializedName value matching the
 * server key exactly, including case and spacing. Several entries are nested objects of their own
 * types, while the storm water drain and occupancy certificate entries are plain strings and the
 * project status is an int. The class holds data only and has no Parcelable support.
 */
package com.galtevio.builderProjectDetails.API_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailsItem {

	/**
	 * Key lookup is exact: "Zoning Clearance" with any other spacing or casing leaves this field
	 * null.
	 */
	@SerializedName("Zoning Clearance")
	@Expose
	private ZoningClearance zoningClearance;

	/**
	 * The square brackets and inner spaces are part of the JSON key itself.
	 */
	@SerializedName("Rakkaluve [Storm Water Drain]")
	@Expose
	private String rakkaluveStormWaterDrain;

	@SerializedName("Title")
	@Expose
	private Title title;

	@SerializedName("Plan Sanctioned By")
	@Expose
	private PlanSanctionedBy planSanctionedBy;

	/**
	 * Primitive int, so when the key is absent Gson leaves it at 0. A value that cannot be read as
	 * a number makes parsing fail instead of producing null.
	 */
	@SerializedName("Project Status")
	@Expose
	private int projectStatus;

	@SerializedName("Statutory NOCs")
	@Expose
	private StatutoryNOCs statutoryNOCs;

	@SerializedName("Conversion Status")
	@Expose
	private ConversionStatus conversionStatus;

	/**
	 * Read as plain text, unlike the other status-like entries, which are parsed into nested
	 * objects.
	 */
	@SerializedName("Occupancy Certificate")
	@Expose
	private String occupancyCertificate;

	public void setZoningClearance(ZoningClearance zoningClearance){
		this.zoningClearance = zoningClearance;
	}

	public ZoningClearance getZoningClearance(){
		return zoningClearance;
	}

	public void setRakkaluveStormWaterDrain(String rakkaluveStormWaterDrain){
		this.rakkaluveStormWaterDrain = rakkaluveStormWaterDrain;
	}

	public String getRakkaluveStormWaterDrain(){
		return rakkaluveStormWaterDrain;
	}

	public void setTitle(Title title){
		this.title = title;
	}

	public Title getTitle(){
		return title;
	}

	public void setPlanSanctionedBy(PlanSanctionedBy planSanctionedBy){
		this.planSanctionedBy = planSanctionedBy;
	}

	public PlanSanctionedBy getPlanSanctionedBy(){
		return planSanctionedBy;
	}

	public void setProjectStatus(int projectStatus){
		this.projectStatus = projectStatus;
	}

	public int getProjectStatus(){
		return projectStatus;
	}

	public void setStatutoryNOCs(StatutoryNOCs statutoryNOCs){
		this.statutoryNOCs = statutoryNOCs;
	}

	public StatutoryNOCs getStatutoryNOCs(){
		return statutoryNOCs;
	}

	public void setConversionStatus(ConversionStatus conversionStatus){
		this.conversionStatus = conversionStatus;
	}

	public ConversionStatus getConversionStatus(){
		return conversionStatus;
	}

	public void setOccupancyCertificate(String occupancyCertificate){
		this.occupancyCertificate = occupancyCertificate;
	}

	public String getOccupancyCertificate(){
		return occupancyCertificate;
	}

	/**
	 * Nested objects appear through their own toString, or as "null" when absent, and even the int
	 * status is wrapped in quotes.
	 */
	@Override
 	public String toString(){
		return 
			"DetailsItem{" + 
			"zoning Clearance = '" + zoningClearance + '\'' + 
			",rakkaluve [Storm Water Drain] = '" + rakkaluveStormWaterDrain + '\'' + 
			",title = '" + title + '\'' + 
			",plan Sanctioned By = '" + planSanctionedBy + '\'' + 
			",project Status = '" + projectStatus + '\'' + 
			",statutory NOCs = '" + statutoryNOCs + '\'' + 
			",conversion Status = '" + conversionStatus + '\'' + 
			",occupancy Certificate = '" + occupancyCertificate + '\'' + 
			"}";
		}
}
