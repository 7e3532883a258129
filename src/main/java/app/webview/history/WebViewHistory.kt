/*
 * Drives a WebView's back history through a weak reference, so once the view is gone, calls return
 * false, do nothing or give an empty snapshot. snapshot first refreshes the cached list copy, then
 * maps each entry to a HistoryItem indexed by its position.
 */
package app.webview.history

import android.webkit.WebBackForwardList
import android.webkit.WebView
import weakref.weak
import kotlin.math.absoluteValue

/**
 * Manages web navigation history operations for WebView.
 *
 * This class encapsulates all WebView history-related functionality:
 * - Navigation back through history
 * - Snapshot of current navigation state
 * - Internal state management
 */
class WebViewHistory(view: WebView?) {

    private val webViewDelegate = weak(view)
    private val webView by webViewDelegate
    private var backForwardList: WebBackForwardList? = null

    fun canNavigate(steps: Int?) : Boolean {
        // Steps are forced to be non-positive, so this never checks going forward: 3 or -3 checks
        // -3, and null checks -1.
        val offset = (steps?.absoluteValue ?: 1) * -1 // default -1
        return webView?.canGoBackOrForward(offset) ?: false
    }

    fun snapshot() : HistorySnapshot {
        captureHistory()

        return backForwardList?.let { backForwardList ->
            val items = mutableListOf<HistoryItem>()
            for (i in 0 until backForwardList.size) {
                val item = backForwardList.getItemAtIndex(i)
                items.add(
                    HistoryItem(
                        i,
                        item?.url,
                        item?.originalUrl,
                        item?.title
                    )
                )
            }
            HistorySnapshot(
                currentIndex = backForwardList.currentIndex,
                items = items
            )
        } ?: HistorySnapshot(-1, listOf())
    }

    fun navigate(steps: Int?) {
        // Uses the same negation as canNavigate, so it never moves forward: 2 or -2 moves back
        // two, null moves back one, and 0 stays put.
        val offset = (steps?.absoluteValue ?: 1) * -1 // default -1
        webView?.goBackOrForward(offset)
    }

    fun captureHistory() {
        backForwardList = webView?.copyBackForwardList()
    }

}
