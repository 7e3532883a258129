/*
 * When enabled, reacts to an error whose message mentions a missing WebView by adding a breadcrumb
 * and starting the tracker. It ignores any other error, and any error without a message.
 */
package com.quanerex.android.viewability.ui.util

import com.quanerex.android.viewability.sdk.ViewabilityTracker
import errortracking.Breadcrumb
import app.logging.ContainerHolder

internal fun ViewabilityTracker.handleWebViewMissing(
    throwable: Throwable,
    isEnabled: Boolean
) {
    if (!isEnabled) return

    val message = throwable.message ?: return
    if (message.contains("No WebView installed")) {
        ContainerHolder.getConfig().addBreadcrumb(Breadcrumb("OmidClient, WebView not installed"))
        start()
    }
}
