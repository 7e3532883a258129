/*
 * Gives access to locally stored geolocation data: saving it, clearing its store, and checking
 * whether it is present.
 */
package app.privacy2

import app.context.holder.ContextHolder
import app.dataprivacy.GeolocationChecker
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData

internal class DataPrivacyManager(
    private val dataPrivacyLocalDataSource: GeolocationChecker = GeolocationChecker(),
    private val flagManager: ContextHolder = ContextHolder()
) {


    fun saveGeolocation(body: GeolocationData): Boolean {
        // Returns the data source's own success flag unchanged.
        return dataPrivacyLocalDataSource.saveGeolocation(body)
    }

    // The store's getStore() deletes what the folder holds.
    fun clear() {
        // When there is no geolocation resource, the safe call makes this do nothing.
        dataPrivacyLocalDataSource.fetchGeolocationResource()?.getStore()
    }

    /**
     * Enabled exactly when geolocation data is not missing.
     */
    fun isEnabled(): Boolean =
        !dataPrivacyLocalDataSource.isGeolocationDataMissing()
}
