/*
 * Resolves one shared brick data source, storage, notification handler and common setup for each
 * id. The first three getters follow the same path: FloxInstanceRegistry under the id and class,
 * then a Serializable in the bundle under a fixed key, and finally a new default. Any object taken
 * from the bundle or newly created is put into the registry under that id, so a later call with
 * the same id can find it there. The common setup works differently: the bundle takes precedence
 * over the registry, nothing is registered, and the result can be null.
 */
package com.quanerex.android.flox.engine.setup.factory

import android.os.Bundle
import com.quanerex.android.flox.engine.BrickDataSource
import com.quanerex.android.flox.engine.NotificationHandler
import com.quanerex.android.flox.engine.setup.FloxCommonSetup
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.flox.utils.getSetup
import flox.FloxInstanceRegistry
import java.io.Serializable

/**
 * Factory to get unique instances of the Flox setups.
 */
class FloxSharedInstancesFactory: Serializable {

    // region build
    fun getBrickDataSource(id: String, bundle: Bundle?): BrickDataSource {
        // The nullable cast lets a registry miss fall through to the bundle lookup below.
        val dataSourceInInstance = FloxInstanceRegistry[id, BrickDataSource::class] as BrickDataSource?

        val dataSourceInBundle = dataSourceInInstance ?: when (val source = bundle?.getSerializable("brick_data_source")) {
            is BrickDataSource -> source
            else -> null
        }.also { source -> if (source != null) { FloxInstanceRegistry.put(id, source)  } }

        // Neither the registry nor the bundle held a data source, so a new one is registered under
        // the id before it is returned.
        return dataSourceInBundle ?: BrickDataSource().also { dataSource ->
            FloxInstanceRegistry.put(id, dataSource)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getFloxStorage(id: String, bundle: Bundle?):  FloxStorage<Serializable>{
        // Only the class is checked in the registry, so the cast to FloxStorage<Serializable> cannot verify
        // the element type.
        val floxStorageInInstance = FloxInstanceRegistry[id, FloxStorage::class] as FloxStorage<Serializable>?

        val floxStorageInBundle = floxStorageInInstance ?: run {
           // A bundle value is accepted only if it is a FloxStorage; any other type, or a null
           // bundle, leaves this null.
           var floxStorage : FloxStorage<Serializable>? = null

            val serializable = bundle?.getSerializable("flox_storage")
            if (serializable is FloxStorage<*>) floxStorage = serializable as FloxStorage<Serializable>

            // Only storage found in the bundle is registered here; a null result falls through to
            // the default created below.
            floxStorage?.also { storage -> FloxInstanceRegistry.put(id, storage)  }
        }

        return floxStorageInBundle ?: FloxStorage<Serializable>().also { floxStorage ->
            FloxInstanceRegistry.put(id, floxStorage)
        }
    }

    fun getNotificationHandler(id: String, bundle: Bundle?): NotificationHandler {
        val notificationHandlerInInstance = FloxInstanceRegistry[id, NotificationHandler::class] as NotificationHandler?

        val notificationHandlerInBundle = notificationHandlerInInstance ?: when (val source = bundle?.getSerializable("notification_handler")) {
            is NotificationHandler -> source
            else -> null
        }.also { source -> if (source != null) { FloxInstanceRegistry.put(id, source)  } }

        // This follows the same fallback as getBrickDataSource: a new handler is created and
        // registered only when neither the registry nor the bundle supplied one.
        return notificationHandlerInBundle ?: NotificationHandler().also { dataSource ->
            FloxInstanceRegistry.put(id, dataSource)
        }
    }

    companion object

    /**
     * Unlike the other getters, this one never creates or registers a setup, so it returns null
     * when neither source has one.
     */
    fun getFloxCommonSetup(id: String, bundle: Bundle?): FloxCommonSetup? {
        val floxCommonSetup : FloxCommonSetup? = run {
            bundle?.getSetup()?.also {
                // This exits run with the setup from the bundle, so the registry is not consulted.
                return@run it
            }
            FloxInstanceRegistry.get(id, FloxCommonSetup::class) as FloxCommonSetup?
        }
        return floxCommonSetup
    }

}
