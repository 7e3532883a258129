package siteid

import android.content.Context
import app.config3.SiteConfig

/**
 * The site the background workers report and fetch for, kept in [SiteConfig]. Written from its
 * callers (ChannelsManager, DefaultChannelWorker, ContinuationReconciliationWorker).
 */
object SiteIdResolver {
    fun cached(context: Context): String? = SiteConfig.cachedSiteId

    fun save(siteId: String) {
        SiteConfig.cachedSiteId = siteId
    }

    fun resolve(context: Context): String = SiteConfig.resolveSiteId(context)
}
