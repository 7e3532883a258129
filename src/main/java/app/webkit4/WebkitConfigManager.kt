/*
 * Keeps the process-wide app config and a map from URL matchers to page configs, and layers them
 * into the config used for a page. updateConfig merges new values into config and then runs
 * registerAppSetup. That call passes the component setup validator and provider objects which read
 * config on every call, plus schema and theme values read at that moment. createConfig stacks app,
 * URL-matched and caller page configs in that order.
 */
package app.webkit4

import android.net.Uri
import app.uri.UriChecker
import app.uri.UriPolicy
import app.uri.UriPredicate
import componentsetup.WebkitComponentAppConfigExtensions
import app.webkit.logging2.WebkitExtensionLogger
import java.util.concurrent.ConcurrentHashMap

object WebkitConfigManager {

    /**
     * Only this object can reassign it; updateConfig replaces it with a merged instance.
     */
    var config: WebkitAppConfig = WebkitAppConfig.build { }
        private set

    private val configsByMatcher: ConcurrentHashMap<UrlTemplateMatcher, WebkitPageConfig> =
        ConcurrentHashMap()

    internal fun registerAppSetup() {
        WebkitComponentAppConfigExtensions.appSetup {
            setAppSchema(config.appSchema)
            setInternalDeeplinkValidator(DeepLinkInternalValidator())
            setDeeplinkSafeValidator(DeepLinkSafeValidator())
            setUrlAuthorizedValidator(UrlAuthorizedValidator())
            setUserAgentProvider(UserAgentProvider())
            setAppThemeProvider(config.appThemeProvider)
            setRestylingMigrationManagerProvider(config.restylingMigrationManagerProvider)
        }
    }

    /**
     * Updates the application config by merging in the values set by [builder], then registers
     * the app setup again.
     *
     * @param builder a function that configures the app config to merge.
     */
    @Synchronized
    fun updateConfig(builder: WebkitAppConfig.() -> Unit) {
        // Building from defaults means merge overrides only what the builder set: unset nullable
        // fields stay null and are skipped, and the empty list adds nothing.
        val appConfig: WebkitAppConfig = WebkitAppConfig.build { }.apply(builder)
        config = config.merge(appConfig)
        // Needed so that appSchema, appThemeProvider and restylingMigrationManagerProvider, which
        // are read once here, reflect the merged config.
        registerAppSetup()
    }

    /**
     * Registers a [WebkitPageConfig] for the URLs accepted by [matcher].
     *
     * @param matcher a [UrlTemplateMatcher] instance that selects the URLs using this config.
     * @param builder a lambda function that configures the [WebkitPageConfig] stored for the matcher.
     */
    fun registerPageConfig(
        matcher: UrlTemplateMatcher,
        builder: WebkitPageConfig.() -> Unit
    ) {
        val pageConfig = WebkitPageConfig().apply(builder)
        configsByMatcher[matcher] = pageConfig
    }

    private fun findMatcher(url: String): UrlTemplateMatcher? {
        val parsedUri = Uri.parse(url)
        // ConcurrentHashMap key order follows hashing, not registration, so when several matchers
        // accept a URL, registration order does not decide which one wins.
        return configsByMatcher.keys.firstOrNull { urlMatcher ->
            urlMatcher.matches(parsedUri)
        }
    }

    @Synchronized
    fun createConfig(url: String?, pageConfig: WebkitPageConfig?): WebkitAppConfig {
        val urlConfig: WebkitPageConfig =
            if (url == null) {
                WebkitPageConfig()
            } else {
                // A URL that no matcher accepts falls back to an empty page config, so only
                // app-level and caller entries apply. Logging happens only on a match.
                findMatcher(url)?.let { configsByMatcher[it] }?.also { webkitPageConfig ->
                    WebkitExtensionLogger.logUrlConfiguration(webkitPageConfig, url)
                } ?: WebkitPageConfig()
            }

        val tempPageConfig = pageConfig ?: WebkitPageConfig()

        // Action order is app config, then URL config, then caller config; for example, app [A],
        // URL [B] and page [C] give [A, B, C].
        val solmeVio = urlConfig.solmeVio + tempPageConfig.solmeVio
        val interceptors = urlConfig.interceptors.plus(tempPageConfig.interceptors)

        val config = this.config
        val appConfig = config.copy(
            solmeVio = config.solmeVio + solmeVio,
            interceptors = config.interceptors.plus(interceptors)
        )

        // copy() left navigationStrategy null, so the result carries one only when the caller's
        // pageConfig has it. The app's and the URL config's strategies are not carried over.
        if (tempPageConfig.navigationStrategy != null) {
            appConfig.navigationStrategy = tempPageConfig.navigationStrategy
        }

        return appConfig
    }

    /**
     * Each nested validator and provider reads WebkitConfigManager.config at call time. When the
     * matching field is null, the validators return false.
     */
    class DeepLinkInternalValidator : UriPolicy {
        override fun matches(uri: Uri): Boolean {
            return WebkitConfigManager.config.isInternalDeeplinkValidator?.test(
                uri
            ) == true
        }
    }

    class DeepLinkSafeValidator : UriPredicate {
        override fun matches(uri: Uri): Boolean {
            return WebkitConfigManager.config.isDeeplinkSafeValidator?.test(
                uri
            ) == true
        }
    }

    class UrlAuthorizedValidator : UriChecker {
        override fun matches(uri: Uri): Boolean {
            return WebkitConfigManager.config.isUrlAuthorizedValidator?.test(
                uri
            ) == true
        }
    }

    /**
     * With no provider configured, defaultUserAgent is returned unchanged.
     */
    class UserAgentProvider : useragent.UserAgentProvider {
        override fun resolveUserAgent(defaultUserAgent: String): String {
            return WebkitConfigManager.config.userAgentProvider?.modify(
                defaultUserAgent
            ) ?: defaultUserAgent
        }

    }
}
