/*
 * Contract exposing a TernaryFunction together with a flag saying whether it is enabled.
 */
package config.timeout;

import app.callback.TernaryFunction;

public interface StateHolder {
    TernaryFunction function();

    boolean isEnabled();
}
