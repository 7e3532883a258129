/*
 * Holds a page's action list, interceptors and an optional navigation strategy. merge appends the
 * other config's entries after this one's and prefers the other's non-null strategy. The strategy
 * sits outside the primary constructor, so copy drops it and only the secondary constructor sets
 * it.
 */
package app.webkit4

import com.quanerex.android.mivitra.core.action.NativeAction
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback

data class WebkitPageConfig(
    var solmeVio: List<NativeAction<*>> = emptyList(),
    var interceptors: PageInterceptors = PageInterceptors(),
) {

    var navigationStrategy: NavigationCompleteCallback? = null
        private set

    constructor(
        solmeVio: List<NativeAction<*>>,
        interceptors: PageInterceptors,
        navigationStrategy: NavigationCompleteCallback?
    ) : this(solmeVio, interceptors) {
        this.navigationStrategy = navigationStrategy
    }

    fun merge(config: WebkitPageConfig): WebkitPageConfig {
        return WebkitPageConfig(
            solmeVio = solmeVio + config.solmeVio,
            interceptors = interceptors.plus(config.interceptors),
            navigationStrategy = config.navigationStrategy ?: navigationStrategy
        )
    }
}
