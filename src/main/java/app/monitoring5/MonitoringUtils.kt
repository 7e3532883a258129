package app.monitoring5

import throwables.ThrowableUtils
import android.util.Log
import com.quanerex.android.app_monitoring.setup.infra.moduleTracking.ModuleTracking
import java.util.concurrent.TimeUnit
import io.opentelemetry.api.common.AttributesBuilder
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.common.AttributeKey

/**
 * Helpers for monitoring operations.
 * Provides utility functions for attribute conversion, caller initiative lookup
 * and logging.
 */
 object MonitoringUtils {

    /**
     * Adds an attribute to the provided AttributesBuilder based on the type of the given object.
     *
     * @param key The key of the attribute
     * @param value The object whose type determines the attribute type to be added
     */
    fun addAttribute(builder: AttributesBuilder, key: String, value: Any?) {
        // Only these exact boxed types keep their typed key; Int and Float fall to the else branch
        // and are stored as strings.
        when (value) {
            is String -> builder.put(AttributeKey.stringKey(key), value)
            is Boolean -> builder.put(AttributeKey.booleanKey(key), value)
            is Long -> builder.put(AttributeKey.longKey(key), value)
            is Double -> builder.put(AttributeKey.doubleKey(key), value)
            is Map<*, *> -> builder.putAll(buildAttributes(
                value.mapKeys { it.key.toString() },
                key
            ))
            else -> builder.put(AttributeKey.stringKey(key), value.toString())
        }
    }

     fun buildEndpoint(host: String, port: String?, path: String?): String {
        // The setting monitoring.otlp.url (scheme, host and port) takes the place of the intakes'.
        val intake = System.getProperty("monitoring.otlp.url")
        var endpoint = intake ?: host
        if (port != null && intake == null) endpoint += ":$port"
        // Path is appended after a slash without trimming, so a path that already starts with "/"
        // produces a double slash.
        if (path != null) endpoint += "/$path"
        return endpoint
    }

    /**
     * Generates a dot-separated string using the caller initiative and the given value.
     * @param value The value to be appended after the caller initiative
     * @return A string in the format "callerInitiative.value".
     */
     fun withInitiative(value: String): String = "${findCallerInitiative()}.$value"

     fun appIdToPlatform(appId: String): String {

        return when (appId) {
            "YOUR_MARKETPLACE_APP_ID" -> "marketplace-android"
            "YOUR_PAYMENTS_APP_ID" -> "payments-android"
            else -> "unknown"
        }
    }

    /**
     * Returns the caller initiative for the current thread.
     *
     * This method first tries to find the caller initiative from the `toTestAppName` helper function.
     * If the helper returns null,
     * it then tries to get the initiative from the `ModuleTracking` using the `getInitiativeOrDefault` method.
     * If no caller frame is found or the `ModuleTracking` returns null, it returns "not_found_initiative".
     *
     * @return The caller initiative for the current thread.
     */
    internal fun findCallerInitiative(): String {

        // First stack frame outside monitoring, crash reporting and framework code
        val stackTrace = Throwable().stackTrace.firstOrNull { element ->
            !element.className.run {
                // Frames from monitoring, crash reporting and framework packages are skipped so
                // the first remaining frame belongs to the calling feature.
                contains("com.quanerex.android.app_monitoring") ||
                    contains("com.bugsnag") ||
                    contains("com.quanerex.android.everest_canvas.core.base.util") ||
                    contains("com.quanerex.android.addresses.core.framework.flox.mapper.events.data") ||
                    contains("com.google.android") ||
                    contains("com.quanerex.android.commons.brivilix")
            }
        }

        val callerInitiative = stackTrace?.let { element ->
            val className = element.className
            // A test app name takes precedence over the module lookup.
            className.toTestAppName()
                ?: ModuleTracking.getInitiativeOrDefault(className).initiativeName
        }

        // Also returned when every frame belongs to the excluded packages.
        return callerInitiative ?: "not_found_initiative"
    }

    /**
     * Extracts the test app name from a fully qualified class name.
     *
     * This function splits the class name on dots and returns the segment preceding
     * the first segment that contains "testapp", followed by "_testapp".
     * If "testapp" is not found in the class name (ignoring case),
     * the function returns null.
     */
    internal fun String.toTestAppName(): String? {
        // Both the first check and the later index search ignore case.
        if (!contains("testapp", true)) {
            return null
        }
        val parts = splitToSequence(".")
        val testAppNameIndex = parts.indexOfFirst { it.contains("testapp", true) }

        // For "com.foo.testapp.Main" the segment before "testapp" gives "foo_testapp".
        return parts.elementAtOrNull(testAppNameIndex - 1)?.plus("_testapp")
    }

    /**
     * Logs a message with an optional throwable to the Android system log.
     * @param message The message to be logged
     * @param error The throwable to be logged, if any
     */
    internal fun logMessage(message: String, error: Throwable? = null) {
        Log.println(
            Log.INFO,
            "AppMonitoring",
            "$message   ${(error?.let(ThrowableUtils::describe)?: "")}"
        )
    }
    /**
     * Converts the given Long value from milliseconds to microseconds.
     * @param value The Long value in milliseconds to be converted
     * @return The Long value in microseconds
     */
    internal fun millisToMicros(value: Long): Long = TimeUnit.MILLISECONDS.toMicros(value)

    /**
     * Builds an Attributes object containing the given Map of attributes
     * @param attributeMap The Map of attributes to be added
     * @return An Attributes object containing the given attributes
     */
    internal fun buildAttributes(
        attributeMap: Map<String, Any?>,
        customPrefix: String? = null
    ): Attributes {
        // An empty map returns the shared empty instance without building.
        if (attributeMap.isEmpty()) return Attributes.empty()
        val builder = Attributes.builder()
        attributeMap.forEach { (k, v) ->

            var key = k
            // When a prefix is given, "k" becomes "prefix.k" before any nested map adds its own
            // segments.
            if (customPrefix != null) key = "$customPrefix.$key"
            addAttribute(builder, key, v)
        }

        return builder.build()
    }

    internal fun buildViewName(fullyQualifiedViewName: String): String {

        val viewName = fullyQualifiedViewName.split(".").last()
        val initiativeName = ModuleTracking.getInitiativeForView(fullyQualifiedViewName).initiativeName
        val visibleViewName = "$initiativeName.$viewName"

        // Views of the catch-all initiative keep their bare name
        return (initiativeName.takeIf { it != "all_else_mobile" } )
            ?.let { visibleViewName } ?: viewName
    }
}
