package com.galtevio.models;

/**
 * Reply of POST /mobile/analytics/ (RestService.sendUserDeviceDetails, which nothing calls).
 * Nothing reads its content.
 */
public class UserDeviceDetails {
}
