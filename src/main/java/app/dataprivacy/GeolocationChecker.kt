/*
 * Looks up a value store in local storage and passes geolocation data through it, treating a
 * missing store or any storage Failure as having no data.
 */
package app.dataprivacy

import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData

internal class GeolocationChecker {

    fun isGeolocationDataMissing(): Boolean {
        // A missing store, a Failure result or a stored null all count as missing data, so this
        // returns true in each of those cases.
        val geolocationData = when (val result = fetchGeolocationResource()?.get()) {
            null -> null
            is StorageResult.Failure -> null
            is StorageResult.Success -> result.value as GeolocationData?
        }
        return geolocationData == null
    }

    /**
     * The folder is looked up again on every call, and a Failure result becomes null rather than
     * an exception.
     */
    fun fetchGeolocationResource(): ValueStore? =
        when (
            val result = LocalStorageFacade.getFolder(
                DataPrivacyConstants.getGeolocationEvent(),
                DataPrivacyConstants.getDataPrivacyHelperEvent()
            )
        ) {
            is StorageResult.Failure -> null
            is StorageResult.Success -> result.value
        } as ValueStore?

    fun saveGeolocation(body: GeolocationData): Boolean {
        // Returns true only when getValue on the store succeeds with a non-null value, and false
        // when the store is missing or the call fails.
        val geolocationData = when (val result = fetchGeolocationResource()?.getValue(body)) {
            null -> null
            is StorageResult.Failure -> null
            is StorageResult.Success -> result.value as GeolocationData?
        }
        return geolocationData != null
    }
}
