/*
 * Routes a device to a callback by its provider name: ecobee, Keen Home or anything else. A
 * private three-way match does the switch. Each public overload wraps a narrower callback
 * interface in a full MatchCallback and leaves the branches it ignores as no-ops, so at most one
 * callback method runs per call, and it runs synchronously. isKeenHomeDevice builds a boolean
 * answer on top of this.
 */
package com.solralor.keen.datatypes;

public class DeviceProviderMatcher {
    private static final String ECOBEE_PROVIDER_NAME = "ecobee";
    private static final String KEEN_HOME_PROVIDER_NAME = "Keen Home";
    private final Device device;

    public DeviceProviderMatcher(Device device) {
        this.device = device;
    }

    /**
     * Names are compared exactly and case-sensitively. A null provider name goes to other before
     * the switch, because switching on a null String throws NullPointerException.
     */
    private void match(final MatchCallback callback) {
        if (this.device.getProviderName() != null) {
            final String providerName = this.device.getProviderName();
            switch (providerName) {
                case ECOBEE_PROVIDER_NAME: {
                    callback.ecobee(this.device);
                    break;
                }
                case KEEN_HOME_PROVIDER_NAME: {
                    callback.keenHome(this.device);
                    break;
                }
                default: {
                    callback.other(this.device);
                }
            }
        } else {
            callback.other(this.device);
        }
    }

    /**
     * The callback fires only for ecobee devices. For any other provider nothing is called, so the
     * caller gets no signal that nothing matched.
     */
    public void match(final EcobeeMatchCallback callback) {
        match(new MatchCallback() {
            @Override
            public void ecobee(Device device) {
                callback.ecobee(device);
            }

            @Override
            public void keenHome(Device device) {

            }

            @Override
            public void other(Device device) {

            }
        });
    }

    public void match(final KeenHomeMatchCallback callback) {
        match(new MatchCallback() {
            @Override
            public void ecobee(Device device) {

            }

            @Override
            public void keenHome(Device device) {
                callback.keenHome(device);
            }

            @Override
            public void other(Device device) {

            }
        });
    }

    /**
     * Ecobee devices are folded into other, so every device gets exactly one call, either keenHome
     * or other.
     */
    public void match(final KeenHomeOrOtherMatchCallback callback) {
        match(new MatchCallback() {
            @Override
            public void ecobee(Device device) {
                callback.other(device);
            }

            @Override
            public void keenHome(Device device) {
                callback.keenHome(device);
            }

            @Override
            public void other(Device device) {
                callback.other(device);
            }
        });
    }

    public void match(final OtherMatchCallback callback) {
        match(new MatchCallback() {
            @Override
            public void ecobee(Device device) {

            }

            @Override
            public void keenHome(Device device) {

            }

            @Override
            public void other(Device device) {
                callback.other(device);
            }
        });
    }

    public interface MatchCallback {
        void ecobee(Device device);

        void keenHome(Device device);

        void other(Device device);
    }

    /**
     * The one-element array lets the anonymous class store its result, because captured locals
     * must be effectively final. The match runs synchronously, so the value is set before the
     * return. For example, provider "ecobee" reaches other and yields false, and a null provider
     * also yields false.
     */
    public static boolean isKeenHomeDevice(final Device device) {
        final boolean[] keenHomeDevice = new boolean[1];
        new DeviceProviderMatcher(device).match(new KeenHomeOrOtherMatchCallback() {
            @Override
            public void keenHome(Device device) {
                keenHomeDevice[0] = true;
            }

            @Override
            public void other(Device device) {
                keenHomeDevice[0] = false;
            }
        });

        return keenHomeDevice[0];
    }


    public interface OtherMatchCallback {
        void other(Device device);
    }

    public interface KeenHomeMatchCallback {
        void keenHome(Device device);
    }

    public interface KeenHomeOrOtherMatchCallback {
        void keenHome(Device device);
        void other(Device device);
    }

    public interface EcobeeMatchCallback {
        void ecobee(Device device);
    }
}
