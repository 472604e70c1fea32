/*
 * Holds the message field that KeenErrorHandler reads from a JSON error body.
 */
package com.solralor.keen.webservice;

public class KeenError {
    public String message;
}
