package com.solralor.keen.schedule.util;

/**
 * Callback taking no arguments and returning nothing.
 */
public interface Call {
    void invoke();
}
