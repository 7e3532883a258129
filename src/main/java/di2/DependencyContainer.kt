/*
 * Resolves a class by returning an instance already held in the registry, or else by building one
 * with the provider the resolver has for it. Results of single providers are stored strongly, so
 * later resolves reuse them, and instances added through configure win over providers.
 */
package di2

class DependencyContainer(vararg modules: DependencyModule) : DependencyLocator {

    @PublishedApi
    internal val registry = InstanceRegistry()

    @PublishedApi
    internal val resolver = DependencyResolver(modules.toList())

    override fun <T> resolve(clazz: Class<T>): T? =
        registry.lookup(clazz) ?: instantiate(clazz)

    override fun <T> peek(clazz: Class<T>): T? = registry.lookup(clazz)

    fun configure(build: InstanceRegistry.() -> Unit) {
        registry.build()
    }


    /**
     * Throws the resolver's DependencyException when no provider is bound for clazz.
     */
    fun <T> instantiate(clazz: Class<T>): T? {
        val provider = resolver.getProvider(clazz)
        // The factory receives this container, so it can resolve its own dependencies.
        val instance = provider.factoryFunction.invoke(this)

        if (provider.isSingle) {
            // si ya se registró una instancia mientras tanto, se devuelve esa
            registry.lookup(clazz)?.let { return it }
            registry.registerStrong(clazz, instance)
        }

        return instance as T
    }


    companion object ModuleBuilder {
        fun createModule(build: DependencyModule.() -> Unit): DependencyModule {
            return DependencyModule(build)
        }
    }
}
