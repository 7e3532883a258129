package com.quanerex.android.developer_mode.webviewconfig

import android.os.Bundle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import app.state7.DualToggleState
import app.webkit4.ErrorConfigStore
import app.webkit4.WebkitErrorConfig

/**
 * Configures the webkit error screen to be shown when web view debug is
 * active.
 */
class WebViewDebugViewsFeature(
    private val repository: DualToggleState,
) : EventSubscriber {
    init {
        // Applied before subscribing so the error config is set even if no event ever fires.
        this.applyDebugViews()
        EventDispatcher.subscribe(
            "Developer Mode",
            this,
        )
        // Reacts to both the Developer Mode broadcast and its own toggle event.
        EventDispatcher.subscribe(
            "WEBKIT_DEBUG_VIEWS",
            this,
        )
    }

    /**
     * Applies the current state to the error screen.
     */
    fun applyDebugViews() {
        // Reads visibility each time rather than caching it, so every event reflects the current
        // toggle.
        val isEnabled = repository.isVisible()
        ErrorConfigStore.errorConfig = WebkitErrorConfig(isEnabled)
    }

    /**
     * When event is received, apply the current state
     */
    override fun onEvent(data: Bundle) {
        applyDebugViews()
    }

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
