package com.quanerex.android.on.demand.resources.core.ktx

import okio.Source
import android.view.View

/**
 * Represents either a [Success] or a [Failure] of downloading the remote resource
 */
sealed class ViewResourceResult {

    /**
     * Represents the success of downloading a remote resource
     *
     * @property resourceName the downloaded resource name
     * @property view the [View] used to load the resource
     * @property source the downloaded [Source]
     */
    data class Success(val resourceName: String, val view: View, val source: Source) : ViewResourceResult()

    /**
     * Represents the failure of downloading a remote resource
     *
     * @property resourceName the resource name that failed to download
     * @property view the [View] used to load the resource
     * @property cause the cause that prevent the remote resources to download
     */
    data class Failure(
        val resourceName: String,
        val view: View,
        val cause: Throwable
    ) : ViewResourceResult()
}
