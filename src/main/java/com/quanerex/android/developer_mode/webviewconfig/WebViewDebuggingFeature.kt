package com.quanerex.android.developer_mode.webviewconfig

import android.os.Bundle
import android.webkit.WebView
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import app.state7.ToggleState

/**
 * Toggle WEB DEBUGGING ONLY for WEBVIEWS
 *
 */
class WebViewDebuggingFeature(
    private val repository: ToggleState,
) : EventSubscriber {

    /**
     * Sets the initial state of WebView debugging and subscribes to changes.
     */
    init {
        // Applied once at construction so the setting holds before any event arrives.
        applyDebugging()
        EventDispatcher.subscribe(
            "Developer Mode",
            this,
        )
    }

    /**
     * Function that configure actual setting of WEB debugging views
     */
    fun applyDebugging() {
        // Enabled exactly when Developer Mode is on; disabling it turns WebView debugging off
        // again.
        android.webkit.WebView.setWebContentsDebuggingEnabled(repository.isEnabled())
    }

    /**
     * When event is received, apply the current state
     */
    override fun onEvent(data: Bundle) {
        applyDebugging()
    }

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
