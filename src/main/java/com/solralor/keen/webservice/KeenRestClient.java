/*
 * Builds the Retrofit client for the Keen API from several parts: an OkHttp transport with
 * 15-second connect and read timeouts, a Gson converter with a fixed-format UTC date adapter,
 * KeenRequestInterceptor for auth and KeenErrorHandler for failures. The constructor does all the
 * wiring once, and getApiService then returns the resulting KeenApi proxy.
 */
package com.solralor.keen.webservice;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solralor.keen.utils.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class KeenRestClient {

    private static final int CONNECTION_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;

    private KeenApi apiService;

    public KeenRestClient(String baseUrl, Context context) {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // The 'Z' is quoted, so it is matched as a literal character and not read as a zone; the
        // format is set to UTC, the zone the API's dates are in. Milliseconds are required.
        final DateFormat dateFormat = new SimpleDateFormat(Utils.API_DATE_FORMAT, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Every Date field in requests and responses goes through this one adapter, so all of them
        // share the format above.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                    @Override
                    public void write(JsonWriter out, Date date) throws IOException {
                        // SimpleDateFormat keeps mutable state and is not thread-safe, and this
                        // single instance is shared by concurrent calls, so both reading and
                        // writing lock on it.
                        synchronized (dateFormat) {
                            out.value(dateFormat.format(date));
                        }
                    }

                    @Override
                    public Date read(JsonReader in) throws IOException {
                        String date = in.nextString();
                        synchronized (dateFormat) {
                            try {
                                return dateFormat.parse(date);
                            } catch (ParseException e) {
                                // Wrapping the ParseException in JsonSyntaxException reports the
                                // bad date text as a JSON error through the converter.
                                throw new JsonSyntaxException(date, e);
                            }
                        }
                    }
                }.nullSafe())
                .create();

        // LogLevel.NONE logs nothing, so headers such as the bearer token are never written out.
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
