/*
 * Contract for a monitoring setup: five add methods each register one collaborator of a distinct
 * type, and config and settings are each exposed through a getter and setter pair.
 */
package app.logging;

import errortracking.Logger2;

import app.listeners.ListenerRegistry;

import metrics.MetricsSignal;

import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory;

import app.mirazo.AttributesProviderBase;

import norlavo.NorlaVoSignal;

import listener.ChangeObserver;

public interface MonitoringController {
    Logger2 getConfig();

    void addLogger(AttributesProviderBase attributesProviderBase);

    void addSender(NorlaVoSignal norlaVoSignal);

    void addFilter(ChangeObserver changeObserver);

    void addTracer(TracerFactory tracerFactory);

    void setConfig(Logger2 logger2);

    ListenerRegistry getSettings();

    void setSettings(ListenerRegistry listenerRegistry);

    void addListener(MetricsSignal metricsSignal);
}
