/*
 * Maps three string answers from JSON through Gson, where @SerializedName binds each field to an
 * upper-case key such as "FLOORS". @Expose matters only when the Gson instance excludes fields
 * that lack it. A key absent from the JSON leaves its field null.
 */
package com.galtevio.preCheckModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionnaireAnswer {

    @SerializedName("FLOORS")
    @Expose
    private String fLOORS;
    @SerializedName("OCCUPANCY_CERTIFICATE")
    @Expose
    private String oCCUPANCYCERTIFICATE;
    @SerializedName("PROJECT_STATUS")
    @Expose
    private String pROJECTSTATUS;

    public void setFLOORS(String fLOORS) {
        this.fLOORS = fLOORS;
    }

    public String getFLOORS() {
        return fLOORS;
    }

    public void setOCCUPANCYCERTIFICATE(String oCCUPANCYCERTIFICATE) {
        this.oCCUPANCYCERTIFICATE = oCCUPANCYCERTIFICATE;
    }

    public String getOCCUPANCYCERTIFICATE() {
        return oCCUPANCYCERTIFICATE;
    }

    public void setPROJECTSTATUS(String pROJECTSTATUS) {
        this.pROJECTSTATUS = pROJECTSTATUS;
    }

    public String getPROJECTSTATUS() {
        return pROJECTSTATUS;
    }

    @Override
    public String toString() {
        // The labels here differ in spelling from the JSON keys, so this output cannot be matched
        // against the raw payload key for key.
        return
                "QuestionnaireAnswer{" +
                        "fLOORS = '" + fLOORS + '\'' +
                        ",oCCUPANCY_CERTIFICATE = '" + oCCUPANCYCERTIFICATE + '\'' +
                        ",pROJECT_STATUS = '" + pROJECTSTATUS + '\'' +
                        "}";
    }
}
