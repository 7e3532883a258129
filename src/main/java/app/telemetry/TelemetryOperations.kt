/*
 * Logs a method-called metric under the caller's class name and operation name at the given sample
 * rate, then runs the operation and returns its result unchanged.
 */
package app.telemetry

import app.callback.NullaryFunction
import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger
import com.quanerex.android.app_monitoring.norlavo.core.metrics.TelemetryMetricType

internal fun <T> InternalLogger.measureOperation(
    callerClass: Class<*>,
    operationName: String,
    sampleRate: Float,
    operation: NullaryFunction<T>
): T {
    logMetric(callerClass.name, TelemetryMetricType.MethodCalled, sampleRate, operationName)

    val result: T = operation.invoke()

    if (result is Collection<*>) {
        result.isNotEmpty()
    }

    return result
}
