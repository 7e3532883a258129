/*
 * Provides one shared GeolocationManager, created through getInstance, that returns the last saved
 * Geolocation from LocationStorage. It also builds a coroutine exception handler that publishes
 * any uncaught Throwable through DataDispatcher to a location callback topic under the key
 * "error".
 */
package app.location4

import android.content.Context
import androidx.core.os.bundleOf
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.location.core.model.Geolocation
import storage.LocationStorage
import java.util.Calendar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import location.settings.LocationSettings

/**
 * Manager class for location services
 */
class GeolocationManager(context: Context) {

    private val requestSettings = LocationSettings.Builder()
        .setHighAccuracy(true)
        .setShowDialog(false)
        .build()

    private var calendar = Calendar.getInstance()

    private var enabled = true

    private val coroutineContext = Dispatchers.Default + SupervisorJob()

    private val savedLocationStorage: LocationStorage = LocationStorage(context)

    private val exceptionHandler = LocationExceptionHandler(CoroutineExceptionHandler)

    /**
     * Last saved geolocation
     * @return Geolocation
     */
    fun getSavedLocation(): Geolocation? {
        return savedLocationStorage.getLocation()
    }

    override fun toString(): String {
        return "GeolocationManager{savedLocationStorage=$savedLocationStorage}"
    }

    /**
     * Publishes uncaught coroutine errors to the location callback topic
     */
    private class LocationExceptionHandler(handler: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(handler), CoroutineExceptionHandler {

        /**
         * The Throwable itself is placed in the bundle under ERROR_KEY, so subscribers to the
         * topic receive the exception object, not a message string.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            DataDispatcher.publish(LOCATION_CALLBACK_EVENT_TOPIC, bundleOf(ERROR_KEY to exception))
        }
    }

    companion object {

        private const val LOCATION_CALLBACK_EVENT_TOPIC = "location_callback_event_topic"

        private const val ERROR_KEY = "error"

        private var instance: GeolocationManager? = null

        /**
         * The null check and creation share a lock on the class, so concurrent first calls build a
         * single instance. Later calls ignore their context argument and return the instance built
         * from the first context.
         */
        fun getInstance(context: Context): GeolocationManager {
            synchronized(GeolocationManager::class.java) {
                if (instance == null) {
                    instance = GeolocationManager(context)
                }
                return instance!!
            }
        }
    }
}
