/*
 * Body for native_apps/fcmreguser/, bundling a push token with device, user and app identity
 * fields; the field names are the JSON keys, so renaming a field changes the payload.
 */
package com.galtevio.networkoperation.request_models;

public class FCMTokenRequest {
    String token;
    String device_id;
    String fcm_token;
    int user_id;
    String app_id;
    int app_segment;
    int app_platform;
    int builder_id;

    /**
     * The builders_id parameter fills the builder_id field.
     */
    public FCMTokenRequest(String token, String device_id, String fcm_token,
                           int user_id, String app_id, int app_segment, int app_platform,
                           int builders_id) {
        this.token = token;
        this.device_id = device_id;
        this.fcm_token = fcm_token;
        this.user_id = user_id;
        this.app_id = app_id;
        this.app_segment = app_segment;
        this.app_platform = app_platform;
        this.builder_id = builders_id;
    }

    /**
     * Leaves builder_id at Java's default of 0, so a request built here carries builder_id 0.
     */
    public FCMTokenRequest(String token, String device_id, String fcm_token,
                           int user_id, String app_id, int app_segment, int app_platform) {
        this.token = token;
        this.device_id = device_id;
        this.fcm_token = fcm_token;
        this.user_id = user_id;
        this.app_id = app_id;
        this.app_segment = app_segment;
        this.app_platform = app_platform;
    }

}
