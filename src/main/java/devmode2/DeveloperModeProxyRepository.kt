package devmode2

import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import devmode.urlproxy.UrlProxyRulesStorage

internal class DeveloperModeProxyRepository(
    private val developerModeCache: DeveloperModeCache,
    private val urlProxyRulesCache: UrlProxyRulesStorage
) : ProxySettings {

    /**
     * Both the proxy and the developer mode [DeveloperModeRow]s are needed, and their status
     * needs to be true in order to enable the proxy.
     *
     * @return whether the [UrlProxyRule]s should take effect or not.
     */
    override fun isEnabled(): Boolean =
        developerModeCache.getRows()["Proxy"].let { proxyRow ->
            developerModeCache.getRows()["Developer Mode"]?.let { devModeRow ->
                proxyRow != null && proxyRow.status && devModeRow.status
            } ?: false
        }

    /**
     * @return the [UrlProxyRule]s to replace requests.
     */
    override fun getRules(): List<UrlProxyRule> =
        urlProxyRulesCache.getRules().values.toList()
}
