/*
 * Controls whether a SwipeRefreshLayout allows pull to refresh, using a mode that is either the
 * pull mode or the none mode. The mode comes from saved state or a refresh_mode query parameter,
 * can be changed with setRefreshMode, and is written back by saveState. When a setUp method runs
 * in pull mode, it attaches the listener and enables the layout only while the latest reported
 * position is 0. In any other mode the layout stays disabled. Call setUp after the mode is
 * restored or set, because it reads the mode at call time.
 */
package com.quanerex.android.mivitra.pagenativeactions.config

import android.net.Uri
import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.pagenativeactions.api.NativeResultListener
import com.quanerex.android.mivitra.pagenativeactions.utils.RefreshConfig

class WebKitRefreshConfigurator(private val swipeRefreshLayout: SwipeRefreshLayout) {
    /**
     * Holds the last non-null position reported. It starts at 0, so the first pull setup enables
     * the layout until a report says otherwise.
     */
    private var refreshPosition: Int = 0
    private var refreshMode: String = RefreshConfig.DEFAULTS.noneMode

    init {
        // Starts disabled so no refresh gesture works before a mode and listener are set up.
        disableRefresh()
    }

    fun restoreRefreshMode(savedInstanceState: Bundle?, uri: Uri?) {
        // Saved state takes priority over the URI. If a Bundle is given, its stored value is used
        // even when the key is missing (normalized to none), and the URI is not read. The query
        // parameter is used only when there is no Bundle, and with neither input the mode is none.
        refreshMode = savedInstanceState?.let { normalizeRefreshMode(it.getString(CURRENT_REFRESH_MODE_KEY)) }
            ?: uri?.let { normalizeRefreshMode(it.getQueryParameter("refresh_mode")) }
                    ?: RefreshConfig.DEFAULTS.noneMode
    }

    /**
     * Works like setUpRefreshMode, but takes positions from the provider's results instead of web
     * view scroll events.
     */
    fun setUpRefreshModeWithProvider(onRefreshListener: SwipeRefreshLayout.OnRefreshListener, swipeRefreshProviderApi: NativeResultListener)  = if (refreshMode == RefreshConfig.DEFAULTS.pullMode) {
            setUpRefreshModePull(onRefreshListener, swipeRefreshProviderApi)
        } else {
            disableRefresh()
        }

    fun setUpRefreshMode(onRefreshListener: SwipeRefreshLayout.OnRefreshListener, webKitView: WebKitView?) = if (refreshMode == RefreshConfig.DEFAULTS.pullMode) {
        setUpRefreshModePull(onRefreshListener, webKitView)
    } else {
        disableRefresh()
    }

    /**
     * Maps anything other than the exact pull mode, including null, to the none mode. Every
     * assignment goes through this or uses none directly, so refreshMode only ever holds these two
     * values.
     */
    fun normalizeRefreshMode(mode: String?): String {
        return if (mode == RefreshConfig.DEFAULTS.pullMode) {
            RefreshConfig.DEFAULTS.pullMode
        } else {
            RefreshConfig.DEFAULTS.noneMode
        }
    }

    fun saveState(outState: Bundle) {
        outState.putString(CURRENT_REFRESH_MODE_KEY, refreshMode)
    }

    fun setRefreshMode(mode: String?) {
        refreshMode = normalizeRefreshMode(mode)
    }

    fun disableRefresh() {
        swipeRefreshLayout.isEnabled = false
    }

    private fun setUpRefreshModePull(onRefreshListener: SwipeRefreshLayout.OnRefreshListener, webKitView: WebKitView?) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
        // For example, after a report of 120, a later setup keeps refresh disabled until 0 is
        // reported.
        swipeRefreshLayout.isEnabled = refreshPosition == 0
        // Each scroll change updates whether refresh is allowed; with a null view, nothing updates
        // it.
        webKitView?.addWebViewChangeScrollListener { configRefreshPosition(it) }
    }

    private fun setUpRefreshModePull(onRefreshListener: SwipeRefreshLayout.OnRefreshListener, swipeRefreshProviderApi: NativeResultListener) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
        swipeRefreshLayout.isEnabled = refreshPosition == 0
        swipeRefreshProviderApi.onResult { configRefreshPosition(it as Int?) }
    }

    // Pull to refresh is only enabled while the reported scroll position is at the top
    private fun configRefreshPosition(position: Int?) {
        // Reports that arrive while the mode is not pull are ignored, so they cannot enable the
        // layout.
        if (refreshMode != RefreshConfig.DEFAULTS.pullMode) return
        position?.let { refreshPosition = it }
        // A null position keeps the stored value but still disables refresh, since null is never
        // equal to 0.
        swipeRefreshLayout.isEnabled = position == 0
    }

    companion object {
        private const val CURRENT_REFRESH_MODE_KEY = "current_refresh_mode"
    }
}
