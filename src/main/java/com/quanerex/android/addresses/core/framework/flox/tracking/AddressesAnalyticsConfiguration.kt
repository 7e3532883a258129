/*
 * Supplies screen tracking data for analytics. The screen name is the given path, tracking follows
 * the flag passed in, and the data merges flox "view" extras with the non-null dimensions.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import addresses.flox.getMergedExtras
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.flox.engine.Flox
import java.io.Serializable
import utils2.filterNonNullValues

internal class AddressesAnalyticsConfiguration(
    private val flox: Flox,
    private val path: String,
    private val dimensions: Map<Int, String?>,
    private val shouldTrack: Boolean
) : Serializable, AnalyticsBehaviour.ScreenTracker {
    override fun getScreenName(): String = path

    /**
     * Dimensions win on duplicate keys because they are added last.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAnalyticsData(): Map<Int, String?> =
        (flox.getMergedExtras("view") + dimensions.filterNonNullValues()) as Map<Int, String?>

    override fun shouldTrack(): Boolean = shouldTrack
}
