/*
 * Walks the three tabs of AddKeenHomeDevicesActivity's ViewPager in order, opening each tab's
 * troubleshooting activity from its button. On each page it checks the loaded help asset, fires
 * the support link through the page's WebViewClient and closes the page with its button. The
 * Intercom composer count is read once before the loop, so each tab must add exactly one request.
 */
package com.solralor.keen.features.devices.keenhome.troubleshooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.solralor.keen.R;
import com.solralor.keen.features.devices.keenhome.AddKeenHomeDevicesActivity;
import com.solralor.keen.features.room.RoomJobTest;

import org.junit.Test;

import io.intercom.android.sdk.Intercom;

import java.util.Arrays;
import java.util.List;

/**
 * The troubleshooting page of each tab of the add-devices screen, reached from a room's
 * add-smart-vent, and its support link, which asks the Intercom stand-in for the message composer.
 */
public class TroubleshootingJobTest extends RoomJobTest {

    @Test
    public void eachTabsTroubleshootingPageLeadsToSupport() throws Exception {
        String[] account = account("ROOM02");
        roomWith(account, "Help room");
        click(openRoom(account, "Help room"), R.id.room_textview_addsmartvent);
        AddKeenHomeDevicesActivity add = next(AddKeenHomeDevicesActivity.class);
        ViewPager pager = add.findViewById(R.id.view_pager);
        List<Class<? extends TroubleshootingActivity>> pages = Arrays.asList(SmartVentTroubleshootingActivity.class,
                SensorTroubleshootingActivity.class, RepeaterTroubleshootingActivity.class);
        String[] assets = {"smart_vent", "sensor", "repeater"};
        int requests = Intercom.client().getMessageComposerRequests();

        // pages and assets are indexed by tab: 0 expects the smart vent page and asset, 1 the
        // sensor and 2 the repeater.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            idleUntil(() -> true);
            // FragmentPagerAdapter tags the fragments it adds as android:switcher:<pager
            // id>:<position>, which is how the current tab's fragment is found.
            add.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView()
                    .findViewById(R.id.troubleshoot_button).performClick();
            TroubleshootingActivity page = next(pages.get(tab));
            WebView web = page.findViewById(R.id.troubleshooting_web);
            assertEquals("file:///android_asset/" + assets[tab] + "_troubleshooting_instructions.html", shadowOf(web).getLastLoadedUrl());
            // The support link is handed straight to the client, as the web view would do on a
            // tap.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "keen://contact_support");
            // One request per tab, so after tab 2 the count is requests + 3.
            assertEquals(requests + tab + 1, Intercom.client().getMessageComposerRequests());
            click(page, R.id.got_it_button);
            assertTrue(page.isFinishing());
        }
    }
}
