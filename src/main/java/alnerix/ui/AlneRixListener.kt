package alnerix.ui

import com.quanerex.android.request_watcher.core.domain.model.AlneRixBaseModel

/**
 * Written from its callers: what a row of the watcher's lists reports (a tap, a swipe's cURL).
 * The tabs (TabBaseFragment) implement it as their ItemActionListener.
 */
interface AlneRixListener {
    fun onItemClick(item: AlneRixBaseModel)

    fun copyCurl(curl: String)
}
