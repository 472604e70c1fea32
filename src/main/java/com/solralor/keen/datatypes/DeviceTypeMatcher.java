/*
 * Maps a device's type string to a result of type T by calling the delegate method for bridge,
 * repeater, sensor, vent or thermostat. The sensor overload folds the four non-sensor types into a
 * single other branch, and isSensor uses it to answer yes or no.
 */
package com.solralor.keen.datatypes;

public class DeviceTypeMatcher<T> {

    private final Device device;

    public DeviceTypeMatcher(final Device device) {
        this.device = device;
    }

    /**
     * A null type throws NullPointerException from the string switch. A type outside the five
     * Device.Type constants throws IllegalStateException carrying that type, so there is no silent
     * default.
     */
    public T match(final MatchDelegate<T> callback) {
        switch (this.device.getType()) {
            case Device.Type.BRIDGE:
                return callback.bridge(device);
            case Device.Type.REPEATER:
                return callback.repeater(device);
            case Device.Type.SENSOR:
                return callback.sensor(device);
            case Device.Type.VENT:
                return callback.vent(device);
            case Device.Type.THERMOSTAT:
                return callback.thermostat(device);
            default:
                throw new IllegalStateException(device.getType());
        }
    }

    public T match(final MatchDelegateSensor<T> delegate) {
        return match(new MatchDelegate<T>() {
            @Override
            public T bridge(Device device) {
                return delegate.other(device);
            }

            @Override
            public T repeater(Device device) {
                return delegate.other(device);
            }

            @Override
            public T sensor(Device device) {
                return delegate.sensor(device);
            }

            @Override
            public T vent(Device device) {
                return delegate.other(device);
            }

            @Override
            public T thermostat(Device device) {
                return delegate.other(device);
            }
        });
    }

    /**
     * Returns true only for the type "sensor". A null or unknown type still throws from match
     * instead of returning false.
     */
    public static boolean isSensor(final Device device) {
        return new DeviceTypeMatcher<Boolean>(device).match(new MatchDelegateSensor<Boolean>() {
            @Override
            public Boolean sensor(Device device) {
                return true;
            }

            @Override
            public Boolean other(Device device) {
                return false;
            }
        });
    }

    public interface MatchDelegate<T> {
        T bridge(Device device);

        T repeater(Device device);

        T sensor(Device device);

        T vent(Device device);

        T thermostat(Device device);
    }

    public interface MatchDelegateSensor<T> {
        T other(Device device);

        T sensor(Device device);
    }
}
