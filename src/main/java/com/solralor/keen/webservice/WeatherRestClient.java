/*
 * Fetches current weather from OpenWeatherMap for a postal code. getApiService adds a country
 * suffix when ZipCodeUtil recognises the code, then calls a combined WeatherApi that queries by
 * zip first and, if that fails, repeats the query as a city search. Errors are mapped by
 * KeenErrorHandler, the same handler the Keen client uses, and no auth interceptor or custom
 * converter is set.
 */
package com.solralor.keen.webservice;

import android.content.Context;

import com.solralor.keen.datatypes.WeatherInfo;
import com.solralor.keen.utils.ZipCodeUtil;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public class WeatherRestClient {

    /**
     * This is a plain HTTP endpoint, and the appid goes into each path below rather than being
     * added by an interceptor.
     */
    private static final String BASE_URL = "http://api.openweathermap.org/data/2.5";

    private static final String APP_ID = "YOUR_OPENWEATHERMAP_APP_ID";

    private static final int CONNECTION_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;

    private WeatherApi apiService;

    public WeatherRestClient(Context context) {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // No converter is set, so Retrofit 1 falls back to its default Gson converter to decode
        // WeatherInfo.
        RestAdapter restAdapter = new RestAdapter.Builder() //
                .setLogLevel(RestAdapter.LogLevel.NONE) //
                .setClient(new OkClient(okHttpClient)) //
                .setErrorHandler(new KeenErrorHandler(context)) //
                .setEndpoint(BASE_URL) //
                .build();


        // ZipWeatherApi queries by zip. On any failure, the same arguments go to
        // SearchWeatherApi as a q search.
        apiService = combine(restAdapter.create(ZipWeatherApi.class), restAdapter.create(SearchWeatherApi.class));
    }

    /**
     * Each call returns a fresh wrapper, and every wrapper delegates to the one combined
     * apiService.
     */
    public WeatherApi getApiService() {
        return new WeatherApi() {
            @Override
            public void getWeather(String zipCode, String units, Callback<WeatherInfo> callback) {
                String query = zipCode;
                if(ZipCodeUtil.isCanadianZipCode(zipCode)){ // append the country code to recognised zip codes
                    query = String.format("%s,ca", zipCode);
                }
                // This check runs after the Canadian one, so a code matching both ends with ,us.
                // When isUsZipCode accepts a code, say 12345, the query is 12345,us, and an
                // unrecognised code is passed on unchanged.
                if(ZipCodeUtil.isUsZipCode(zipCode)){
                    query = String.format("%s,us", zipCode);
                }
                apiService.getWeather(query, units,callback);
            }
        };
    }

    /**
     * The caller's callback gets the outcome of whichever request ran last: the zip result on
     * success, or else the search's success or failure. Failure is therefore reported only when
     * both requests fail.
     */
    private WeatherApi combine(final ZipWeatherApi zipWeatherApi, final SearchWeatherApi searchWeatherApi) {

        return new WeatherApi() {
            @Override
            public void getWeather(final String zipCode, final String units, final Callback<WeatherInfo> callback) {

                zipWeatherApi.getWeather(zipCode, units, new Callback<WeatherInfo>() {
                    @Override
                    public void success(WeatherInfo weatherInfo, Response response) {
                        callback.success(weatherInfo, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The original callback goes straight to the search, so its outcome is
                        // final and there is no further retry.
                        searchWeatherApi.getWeather(zipCode, units, callback);
                    }
                });

            }
        };

    }

    /**
     * This is the contract callers use. The two private interfaces below share its signature so
     * that combine can adapt them.
     */
    public interface WeatherApi {
        void getWeather(String zipCode, String units, Callback<WeatherInfo> cb);
    }

    private interface ZipWeatherApi {
        @GET("/weather?appid=" + APP_ID) void getWeather(
                @Query("zip") String zipCode,
                @Query("units") String units,
                Callback<WeatherInfo> cb);
    }

    private interface SearchWeatherApi {
        /**
         * This is the same request with q= in place of zip=, which is OpenWeatherMap's city-name
         * search.
         */
        @GET("/weather?appid=" + APP_ID) void getWeather(
                @Query("q") String search,
                @Query("units") String units,
                Callback<WeatherInfo> cb);
    }
}
