/*
 * Exposes a UnaryFunction, two int values and a float through getters.
 */
package app.metrics;

import app.callback.UnaryFunction;

public interface Telemetry {

    UnaryFunction getLocation();

    int getCount();

    float getRatio();

    int getIndex();
}
