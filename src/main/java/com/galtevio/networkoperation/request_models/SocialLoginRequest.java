/*
 * Body for social_login/, in which every field, including provider and request type, is a String.
 */
package com.galtevio.networkoperation.request_models;

public class SocialLoginRequest {

    String user_id;
    String email_id;
    String full_name;
    String access_token;
    String provider;
    String request_type;

    /**
     * The argument order differs from the field order: the access token comes third and the full
     * name fourth, so swapping them sends each value under the other's key.
     */
    public SocialLoginRequest(String user_id, String email_id, String access_token, String full_name, String provider, String request_type) {
        this.user_id = user_id;
        this.email_id = email_id;
        this.full_name = full_name;
        this.access_token = access_token;
        this.provider = provider;
        this.request_type = request_type;
    }

}
