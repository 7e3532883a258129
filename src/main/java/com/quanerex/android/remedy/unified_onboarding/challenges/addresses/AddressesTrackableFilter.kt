/*
 * Rejects null events. Events with action "component" pass only when their category is "tap" or
 * "error", and events with any other action pass.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import app.tracking5.EventFilter
import app.tracking5.TrackingEventData

internal class AddressesTrackableFilter : EventFilter {

    private val allowedActions = listOf("tap", "error")

    override fun accepts(e: TrackingEventData?): Boolean {
        e ?: return false
        return when (e.action) {
            "component" -> allowedActions.contains(e.category)
            else -> true
        }
    }

}
