/*
 * Holds a builder id and a publish flag, both set once by the constructor; the field names double
 * as the keys of the serialized payload.
 */
package com.galtevio.networkoperation.request_models;

public class AvailableProjectsRequest {

    String builder_id;
    boolean publish_project;

    public AvailableProjectsRequest(String builder_id, boolean publish_project) {

        this.builder_id = builder_id;
        this.publish_project = publish_project;

    }

}
