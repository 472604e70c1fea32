/*
 * Request body holding one command string. The private constructor limits instances to the two
 * factories: addFilter gives "add_filter" and remove gives "remove_filter".
 */
package com.solralor.keen.datatypes;

public class SmartFilterRequest {

    private static final String ADD_FILTER = "add_filter";
    private static final String REMOVE_FILTER = "remove_filter";

    private String command;

    private SmartFilterRequest(String command) {
        this.command = command;
    }

    public static SmartFilterRequest addFilter(){
        return new SmartFilterRequest(ADD_FILTER);
    }

    public static SmartFilterRequest remove(){
        return new SmartFilterRequest(REMOVE_FILTER);
    }

}
