package com.quanerex.android.mivitra.page.navigation

import androidx.fragment.app.FragmentActivity
import app.webkit4.WebkitAppConfig

/**
 * Creates the [PageNavigator] strategy provided by the config, or a
 * [DefaultNavigationStrategy] when the config provides none.
 */
class NavigationStrategyFactory {
    fun createStrategy(
        activity: FragmentActivity,
        config: WebkitAppConfig,
        closer: NavigationCompleteCallback
    ): PageNavigator {
        return config.defaultNavigationStrategy?.invoke(activity) as PageNavigator?
            ?: DefaultNavigationStrategy(activity, config, closer)
    }
}
