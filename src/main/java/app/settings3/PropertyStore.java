/*
 * Adds setters for keyed values and keyed boolean flags to the monitoring integrator contract.
 */
package app.settings3;

import integration.AppMonitoringNativeIntegrator;

public interface PropertyStore extends AppMonitoringNativeIntegrator {
    void setValue(String key, Object value);

    void setFlag(String key, boolean value);
}
