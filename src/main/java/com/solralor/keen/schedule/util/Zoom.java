/*
 * Zoom direction, with in() true only for IN.
 */
package com.solralor.keen.schedule.util;

public enum Zoom {
    IN,
    OUT;

    public boolean in() {
        return this == IN;
    }
}
