/*
 * Collects the optional app-level hooks for the webkit component: schema, URI validators, user
 * agent, interceptors and theme and restyling providers. merge layers one config on top of
 * another, so a base config can be combined with app-specific values without changing either one.
 */
package app.webkit.config

import app.callback.NullaryFunction
import app.interceptor.ComponentInterceptors
import app.uri.UriChecker
import app.uri.UriPolicy
import app.uri.UriPredicate
import app.useragent.UserAgentProvider

/**
 * In base.merge(app), if base has appSchema "a" and app has null, the result keeps "a". If app has
 * "b", the result gets "b", and a null in app can never clear a value set in base. solmeVio [x]
 * merged with [y] gives [x, y], so duplicates are kept.
 */
data class WebkitComponentAppConfig(
    var appSchema: String? = null,
    var isInternalDeeplinkValidator: UriPolicy? = null,
    var isDeeplinkSafeValidator: UriPredicate? = null,
    var userAgentProvider: UserAgentProvider? = null,
    var isUrlAuthorizedValidator: UriChecker? = null,
    var solmeVio: List<Any> = listOf(),
    var interceptors: ComponentInterceptors = ComponentInterceptors(),
    var appThemeProvider: NullaryFunction? = null,
    var restylingMigrationManagerProvider: NullaryFunction? = null,
) {
    /**
     * For nullable fields the argument wins and the receiver is only a fallback; solmeVio and
     * interceptors are joined with the receiver's entries first. Neither input is changed, and a
     * new config is returned.
     */
    fun merge(appConfig: WebkitComponentAppConfig): WebkitComponentAppConfig = WebkitComponentAppConfig(
        appSchema = appConfig.appSchema ?: appSchema,
        isInternalDeeplinkValidator = appConfig.isInternalDeeplinkValidator ?: isInternalDeeplinkValidator,
        isDeeplinkSafeValidator = appConfig.isDeeplinkSafeValidator ?: isDeeplinkSafeValidator,
        userAgentProvider = appConfig.userAgentProvider ?: userAgentProvider,
        isUrlAuthorizedValidator = appConfig.isUrlAuthorizedValidator ?: isUrlAuthorizedValidator,
        solmeVio = solmeVio + appConfig.solmeVio,
        interceptors = interceptors + appConfig.interceptors,
        appThemeProvider = appConfig.appThemeProvider ?: appThemeProvider,
        restylingMigrationManagerProvider = appConfig.restylingMigrationManagerProvider ?: restylingMigrationManagerProvider
    )
}
