package com.quanerex.android.advertising.adn.presentation.utils.image

import advertising.AdnErrorTracker
import ads.analytics.AdLogger

/**
 * Holds the options and callbacks for one canvas image load, filled in by the apply block before
 * loading starts. logLoadError always reports the path to AdnErrorTracker.
 */
internal class CanvasImageRequest(
    val path: String,
) {
    var placeholderRes: Int? = null
    var tag: String? = null
    var monitoringAttributes: Map<String, Any> = emptyMap()
    var onSuccess: () -> Unit = {}
    var onError: () -> Unit = {}

    internal fun logLoadError() {
        AdnErrorTracker.reportLoadError(
            Throwable("Error loading image by AdnCanvas"),
            path,
        )
        // A warning with monitoringAttributes is logged through AdLogger only when tag is set, so
        // a null tag sends nothing there.
        tag?.also { tag ->
            AdLogger.logWarning(
                tag,
                "Loading image error",
                Exception("Loading image error"),
                monitoringAttributes,
                "loading_image",
            )
        }
    }

    companion object
}
