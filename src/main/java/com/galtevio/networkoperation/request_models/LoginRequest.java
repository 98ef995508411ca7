/*
 * Login body of email, password and builder id, fixed at construction; the field names become the
 * JSON keys.
 */
package com.galtevio.networkoperation.request_models;

public class LoginRequest {

    String email_id;
    String password;
    int builder_id;

    public LoginRequest(String email_id, String password, int builder_id) {

        this.email_id = email_id;
        this.password = password;
        this.builder_id = builder_id;

    }

}
