/*
 * Extends the monitoring activator with a Datadog Logger and a session listener kept in public
 * fields; both stay null until their setters run, and only the logger has a getter.
 */
package app.monitoring3;

import com.datadog.android.log.Logger;

import com.quanerex.android.app_monitoring.setup.infra.activator.MonitoringActivator;

public final class MonitoringConfigurator extends MonitoringActivator {

    public Logger logger;

    public RumSessionListener config;

    public final Logger getLogger() {
        return logger;
    }

    public final void setLogger(Logger logger) {
        this.logger = logger;
    }

    public final void setConfig(RumSessionListener config) {
        this.config = config;
    }
}
