/*
 * Builds a chain over one private SharedPreferences file: the store wraps the preferences,
 * CacheForwarder wraps the store, and SiteClearUseCase wraps that. Each create call builds a fresh
 * chain, and nothing is cached between calls.
 */
package app.siteid

import android.content.Context
import android.content.SharedPreferences
import cache.control.CacheForwarder
import site.clear.SiteClearUseCase
import site2.SiteIdPreferenceStore

class SiteIdProvider(
    private val context: Context
) {

    fun getSitePreferences(): SharedPreferences {
        return context.getSharedPreferences(
            "site_id_preference",
            Context.MODE_PRIVATE
        )
    }

    fun createStore(): SiteIdPreferenceStore {
        return SiteIdPreferenceStore(getSitePreferences())
    }

    fun createRepository(): CacheForwarder {
        return CacheForwarder(createStore())
    }

    fun createController(): SiteClearUseCase {
        return SiteClearUseCase(createRepository())
    }
}
