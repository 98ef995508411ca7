/*
 * Body for the register/ call, carrying credentials, contact details, social-provider token data
 * and a builder id, with the field names as the JSON keys. Provider and request_type are ints
 * here, unlike the String fields of the social-login body.
 */
package com.galtevio.networkoperation.request_models;

public class RegisterRequest {
    String email_id;
    String password;
    String mobile_no;
    String full_name;
    String access_token;
    String user_id;
    int provider;
    int request_type;
    int builder_id;

    public RegisterRequest(String email_id, String password, String mobile_no, String full_name, String access_token, String user_id, int provider, int request_type, int builder_id) {
        this.email_id = email_id;
        this.password = password;
        this.mobile_no = mobile_no;
        this.full_name = full_name;
        this.access_token = access_token;
        this.user_id = user_id;
        this.provider = provider;
        this.request_type = request_type;
        this.builder_id = builder_id;
    }
}
