package di2

/**
 * Looks up dependencies by class: the container resolves (and builds when bound), peek only
 * reads what was already registered.
 */
interface DependencyLocator {
    fun <T> resolve(clazz: Class<T>): T?

    fun <T> peek(clazz: Class<T>): T?
}

inline fun <reified T> DependencyLocator.resolve(): T = resolve(T::class.java) as T
