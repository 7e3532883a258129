/*
 * Names the traces MetricsTracker keys by name and creates from value.
 */
package com.quanerex.android.mivitra.landing.injectors.tracing

internal enum class WebviewMetrics(val value: String) {
    TIME_TO_WEB("time_to_web"), TIME_TO_INTERACTIVE("time_to_interactive");
}
