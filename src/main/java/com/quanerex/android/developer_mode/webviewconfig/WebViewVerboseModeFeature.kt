package com.quanerex.android.developer_mode.webviewconfig

import android.os.Bundle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import app.webkit.logging.WebkitLoggerConfigNew as WebkitLoggerConfig
import app.webkit.logging.WebkitLoggerConfigHolder
import app.state7.DualToggleState

/**
 * Toggle webkit logging
 */
class WebViewVerboseModeFeature(
    private val repository: DualToggleState,
) : EventSubscriber {

    /**
     * Sets the initial state of WebView logging and subscribes to changes.
     */
    init {
        // Logging config is set once at creation and then replaced on each event.
        applyVerboseMode()
        // Listens to its own toggle and to the Developer Mode broadcast, since either can change
        // isActive.
        EventDispatcher.subscribe(
            "WEBKIT_VERBOSE_MODE",
            this,
        )
        EventDispatcher.subscribe(
            "Developer Mode",
            this,
        )
    }

    /**
     * Applies the current state to webkit logging.
     */
    fun applyVerboseMode() {
        // A new config object replaces the holder's config on every call; it does not merge with
        // the old one.
        WebkitLoggerConfigHolder.config = WebkitLoggerConfig(repository.isActive())
    }

    /**
     *  When event is received, apply the current state
     */
    override fun onEvent(data: Bundle) {
        applyVerboseMode()
    }

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
