/*
 * Builds the process-wide services once in onCreate, in an order that matters: the static instance
 * first, then the user, the API proxy built from apiUrl(), the poller and the weather client, and
 * last the defaults update. Other classes reach these objects through getInstance() and the
 * getters, so the objects share the lifetime of the process.
 */
package com.solralor.keen.core;

import android.app.Application;

import com.solralor.keen.datatypes.User;
import com.solralor.keen.utils.KeenAppDefaultsManager;
import com.solralor.keen.webservice.KeenApi;
import com.solralor.keen.webservice.KeenRestClient;
import com.solralor.keen.webservice.weather.WeatherClient;
import com.solralor.keen.webservice.weather.apixu.ApixuWeatherClient;

/**
 * The manifest's Application class. Holds for the whole process the signed-in User (loaded from
 * KeenSharedPreferences), the KeenApi proxy, the polling manager and the weather client, all
 * reached through getInstance(). The app defaults are fetched once at start.
 */
public class KeenApplication extends Application {

    /**
     * Set once in onCreate; the process has one Application object.
     */
    private static KeenApplication instance;

    private User user;
    private KeenApi api;
    private KeenPollingManager keenPollingManager;
    private WeatherClient weatherClient;

    /**
     * Null until onCreate has run.
     */
    public static KeenApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // KeenSharedPreferences reaches preferences through this instance, so it is set before the
        // user is loaded.
        instance = this;
        user = User.newUser();
        // apiUrl() is read only here, so changing keen.api.url after start does not affect this
        // proxy.
        api = new KeenRestClient(apiUrl(), this).getApiService();
        // Starts idle; polling begins only when a screen adds a listener.
        keenPollingManager = new KeenPollingManager();
        weatherClient = new ApixuWeatherClient(this);
        // Runs after every field is set, so anything it reaches through getInstance() finds them
        // filled.
        KeenAppDefaultsManager.updateAppDefaults(this);
    }

    /**
     * The REST API's base URL: the setting keen.api.url, by default the app's own API.
     */
    public static String apiUrl() {
        return System.getProperty("keen.api.url", "https://api.homeclimate.example/1.2");
    }

    /**
     * Always the same object: signing out clears it in place (User.deleteUser) rather than
     * replacing it.
     */
    public User getCurrentUser() {
        return user;
    }

    public KeenApi getApi() {
        return api;
    }

    public KeenPollingManager getKeenPollingManager() {
        return keenPollingManager;
    }

    public WeatherClient getWeatherClient() {
        return weatherClient;
    }
}
