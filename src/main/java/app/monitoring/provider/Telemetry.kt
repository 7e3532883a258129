package app.monitoring.provider

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.logs.LoggerProvider
import io.opentelemetry.api.metrics.Meter
import io.opentelemetry.api.trace.Tracer

/**
 * The telemetry SDK that App Monitoring's OpenTelemetry setup registers at start: loggers, meters
 * and tracers by instrumentation name. Before a registration they record nothing.
 */
object Telemetry {

    @JvmStatic
    fun getInstance(): Telemetry = this

    val loggerProvider: LoggerProvider
        get() = GlobalOpenTelemetry.get().logsBridge

    fun meter(name: String): Meter = GlobalOpenTelemetry.getMeter(name)

    @JvmStatic
    fun getTracer(name: String): Tracer = GlobalOpenTelemetry.getTracer(name)
}
