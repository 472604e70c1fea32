/*
 * Request body holding a single activation code, which Gson writes under the key activation_code.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

public class ActivateBridgeRequestClass {

    @SerializedName("activation_code")
    private String activationCode;

    public ActivateBridgeRequestClass(String activationCode) {
        this.activationCode = activationCode;
    }

}
