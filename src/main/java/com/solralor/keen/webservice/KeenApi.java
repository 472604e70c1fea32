/*
 * Declares the REST endpoints of the Keen service as a Retrofit 1 interface, which KeenRestClient
 * turns into a working client by supplying the base URL, the Gson converter, the auth header and
 * the error mapping. Every method is asynchronous: it returns void and hands either the decoded
 * body or a RetrofitError to its Callback. @Path values are substituted into the URL and @Body
 * objects are serialized to JSON. Callback<Void> marks calls whose response body is not read.
 * Several paths are shared by more than one method, and the body type or query parameters decide
 * what the server does.
 */
package com.solralor.keen.webservice;

import com.solralor.keen.datatypes.ActivateBridgeRequestClass;
import com.solralor.keen.datatypes.AddDeleteDeviceRequestClass;
import com.solralor.keen.datatypes.AssignHomeToThermostatRequest;
import com.solralor.keen.datatypes.AssignThermostatRequest;
import com.solralor.keen.datatypes.Bridge;
import com.solralor.keen.datatypes.BridgeCommand;
import com.solralor.keen.datatypes.ChangeSecretRequestClass;
import com.solralor.keen.datatypes.CreateHomeRequestClass;
import com.solralor.keen.datatypes.DeviceCommand;
import com.solralor.keen.datatypes.EcobeeTemperatureCommand;
import com.solralor.keen.datatypes.GetBridgesResponseClass;
import com.solralor.keen.datatypes.GetDevicesResponse;
import com.solralor.keen.datatypes.GetHomesResponseClass;
import com.solralor.keen.datatypes.GetRoomsResponseClass;
import com.solralor.keen.datatypes.GetThermostatsResponse;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.HomeAnalysis;
import com.solralor.keen.datatypes.KEENDELETE;
import com.solralor.keen.datatypes.LoginRegisterResponseClass;
import com.solralor.keen.datatypes.LoginRequestClass;
import com.solralor.keen.datatypes.RegisterRequestClass;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.SendDeviceLevelRequestClass;
import com.solralor.keen.datatypes.SetFlowLevelRequestClass;
import com.solralor.keen.datatypes.SetTargetLevelRequestClass;
import com.solralor.keen.datatypes.SmartFilterRequest;
import com.solralor.keen.datatypes.UpdateDeviceRequest;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.datatypes.UpdateRoomOccupancyScheduleRequestClass;
import com.solralor.keen.datatypes.UpdateRoomTargetTemperatureRequest;
import com.solralor.keen.datatypes.UpdateUserRequestClass;
import com.solralor.keen.datatypes.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface KeenApi {

    /**
     * The callback receives the raw Response, so the body is left unconverted for the caller to
     * read.
     */
    @GET("/apps/mobile/defaults")
    void getAppDefaults(Callback<Response> callback);

    /**
     * Login and register both decode their reply into LoginRegisterResponseClass.
     */
    @POST("/login")
    void login(@Body LoginRequestClass loginRequestClass, Callback<LoginRegisterResponseClass> callback);

    @POST("/register")
    void register(@Body RegisterRequestClass registerRequestClass, Callback<LoginRegisterResponseClass> callback);

    @POST("/reset-secret")
    void resetPassword(@Body User user, Callback<Void> callback);

    @GET("/homes")
    void getHomes(Callback<GetHomesResponseClass> callback);

    @POST("/homes")
    void createHome(@Body CreateHomeRequestClass request, Callback<Home> callback);

    @GET("/users/{user_id}")
    void getUserInfo(@Path("user_id") String user_id, Callback<User> callback);

    @PUT("/homes/{home_id}")
    void updateHome(@Path("home_id") String home_id, @Body UpdateHomeRequestClass updateHomeRequestClass, Callback<Home> callback);

    @PUT("/users/{user_id}")
    void updateUser(@Path("user_id") String userId, @Body UpdateUserRequestClass request, Callback<User> callback);

    @POST("/change-secret")
    void changePassword(@Body ChangeSecretRequestClass changeSecretRequestClass, Callback<Void> callback);

    @POST("/change-key")
    void updateEmail(@Body User user, Callback<Void> callback);

    @POST("/bridges/{bridge_id}/commands")
    void sendCommandToBridge(@Path("bridge_id") String bridgeId, @Body BridgeCommand command, Callback<Void> callback);

    @POST("/homes/{home_id}/bridges")
    void activateBridge(@Path("home_id") String homeId, @Body ActivateBridgeRequestClass request, Callback<Bridge> callback);

    @DELETE("/connections/ecobee")
    void deleteEcobee(Callback<Void> callback);

    /**
     * Unlike the other home endpoints, the home id here is an int, which Retrofit writes into the
     * path as its decimal string, e.g. 7 gives /homes/7/bridges.
     */
    @GET("/homes/{home_id}/bridges")
    void getBridges(@Path("home_id") int homeId, Callback<GetBridgesResponseClass> callback);

    @GET("/thermostats")
    void getThermostatsOfUser(Callback<GetThermostatsResponse> callback);

    /**
     * This is the per-bridge overload: each map entry becomes a query parameter, so an entry k to
     * v yields ?k=v, and an empty map adds nothing.
     */
    @GET("/bridges/{bridge_id}/devices")
    void getConnectedDevices(@Path("bridge_id") String bridgeId, @QueryMap Map<String, String> options, Callback<GetDevicesResponse> callback);

    /**
     * It shares its name with the bridge overload, and the argument list picks the path: passing
     * an options map selects the bridge endpoint.
     */
    @GET("/homes/{home_id}/devices") // All devices of home
    void getConnectedDevices(@Path("home_id") String homeId, Callback<GetDevicesResponse> callback);

    /**
     * POST /rooms/{room_id}/commands is shared by setFlowLevel, updateRoomTargetTemperature and
     * setRoomLevel. Only the body type differs, so the JSON fields of each request class decide
     * the command.
     */
    @POST("/rooms/{room_id}/commands")
    void setFlowLevel(@Path("room_id") String roomId, @Body SetFlowLevelRequestClass level, Callback<Void> callback);

    @GET("/homes/{home_id}/rooms")
    void getRooms(@Path("home_id") String home_id, Callback<GetRoomsResponseClass> callback);

    /**
     * The same device command path also serves addRemoveSmartFilter and sendDeviceLevel, and again
     * only the body tells them apart.
     */
    @POST("/devices/{device_id}/commands")
    void sendCommandToDevice(@Path("device_id") String deviceId, @Body DeviceCommand command, Callback<Void> callback);

    @PUT("/devices/{device_id}")
    void updateDevice(@Path("device_id") String deviceId, @Body UpdateDeviceRequest request, Callback<Void> callback);

    @POST("/rooms/{room_id}/devices")
    void addDevicesToRoom(@Path("room_id") String roomId, @Body AddDeleteDeviceRequestClass addDeviceBody, Callback<Room> callback);

    @KEENDELETE("/rooms/{room_id}/devices")
    void deleteDevicesFromRoom(@Path("room_id") String roomId, @Body AddDeleteDeviceRequestClass deviceBody, Callback<Void> callback);

    @POST("/thermostats/{thermostat_id}/commands")
    void holdTemperatureForThermostat(@Path("thermostat_id") String thermostatId, @Body EcobeeTemperatureCommand command, Callback<Void> callback);

    @DELETE("/rooms/{room_id}")
    void deleteRoom(@Path("room_id") String roomId, Callback<Void> callback);

    @POST("/rooms/{room_id}/commands")
    void updateRoomTargetTemperature(@Path("room_id")String roomId, @Body UpdateRoomTargetTemperatureRequest request, Callback<Void> callback);

    @POST("/rooms/{room_id}/commands")
    void setRoomLevel(@Path("room_id") String roomId, @Body SetTargetLevelRequestClass level, Callback<Void> callback);

    @GET("/homes/{home_id}/analysis")
    void getHomeAnalysis(@Path("home_id")String homeId, Callback<HomeAnalysis> callback);

    @POST("/homes/{home_id}/rooms")
    void createRoom(@Path("home_id")String homeId, @Body Room room, Callback<Room>callback);

    /**
     * PUT /rooms/{room_id} is reused by changeRoomDetail, assignRoomsToThermostat and
     * updateRoomOccupancySchedule. updateRoom and the schedule update decode the returned room,
     * while the others ignore the response.
     */
    @PUT("/rooms/{room_id}")
    void updateRoom(@Path("room_id") String roomId, @Body Room room, Callback<Room> callback);

    /**
     * This sends the PUT with no body at all.
     */
    @PUT("/rooms/{id}")
    void changeRoomDetail(@Path("id") String roomId, Callback<Void> callback);

    @PUT("/thermostats/{thermostat_id}")
    void assignHomeToAThermostat(@Path("thermostat_id") String thermostatId, @Body AssignHomeToThermostatRequest assignHomeToThermostatRequest, Callback<Void> callback);

    @DELETE("/thermostats/{thermostat_id}/")
    void deleteThermostat(@Path("thermostat_id") String thermostatId, Callback<Void> callback);

    @PUT("/rooms/{rid}")
    void assignRoomsToThermostat(@Path("rid") String roomId, @Body AssignThermostatRequest request, Callback<Void> callback) ;

    /**
     * GET /connections/ecobee comes in three forms: no query here, code and state in
     * completeEcobeeAuth, and error and error_description in ecobeeAuthError.
     */
    @GET("/connections/ecobee")
    void initEcobeeAuth(Callback<Void> callback);

    /**
     * This is the same body-carrying delete as deleteDevicesFromRoom. Because data is typed
     * Object, Gson serializes whatever runtime type is passed.
     */
    @KEENDELETE("/rooms/{rid}")
    void removeThermostatFromRoom(@Path("rid") String roomId, @Body Object data, Callback<Void> callback);

    @PUT("/rooms/{room_id}")
    void updateRoomOccupancySchedule(@Path("room_id") String roomId, @Body UpdateRoomOccupancyScheduleRequestClass request, Callback<Room> callback);

    @POST("/devices/{vent_id}/commands")
    void addRemoveSmartFilter(@Path("vent_id") String ventId, @Body SmartFilterRequest request, Callback<Void> callback);

    @POST("/devices/{device_id}/commands")
    void sendDeviceLevel(@Path("device_id") String deviceId, @Body SendDeviceLevelRequestClass body, Callback<Void> callback);

    @GET("/connections/ecobee")
    void completeEcobeeAuth(@Query("code") String code,@Query("state") String state, Callback<Void> callback);

    @GET("/connections/ecobee")
    void ecobeeAuthError(@Query("error") String error,@Query("error_description") String error_description, Callback<Void> callback);
}
