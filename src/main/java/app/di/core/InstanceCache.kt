package app.di.core

/**
 * The instances a container has built, by class.
 */
class InstanceCache {
    private val instances = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(clazz: Class<T>): T? = instances[clazz] as T?

    fun put(clazz: Class<*>, instance: Any) {
        instances[clazz] = instance
    }
}
