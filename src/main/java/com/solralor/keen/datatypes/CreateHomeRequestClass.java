package com.solralor.keen.datatypes;

/**
 * Request body. Gson sends timezone and zipcode under their field names.
 */
public class CreateHomeRequestClass {

    private String timezone;
    private String zipcode;

    public CreateHomeRequestClass(String timezone, String zipcode) {
        this.timezone = timezone;
        this.zipcode = zipcode;
    }
}
