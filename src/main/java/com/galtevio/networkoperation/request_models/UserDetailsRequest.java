/*
 * Declares an empty type with no fields and only the implicit no-argument constructor.
 */
package com.galtevio.networkoperation.request_models;

public class UserDetailsRequest {

}
