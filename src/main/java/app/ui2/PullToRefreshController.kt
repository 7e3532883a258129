/*
 * Controls whether a swipe-refresh layout around a web view may refresh. A mode string comes from
 * a saved bundle or a URI query parameter, and saveState writes it back. updateRefreshState
 * enables pull-to-refresh only in pull mode. While it is enabled, a scroll listener on the web
 * view keeps the layout enabled only at the top of the page, so swiping mid-page does not refresh.
 * The layout starts disabled, and callers set or restore the mode before calling
 * updateRefreshState.
 */
package app.ui2

import android.net.Uri
import android.os.Bundle
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class PullToRefreshController(private val swipeRefreshLayout: SwipeRefreshLayout) {

    /**
     * Any string is accepted, but only exactly "pull" enables refresh, so an unknown value behaves
     * like none.
     */
    private var refreshMode = NONE

    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var scrollView: WebView? = null

    init {
        disableRefresh()
    }

    fun updateRefreshState(onRefreshListener: OnRefreshListener, view: WebView?) {
        if (refreshMode == PULL) {
            enableRefresh(onRefreshListener, view)
        } else {
            disableRefresh()
        }
    }

    fun saveState(outState: Bundle) {
        outState.putString(REFRESH_MODE_STATE, refreshMode)
    }

    fun setRefreshMode(refreshMode: String) {
        this.refreshMode = refreshMode
    }

    fun disableRefresh() {
        swipeRefreshLayout.isEnabled = false
    }

    fun enableRefresh(onRefreshListener: OnRefreshListener, view: WebView?) {
        if (view != null) {
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
            swipeRefreshLayout.isEnabled = true
            // The previous scroll listener is removed before a new one is added, so repeated
            // enables keep a single listener.
            scrollListener?.let { scrollView?.viewTreeObserver?.removeOnScrollChangedListener(it) }
            val listener = ViewTreeObserver.OnScrollChangedListener {
                updateEnabledOnScroll(view, this)
            }
            view.viewTreeObserver.addOnScrollChangedListener(listener)
            scrollListener = listener
            scrollView = view
        } else {
            // A null view leaves nothing to track scrolling on, so refresh stays off.
            swipeRefreshLayout.isEnabled = false
        }
    }

    // A saved state wins over the URI; the URI is only read when there is no saved state.
    fun restoreState(savedInstanceState: Bundle?, uri: Uri?) {
        refreshMode = (
            if (savedInstanceState != null) {
                savedInstanceState.getString(REFRESH_MODE_STATE)
            } else {
                uri?.getQueryParameter(REFRESH_MODE_QUERY_PARAM)
            }
            ) ?: NONE
    }

    fun stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
    }

    companion object {
        private const val NONE = "none"
        private const val PULL = "pull"
        private const val REFRESH_MODE_STATE = "current_refresh_mode"
        private const val REFRESH_MODE_QUERY_PARAM = "refresh_mode"

        private fun updateEnabledOnScroll(
            view: WebView,
            controller: PullToRefreshController,
        ) {
            // For example, in pull mode at scrollY 0 the layout is enabled. Scrolling to 300
            // switches it off, and scrolling back to 0 switches it on again.
            if (view.scrollY == 0 && controller.refreshMode == PULL) {
                controller.swipeRefreshLayout.isEnabled = true
            } else if (controller.swipeRefreshLayout.isEnabled) {
                controller.swipeRefreshLayout.isEnabled = false
            }
        }
    }
}
