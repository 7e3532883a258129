/*
 * Sets up local storage when the app is configured. A catalog built from two session sources is
 * handed to the storage facade's initialize call, along with key-value and file storage factories
 * made from the given context.
 */
package com.quanerex.android.authentication.localstorage.catalog

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransactionFactory2 as DefaultKvsStorageFactory
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransactionFactory
import app.configuration.ConfigurableDefaults
import app.localstorage.StorageProvider as LocalStorageFacade
import app.routing.ApplicationCatalog
import app.session2.PrimarySession
import app.session2.SecondarySession
import app.session2.SessionSource

class LocalStorageConfigurator : Configurable {

    @JvmField
    val catalog = ApplicationCatalog(createCatalog())

    /**
     * Takes the shared default priority instead of choosing its own.
     */
    override fun getPriority() = ConfigurableDefaults.defaultPriority(this)

    override fun configure2(context: Context) {
        // The kvs factory is the class imported under the alias DefaultKvsStorageFactory, and the
        // file factory is DefaultKvsTransactionFactory; both receive the same context.
        LocalStorageFacade.initialize(
            LocalStorageFacade.Configuration(
                catalog = catalog,
                kvsStorageFactory = DefaultKvsStorageFactory(context),
                fileStorageFactory = DefaultKvsTransactionFactory(context),
            )
        )
    }

    /**
     * List order is the order the catalog receives: the primary session first, then the secondary.
     */
    fun createCatalog(): List<SessionSource> = listOf<SessionSource>(PrimarySession(), SecondarySession())
}
