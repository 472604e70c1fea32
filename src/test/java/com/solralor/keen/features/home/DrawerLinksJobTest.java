/*
 * Signs a new user in and drives the drawer's help, shop and support items. Help must load the FAQ
 * page into the help web view and shop must start a view intent for the shop address. Support must
 * raise the Intercom composer count by exactly one, and that count must not change again when the
 * activity is recreated.
 */
package com.solralor.keen.features.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solralor.keen.JobTest;
import com.solralor.keen.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.intercom.android.sdk.Intercom;

/**
 * Help, shop and support from the drawer of a signed-in user.
 */
public class DrawerLinksJobTest extends JobTest {

    @Test
    public void helpShopAndSupportOpenTheirPages() throws Exception {
        String email = newEmail();
        registerWithHome(email, "secret123");
        MainActivity main = signIn(email, "secret123");

        select(main, R.id.nav_help);
        WebView faq = main.findViewById(R.id.help_webview);
        // Help loads its page in the app's own web view.
        assertEquals("https://vendor.example/faq", shadowOf(faq).getLastLoadedUrl());

        select(main, R.id.nav_shop);
        // Shop leaves the app: the next started activity is a plain view intent carrying the shop
        // address.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop.example", shop.getDataString());

        // The count is read just before support, so only this selection is measured.
        int composers = Intercom.client().getMessageComposerRequests();
        select(main, R.id.nav_support);
        assertEquals(composers + 1, Intercom.client().getMessageComposerRequests());

        // Turning the phone keeps the page under the composer and opens no composer again.
        main.recreate();
        // Lets the recreated activity finish its start-up before the count is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(composers + 1, Intercom.client().getMessageComposerRequests());
    }
}
