/*
 * Sets up geolocation privacy data at configuration time, gated by a feature flag that is read
 * synchronously. When the flag is on, configure stores the context, subscribes a
 * DataPrivacyConfigurerListener holding this configurer to the geolocations event, and starts a
 * background refresh of the cached geolocation through the manager. When the flag is off, it calls
 * the manager's clearPreferences instead. onResultBundle is the static entry that runs the same
 * refresh again for a given configurer.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.configurer

import android.content.Context
import android.os.Bundle
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.data_privacy_helper.libdataprivacy.managers.GeoLocationsManagerHolder
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.configuration.ConfigurableDefaults
import app.events4.EventDispatcher
import app.context.holder.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DataPrivacyConfigurer : Configurable {
    private val geolocationsManager = GeoLocationsManagerHolder().getGeoLocationsManager()

    override fun getPriority() = ConfigurableDefaults.defaultPriority(this)

    private val dispatcher = Dispatchers.Default

    override fun configure(context: Context) {
        if (isDataPrivacyConfigurerEnabled(context = context)) {
            // Store the context
            ContextHolder.setContext(context)

            // Subscribing to the geolocations event
            EventDispatcher.subscribe(
                "data_privacy_geolocations"
            , DataPrivacyConfigurerListener(this))

            // then, updating the GeolocationCache
            updateGeolocationCache()
        } else {
            // clearing cache
            geolocationsManager.clearPreferences()
        }
    }

    private fun isDataPrivacyConfigurerEnabled(context: Context): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context,
            "is_data_privacy_configurer_enabled",
            false
        )
    }

    internal fun updateGeolocationCache() {
        // Each call builds a fresh scope on Dispatchers.Default that nothing keeps, so the fetch
        // cannot be cancelled from here and configure returns before it finishes.
        CoroutineScope(dispatcher).launch {
            geolocationsManager.getGeolocationPreferenceFromExternalSource()
        }
    }

    companion object {
        @JvmStatic
        fun onResultBundle(configurer: DataPrivacyConfigurer, bundle: Bundle?) = configurer.updateGeolocationCache()
    }
}
