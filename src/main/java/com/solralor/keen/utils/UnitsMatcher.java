/*
 * Chooses between two values by a unit string. Each value is computed only when its method is
 * called, so only the matching variant is ever computed.
 */
package com.solralor.keen.utils;

/**
 * Picks the metric or the imperial variant of a value from a unit name, as given by
 * BaseFragment.getWeatherUnit(): "metric" or "imperial" (R.string.metric and R.string.imperial).
 */
public class UnitsMatcher<T> {

    private static final String METRIC = "metric";
    private static final String IMPERIAL = "imperial";

    private final String unit;

    public UnitsMatcher(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the callback's metric or imperial value. Any other unit, such as the empty string
     * of a detached fragment, matches neither and gives null.
     */
    public T match(MatchCallback<T> callback) {
        // The constant goes first, so a null unit gives null instead of throwing.
        if (METRIC.equals(unit)) {
            return callback.metric();
        }
        if (IMPERIAL.equals(unit)) {
            return callback.imperial();
        }
        return null;
    }

    public interface MatchCallback<T> {
        T metric();

        T imperial();
    }
}
