/*
 * Turns every Retrofit failure into a RetrofitErrorException carrying a user-facing message, taken
 * either from string resources or from the server's JSON error body, plus the HTTP status when a
 * response exists.
 */
package com.solralor.keen.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.RetrofitErrorException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class KeenErrorHandler implements ErrorHandler {

    public static final int UNAUTHORIZED = 401;
    private Context applicationContext;

    public KeenErrorHandler(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override public Throwable handleError(RetrofitError retrofitError) {
        String errorDescription;

        // The order matters: network failures, 401 and 5xx get fixed strings, and any other error
        // that has a response, e.g. a 400, falls through to parsing its body.
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            errorDescription = applicationContext.getString(R.string.an_error_occurred);
        }
        else if(retrofitError.getKind() == RetrofitError.Kind.HTTP && retrofitError.getResponse().getStatus() == UNAUTHORIZED){
            errorDescription = applicationContext.getString(R.string.authorization_required);
        }
        else if (retrofitError.getKind() == RetrofitError.Kind.HTTP && retrofitError.getResponse().getStatus() >= 500) {
            errorDescription = applicationContext.getString(R.string.http_error_occurred);
        }
        else if (retrofitError.getResponse() == null) {
            errorDescription = applicationContext.getString(R.string.an_error_occurred);
        } else {
            try {
                final KeenError genericHttpError;
                genericHttpError = (KeenError) retrofitError.getBodyAs(KeenError.class);
                errorDescription = genericHttpError.message;

            } catch (Exception e) {
                errorDescription = applicationContext.getString(R.string.an_error_occurred);
            }

        }

        // This also covers a parsed body whose message is null or empty.
        if (TextUtils.isEmpty(errorDescription)) {
            errorDescription = applicationContext.getString(R.string.an_error_occurred);
        }

        // The status is attached only when a response exists, so network errors get the
        // two-argument form.
        if (retrofitError != null && retrofitError.getResponse() != null) {
            return new RetrofitErrorException(retrofitError.getResponse().getStatus(), errorDescription, retrofitError);
        } else {
            return new RetrofitErrorException(errorDescription, retrofitError);
        }

    }
}
