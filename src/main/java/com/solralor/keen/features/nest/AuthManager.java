/*
 * Static entry point that starts NestAuthorizationActivity with the caller's client metadata and
 * reads an access token back from a result Intent, passing both token checks to the activity's
 * package-private helpers.
 */
package com.solralor.keen.features.nest;

import android.app.Activity;
import android.content.Intent;

import com.solralor.keen.features.nest.API.AccessToken;

/**
 * Entry point for triggering / obtaining a user's OAuth token.
 */
public final class AuthManager {

	private AuthManager() {
		throw new AssertionError("Utility class; do not instantiate.");
	}

	public static boolean hasAccessToken(Intent intent) {
		return NestAuthorizationActivity.hasAccessToken(intent);
	}

	public static AccessToken getAccessToken(Intent intent) {
		return NestAuthorizationActivity.getAccessToken(intent);
	}

	public static void launchAuthFlow(Activity activity, ClientMetadata clientMetadata) {
		Intent intent = NestAuthorizationActivity.newIntent(activity, clientMetadata);
		activity.startActivity(intent);
	}

}
