/*
 * Holds one double temperature; the no-argument constructor leaves it at 0.0.
 */
package com.solralor.keen.datatypes;

public class Temperature {

    private double temp;

    public Temperature(double temp) {
        this.temp = temp;
    }

    public Temperature() {
    }

    public double getTemp() {
        return temp;
    }
}
