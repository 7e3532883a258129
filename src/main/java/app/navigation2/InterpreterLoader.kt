/*
 * Filters a class-to-predicate map by the given parameters and reflectively instantiates each
 * matching class as a ResultListener.
 */
package app.navigation2

import app.callback.UnaryFunction

object InterpreterLoader {

    private lateinit var interpreters: Map<Class<Any>, UnaryFunction<Set<Any>, Boolean>>

    @JvmStatic
    fun loadInterpreters(parameters: Set<Any>): List<ResultListener> {
        return when {
            // Checking first avoids the exception an unassigned lateinit property throws on
            // access.
            isUninitialized() -> emptyList()
            else -> interpreters.filter { it.value(parameters) }
                .keys.map { it.newInstance() as ResultListener }
        }
    }

    fun isUninitialized(): Boolean {
        return !::interpreters.isInitialized
    }
}
