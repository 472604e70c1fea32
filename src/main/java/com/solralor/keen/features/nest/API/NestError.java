/*
 * Turns a Firebase error whose message text is a JSON object into separate error, type and message
 * fields, parsed with Gson.
 */
package com.solralor.keen.features.nest.API;

import com.firebase.client.FirebaseError;
import com.google.gson.Gson;

public class NestError {
    private String error;
    private String type;
    private String message;

    public NestError(FirebaseError firebaseError) {
        String json = firebaseError.getMessage();
        Gson gson = new Gson();
        // NestError has no no-argument constructor, so Gson allocates this temporary instance
        // without running this constructor and fills its fields from the JSON; those fields are
        // then copied onto this object.
        NestError nestError = gson.fromJson(json, NestError.class);

        this.error = nestError.getError();
        this.type = nestError.getType();
        this.message = nestError.getMessage();
    }

    public String getError() {
        return error;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
