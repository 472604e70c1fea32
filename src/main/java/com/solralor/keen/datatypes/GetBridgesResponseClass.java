/*
 * Wraps the list of bridge id strings that appears under the JSON key bridge_ids. The class has no
 * getter.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetBridgesResponseClass {
    @SerializedName("bridge_ids")
    private ArrayList<String> bridges;

    public GetBridgesResponseClass(ArrayList<String> bridgeIds) {
        this.bridges = bridgeIds;
    }
}
