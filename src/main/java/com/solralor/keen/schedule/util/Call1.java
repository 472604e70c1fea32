package com.solralor.keen.schedule.util;

/**
 * Callback taking one argument of type T.
 */
public interface Call1<T> {
    void invoke(T param);
}
