/*
 * Covers the row-menu actions on a room screen. The first test renames a vent, with an empty name
 * refused and a non-200 reply reported. It then removes a repeater from the room and a sensor from
 * the system, checking each against the server. The second test links a thermostat account through
 * the server's connection page and puts its thermostat and thermostat sensor in a room of the
 * thermostat's zone. It then removes the sensor row and expects both devices to leave the room.
 */
package com.solralor.keen.features.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.KeenThermostatSensorView;
import com.solralor.keen.dialogs.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rename and remove the devices of a room opened from the home tab: a vent, a sensor and a
 * repeater of the bridge of code ROOM01, and an ecobee thermostat's sensor with its thermostat in
 * a room of its zone, in a home with no bridge.
 */
public class RenameRemoveJobTest extends RoomJobTest {

    private static final String VENT = "SV-401-0002";
    private static final String SENSOR = "TS-401-0001";

    @Test
    public void renameAndRemoveDevices() throws Exception {
        String[] account = account("ROOM01");
        roomWith(account, "Rename room", VENT, SENSOR, "RP-401-0001");
        RoomActivity2 room = openRoom(account, "Rename room");

        menu(row(room, account, VENT), R.id.vent_imageview_menu, R.id.action_edit_device_name);
        // The empty name is refused with this message, and the menu is opened again for the next
        // name.
        assertEquals("Please enter a name.", dialogMessage(rename("")));
        menu(row(room, account, VENT), R.id.vent_imageview_menu, R.id.action_edit_device_name);
        rename("Hall vent");
        idleUntil(() -> "Hall vent".contentEquals(((TextView) row(room, account, VENT).findViewById(R.id.vent_textview_name)).getText()));
        assertEquals("Hall vent", device(account, VENT).get("name").getAsString());
        // A reply other than 200 is told, and the loader goes.
        server.answerNext("PUT /devices/*", 204);
        menu(row(room, account, VENT), R.id.vent_imageview_menu, R.id.action_edit_device_name);
        // The expected text quotes the stubbed status code, so changing the stub means changing
        // this text too.
        assertEquals("Invalid response status code: 204", dialogMessage(rename("Den vent")));
        assertNull(room.getSupportFragmentManager().findFragmentByTag(LoadingDialog.TAG));

        menu(row(room, account, "RP-401-0001"), R.id.repeater_imageview_menu, R.id.action_delete_from_room);
        idleUntil(() -> row(room, account, "RP-401-0001") == null);
        // Removing from the room keeps the repeater in the home but drops its room_id on the
        // server.
        assertFalse(device(account, "RP-401-0001").has("room_id"));

        // The id is read before the delete, because the lookup by serial returns null afterwards.
        String sensor = device(account, SENSOR).get("id").getAsString();
        menu(row(room, account, SENSOR), R.id.sensor_imageview_menu, R.id.action_delete_from_system);
        // Waits on the row's view id, the hash of the device id, because row() could no longer
        // look up the device.
        idleUntil(() -> room.findViewById(sensor.hashCode()) == null);
        assertNull(device(account, SENSOR));
    }

    @Test
    public void removingAThermostatSensorTakesItsThermostatOutToo() throws Exception {
        String email = newEmail();
        String token = registerWithHome(email, PASSWORD).get("token").getAsString();
        String home = serverHome(token).get("id").getAsString();
        // Loads the thermostat connection page with the bearer token and pulls the code and state
        // from the link in it, where the ampersand is HTML-escaped. Calling the callback with them
        // links the account.
        HttpURLConnection page = (HttpURLConnection) new URL(server.apiUrl() + "/connections/ecobee").openConnection();
        page.setRequestProperty("Authorization", "Bearer " + token);
        // The \A delimiter makes the scanner read the whole page as one token.
        Matcher allow = Pattern.compile("code=(\\w+)&amp;state=(\\w+)").matcher(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(allow.find());
        call("GET", "/connections/ecobee?code=" + allow.group(1) + "&state=" + allow.group(2), token, null);
        String thermostat = call("GET", "/thermostats", token, null).getAsJsonArray("thermostats").get(0).getAsJsonObject().get("id").getAsString();
        call("PUT", "/thermostats/" + thermostat, token, "{\"home_id\":\"" + home + "\"}");
        String sensor = null;
        // If several devices are flagged is_thermostat, the last one wins as the sensor.
        for (JsonElement device : call("GET", "/homes/" + home + "/devices", token, null).getAsJsonArray("devices")) {
            if (device.getAsJsonObject().has("is_thermostat") && device.getAsJsonObject().get("is_thermostat").getAsBoolean()) {
                sensor = device.getAsJsonObject().get("id").getAsString();
            }
        }
        String id = call("POST", "/homes/" + home + "/rooms", token, "{\"name\":\"Hallway room\",\"thermostat_zone_id\":\"" + thermostat + "\"}").get("id").getAsString();
        call("POST", "/rooms/" + id + "/devices", token, "{\"devices\":[\"" + thermostat + "\",\"" + sensor + "\"]}");
        // The account array is built by hand with no bridge entry; openRoom uses only the e-mail
        // to sign in.
        RoomActivity2 room = openRoom(new String[] {email, token, home}, "Hallway room");

        // The row is found by its view class, as the room has a single thermostat sensor view.
        menu(find(room.getWindow().getDecorView(), KeenThermostatSensorView.class), R.id.thermostatsensor_imageview_menu, R.id.action_delete_from_room);
        idleUntil(() -> find(room.getWindow().getDecorView(), KeenThermostatSensorView.class) == null);
        // Both devices must leave the room, on the server and in the stored home.
        assertEquals(0, call("GET", "/homes/" + home + "/rooms", token, null).getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("devices").size());
        assertTrue(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(id).getDevices().isEmpty());
    }

    /**
     * Fills the latest dialog's text field, presses the positive button and runs queued work. It
     * returns that dialog so its message can be read.
     */
    private static AlertDialog rename(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
