/*
 * Holds the property id and team id that identify the geolocation folder in local storage, exposed
 * only through companion getters.
 */
package app.dataprivacy

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.TeamId

internal abstract class DataPrivacyConstants : ParamsProvider {

    companion object {
        private val geolocationEvent = PropertyId("data_privacy_helper_get_geolocation_and_essential_libs")
        private val dataPrivacyHelperEvent = TeamId("data_privacy_helper")

        fun getGeolocationEvent(): PropertyId = geolocationEvent
        fun getDataPrivacyHelperEvent(): TeamId = dataPrivacyHelperEvent
    }
}
