/*
 * Flattens every module's bindings, in module order, into one map keyed by class, where a class
 * bound twice keeps the later binding and a class with no binding throws DependencyException.
 */
package di2

import com.quanerex.android.mivitra.utils.di.DependencyException

class DependencyResolver(modules: List<DependencyModule>) {

    @PublishedApi
    internal val providers = modules
        .fold (emptyList<Pair<Class<*>, DependencyProvider>>()){
            accum, binding ->
            accum + binding.bindings
        }.toMap()

    fun getProvider(clazz: Class<*>): DependencyProvider =
        providers[clazz] as? DependencyProvider ?: throw DependencyException(clazz)

}
