/*
 * Routes a swipe refresh and a direct invocation to a WebkitPageFragment held only weakly, so the
 * controller does not keep the page alive.
 */
package webkit.page

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.weakref.ContextDelegates
import app.webkit4.PageInterceptors
import com.quanerex.android.mivitra.page.ui.PageMarker
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment

class PageRefreshController(
    page: WebkitPageFragment,
    private val interceptors: PageInterceptors,
) : (() -> Unit), PageMarker, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Returns null once the fragment has been collected, and the calls below then skip the page.
     */
    val page: WebkitPageFragment? by ContextDelegates.weakReference(page)

    override fun onRefresh() {
        // Interceptors are notified first, and they are notified even when the page is already
        // gone.
        interceptors.notifyRefresh()
        page?.onRefresh()
    }

    fun refreshPage() {
        page?.reloadPage()
    }

    /**
     * Used as a function, the controller reloads the page without notifying the interceptors.
     */
    override fun invoke() {
        refreshPage()
    }
}
