/*
 * Declares a store of viewability trackers keyed by string, with default helpers to empty that
 * store and to test strings.
 */
package com.quanerex.android.advertising.adn.domain.usecase.viewability

import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.viewability.sdk.ViewabilityTracker

interface OmidClient {

    val omidMap: HashMap<String, ViewabilityTracker>

    fun finishAllSessions() {
        // Each tracker gets start() before the map is cleared, so no tracker stays reachable
        // through the map afterwards.
        omidMap.values.forEach { it.start() }
        omidMap.clear()
    }

    suspend fun setOmidClient(adnComponentData: AdnComponentData?)

    fun finishOmidSession(adnComponentData: AdnComponentData?)

    fun getOmidClient(adnComponentData: AdnComponentData?): ViewabilityTracker?

    fun String?.isNonBlank(): Boolean {
        return !this.isNullOrEmpty()
    }
}
