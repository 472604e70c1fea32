/*
 * Wraps an optional structure callback and an optional thermostat callback. They are fixed by the
 * Builder, since the constructor is private. NestAPI calls the package-private dispatch methods,
 * which forward each list to the matching callback when one was set and drop it otherwise.
 */
package com.solralor.keen.features.nest.API;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Receives the structure and thermostat lists NestAPI loads. Either callback may be left unset.
 */
public class Listener {

    private StructureListener structureListener;
    private ThermostatListener thermostatListener;

    private Listener() {
    }

    /**
     * Package-private, so only classes in this package, such as NestAPI, can push updates.
     */
    void onStructuresUpdated(List<Structure> structures) {
        if (structureListener != null) {
            structureListener.onStructuresUpdated(structures);
        }
    }

    void onThermostatsUpdated(List<Thermostat> thermostats) {
        if (thermostatListener != null) {
            thermostatListener.onThermostatsUpdated(thermostats);
        }
    }

    public interface StructureListener {
        void onStructuresUpdated(@NonNull List<Structure> structures);
    }

    public interface ThermostatListener {
        void onThermostatsUpdated(@NonNull List<Thermostat> thermostats);
    }

    public static class Builder {
        private StructureListener structureListener;
        private ThermostatListener thermostatListener;

        public Builder setStructureListener(StructureListener structureListener) {
            this.structureListener = structureListener;
            return this;
        }

        public Builder setThermostatListener(ThermostatListener thermostatListener) {
            this.thermostatListener = thermostatListener;
            return this;
        }

        /**
         * Copies the Builder's current callbacks, so changing the Builder afterwards does not
         * affect a Listener already built.
         */
        public Listener build() {
            Listener listener = new Listener();
            listener.structureListener = structureListener;
            listener.thermostatListener = thermostatListener;
            return listener;
        }
    }
}
