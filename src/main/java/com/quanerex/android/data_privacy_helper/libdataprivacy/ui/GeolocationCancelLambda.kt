/*
 * Handles the cancel action of the geolocation consent modal by only sending a tracking event,
 * without saving any consent setting.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.ui

import com.quanerex.android.data_privacy_helper.libdataprivacy.utils.MelidataTrackerHelper
import tracking.EventTracker

internal class GeolocationCancelLambda(
    private val factory: DataPrivacyModalFactory
) : () -> Unit { //NOSONAR
    override fun invoke() {
        val specificPath = MelidataTrackerHelper.SpecificPath.MODAL_CANCEL
        EventTracker.track("/privacy_preferences/geolocation" + specificPath.path).send()
    }
}
