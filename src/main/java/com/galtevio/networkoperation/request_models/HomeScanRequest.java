/*
 * Body for the homescan call: a single flag that Gson writes under the key homescan.
 */
package com.galtevio.networkoperation.request_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeScanRequest {
    @SerializedName("homescan")
    @Expose
    boolean homeScan;

    public HomeScanRequest(boolean homeScan) {
        this.homeScan = homeScan;
    }
}
