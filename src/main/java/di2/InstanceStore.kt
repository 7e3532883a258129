package di2

import android.content.Context

/**
 * Where a container keeps the instances it was given or built.
 */
interface InstanceStore {
    fun registerInstance(obj: Any?)

    fun registerWeak(key: Class<*>, obj: Any)

    fun registerStrong(key: Class<*>, obj: Any)

    fun registerRaw(key: Class<*>, obj: Any?)

    fun registerContext(context: Context)

    fun registerObject(obj: Any)
}
