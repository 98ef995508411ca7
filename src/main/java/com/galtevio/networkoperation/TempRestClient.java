/*
 * Builds Retrofit 1 RestService proxies against the staging endpoint. One variant adds the stored
 * login token to each request through an interceptor; the other adds a fixed Basic credential.
 * Nothing is cached, so each call creates a new adapter and proxy.
 */
package com.galtevio.networkoperation;

import android.content.Context;

import com.galtevio.common.RestService;
import com.galtevio.myapplication.R;
import com.galtevio.storage.SharedStorage;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Retrofit 1 client for RestService, built per call like common.RestClient but from any Context.
 */
public class TempRestClient {

    public TempRestClient() {
    }

    public RestService getRestService(Context context) {

        // The interceptor gets the application context, so it keeps no reference to the calling
        // activity.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(context.getString(R.string.staging_server_url))
                .setRequestInterceptor(new RetrofitInterceptor(context.getApplicationContext()))
                .build();
        return restAdapter.create(RestService.class);
    }

    /**
     * Client for the payment capture call, authorised with "Basic <basicToken>".
     */
    public RestService getRestRazorPayService(Context context, final String basicToken) {

        // Same endpoint and logging as getRestService, but without the token interceptor, so the
        // login token is not sent on these calls.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(context.getString(R.string.staging_server_url))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Base64.DEFAULT ends the token with a line break, which a header can't hold.
                        request.addHeader("Authorization", "Basic " + basicToken.trim());
                    }
                })
                .build();
        return restAdapter.create(RestService.class);
    }

    /**
     * The login token, as every login path stores it (SharedStorage).
     */
    public static String getAuthToken(Context context) {
        // Both interceptors treat a null result as a reason to send no Authorization header.
        return SharedStorage.getInstance(context.getApplicationContext()).authToken();
    }

    /**
     * A non-static inner class, so each instance also holds its enclosing TempRestClient.
     */
    public class RetrofitInterceptor implements RequestInterceptor {

        private Context context;

        public RetrofitInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public void intercept(RequestFacade req) {
            // Read per request, so a login or logout between calls takes effect on the next
            // request without rebuilding the adapter.
            String token = getAuthToken(context);
            if (token != null) {
                // For example, stored token xyz gives the header "Authorization: Token xyz".
                req.addHeader("Authorization", "Token " + token);
            }
        }
    }
}
