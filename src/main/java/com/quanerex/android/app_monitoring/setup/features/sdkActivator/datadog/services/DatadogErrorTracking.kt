/*
 * Sends messages and throwables to the global RUM monitor as errors with a fixed source and merged
 * attributes. It also records every attribute key set through setActivity, and
 * removeActivitiesSubprojectWebkitInfo searches that record to drop the WEBKIT_EXTRAS keys.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services

import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import errortracking.ErrorTracking
import java.util.concurrent.ConcurrentLinkedDeque
import utils.defaultAttributes
import utils.mergeAttributes
import utils.subprojectPrefix

internal class DatadogErrorTracking : ErrorTracking {

    private val source = RumErrorSource.SOURCE
    private val localCustomAttributesKeys by lazy { mutableSetOf<String>() }
    private val localBreadcrumbs by lazy { ConcurrentLinkedDeque<String>() }

    override fun setActivity(activity: Any?, subproject: String?, key: String) {
        // The key is the subproject prefix, a dot and the caller's key. It is recorded before the
        // monitor call so the removal below can find it.
        val attributeKey = "${subprojectPrefix(subproject)}.$key"
        localCustomAttributesKeys.add(attributeKey)
        GlobalRumMonitor.get().z(activity, attributeKey)
    }

    override fun logError(
        message: String,
        attributes: Map<String, Any>
    ) {
        GlobalRumMonitor.get().addError(
            message = message,
            source = source,
            throwable = null,
            attributes = mergeAttributes(defaultAttributes(), attributes)
        )
    }

    override fun logThrowable(
        error: Throwable,
        attributes: Map<String, Any>
    ) {
        GlobalRumMonitor.get().addError(
            message = error.message ?: error::class.java.simpleName,
            source = source,
            throwable = error,
            attributes = mergeAttributes(defaultAttributes(), attributes)
        )
    }

    override fun removeActivitiesSubprojectWebkitInfo() {
        // Filtering into a separate list first lets the loop remove keys from the set without
        // changing the set while it is iterated.
        val keysToRemove = localCustomAttributesKeys.filter { it.contains(subprojectPrefix("WEBKIT_EXTRAS")) }
        keysToRemove.forEach {
            localCustomAttributesKeys.remove(it)
            GlobalRumMonitor.get().removeAttribute(it)
        }
    }
}
