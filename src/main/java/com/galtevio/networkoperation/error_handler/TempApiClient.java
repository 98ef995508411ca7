/*
 * Builds a Retrofit 2 instance whose OkHttp client adds the login token to each request and whose
 * callbacks run on the main thread; callers create ApiInterface from it. A new client is built on
 * every call, and the second entry point returns exactly what the first one builds.
 */
package com.galtevio.networkoperation.error_handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 2 client for ApiInterface. The base URL is R.string.staging_server_url (it ends in
 * "/api/v1/"); the login token goes in "Authorization: Token <token>" when there is one.
 */
public class TempApiClient {

    public static Retrofit getClientRealDocs(Context context) {

        // The interceptor captures only the application context, so the client does not keep the
        // calling activity alive.
        final Context appContext = context.getApplicationContext();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read per request, so a token stored after the client was built is still
                        // used.
                        String token = TempRestClient.getAuthToken(appContext);
                        if (token != null) {
                            // header() replaces any Authorization already on the request instead
                            // of adding a second one.
                            request = request.newBuilder()
                                    .header("Authorization", "Token " + token)
                                    .build();
                        }
                        // With no token, the request goes out unchanged.
                        return chain.proceed(request);
                    }
                })
                .build();

        // Retrofit rejects a base URL that doesn't end in "/", and relative endpoint paths resolve
        // against it.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.staging_server_url))
                .client(client)
                .callbackExecutor(new Executor() {
                    // Replies are handed to the callbacks on the main thread.
                    @Override
                    public void execute(Runnable command) {
                        // Each callback posts to the main looper, so UI code inside callbacks
                        // needs no thread switch.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getClientRealDocsNew(Context context) {
        return getClientRealDocs(context);
    }
}
