/*
 * Lists provider names, including an Unknown entry.
 */
package com.quanerex.android.app_monitoring.setup.infra.context

enum class ProviderName {
    Datadog,
    Bugsnag,
    OpenTelemetry,
    MercadoLibre,
    Unknown,
}
