/*
 * Keeps one process-wide manager that turns a location request into a started provider.
 * obtainLocation launches on the default dispatcher, with a supervisor job and
 * CallbackExceptionHandler, and reads the Wi-Fi BSSID off the main path. Under the instance lock
 * it then stores that BSSID and calls startLocationUpdates. That method picks a BssidProvider when
 * the BSSID is saved in storage, otherwise a GpsProvider when conditions allow, and otherwise
 * sends an error to the callback. Started providers stay in activeProviders until stopProvider
 * stops and clears them, and the GPS keep-alive choice depends on lastRefresh and isFirstRequest,
 * which persist across requests.
 */
package com.quanerex.android.location.core

import clients.LocationClients
import android.content.Context
import com.quanerex.android.location.core.model.Geolocation
import com.quanerex.android.location.core.model.GeolocationError
import com.quanerex.android.location.core.model.GeolocationErrorId
import com.quanerex.android.location.core.model.GeolocationProviders
import com.quanerex.android.location.core.utils.LocationConfig
import com.quanerex.android.location.core.utils.LocationUtils
import providers.BssidProvider
import providers.GpsProvider
import providers.LocationCallback
import providers.LocationProvider
import providers.RequestFactory
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import storage.LocationStorage

/**
 * Class that handles getting the current geolocation
 */
internal class GeolocationManager private constructor(context: Context) {

    private val savedLocationStorage: LocationStorage = LocationStorage(context)
    private val exceptionHandler: CoroutineExceptionHandler = CallbackExceptionHandler()
    /**
     * Holds only the latest selection and is overwritten by every request, while activeProviders
     * keeps every provider started since the last stopProvider.
     */
    private var provider: LocationProvider? = null
    private val activeProviders = mutableSetOf<LocationProvider>()
    private var bssid: String? = null

    private val defaultConfig: LocationConfig = LocationConfig.Builder()
        .setUseBssid(true)
        .setFallbackEnabled(false)
        .build()

    /**
     * Start of the current cache window, first set at construction and moved forward only when
     * applyCacheSettings turns keep-alive on.
     */
    private var lastRefresh: Calendar = Calendar.getInstance()
    /**
     * Makes the first timed request keep alive even though lastRefresh was just set at
     * construction.
     */
    private var isFirstRequest = true

    companion object {

        private var instance: GeolocationManager? = null

        /**
         * Gets the singleton instance of GeolocationManager class
         *
         * @return GeolocationManager instance
         */
        fun getOrCreate(context: Context): GeolocationManager {
            synchronized(GeolocationManager::class.java) {
                if (instance == null) {
                    // Only the first caller's context reaches the constructor; contexts passed on
                    // later calls are ignored.
                    instance = GeolocationManager(context)
                }

                return instance!!
            }
        }
    }

    /**
     * The SupervisorJob is shared by every launch from obtainLocation, so one failed request does
     * not cancel the others.
     */
    private val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    /**
     * Gets last location
     *
     * @return Last location got.
     */
    fun getLastLocation(): Geolocation? {
        return savedLocationStorage.getSavedLocation()
    }

    /**
     * Checks if the current bssid is valid
     *
     * @return true if the network bssid is valid
     */
    fun isValidBssid(bssid: String?): Boolean {
        // LocationUtils rejects null, empty and pattern-matched values; the explicit null check
        // lets bssid be passed as non-null to isBssidSaved.
        return LocationUtils.isValidBssid(bssid) && bssid != null && savedLocationStorage.isBssidSaved(bssid)
    }

    /**
     * Stops the current provider
     */
    fun stopProvider() {
        // Uses the same monitor as obtainLocation's block, so stopping never interleaves with a
        // provider being selected and started.
        synchronized(this) {
            activeProviders.forEach { it.stop() }
            activeProviders.clear()
        }
    }

    /**
     * Create a new GPS provider
     *
     * @return GpsProvider instance
     */
    private fun createProvider(context: Context, highAccuracy: Boolean): GpsProvider {
        return GpsProvider(
            highAccuracy,
            RequestFactory(),
            LocationClients.getFusedClient(context),
            LocationClients.getSettingsClient(context)
        )
    }

    /**
     * Select provider according to the current situation
     */
    internal fun selectProvider(
        context: Context,
        highAccuracy: Boolean,
        useBssid: Boolean,
        bssid: String?
    ): LocationProvider? {

        // A saved BSSID wins when useBssid is set; otherwise GPS needs Wi-Fi or highAccuracy, plus
        // location enabled and permission. For example, with highAccuracy false and no Wi-Fi, the
        // result is null even when permission is granted.
        return if (isValidBssid(bssid) && useBssid) {
            bssid?.let { BssidProvider(savedLocationStorage, it) }
        } else if ((LocationUtils.isWifiConnected(context) || highAccuracy)
            && LocationUtils.isLocationEnabled(context)
            && LocationUtils.hasLocationPermission(context)
        ) {
            createProvider(context, highAccuracy)
        } else {
            null
        }
    }

    /**
     * Select provider according to the current situation
     */
    internal fun selectProviderWithFallback(
        context: Context,
        highAccuracy: Boolean,
        useBssid: Boolean,
        fallbackEnabled: Boolean,
        bssid: String?
    ): LocationProvider? {
        return if (isValidBssid(bssid) && useBssid) {
            bssid?.let { BssidProvider(savedLocationStorage, it) }
        } else if ((((LocationUtils.isWifiConnected(context) || highAccuracy)
                    && LocationUtils.isLocationEnabled(context)) || fallbackEnabled)
            && LocationUtils.hasLocationPermission(context)
        ) {
            createProvider(context, highAccuracy)
        } else {
            null
        }
    }

    fun obtainLocation(
        context: Context,
        highAccuracy: Boolean,
        timeout: Long,
        config: LocationConfig
    ) {

        CoroutineScope(coroutineContext + exceptionHandler).launch {
            // Suspends on the IO dispatcher before the lock is taken, so the lock is not held
            // during the Wi-Fi lookup.
            val networkBssid = LocationUtils.getNetworkBssidAsync(context)

            // The BSSID is stored in a shared field before the provider is selected; the lock
            // keeps overlapping requests from seeing each other's value.
            synchronized(this@GeolocationManager) {
                bssid = networkBssid

                startLocationUpdates(context, highAccuracy, timeout, config)
            }
        }
    }

    /**
     * Selects a provider for the current conditions and starts requesting the location
     *
     * @param highAccuracy is the preconfigured boolean flag
     *
     * @param timeout is the time after which the request times out
     */
    private fun startLocationUpdates(
        context: Context,
        highAccuracy: Boolean,
        timeout: Long,
        config: LocationConfig
    ) {
        // The callback captures the BSSID field just written under the caller's lock, so it
        // matches the value used for selection below.
        val callback: LocationCallback = GeolocationCallback(savedLocationStorage, false, bssid)

        // A null in the request config falls back to defaultConfig, then to false.
        val useBssid = config.useBssid ?: defaultConfig.useBssid ?: false

        // A null or false fallbackEnabled takes the stricter selectProvider path.
        this.provider = if (config.fallbackEnabled == true) {
            selectProviderWithFallback(context, highAccuracy, useBssid, true, bssid)
        } else {
            selectProvider(context, highAccuracy, useBssid, bssid)
        }

        if (provider == null) {
            // A null provider with permission means the device conditions failed, so the error id
            // separates the two causes.
            if (LocationUtils.hasLocationPermission(context)) {
                callback.onError(
                    GeolocationError(
                        GeolocationProviders.NO_PROVIDER,
                        "Unable to find a provider for the current conditions",
                        GeolocationErrorId.NO_PROVIDER_ERROR
                    )
                )
             } else {
                callback.onError(
                    GeolocationError(
                        GeolocationProviders.NO_PROVIDER,
                        "The app doesn't have any location permission",
                        GeolocationErrorId.NO_LOCATION_PERMISSION
                    )
                )
            }
        } else {

            (provider as? GpsProvider)?.apply {
                // applyCacheSettings reads this.provider, so it must run after the assignment
                // above and before start.
                applyCacheSettings(config)
                config.apiKey?.let {
                    setApiKey(it)
                }
            }

            // The timeout is started before the provider, with the same callback the provider
            // receives.
            provider?.let { LocationTimeout(callback, it, timeout).start() }

            // Tracked so that stopProvider can stop it later; nothing else removes entries.
            provider?.let { activeProviders.add(it) }
            provider?.start(context, callback)
        }
    }

    private fun applyCacheSettings(config: LocationConfig) {
        // A null persistent turns keep-alive off, and true turns it on. False applies a time
        // window: with minutes null or 0 the window is 5 minutes. If lastRefresh is 10:00, a
        // request at 10:03 gets keep-alive off, while one at 10:06 gets it on and moves
        // lastRefresh to 10:06.
        if (config.persistent == null) {
            (provider as? GpsProvider)?.setKeepAlive(false)
        } else if (config.persistent == true) {
            (provider as? GpsProvider)?.setKeepAlive(true)
        } else {
            val defaultMinutesForCache = 5

            val minutes = config.minutes?.takeIf { it > 0 } ?: defaultMinutesForCache

            val expired = Calendar.getInstance()
            // Copied into a new Calendar so that adding minutes leaves lastRefresh unchanged.
            expired.timeInMillis = lastRefresh.timeInMillis
            expired.add(Calendar.MINUTE, minutes)

            val now = Calendar.getInstance()

            if (isFirstRequest || now.after(expired)) {
                isFirstRequest = false
                (provider as? GpsProvider)?.setKeepAlive(true)
                lastRefresh = now
            } else {
                (provider as? GpsProvider)?.setKeepAlive(false)
            }
        }
    }

    override fun toString(): String {
        return "GeolocationManager{savedLocationStorage=$savedLocationStorage}"
    }
}
