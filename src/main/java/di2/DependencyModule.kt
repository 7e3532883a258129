/*
 * Collects class-to-provider bindings by running the builder lambda during construction, so every
 * bind, factory or single call made inside it is in bindings before a resolver reads them.
 */
package di2

open class  DependencyModule(builder: DependencyModule.() -> Unit) {

    /**
     * Duplicate classes are kept here, and the resolver's toMap keeps the last one.
     */
    val bindings: MutableList<Pair<Class<*>, DependencyProvider>> =
        ArrayList()

    init {
        builder()
    }

    /**
     * Registra la dependencia como instancia única.
     */
    fun bind(clazz: Class<*>, factoryFunction: (DependencyLocator) -> Any) {
        single(clazz, factoryFunction)
    }

    /**
     * Not cached, so each resolve with no registered instance calls the function again.
     */
    fun factory(clazz: Class<*>, factoryFunction: (DependencyLocator) -> Any) {
        bindings.add(clazz to DependencyProvider(factoryFunction, false))
    }

    fun single(clazz: Class<*>, factoryFunction: (DependencyLocator) -> Any) {
        bindings.add(clazz to DependencyProvider(factoryFunction, true))
    }

    /**
     * The reified T is the key, so bindFactory<Foo> registers under Foo even if the built object
     * is a subclass.
     */
    inline fun <reified T : Any> bindFactory(noinline build: DependencyLocator.() -> T) =
        factory(T::class.java) { it.build() }

    inline fun <reified T : Any> addSingleton(noinline build: DependencyLocator.() -> T) =
        single(T::class.java) { it.build() }

}
