/*
 * Implements NavigationController by forwarding each navigation call to a PageNavigator, while
 * history clearing goes to the reload callback and stored page data goes to the PageTitleHolder.
 */
package com.quanerex.android.mivitra.page.navigation

import android.net.Uri
import com.quanerex.android.mivitra.core.navigation.InvalidNavigationException
import com.quanerex.android.mivitra.core.navigation.UnsafeNavigationException
import com.quanerex.android.mivitra.page.ui.PageTitleHolder
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationTransition

/**
 * This navigator is responsible to delegate the [NavigationController] interface methods
 * to the [PageNavigator] strategy.
 */
internal class StrategyNavigator(
    private val navigationStrategy: PageNavigator,
    private val store: PageTitleHolder,
    private val pageReloader: () -> Unit
) : NavigationController {

    override fun clearHistory() = pageReloader()

    /**
     * The pop index reaches onLoadProgress, which in DefaultNavigationStrategy pops that many
     * screens from the top of the back stack.
     */
    override fun pop(index: Int) = navigationStrategy.onLoadProgress(index)

    @Throws(InvalidNavigationException::class, UnsafeNavigationException::class)
    override fun push(deeplink: Uri, shouldClose: Boolean, group: String?, transition: NavigationTransition) =
        navigationStrategy.navigate(deeplink, shouldClose, group, transition)

    /**
     * With DefaultNavigationStrategy, openUrl only records the screens group on the activity
     * intent.
     */
    override fun openUrl(screensGroup: String) = navigationStrategy.onRedirect(screensGroup)

    /**
     * With DefaultNavigationStrategy this finishes the activity, passing a non-null url back as
     * its result.
     */
    override fun replaceUrl(url: String?) = navigationStrategy.onUrlChanged(url)

    override fun openDeepLink(storageInfo: String) {
        store.saveStore(storageInfo)
    }

    override fun getCurrentUrl() = store.loadStore()
}
