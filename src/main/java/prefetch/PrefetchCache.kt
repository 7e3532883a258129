/*
 * Looks up prefetched pages by URL in a synchronized in-memory map.
 */
package prefetch

import prefetchdata.PrefetchedPage

object PrefetchCache {

    private val cache = LinkedHashMap<String, PrefetchedPage>()

    @Synchronized
    fun findByUrl(url: String): PrefetchedPage? = cache[url]

}
