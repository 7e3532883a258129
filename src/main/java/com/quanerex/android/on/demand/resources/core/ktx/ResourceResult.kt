package com.quanerex.android.on.demand.resources.core.ktx

import okio.Source

/**
 * Represents either a [Success] or a [Failure] of downloading the remote resource
 */
sealed class ResourceResult {

    /**
     * Represents the success of downloading a remote resource
     *
     * @property resourceName the downloaded resource name
     * @property source the downloaded [Source]
     */
    data class Success(val resourceName: String, val source: Source) : ResourceResult()

    /**
     * Represents the failure of downloading a remote resource
     *
     * @property resourceName the resource name that failed to download
     * @property cause the cause that prevent the remote resources to download
     */
    data class Failure(val resourceName: String, val cause: Throwable) : ResourceResult()
}
