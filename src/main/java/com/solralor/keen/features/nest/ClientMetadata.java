/*
 * Immutable value of four strings that crosses Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel stores
 * values by position only: swapping the first two writes would put the secret into clientID on the
 * other side.
 */
package com.solralor.keen.features.nest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Nest client registration the OAuth login uses: client id and secret, the redirect URL the
 * login returns to, and the state value sent with the login.
 */
public class ClientMetadata implements Parcelable {

    private final String clientID;
    private final String clientSecret;
    private final String redirectURL;
    private final String stateValue;

    public ClientMetadata(String clientID, String clientSecret, String redirectURL, String stateValue) {
        this.clientID = clientID;
        this.clientSecret = clientSecret;
        this.redirectURL = redirectURL;
        this.stateValue = stateValue;
    }

    public String getClientID() {
        return clientID;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getStateValue() {
        return stateValue;
    }

    protected ClientMetadata(Parcel in) {
        clientID = in.readString();
        clientSecret = in.readString();
        redirectURL = in.readString();
        stateValue = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild objects from a Parcel, for
     * example out of an Intent extra or a Bundle.
     */
    public static final Creator<ClientMetadata> CREATOR = new Creator<ClientMetadata>() {
        @Override
        public ClientMetadata createFromParcel(Parcel in) {
            return new ClientMetadata(in);
        }

        @Override
        public ClientMetadata[] newArray(int size) {
            return new ClientMetadata[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are set.
        return 0;
    }

    /**
     * Written in the order ClientMetadata(Parcel) reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientID);
        dest.writeString(clientSecret);
        dest.writeString(redirectURL);
        dest.writeString(stateValue);
    }
}
