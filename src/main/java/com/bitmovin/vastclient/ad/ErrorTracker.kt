/*
 * Reports a VAST error to each base error URL and then each per-call URL.
 */
package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.deficiency.VastError
import ads.VastTracker
import ads.trackError

internal class ErrorTracker(private val vastTracker: VastTracker, private val baseErrorUrls: List<String>) {

    suspend fun trackErrors(error: VastError, errorUrls: List<String>) {
        // Base URLs go first, and a URL in both lists is reported twice.
        val errors = baseErrorUrls + errorUrls
        errors.forEach { vastTracker.trackError(it, error) }
    }
}
