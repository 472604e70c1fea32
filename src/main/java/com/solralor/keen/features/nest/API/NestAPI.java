/*
 * Keeps one shared instance that holds the Retrofit service, the authentication listener, the
 * registered update listeners and the last thermostat list. authenticate() must come first,
 * because it builds the service with a bearer-token header. Until then, addUpdateListener only
 * registers, and setAwayState and the thermostat setters do nothing. Loads and writes reach every
 * registered Listener through updateStructures and updateThermostats, and a 401 from any of them
 * goes to the authentication listener.
 */
package com.solralor.keen.features.nest.API;

import com.google.gson.Gson;
import com.solralor.keen.webservice.KeenErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * The app's client of the Nest cloud. authenticate() checks the access token against the API;
 * after that, registered listeners receive the user's structures and thermostats, and the setters
 * change a thermostat's target temperatures and HVAC mode and a structure's away state. Every
 * result arrives on the main thread.
 */
public class NestAPI {

    /**
     * Created lazily by getInstance and held in a static field, so the service, listeners and
     * thermostat list are shared by every caller.
     */
    private static NestAPI instance;

    private NestService nestService;
    private AuthenticationListener authenticationListener;
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * The last thermostat list sent to listeners; a write edits a copy of it. While it is still
     * empty, a successful write hands the listeners an empty list.
     */
    private List<Thermostat> thermostats = new ArrayList<>();

    private NestAPI() {
    }

    public static NestAPI getInstance() {
        if (instance == null) {
            instance = new NestAPI();
        }
        return instance;
    }

    /**
     * The Nest API's base URL: the setting keen.nest.api.url, by default the Nest cloud.
     */
    public static String apiUrl() {
        // Read from a JVM system property each time authenticate() builds the adapter, so the
        // endpoint can change without editing this class.
        return System.getProperty("keen.nest.api.url", "https://api.home.nest.com");
    }

    /**
     * Loads the structures with the token. Success means the token was accepted; otherwise the
     * listener gets the HTTP status, or -1 when no response arrived. A 401 from any later request
     * is also reported to this listener.
     */
    public void authenticate(final AccessToken accessToken, AuthenticationListener listener) {
        // Replaced on every call, so only the latest caller hears about later 401s.
        authenticationListener = listener;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient())
                .setEndpoint(apiUrl())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Runs for every request and adds the token captured by this call; calling
                        // authenticate again with a new token builds a new service.
                        request.addHeader("Authorization", "Bearer " + accessToken.getToken());
                    }
                })
                .setConverter(new GsonConverter(new Gson()))
                .build();
        nestService = restAdapter.create(NestService.class);

        nestService.getStructures(new Callback<Map<String, Structure>>() {
            @Override
            public void success(Map<String, Structure> structureMap, Response response) {
                // Listeners registered before this point receive the structures before success is
                // reported.
                updateStructures(structureMap);
                if (authenticationListener != null) {
                    authenticationListener.onAuthenticationSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (authenticationListener != null) {
                    // A failure with no HTTP response, such as a network error, is reported as -1;
                    // a 403 reply is reported as 403.
                    authenticationListener.onAuthenticationFailure(
                            error.getResponse() != null ? error.getResponse().getStatus() : -1);
                }
            }
        });
    }

    /**
     * The listener, and every other registered one, then receives freshly loaded structures and
     * thermostats. Nothing is loaded before authenticate() has been called.
     */
    public void addUpdateListener(Listener listener) {
        // Adding the same listener twice makes it receive each update twice.
        listeners.add(listener);
        if (nestService == null) {
            // A listener added now still receives the structures from authenticate(). It gets
            // thermostats only from a later addUpdateListener call or a thermostat write.
            return;
        }
        // Structures first: a thermostat row shows its structure's name.
        loadStructures(new Runnable() {
            @Override
            public void run() {
                // Runs only after the structures arrive, so a failed structure load skips the
                // thermostat request.
                nestService.getThermostats(new Callback<Map<String, Thermostat>>() {
                    @Override
                    public void success(Map<String, Thermostat> thermostatMap, Response response) {
                        // Becomes the stored list that later writes edit.
                        updateThermostats(new ArrayList<>(thermostatMap.values()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures other than 401, such as network errors or server errors, are
                        // dropped without notice.
                        reportUnauthorized(error);
                    }
                });
            }
        });
    }

    public void removeUpdateListener(Listener listener) {
        // Removes only the first matching registration, so a listener added twice stays registered
        // once.
        listeners.remove(listener);
    }

    public void setTargetTemperatureF(String deviceId, long targetTemperature) {
        // Each setter sends a one-key body; for example, setTargetTemperatureF(id, 72) sends PUT
        // /devices/thermostats/id with {"target_temperature_f": 72}.
        updateThermostat(deviceId, "target_temperature_f", targetTemperature);
    }

    public void setTargetTemperatureC(String deviceId, long targetTemperature) {
        updateThermostat(deviceId, "target_temperature_c", targetTemperature);
    }

    public void setTargetTemperatureLowF(String deviceId, long targetTemperatureLow) {
        updateThermostat(deviceId, "target_temperature_low_f", targetTemperatureLow);
    }

    public void setTargetTemperatureHighF(String deviceId, long targetTemperatureHigh) {
        updateThermostat(deviceId, "target_temperature_high_f", targetTemperatureHigh);
    }

    public void setTargetTemperatureLowC(String deviceId, long targetTemperatureLow) {
        updateThermostat(deviceId, "target_temperature_low_c", targetTemperatureLow);
    }

    public void setTargetTemperatureHighC(String deviceId, long targetTemperatureHigh) {
        updateThermostat(deviceId, "target_temperature_high_c", targetTemperatureHigh);
    }

    public void setHVACMode(String deviceId, Thermostat.HVACMode hvacMode) {
        updateThermostat(deviceId, "hvac_mode", hvacMode);
    }

    /**
     * Sets the structure home or away. The listeners then receive the structures loaded again.
     */
    public void setAwayState(String structureId, Structure.AwayState awayState) {
        // With no service yet there is nothing to call, so the change is dropped silently;
        // updateThermostat does the same.
        if (nestService == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("away", awayState);
        nestService.updateStructure(structureId, body, new Callback<Structure>() {
            @Override
            public void success(Structure structure, Response response) {
                // The returned structure is ignored; a fresh GET of all structures updates the
                // listeners, and thermostats are not reloaded.
                loadStructures(null);
            }

            @Override
            public void failure(RetrofitError error) {
                reportUnauthorized(error);
            }
        });
    }

    /**
     * Writes one key of the thermostat. The stored thermostat the API returns replaces the one in
     * the list, and the listeners receive the new list.
     */
    private void updateThermostat(final String deviceId, String key, Object value) {
        if (nestService == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put(key, value);
        nestService.updateThermostat(deviceId, body, new Callback<Thermostat>() {
            @Override
            public void success(Thermostat thermostat, Response response) {
                List<Thermostat> updated = new ArrayList<>();
                // Builds a new list, so the list the listeners already hold is not changed. For
                // example, with thermostats A and B and a write to B, listeners get A and the
                // returned B; an id that is not in the list changes nothing.
                for (Thermostat current : thermostats) {
                    updated.add(current.getDeviceID().equals(deviceId) ? thermostat : current);
                }
                updateThermostats(updated);
            }

            @Override
            public void failure(RetrofitError error) {
                reportUnauthorized(error);
            }
        });
    }

    /**
     * Hands freshly loaded structures to the listeners, then runs the next step, if any.
     */
    private void loadStructures(final Runnable then) {
        // Needs nestService to be set; addUpdateListener checks for it, and setAwayState calls
        // this only after a request has succeeded.
        nestService.getStructures(new Callback<Map<String, Structure>>() {
            @Override
            public void success(Map<String, Structure> structureMap, Response response) {
                updateStructures(structureMap);
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                reportUnauthorized(error);
            }
        });
    }

    private void updateThermostats(List<Thermostat> thermostats) {
        // Stored before notifying, so a write started from a listener callback edits the new list.
        this.thermostats = thermostats;
        // Loops over a copy, so a callback can add or remove listeners without a
        // ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onThermostatsUpdated(thermostats);
        }
    }

    private void updateStructures(Map<String, Structure> structureMap) {
        // Unlike thermostats, structures are not kept; each delivery comes from a fresh load.
        List<Structure> structures = new ArrayList<>(structureMap.values());
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStructuresUpdated(structures);
        }
    }

    private void reportUnauthorized(RetrofitError error) {
        // Only a 401 reply counts here; a missing response or any other status is ignored.
        if (error.getResponse() != null && error.getResponse().getStatus() == KeenErrorHandler.UNAUTHORIZED
                && authenticationListener != null) {
            authenticationListener.onAuthenticationFailure(KeenErrorHandler.UNAUTHORIZED);
        }
    }

    public interface AuthenticationListener {
        void onAuthenticationSuccess();

        void onAuthenticationFailure(int responseCode);
    }

    /**
     * The Nest API paths: structures and thermostats are JSON objects keyed by id.
     */
    interface NestService {
        @GET("/structures")
        void getStructures(Callback<Map<String, Structure>> callback);

        @PUT("/structures/{id}")
        void updateStructure(@Path("id") String structureId, @Body Map<String, Object> body,
                             Callback<Structure> callback);

        @GET("/devices/thermostats")
        void getThermostats(Callback<Map<String, Thermostat>> callback);

        @PUT("/devices/thermostats/{id}")
        void updateThermostat(@Path("id") String deviceId, @Body Map<String, Object> body,
                              Callback<Thermostat> callback);
    }
}
