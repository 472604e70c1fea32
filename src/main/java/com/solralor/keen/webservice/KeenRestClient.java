package com.solralor.keen.webservice;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Builds the KeenApi proxy with the auth header, error mapping and Gson date handling.
 */
public class KeenRestClient {

    private static final int CONNECTION_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;

    private KeenApi apiService;

    public KeenRestClient(String baseUrl, Context context) {

        OkHttpClient okHttpClient = new OkHttpClient();
        // Each limit is 15 seconds. A server slower than that fails as a NETWORK error.
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // The 'Z' is quoted, so it is matched as a literal character and not read as a zone.
        // Milliseconds are required.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();

        RestAdapter restAdapter = new RestAdapter.Builder() //
                .setLogLevel(RestAdapter.LogLevel.NONE) //
                .setClient(new OkClient(okHttpClient)) //
                .setErrorHandler(new KeenErrorHandler(context)) //
                .setEndpoint(baseUrl) //
                .setRequestInterceptor(new KeenRequestInterceptor()) //
                .setConverter(new GsonConverter(gson))
                .build();

        apiService = restAdapter.create(KeenApi.class);
    }

    public KeenApi getApiService() {
        return apiService;
    }
}
