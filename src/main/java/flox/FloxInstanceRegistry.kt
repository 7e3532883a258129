/*
 * Keeps, for the whole process, per-floxId objects of five kinds, each kind in its own map keyed
 * by floxId. put picks the map from the instance's runtime type, get picks it from the requested
 * class, and remove drops the id from all five.
 */
package flox

import com.quanerex.android.flox.engine.BrickDataSource
import com.quanerex.android.flox.engine.FloxConfiguration
import com.quanerex.android.flox.engine.NotificationHandler
import com.quanerex.android.flox.engine.setup.FloxCommonSetup
import com.quanerex.android.flox.engine.storage.FloxStorage
import kotlin.reflect.KClass

object FloxInstanceRegistry {
    private val configurations: MutableMap<String, Any> = mutableMapOf()
    private val storages: MutableMap<String, Any> = mutableMapOf()
    private val notificationHandlers: MutableMap<String, Any> = mutableMapOf()
    private val brickDataSources: MutableMap<String, Any> = mutableMapOf()
    private val commonSetups: MutableMap<String, Any> = mutableMapOf()

    /**
     * Ids not present in a map are ignored.
     */
    @JvmStatic
    fun remove(floxId: String) {
        storages.remove(floxId)
        notificationHandlers.remove(floxId)
        brickDataSources.remove(floxId)
        configurations.remove(floxId)
        commonSetups.remove(floxId)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(floxId: String, clazz: KClass<*>): T? =
        when (clazz) {
            FloxStorage::class -> storages[floxId]
            NotificationHandler::class -> notificationHandlers[floxId]
            BrickDataSource::class -> brickDataSources[floxId]
            FloxConfiguration::class -> configurations[floxId]
            FloxCommonSetup::class -> commonSetups[floxId]
            else -> throw IllegalArgumentException("Unsupported type: ${clazz.java.simpleName}")
        } as? T

    @JvmStatic
    fun put(floxId: String, instance: Any) {
        // Types are tested in the listed order, so an instance matching more than one type goes
        // only into the first matching map. A second put for the same id and kind replaces the
        // earlier one.
        when (instance) {
            is FloxStorage<*> -> storages[floxId] = instance
            is NotificationHandler -> notificationHandlers[floxId] = instance
            is BrickDataSource -> brickDataSources[floxId] = instance
            is FloxConfiguration -> configurations[floxId] = instance
            is FloxCommonSetup -> commonSetups[floxId] = instance
            else -> {
                throw IllegalArgumentException("Unsupported type: ${instance::class.java.simpleName}")
            }
        }
    }
}
