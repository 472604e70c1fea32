/*
 * Adds a Bearer Authorization header to each outgoing Keen request, reading the current user's
 * token fresh every time and adding nothing while it is null.
 */
package com.solralor.keen.webservice;

import com.solralor.keen.core.KeenApplication;

import retrofit.RequestInterceptor;

public class KeenRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        String token = KeenApplication.getInstance().getCurrentUser().getToken();
        if (token != null) {
            request.addHeader("Authorization", "Bearer " + token);
        }
    }
}
