/*
 * Two exporter collector choices, selectable as enum constants.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.openTelemetry.processors

enum class ExporterCollector {
    DATADOG,
    NEWRELIC
}
