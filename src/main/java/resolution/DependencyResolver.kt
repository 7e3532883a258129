package resolution

/**
 * Hands out instances by class; a module's factories get one to build what they need.
 */
interface DependencyResolver {
    fun <T : Any> resolve(clazz: Class<T>): T

    fun <T : Any> get(clazz: Class<T>): T = resolve(clazz)
}
