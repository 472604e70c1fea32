/*
 * Declares a callback-based contract for fetching current weather by zip code, which ends in
 * either a temperature in two units or an error message.
 */
package com.solralor.keen.webservice.weather;

public interface WeatherClient {

    interface Weather {
        float getTemperatureCelsius();

        float getTemperatureFahrenheit();
    }

    interface Error {
        String getLocalizedMessage();
    }

    interface Callback {
        void onSuccess(Weather weather);

        void onError(Error error);
    }

    void getCurrentWeatherByZipCode(String zipCode, Callback callback);

}
