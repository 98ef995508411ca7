/*
 * Gson-bound holder for nine sections of a JSON object whose keys are human-readable labels with
 * spaces and capitals, each mapped to a nested model by @SerializedName. Four section types come
 * from the builderProjectDetails API_Models package, and five resolve in this package. A section
 * whose key is absent or null stays null, so callers check each getter's result before use.
 * Setters and getters just store and return references.
 */
package com.galtevio.verifiedHome.models.byBuilder.byBuilderNewResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtevio.builderProjectDetails.API_Models.ConversionStatus;
import com.galtevio.builderProjectDetails.API_Models.PlanSanctionedBy;
import com.galtevio.builderProjectDetails.API_Models.Title;
import com.galtevio.builderProjectDetails.API_Models.ZoningClearance;

@SuppressWarnings("ALL")
public class Details {

    /**
     * Key matching is exact and case-sensitive: JSON "Zoning Clearance" fills this field, but
     * "zoning clearance" or "zoning_clearance" leaves it null.
     */
    @Expose
    @SerializedName("Zoning Clearance")
    private ZoningClearance zoningClearance;

    @Expose
    @SerializedName("Commencement Certificate")
    private CommencementCertificate commencementCertificate;

    @Expose
    @SerializedName("Title")
    private Title title;

    @Expose
    @SerializedName("Project Status")
    private ProjectStatus projectStatus;

    @Expose
    @SerializedName("Plan Sanctioned By")
    private PlanSanctionedBy planSanctionedBy;

    @Expose
    @SerializedName("Completion Date")
    private CompletionDate completionDate;

    @Expose
    @SerializedName("Conversion Status")
    private ConversionStatus conversionStatus;

    /**
     * Bound to the key "Rajkaluve" exactly as spelled; renaming the field is harmless because the
     * annotation fixes the key.
     */
    @Expose
    @SerializedName("Rajkaluve")
    private Rajkaluve rajkaluve;

    /**
     * The field name rERACertification matters only for Java access; the JSON key stays "RERA
     * Certification", space included.
     */
    @Expose
    @SerializedName("RERA Certification")
    private RERACertification rERACertification;

    public void setZoningClearance(ZoningClearance zoningClearance) {
        this.zoningClearance = zoningClearance;
    }

    public ZoningClearance getZoningClearance() {
        return zoningClearance;
    }

    public void setCommencementCertificate(
            CommencementCertificate commencementCertificate) {
        this.commencementCertificate = commencementCertificate;
    }

    public CommencementCertificate getCommencementCertificate() {
        return commencementCertificate;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public Title getTitle() {
        return title;
    }

    public void setProjectStatus(ProjectStatus projectStatus) {
        this.projectStatus = projectStatus;
    }

    public ProjectStatus getProjectStatus() {
        return projectStatus;
    }

    public void setPlanSanctionedBy(PlanSanctionedBy planSanctionedBy) {
        this.planSanctionedBy = planSanctionedBy;
    }

    public PlanSanctionedBy getPlanSanctionedBy() {
        return planSanctionedBy;
    }

    public void setCompletionDate(CompletionDate completionDate) {
        this.completionDate = completionDate;
    }

    public CompletionDate getCompletionDate() {
        return completionDate;
    }

    public void setConversionStatus(ConversionStatus conversionStatus) {
        this.conversionStatus = conversionStatus;
    }

    public ConversionStatus getConversionStatus() {
        return conversionStatus;
    }

    public void setRajkaluve(Rajkaluve rajkaluve) {
        this.rajkaluve = rajkaluve;
    }

    public Rajkaluve getRajkaluve() {
        return rajkaluve;
    }

    public void setRERACertification(RERACertification rERACertification) {
        this.rERACertification = rERACertification;
    }

    public RERACertification getRERACertification() {
        return rERACertification;
    }

    /**
     * Labels in this string lowercase the first letter of each JSON key, e.g. "zoning Clearance",
     * so they can't be reused as keys; null sections print as 'null'.
     */
    @Override
    public String toString() {
        return
                "Details{" +
                        "zoning Clearance = '" + zoningClearance + '\'' +
                        ",commencement Certificate = '" + commencementCertificate + '\'' +
                        ",title = '" + title + '\'' +
                        ",project Status = '" + projectStatus + '\'' +
                        ",plan Sanctioned By = '" + planSanctionedBy + '\'' +
                        ",completion Date = '" + completionDate + '\'' +
                        ",conversion Status = '" + conversionStatus + '\'' +
                        ",rajkaluve = '" + rajkaluve + '\'' +
                        ",rERA Certification = '" + rERACertification + '\'' +
                        "}";
    }
}
