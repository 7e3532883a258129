package os

import java.util.WeakHashMap

/**
 * Remembers the results of a two-argument function, including null ones. Entries are held per
 * first argument weakly, so a context that is gone takes its results with it.
 */
class Memoizer<A, B, R>(private val function: (A, B) -> R?) {

    private val cache = WeakHashMap<A, HashMap<B, R?>>()

    operator fun get(first: A, second: B): R? = synchronized(cache) {
        val results = cache.getOrPut(first) { HashMap() }
        if (results.containsKey(second)) {
            results[second]
        } else {
            function(first, second).also { results[second] = it }
        }
    }
}
