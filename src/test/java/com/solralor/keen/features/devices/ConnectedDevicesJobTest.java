/*
 * Tests the connected-devices list of one account, which the first setup builds on the server.
 * That account has a bridge activated with KEEN02 and a Bedroom room holding the bridge's first
 * device. Each test signs in afresh, opens the list through the drawer and waits for the Bedroom
 * vent's row. Rows are found by their subtitle text, and the removal test also reads the server's
 * device list.
 */
package com.solralor.keen.features.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solralor.keen.JobTest;
import com.solralor.keen.R;
import com.solralor.keen.Touch;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.features.keenhome.VentInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The connected-devices tab of an account whose home has a bridge (KEEN02) with two
 * vents, the first in the Bedroom; the bridge lets a removed vent join again before each test.
 */
public class ConnectedDevicesJobTest extends JobTest {

    /**
     * Static, so the account built by the first setup is reused by later tests in the class while
     * these values last.
     */
    private static String email, token, home, bridge;

    private static JsonObject api(String method, String path, String json) throws Exception {
        return call(method, path, token, json);
    }

    @Before
    public void setUpTheHome() throws Exception {
        // Only the first setup registers the account and builds the home.
        if (email == null) {
            email = newEmail();
            token = registerWithHome(email, "secret123").get("token").getAsString();
            home = serverHome(token).get("id").getAsString();
            bridge = api("POST", "/homes/" + home + "/bridges", "{\"activation_code\":\"KEEN02\"}").get("id").getAsString();
            api("POST", "/bridges/" + bridge + "/commands", "{\"command\":\"permitJoin\"}");
            String bedroom = api("POST", "/homes/" + home + "/rooms", "{\"name\":\"Bedroom\"}").get("id").getAsString();
            // The id element is inserted as JSON, quotes included, so the first device the bridge
            // lists goes straight into Bedroom's array.
            api("POST", "/rooms/" + bedroom + "/devices", "{\"devices\":[" + api("GET", "/bridges/" + bridge
                    + "/devices", null).getAsJsonArray("devices").get(0).getAsJsonObject().get("id") + "]}");
        }
        // Repeated on every setup, not only the first.
        api("POST", "/bridges/" + bridge + "/commands", "{\"command\":\"permitJoin\"}");
    }

    /** Signs in and picks the drawer item, which MainActivity carries out 270 ms later. */
    private static RecyclerView devicesTab() {
        MainActivity main = signIn(email, "secret123");
        click(main, R.id.leftActionFL);
        select(main, R.id.nav_connected_devices);
        // The list fills asynchronously, so the Bedroom row is awaited. The RecyclerView is looked
        // up on every round, because row accepts null.
        idleUntil(() -> row(main.findViewById(R.id.connecteddevices_recyclerview_devices), "Vent | Bedroom") != null);
        return main.findViewById(R.id.connecteddevices_recyclerview_devices);
    }

    private static View row(RecyclerView devices, String subtitle) {
        // A null list gives null; otherwise the first attached row whose subtitle matches exactly
        // is returned.
        for (int i = 0; devices != null && i < devices.getChildCount(); i++) {
            TextView text = devices.getChildAt(i).findViewById(R.id.device_textview_subtitle);
            if (text != null && text.getText().toString().equals(subtitle)) {
                return devices.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsTheBridgeAndItsDevices() throws Exception {
        RecyclerView devices = devicesTab();

        assertNotNull(row(devices, "SB-000202"));
        assertNotNull(row(devices, "Vent | Assign room"));
    }

    @Test
    public void aDeviceOpensItsInformationScreen() throws Exception {
        row(devicesTab(), "Vent | Bedroom").performClick();

        VentInformationActivity vent = next(VentInformationActivity.class);
        assertEquals("SV-202-0001", ((TextView) vent.findViewById(R.id.serial_number)).getText().toString());
    }

    @Test
    public void removingADeviceFromTheSystemReachesTheServerAndTheRowGoes() throws Exception {
        RecyclerView devices = devicesTab();

        // Edit, from the same menu, opens the vent's information and deletes nothing.
        row(devices, "Vent | Bedroom").findViewById(R.id.device_imageview_menu).performClick();
        Touch.choose("Edit");
        VentInformationActivity vent = next(VentInformationActivity.class);
        assertEquals("SV-202-0001", ((TextView) vent.findViewById(R.id.serial_number)).getText().toString());
        // The row and the item count are captured before the delete, so the drop can be measured
        // and the departing view tapped afterwards.
        View removed = row(devices, "Vent | Assign room");
        int rows = devices.getAdapter().getItemCount();
        removed.findViewById(R.id.device_imageview_menu).performClick();
        Touch.choose("Delete from system");

        // Taps on the row and its identify button while it goes are ignored.
        idleUntil(() -> devices.getAdapter().getItemCount() == rows - 1);
        removed.performClick();
        removed.findViewById(R.id.identify_button).performClick();
        // next above already popped the information screen's intent, so any intent found here came
        // from these taps.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The server is queried on every round. The wait ends when SV-202-0002 has left the home's
        // devices and no unassigned row remains, while SV-202-0001 must still be there.
        idleUntil(() -> !api("GET", "/homes/" + home + "/devices", null).toString().contains("SV-202-0002")
                && row(devices, "Vent | Assign room") == null);
        assertTrue(api("GET", "/homes/" + home + "/devices", null).toString().contains("SV-202-0001"));
    }
}
