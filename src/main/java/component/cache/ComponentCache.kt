/*
 * Keeps ComponentHolder instances keyed by component name in a concurrent map shared across
 * threads.
 */
package component.cache

import di.koin.ComponentHolder
import java.util.concurrent.ConcurrentHashMap

internal object ComponentCache {
    @Volatile
    var components: ConcurrentHashMap<String, ComponentHolder> = ConcurrentHashMap()

    fun getOrCreate(
        componentName: String
    ): ComponentHolder =
        components.getOrPut(componentName) { ComponentHolder() }

    fun createAndStore(componentName: String): ComponentHolder =
        with(ComponentHolder()) {
            // put replaces any holder already stored under the name, whereas getOrCreate reuses
            // the stored one.
            components.put(componentName, this)
            this
        }
}
