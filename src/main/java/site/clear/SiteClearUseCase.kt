/*
 * Passes a site-clearing request unchanged to the injected CacheForwarder and returns its result.
 */
package site.clear

import cache.control.CacheForwarder

class SiteClearUseCase(
    private val repository: CacheForwarder
) {
    fun clearSite(site: String) = repository.clearSite(site)
}
