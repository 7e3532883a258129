package com.bitmovin.player.core.source

import androidx.media3.exoplayer.source.MediaPeriod

/**
 * Records the prepared and continue-loading events of [mediaPeriod] and forwards them to the
 * callback given in [setCallback], replaying the events that happened before it was set.
 */
class DeferredPeriodCallback(
    private val mediaPeriod: MediaPeriod
) : MediaPeriod.Callback {

    private var prepared: Boolean = false
    private var continueLoadingRequested: Boolean = false

    private var callbackSet: Boolean = false
    private var callback: MediaPeriod.Callback? = null

    /**
     * The flag is kept even when no callback is set, so the request can be replayed later.
     */
    override fun onContinueLoadingRequested(source: MediaPeriod) {
        continueLoadingRequested = true

        if (callbackSet) {
            // Events are forwarded with the wrapped period, not the source that reported them.
            callback?.onContinueLoadingRequested(mediaPeriod)
        }
    }

    override fun onPrepared(source: MediaPeriod) {
        prepared = true

        if (callbackSet) {
            callback?.onPrepared(mediaPeriod)
        }
    }

    /**
     * Prepared is replayed before continue-loading, the order in which a period normally reports
     * them.
     */
    fun setCallback(callback: MediaPeriod.Callback) {
        this.callback = callback

        if (prepared) {
            callback.onPrepared(mediaPeriod)
        }

        if (continueLoadingRequested) {
            callback.onContinueLoadingRequested(mediaPeriod)
        }

        // Set last, so an event arriving during the replay is not delivered twice.
        callbackSet = true
    }
}
