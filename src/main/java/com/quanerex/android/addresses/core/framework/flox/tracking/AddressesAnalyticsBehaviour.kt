/*
 * Defers the analytics view track from onStart to the next onResume. There it is logged and sent
 * once by calling the base onStart.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import addresses.tracking.AnalyticsLogTag
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.logging.Log

internal class AddressesAnalyticsBehaviour : AnalyticsBehaviour() {

    private var pendingViewTrack: Boolean = false

    override fun onResume() {
        super.onResume()
        if (pendingViewTrack) {
            // Sends the view track that was deferred in onStart.
            pendingViewTrack = false
            Log.debug(AnalyticsLogTag::class.java.simpleName, "GA track view: ${screenTracker.screenName} (${screenTracker.analyticsData})")
            super.onStart()
        }
    }

    /**
     * The base onStart is not called here, so nothing is sent until onResume.
     */
    override fun onStart() {
        pendingViewTrack = true
    }
}
