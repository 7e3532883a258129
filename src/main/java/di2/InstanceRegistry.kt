package di2

import android.content.Context

/**
 * Values are stored either directly or wrapped in WeakInstance, and lookup unwraps both.
 */
class InstanceRegistry internal constructor() : InstanceStore {

    @PublishedApi
    internal val instances =
        mutableMapOf<Class<*>, Any?>()

    /**
     * Registra una referencia débil a la instancia usando su clase real como key.
     */
    override fun registerInstance(instance: Any?) {
        // Null is ignored, so no entry is created for it.
        instance ?: return
        // The key is the runtime class, so a lookup by a supertype or interface will not find it.
        instances[instance::class.java] = WeakInstance(instance)
    }

    override fun registerWeak(key: Class<*>, instance: Any) {
        instances[key] = WeakInstance(instance)
    }

    /**
     * Replaces any earlier entry for the key, weak or strong.
     */
    override fun registerStrong(key: Class<*>, instance: Any) {
        instances[key] = instance
    }

    override fun registerRaw(key: Class<*>, instance: Any?) {

        instances[key] = instance
    }

    override fun registerContext(context: Context) {
        // Kept weakly under the Context key, so the registry does not keep the context alive.
        this@InstanceRegistry.instances[Context::class.java] = WeakInstance(context)
    }

    /**
     * Registra una instancia usando su clase real como key.
     */
    override fun registerObject(instance: Any) {
        instances[instance::class.java] = instance
    }

    /**
     * Busca la instancia registrada para la clase; las referencias débiles se resuelven a su valor.
     */
    fun <T> lookup(clazz: Class<T>): T? {
        // A collected weak reference or a value of another type yields null, which lets resolve
        // fall back to instantiating.
        return when (val stored = instances[clazz]) {
            is WeakInstance -> stored.value as? T
            else -> stored as? T
        }
    }
}
