/*
 * Closes the current page through the given callback whenever a navigation of one of five listed
 * types occurs. Any other navigation type leaves the page open.
 */
package app.webkit.navigation

import android.net.Uri
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import navigation.NavigationTracker

class CurrentPageCloseListener(private val currentPageCloser: NavigationCompleteCallback) : NavigationTracker {
    override fun onNavigate(uri: Uri, type: NavigationTypeEnum) {
        if (listOf(
                NavigationTypeEnum.BROWSER,
                NavigationTypeEnum.IN_APP_BROWSER,
                NavigationTypeEnum.SAFE,
                NavigationTypeEnum.SAME_APP,
                NavigationTypeEnum.UNKNOWN
            ).contains(type)
        ) {
            // Runs at most once per navigation event.
            currentPageCloser.onNavigated()
        }
    }
}
