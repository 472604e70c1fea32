/*
 * Holds the list of Home records from a homes response.
 */
package com.solralor.keen.datatypes;

import java.util.List;

public class GetHomesResponseClass {
    private List<Home> homes;

    public List<Home> getHomes() {
        return homes;
    }
}
