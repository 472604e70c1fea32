package com.solralor.keen.schedule.util;

/**
 * Callback taking two arguments of types T1 and T2.
 */
public interface Call2<T1, T2> {
    void invoke(T1 param1, T2 param2);
}
