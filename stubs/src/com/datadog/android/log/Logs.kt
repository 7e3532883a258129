/*
 * Stand-in for Datadog's logs feature (dd-sdk-android-logs, not served): only the members the
 * app calls. Logs go to Logcat, carrying the attributes added here.
 */
package com.datadog.android.log

import java.util.concurrent.ConcurrentHashMap

object Logs {

    internal val attributes = ConcurrentHashMap<String, Any>()

    @Volatile
    internal var configuration: LogsConfiguration? = null

    @JvmStatic
    fun enable(logsConfiguration: LogsConfiguration) {
        configuration = logsConfiguration
    }

    /** Added to every later log; a null value removes the attribute. */
    @JvmStatic
    fun addAttribute(key: String, value: Any?) {
        if (value == null) attributes.remove(key) else attributes[key] = value
    }
}
