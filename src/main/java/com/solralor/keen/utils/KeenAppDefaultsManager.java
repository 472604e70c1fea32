/*
 * Keeps the server's app defaults available without waiting. A network call refreshes them and the
 * raw JSON body is saved. The getters read a static parsed copy, which is filled from the saved
 * body the first time they need it. The demo home is parsed separately from the same saved body
 * and cached in its own field, so the demo screens can change it and later reset it. No call order
 * is required: until a body has been saved, the getters return null or empty defaults.
 */
package com.solralor.keen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.HubType;
import com.solralor.keen.datatypes.KeenTimeZone;
import com.solralor.keen.datatypes.RoomType;
import com.solralor.keen.datatypes.VentProperties;
import com.solralor.keen.utils.tag.ClassTag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The app defaults: room types, time zones, hub types, vent properties and the demo home, from
 * KeenApi.getAppDefaults. updateAppDefaults fetches them at app start and stores the body in its
 * own preferences file, which sign-out does not clear, so the getters answer at once from the last
 * body received, before sign-in and offline too. The body is one JSON object:
 * {"room_types":[RoomType], "time_zones":[KeenTimeZone], "hub_types":[HubType],
 * "vent_properties":VentProperties, "demo_home":Home}; the first hub type is the spinner's
 * placeholder entry.
 */
public class KeenAppDefaultsManager {

    private static final String TAG = new ClassTag(KeenAppDefaultsManager.class).toString();

    private static final String PREFERENCES_NAME = "keen_app_defaults";
    private static final String PREF_APP_DEFAULTS = "prefAppDefaults";

    // Same date pattern as the REST client, for the device dates in the demo home.
    private static final Gson gson = new GsonBuilder()
            .setDateFormat(Utils.API_DATE_FORMAT)
            .create();

    private static AppDefaults appDefaults;
    private static Home demoHome;

    private KeenAppDefaultsManager() {
    }

    /**
     * Asks the server for the defaults. A body that parses replaces the stored one; on failure the
     * stored defaults stay in use.
     */
    public static void updateAppDefaults(Context context) {
        // The callback may run after the caller has gone, so only the application context is kept.
        final Context applicationContext = context.getApplicationContext();
        KeenApplication.getInstance().getApi().getAppDefaults(new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    // readBody returns null when there is no body, and Gson returns null for null
                    // input, which the check below catches. Malformed JSON throws and is logged
                    // instead.
                    String body = readBody(response);
                    AppDefaults received = gson.fromJson(body, AppDefaults.class);
                    if (received == null) {
                        Log.w(TAG, "App defaults response has no body");
                        return;
                    }
                    // The raw text is saved, not re-serialised, so a later read parses exactly
                    // what the server sent. apply writes it in the background.
                    getPreferences(applicationContext).edit().putString(PREF_APP_DEFAULTS, body).apply();
                    // Only the parsed copy is replaced here. demoHome keeps its old value until
                    // getDemoHome is called with forceUpdate.
                    appDefaults = received;
                } catch (IOException | JsonParseException e) {
                    Log.w(TAG, "App defaults response could not be read", e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "App defaults not received: " + error.getLocalizedMessage());
            }
        });
    }

    /**
     * Null while no defaults have been received.
     */
    public static List<RoomType> getRoomTypes(Context context) {
        AppDefaults defaults = getAppDefaults(context);
        return defaults != null ? defaults.roomTypes : null;
    }

    /**
     * Null while no defaults have been received.
     */
    public static List<KeenTimeZone> getTimeZones(Context context) {
        AppDefaults defaults = getAppDefaults(context);
        return defaults != null ? defaults.timeZones : null;
    }

    /**
     * Index 0 is the placeholder entry, which opens nothing. Null while no defaults have been
     * received.
     */
    public static List<HubType> getHubTypes(Context context) {
        AppDefaults defaults = getAppDefaults(context);
        return defaults != null ? defaults.hubTypes : null;
    }

    /**
     * Never null, because ZoneAdapter reads it for every room row: without defaults both
     * thresholds are 0.
     */
    public static VentProperties getVentProperties(Context context) {
        AppDefaults defaults = getAppDefaults(context);
        if (defaults == null || defaults.ventProperties == null) {
            // A new VentProperties on each call, so callers that change it don't affect one
            // another.
            return new VentProperties();
        }
        return defaults.ventProperties;
    }

    /**
     * With forceUpdate a fresh demo home is read from the stored defaults, dropping the edits made
     * to the previous one. Without it the demo home in use is returned, which the demo screens
     * edit in place. Null when the defaults hold no demo home.
     */
    public static Home getDemoHome(Context context, boolean forceUpdate) {
        // Parsing again from the saved string, rather than reusing appDefaults.demoHome, gives an
        // object that the earlier edits never touched.
        if (forceUpdate || demoHome == null) {
            String json = getPreferences(context).getString(PREF_APP_DEFAULTS, null);
            AppDefaults defaults = json != null ? gson.fromJson(json, AppDefaults.class) : null;
            demoHome = defaults != null ? defaults.demoHome : null;
        }
        return demoHome;
    }

    private static AppDefaults getAppDefaults(Context context) {
        // The body is parsed at most once per process once it has been saved. Until then, every
        // call reads the preferences again.
        if (appDefaults == null) {
            String json = getPreferences(context).getString(PREF_APP_DEFAULTS, null);
            if (json != null) {
                appDefaults = gson.fromJson(json, AppDefaults.class);
            }
        }
        return appDefaults;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The response is typed as the raw Response, so its body arrives unconverted. Null when there
     * is no body.
     */
    private static String readBody(Response response) throws IOException {
        if (response.getBody() == null) {
            return null;
        }
        InputStream in = response.getBody().in();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is read in 4 KB chunks until the stream ends and decoded only once it is
            // complete, so a multibyte UTF-8 character split across two chunks still decodes
            // correctly.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed in finally, so a read error does not leave it open.
            in.close();
        }
    }

    /**
     * Gson fills these fields by reflection from the snake_case keys. A key missing from the body
     * leaves its field null.
     */
    private static class AppDefaults {
        @SerializedName("room_types")
        private List<RoomType> roomTypes;
        @SerializedName("time_zones")
        private List<KeenTimeZone> timeZones;
        @SerializedName("hub_types")
        private List<HubType> hubTypes;
        @SerializedName("vent_properties")
        private VentProperties ventProperties;
        @SerializedName("demo_home")
        private Home demoHome;
    }
}
