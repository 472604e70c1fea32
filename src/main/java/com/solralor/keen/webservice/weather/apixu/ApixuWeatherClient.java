/*
 * Fetches current weather from the Apixu REST API through a Retrofit 1 adapter over OkHttp and
 * adapts the result to WeatherClient. The constructor builds the HTTP client and the WeatherApi
 * proxy once. Each getCurrentWeatherByZipCode call then issues an asynchronous GET to
 * /current.json with the API key and the zip code as query parameters. The Retrofit callback hands
 * the caller exactly one of onSuccess or onError, wrapping either the parsed body or the Retrofit
 * failure.
 */
package com.solralor.keen.webservice.weather.apixu;

import android.content.Context;

import com.solralor.keen.R;
import com.solralor.keen.utils.tag.ClassTag;
import com.solralor.keen.webservice.KeenErrorHandler;
import com.solralor.keen.webservice.weather.WeatherClient;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public class ApixuWeatherClient implements WeatherClient {
    private static final String TAG = new ClassTag(ApixuWeatherClient.class).toString();

    /**
     * Sent as the key query parameter on every request.
     */
    private static final String API_KEY = "YOUR_APIXU_API_KEY";

    private static final String BASE_URL = "https://api.apixu.com/v1";

    /**
     * Both values are applied to the OkHttp client in seconds, so a connect attempt or a single
     * read that stalls longer than 15 seconds fails the request and ends in failure().
     */
    private static final int CONNECTION_TIMEOUT = 15; // seconds
    private static final int READ_TIMEOUT = 15; // seconds

    /**
     * Used only to resolve the unexpected-result string when a response body lacks data.
     */
    private final Context context;

    private WeatherApi weatherApi;

    public ApixuWeatherClient(Context context) {
        this.context = context;

        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        httpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // The endpoint can be overridden through the keen.weather.url system property, and
        // BASE_URL is used otherwise; logging is turned off.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .setErrorHandler(new KeenErrorHandler(context))
                .setEndpoint(System.getProperty("keen.weather.url", BASE_URL))
                .build();

        weatherApi = restAdapter.create(WeatherApi.class);
    }

    @Override
    public void getCurrentWeatherByZipCode(String zipCode, final Callback callback) {
        weatherApi.getCurrent(API_KEY, zipCode, new retrofit.Callback<WeatherApi.Weather>() {
            @Override
            public void success(final WeatherApi.Weather weather, Response response) {
                // An HTTP success can still parse into a body with no current object, so both the
                // body and its current field are checked before a Weather is built.
                if (weather == null || weather.current == null) {
                    callback.onError(new Error() {
                        @Override
                        public String getLocalizedMessage() {
                            return context.getString(R.string.unexpected_result);
                        }
                    });
                    return;
                }

                // The getters read the parsed fields each time they are called instead of copying
                // them here.
                callback.onSuccess(new Weather() {
                    @Override
                    public float getTemperatureCelsius() {
                        return weather.current.temp_c;
                    }

                    @Override
                    public float getTemperatureFahrenheit() {
                        return weather.current.temp_f;
                    }
                });
            }

            @Override
            public void failure(final RetrofitError error) {
                callback.onError(new Error() {
                    @Override
                    public String getLocalizedMessage() {
                        // The message comes from the RetrofitError itself, not from the app's
                        // string resources.
                        return error.getMessage();
                    }
                });
            }
        });
    }

    interface WeatherApi {
        @GET("/current.json")
        void getCurrent(
                @Query("key") String apiKey,
                @Query("q") String q,
                retrofit.Callback<Weather> callback);

        /**
         * Field names must match the JSON keys current, temp_c and temp_f for the converter to
         * fill them; a missing key leaves current null or a temperature at 0.
         */
        class Weather {
            Current current;

            class Current {
                float temp_c;
                float temp_f;
            }
        }
    }
}
