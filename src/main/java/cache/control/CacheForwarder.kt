/*
 * Forwards a site string to the wrapped callback's onValue when clearSite is called.
 */
package cache.control

class CacheForwarder(
    val cache: app.callback2.StringCallback,
) {
    fun clearSite(site: String) {
        cache.onValue(site)
    }
}
