/*
 * Listener contract with one method that receives a SignalFormatter, extending
 * AppMonitoringNativeIntegrator.
 */
package app.events7;

import integration.AppMonitoringNativeIntegrator;

public interface EventListener2 extends AppMonitoringNativeIntegrator {

    void onEvent(final SignalFormatter formatter);
}
