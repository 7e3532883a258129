/*
 * Records each call's start time at callStart and its response code at responseHeadersEnd, in maps
 * keyed by the Call. At callEnd or callFailed it removes both entries and passes them, with the
 * request's method and redacted URL, to leaveBreadcrumb.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.bugsnag.instrumentation

import app.monitoring5.DataUtils
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Response

/**
 * OkHttp event listener that reports each finished call as a request breadcrumb: method, URL
 * (credentials redacted), status and duration.
 */
class NetworkEventOkHttpPlugin(
    private val leaveBreadcrumb: (String, Map<String, Any?>) -> Unit,
    private val isV2RegexEnabled: Boolean
) : EventListener() {

    private val startTimes = ConcurrentHashMap<Call, Long>()
    private val statusCodes = ConcurrentHashMap<Call, Int>()

    override fun callStart(call: Call) {
        startTimes[call] = System.currentTimeMillis()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        statusCodes[call] = response.code
    }

    override fun callEnd(call: Call) {
        leaveBreadcrumb("OkHttp call succeeded", metadata(call))
    }

    override fun callFailed(call: Call, ioe: IOException) {
        leaveBreadcrumb("OkHttp call failed", metadata(call))
    }

    /**
     * Removing the entries keeps the maps from growing. Status is null when no response headers
     * arrived, and duration is null without a recorded start. For example, a start at 1000 ms and
     * an end at 1250 ms give a duration of 250.
     */
    private fun metadata(call: Call): Map<String, Any?> {
        val start = startTimes.remove(call)
        val status = statusCodes.remove(call)
        return mapOf(
            "method" to call.request().method,
            "url" to DataUtils.redactCredentials(call.request().url.toString(), isV2RegexEnabled),
            "status" to status,
            "duration" to start?.let { System.currentTimeMillis() - it }
        )
    }
}
