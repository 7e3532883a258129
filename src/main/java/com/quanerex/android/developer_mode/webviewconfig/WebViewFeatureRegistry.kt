/*
 * Builds the developer-mode WebView features and wires them together. The deeplinks feature gets
 * an IO scope whose SupervisorJob keeps one failed child from cancelling the others. One
 * WebViewDebugChecker is shared by the debug-views and verbose-mode features, and a
 * DeveloperModeChecker drives the debugging toggle. Each feature subscribes itself in its init
 * block, so the registry keeps no references to them.
 */
package com.quanerex.android.developer_mode.webviewconfig

import android.content.Context
import app.state7.DeveloperModeChecker
import app.state7.WebViewDebugChecker
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.mivitra.page.deafultqueryparams.manager.InternalDeeplinksManager
import app.webview.config.WebViewConfigStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Centralized registry for all app features that respond to Developer Mode events.
 */
object WebViewFeatureRegistry {

    /**
     * Initializes all app features and registers them to listen for Developer Mode events.
     */
    fun registerFeatures(context: Context) {
        val manager = InternalDeeplinksManager(context)
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        InternalDeeplinksEnvironmentFeature(
            context = context,
            internalDeeplinksManager = manager,
            coroutineScope = coroutineScope,
        )

        val cacheRepository = DeveloperModeCache(context)

        val sharedPreferences = context.getSharedPreferences(
            "DeveloperMode",
            Context.MODE_PRIVATE,
        )
        val webViewConfigStore = WebViewConfigStore(sharedPreferences)

        // Both following features read this single checker, so their stored state comes from the
        // same cache and preferences.
        val webViewDebugDualToggleState = WebViewDebugChecker(cacheRepository, webViewConfigStore)

        WebViewDebugViewsFeature(webViewDebugDualToggleState)
        WebViewVerboseModeFeature(webViewDebugDualToggleState)

        val developerModeChecker = DeveloperModeChecker(cacheRepository)

        WebViewDebuggingFeature(developerModeChecker)
    }
}
