/*
 * Chooses which site ID to use: the cached ID applies only when a refresh token is stored, and the
 * default ID applies otherwise.
 */
package app.config3

import android.content.Context
import auth2.AuthStorageProvider

object SiteConfig {

    var cachedSiteId: String? = null
    var defaultSiteId: String = "MLA"

    // The cached site is only used for logged-in users.
    fun resolveSiteId(context: Context): String {
        val isAuth = AuthStorageProvider().getTokenStore(context).hasRefreshToken()

        return if (isAuth) {
            // If nothing is cached, the default is used, so logged-in users still get an ID that
            // is not null.
            cachedSiteId ?: defaultSiteId
        } else {
            defaultSiteId
        }
    }
}
