package dependencies

import android.content.Context

/**
 * A container over its modules: instances bound at run time (the screen's intent data, its
 * context) come first, then the modules' bindings. Written from its caller (InAppBrowserActivity).
 */
class Di(vararg modules: DiModule) : DiScope {

    private val bindings = modules.fold(mutableMapOf<Class<*>, DiModule.Binding>()) { all, module ->
        all.apply { putAll(module.bindings) }
    }
    private val instances = mutableMapOf<Class<*>, Any?>()

    /** Resolved on first use, so it sees what [bindDependencies] bound before then. */
    inline fun <reified T> inject(): Lazy<T> = lazy { get(T::class.java) }

    fun bindDependencies(block: Bindings.() -> Unit) = Bindings().block()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(clazz: Class<T>): T? {
        if (clazz in instances) return instances[clazz] as T?
        val binding = bindings[clazz] ?: return null
        val instance = binding.build(this)
        if (binding.single) instances[clazz] = instance
        return instance as T
    }

    override fun <T> get(clazz: Class<T>): T =
        getOrNull(clazz) ?: throw IllegalStateException("Nothing is bound for ${clazz.name}")

    inner class Bindings {
        fun <T> bind(clazz: Class<T>, instance: T?) {
            instances[clazz] = instance
        }

        fun bindContext(context: Context) = bind(Context::class.java, context)
    }
}
