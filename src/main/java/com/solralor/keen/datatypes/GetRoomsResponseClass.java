/*
 * Wraps a list of Room records. The constructor stores the caller's list itself, not a copy.
 */
package com.solralor.keen.datatypes;

import java.util.ArrayList;

public class GetRoomsResponseClass {
    private ArrayList<Room> rooms;

    public GetRoomsResponseClass(ArrayList<Room> rooms) {
        this.rooms = rooms;
    }
}
