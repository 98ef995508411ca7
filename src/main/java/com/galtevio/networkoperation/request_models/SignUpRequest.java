/*
 * Alternate body for register/ with the same user fields as the register body but no builder id.
 * The request type is written under the camelCase key requestType rather than request_type.
 */
package com.galtevio.networkoperation.request_models;

public class SignUpRequest {

    String email_id;
    String password;
    String mobile_no;
    String full_name;
    String access_token;
    String user_id;
    int provider;
    int requestType;

    public SignUpRequest(String email_id, String password, String mobile_no, String full_name, String access_token, String user_id, int provider, int requestType) {
        this.email_id = email_id;
        this.password = password;
        this.mobile_no = mobile_no;
        this.full_name = full_name;
        this.access_token = access_token;
        this.user_id = user_id;
        this.provider = provider;
        this.requestType = requestType;
    }
}
