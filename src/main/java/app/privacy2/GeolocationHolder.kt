/*
 * Holds the last geolocation data set, in one shared instance.
 */
package app.privacy2

import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData

internal class GeolocationHolder {

    private var geolocationData: GeolocationData? = null

    companion object {
        private var INSTANCE: GeolocationHolder? = null

        fun getInstance(): GeolocationHolder {
            // The first call creates the instance, and later calls return that same one.
            if (INSTANCE == null) {
                INSTANCE = GeolocationHolder()
            }
            return INSTANCE!!
        }
    }

    fun setGeolocationData(body: GeolocationData) {
        geolocationData = body
    }

    fun clear() {
        // Resetting to null drops the stored data, and the next setGeolocationData call replaces
        // it.
        geolocationData = null
    }
}
