/*
 * Request body carrying the current and new password, serialized under current_password and
 * new_password. Both values are set only through the constructor.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

public class ChangeSecretRequestClass {

    @SerializedName("current_password")
    private String currentPassword;


    @SerializedName("new_password")
    private String newPassword;

    public ChangeSecretRequestClass(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

}
