/*
 * Builds the app's two Retrofit 1 clients from an Application and publishes the instance through a
 * static accessor. The main client targets the server URL from resources, and RetrofitInterceptor
 * adds the stored auth token to each of its requests. The storage client targets a fixed endpoint,
 * and S3Interceptor marks each of its requests with an octet-stream content type and a public-read
 * acl header. The constructor must run before getDefault is used, because DEFAULT stays null until
 * then.
 */
package com.galtevio.common;

import android.app.Application;
import android.util.Log;

import com.galtevio.myapplication.R;
import com.galtevio.storage.SharedStorage;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class RestClient {
    private Application application;
    private RestService restService;
    private final S3Service s3Service;

    public S3Service getS3Service() {
        return s3Service;
    }

    public RestService getRestService() {
        return restService;
    }

    /**
     * Holds the most recently constructed instance, so constructing again replaces it.
     */
    private static RestClient DEFAULT;

    public static RestClient getDefault() {
        return DEFAULT;
    }

    public RestClient(Application application) {

        this.application = application;

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(application.getString(R.string.staging_server_url))
                .setRequestInterceptor(new RetrofitInterceptor())
                .build();
        restService = restAdapter.create(RestService.class);


        RestAdapter s3Adapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://staging-bucket.storage.example/")
                .setRequestInterceptor(new S3Interceptor()).build();
        s3Service = s3Adapter.create(S3Service.class);

        // Assigned last, after both services have been created from their adapters.
        DEFAULT = this;
    }


    public class S3Interceptor implements RequestInterceptor{

        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Content-Type","application/octet-stream");
            request.addHeader("acl","public-read");
        }
    }


    public class RetrofitInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade req) {
            // The token is read on every request rather than once at construction, so a later
            // login or logout takes effect without rebuilding the adapter. A null token sends the
            // request with no Authorization header.
            String token = SharedStorage.getInstance(application).authToken();
            // Only whether a token exists is logged, never its value.
            Log.i("Restclient", "token is " + (token != null ? "present" : "null"));
            if(token != null) {
                req.addHeader("Authorization", "Token " + token);
            }

        }
    }
}
