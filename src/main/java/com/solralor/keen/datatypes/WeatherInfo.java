/*
 * Weather snapshot holding a place name, its temperature data and the zipcode it belongs to. User
 * caches one in preferences under its weather key.
 */
package com.solralor.keen.datatypes;

public class WeatherInfo {
    private String name;
    private Temperature main;
    private String zipcode;

    public WeatherInfo(String name, Temperature main, String zipcode) {
        this.name = name;
        this.main = main;
        this.zipcode = zipcode;
    }

    public WeatherInfo() {
    }

    public String getName() {
        return name;
    }

    public Temperature getMain() {
        return main;
    }

    public String getZipcode() {
        return zipcode;
    }
}
