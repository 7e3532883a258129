/*
 * Keeps the internal deeplinks scope in step with a stored developer setting. Each event on either
 * subscribed channel builds a fresh checker from the DeveloperMode cache and preferences, then
 * launches a main-thread coroutine. That coroutine sets the scope to "test" when the setting is
 * enabled, otherwise to "production". The scope change runs in the injected scope's context, and
 * its success or failure is dispatched as a "WebView Config event result" bundle with a message.
 */
package com.quanerex.android.developer_mode.webviewconfig

import android.content.Context
import android.os.Bundle
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.mivitra.page.deafultqueryparams.manager.InternalDeeplinksManager
import com.quanerex.android.mivitra.page.deafultqueryparams.model.ScopeChangeResult
import app.webview.config.WebViewConfigStore
import developermode.DeeplinksEnvironmentChecker
import developermode.EnvironmentCheck
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Toggle behaviors that are related to Developer Mode.
 */
class InternalDeeplinksEnvironmentFeature(
    private val context: Context,
    private val internalDeeplinksManager: InternalDeeplinksManager,
    private val coroutineScope: CoroutineScope,
) : EventSubscriber {

    companion object {
        private const val DEVELOPER_MODE_BROADCAST = "Developer Mode"
        private const val FEATURE_NAME = "WEBKIT_DEEPLINKS_ENVIRONMENT"
    }

    // region Initialization
    /**
     * Subscribes to Developer Mode events on instance creation.
     */
    init {
        // Both channels lead to the same onEvent, so an event on either one triggers the same
        // re-read and scope update.
        EventDispatcher.subscribe(DEVELOPER_MODE_BROADCAST, this)
        EventDispatcher.subscribe(FEATURE_NAME, this)
    }
    // endregion

    // region Private Methods
    private fun sendResultToAnalytics(message: String) {
        val bundle = Bundle().apply {
            putString("Result message", message)
        }

        EventDispatcher.dispatch("WebView Config event result", bundle)
    }
    // endregion

    // region EnvironmentCheck
    fun createRepository(): EnvironmentCheck {
        val cacheRepository = DeveloperModeCache(context)
        val sharedPreferences = context.getSharedPreferences(
            "DeveloperMode",
            Context.MODE_PRIVATE,
        )
        val webViewConfigStore = WebViewConfigStore(sharedPreferences)
        return DeeplinksEnvironmentChecker(cacheRepository, webViewConfigStore)
    }
    // endregion

    // region InternalDeeplinksFeature
    /**
     * Updates the internal deeplinks scope and reports the result.
     *
     * @param scope The scope to set ("test" or "production")
     */
    suspend fun updateInternalDeeplinksScope(scope: String) {
        // withContext takes the injected scope's context, so changeScope runs on that scope's
        // dispatcher (IO when built by the registry) while this caller suspends. This function
        // then resumes on the caller's dispatcher before it reports the result.
        val result =
            withContext(coroutineScope.coroutineContext) {
                internalDeeplinksManager.changeScope(scope)
            }

        when (result) {
            ScopeChangeResult.SUCCESS -> {
                sendResultToAnalytics("Scope successfully changed to $scope")
            }

            ScopeChangeResult.FAILURE -> {
                sendResultToAnalytics("Scope could not be changed to $scope")
            }
        }
    }
    // endregion

    // region EventSubscriber
    override fun onEvent(bundle: Bundle) {
        // A checker is built on every event, so the value currently stored is read rather than one
        // captured at construction.
        val envChecker = createRepository()
        val isStagingEnabled = envChecker.isEnabled()

        // This local shadows the constructor scope only inside onEvent, and
        // updateInternalDeeplinksScope still uses the injected one. Main means the analytics
        // dispatch runs on the main thread.
        val coroutineScope = CoroutineScope(Dispatchers.Main)

        coroutineScope.launch {
            if (isStagingEnabled) {
                updateInternalDeeplinksScope("test")
            } else {
                updateInternalDeeplinksScope("production")
            }
        }
    }
    // endregion
}
