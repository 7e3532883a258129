/*
 * Stand-in for Datadog's Logger (dd-sdk-android-logs, not served): only the members the app
 * calls. Once logs are enabled, each log goes to Logcat under the logger's name, with the global
 * log attributes and its own.
 */
package com.datadog.android.log

import android.util.Log

class Logger private constructor(
    private val name: String,
    private val networkInfoEnabled: Boolean,
    private val logcatLogsEnabled: Boolean
) {

    fun log(priority: Int, message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) {
        if (Logs.configuration == null || !logcatLogsEnabled) return
        val all = Logs.attributes + attributes.filterValues { it != null }
        val text = if (all.isEmpty()) message else "$message $all"
        Log.println(priority, name, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    class Builder {
        private var name = "Datadog"
        private var networkInfoEnabled = false
        private var logcatLogsEnabled = false

        fun setNetworkInfoEnabled(enabled: Boolean) = apply { networkInfoEnabled = enabled }
        fun setLogcatLogsEnabled(enabled: Boolean) = apply { logcatLogsEnabled = enabled }
        fun setName(name: String) = apply { this.name = name }
        fun build() = Logger(name, networkInfoEnabled, logcatLogsEnabled)
    }
}
