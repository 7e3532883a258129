/*
 * Pairs a factory function with whether its result is cached after the first build.
 */
package di2

data class DependencyProvider(val factoryFunction: (DependencyLocator) -> Any, val isSingle: Boolean)
