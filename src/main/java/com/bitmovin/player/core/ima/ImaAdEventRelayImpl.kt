/*
 * Forwards callbacks from one IMA AdsManager at a time into two shared flows, one for ad events
 * and one for errors, by launching an emit on mainScope for each callback.
 */
package com.bitmovin.player.core.ima

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ImaAdEventRelayImpl(
    private val mainScope: CoroutineScope,
) : AdFlowProvider {
    private var adsManager: AdsManager? = null

    /**
     * With no replay and no buffer, an event emitted while nothing collects is lost, and emit
     * suspends until collectors take it.
     */
    override val adStateFlow: MutableSharedFlow<AdEvent> = MutableSharedFlow()

    override val adErrorFlow: MutableSharedFlow<AdErrorEvent> = MutableSharedFlow()

    private val adEventListener = AdEvent.AdEventListener { adEvent ->
        mainScope.launch {
            adStateFlow.emit(adEvent)
        }
    }

    private val adErrorListener = AdErrorEvent.AdErrorListener { adErrorEvent ->
        mainScope.launch {
            adErrorFlow.emit(adErrorEvent)
        }
    }

    fun detachAdsManager() {
        adsManager?.removeAdEventListener(adEventListener)
        adsManager?.removeAdErrorListener(adErrorListener)
        adsManager = null
    }

    fun attachAdsManager(adsManager: AdsManager) {
        // Detaching first removes the listeners from any previous manager, so re-attaching the
        // same manager cannot register them twice.
        detachAdsManager()
        this.adsManager = adsManager
        adsManager.addAdEventListener(adEventListener)
        adsManager.addAdErrorListener(adErrorListener)
    }
}
