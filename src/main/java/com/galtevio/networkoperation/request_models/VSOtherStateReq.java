/*
 * Body for the vs_service call: one flag written as expecting_vs_service. With no constructor the
 * flag starts false, so callers must call the setter to send true.
 */
package com.galtevio.networkoperation.request_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VSOtherStateReq {
    @SerializedName("expecting_vs_service")
    @Expose
    private boolean expectingVsService;

    public void setExpectingVsService(boolean expectingVsService) {
        this.expectingVsService = expectingVsService;
    }

    public boolean isExpectingVsService() {
        return expectingVsService;
    }

    @Override
    public String toString() {
        return
                "VSOtherStateReq{" +
                        "expecting_vs_service = '" + expectingVsService + '\'' +
                        "}";
    }
}
