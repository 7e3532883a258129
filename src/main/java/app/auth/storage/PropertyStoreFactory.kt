/*
 * Maps each storage type to a string store. The two local-storage types get a catalog store over a
 * new PrimarySession or SecondarySession on each call, and shared preferences get a store backed
 * by the application.
 */
package app.auth.storage

import android.app.Application
import app.session2.PrimarySession
import app.session2.SecondarySession
import com.quanerex.android.authentication.localstorage.repository.TypeStore

class PropertyStoreFactory(
    private val application: Application
) {
    fun storeFor(typeStore: TypeStore): StringStore =
        when (typeStore) {
            TypeStore.LOCAL_STORAGE -> CatalogPropertyStore(PrimarySession())
            TypeStore.LOCAL_STORAGE_SECURE -> CatalogPropertyStore(SecondarySession())
            TypeStore.SHARED_PREFERENCES -> SharedPreferencesPropertyStore(application)
        }
}
