package di2

import android.content.Context

/**
 * Where a container keeps the instances it was given or built.
 */
interface InstanceStore {
    fun registerInstance(instance: Any?)

    fun registerWeak(key: Class<*>, instance: Any)

    fun registerStrong(key: Class<*>, instance: Any)

    fun registerRaw(key: Class<*>, instance: Any?)

    fun registerContext(context: Context)

    fun registerObject(instance: Any)
}
