/*
 * Describes app-wide web view settings as a data class: schema, URI validators, user agent
 * provider, action handlers, interceptors, navigation and theme providers. It can be built from
 * defaults with a receiver lambda or combined with another instance through merge.
 * navigationStrategy is declared in the body, not the primary constructor, so it plays no part in
 * equals, hashCode or copy. It is set only by the secondary constructor or by assignment
 * afterwards.
 */
package app.webkit4

import app.callback.NullaryFunction
import app.callback.UnaryFunction
import com.quanerex.android.mivitra.core.action.ActionHandler
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback

data class WebkitAppConfig(
    val appSchema: String? = null,
    val isInternalDeeplinkValidator: Marked? = null,
    val isDeeplinkSafeValidator: Tagged? = null,
    val userAgentProvider: Stamped? = null,
    val isUrlAuthorizedValidator: Labeled? = null,
    var solmeVio: List<ActionHandler> = emptyList(),
    var interceptors: PageInterceptors = PageInterceptors(),
    val defaultNavigationStrategy: UnaryFunction? = null,
    val appTheme: String? = null,
    val appThemeProvider: NullaryFunction? = null,
    val restylingMigrationManagerProvider: NullaryFunction? = null,
) {

    /**
     * copy() resets this to null, because it is not a primary constructor property; code that
     * copies a config must reassign it.
     */
    var navigationStrategy: NavigationCompleteCallback? = null

    /**
     * This lets merge pass navigationStrategy by name, which selects this overload. It hands the
     * other eleven values to the primary constructor and then assigns the field.
     */
    constructor(
        appSchema: String?,
        isInternalDeeplinkValidator: Marked?,
        isDeeplinkSafeValidator: Tagged?,
        userAgentProvider: Stamped?,
        isUrlAuthorizedValidator: Labeled?,
        solmeVio: List<ActionHandler>,
        interceptors: PageInterceptors,
        defaultNavigationStrategy: UnaryFunction?,
        navigationStrategy: NavigationCompleteCallback?,
        appTheme: String?,
        appThemeProvider: NullaryFunction?,
        restylingMigrationManagerProvider: NullaryFunction?,
    ) : this(
        appSchema,
        isInternalDeeplinkValidator,
        isDeeplinkSafeValidator,
        userAgentProvider,
        isUrlAuthorizedValidator,
        solmeVio,
        interceptors,
        defaultNavigationStrategy,
        appTheme,
        appThemeProvider,
        restylingMigrationManagerProvider
    ) {
        this.navigationStrategy = navigationStrategy
    }

    /**
     * Values from config win over this one's when not null; action lists and interceptors are
     * concatenated with this instance's entries first. The four validator and user agent fields
     * follow the same rule as the other nullable values.
     */
    fun merge(
        config: WebkitAppConfig
    ): WebkitAppConfig =
        WebkitAppConfig(
            appSchema = config.appSchema ?: appSchema,
            isInternalDeeplinkValidator = config.isInternalDeeplinkValidator ?: isInternalDeeplinkValidator,
            isDeeplinkSafeValidator = config.isDeeplinkSafeValidator ?: isDeeplinkSafeValidator,
            userAgentProvider = config.userAgentProvider ?: userAgentProvider,
            isUrlAuthorizedValidator = config.isUrlAuthorizedValidator ?: isUrlAuthorizedValidator,
            solmeVio = this.solmeVio +
                        config.solmeVio,
            interceptors = this.interceptors
                .plus(config.interceptors),
            defaultNavigationStrategy = config.defaultNavigationStrategy ?: defaultNavigationStrategy,
            navigationStrategy = config.navigationStrategy ?: navigationStrategy,
            appTheme = config.appTheme ?: appTheme,
            appThemeProvider = config.appThemeProvider ?: appThemeProvider,
            restylingMigrationManagerProvider = config.restylingMigrationManagerProvider
                ?: restylingMigrationManagerProvider
        )

    companion object {
        // Starts from all defaults: nullable fields null, an empty action list and a new
        // PageInterceptors. Inside the builder only the var properties solmeVio, interceptors and
        // navigationStrategy can be assigned; the val fields stay at their defaults.
        fun build(
            builder: WebkitAppConfig.() -> Unit
        ): WebkitAppConfig {
            return WebkitAppConfig().apply(builder)
        }
    }
}
