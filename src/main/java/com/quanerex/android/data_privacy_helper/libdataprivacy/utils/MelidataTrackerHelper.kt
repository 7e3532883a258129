/*
 * Sends APP analytics events to paths under "/privacy_preferences/geolocation", one suffix per
 * SpecificPath, with optional event properties.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.utils

import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

internal object MelidataTrackerHelper {

    enum class SpecificPath(internal val path: String) {
        HTTP_ERROR("/request/error"),
        CACHE_MISS("/cache/miss"),
        MODAL_EXPLANATORY("/modal_explanatory"),
        MODAL_ACCEPT("/modal_explanatory/go"),
        MODAL_CANCEL("/modal_explanatory/abort")
    }

    /**
     * For example, MODAL_ACCEPT gives "/privacy_preferences/geolocation/modal_explanatory/go".
     */
    fun buildPath(path: SpecificPath): String = "/privacy_preferences/geolocation${path.path}"


    fun trackEvent(specificPath: SpecificPath, map: Map<String, Any>?) {
        TrackBuilder(TrackType.APP, buildPath(specificPath)).apply {
            // A null map sends the event with no properties; send runs in both cases.
            map?.let { properties ->
                putEvents(properties)
            }
        }.send()
    }


}
