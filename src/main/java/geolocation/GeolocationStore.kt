/*
 * Keeps geolocation data in two places, an in-memory holder and local storage. It writes to both
 * on save and clears both in isEnabled. Defaults come from DataPrivacyManager() and
 * GeolocationHolder.getInstance(), and either can be replaced through the constructor.
 */
package geolocation

import app.privacy2.DataPrivacyManager
import app.privacy2.GeolocationHolder
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData

internal class GeolocationStore constructor(
    private val localStorageRepository: DataPrivacyManager = DataPrivacyManager(),
    private val memoryRepository: GeolocationHolder = GeolocationHolder.getInstance()
) {
    fun isEnabled() {
        memoryRepository.clear()
        localStorageRepository.clear()
    }

    fun saveGeolocation(data: GeolocationData) {
        memoryRepository.setGeolocationData(data)
        localStorageRepository.saveGeolocation(data)
    }
}
