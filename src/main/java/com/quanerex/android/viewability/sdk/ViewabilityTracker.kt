package com.quanerex.android.viewability.sdk

import android.view.View
import com.quanerex.android.viewability.sdk.model.AdSession

/**
 * A viewability measurement client; the Kotlin copy of ViewabilityTracker.java beside it, whose
 * Continuation parameters Kotlin implementations can't override with suspend functions.
 */
interface ViewabilityTracker {
    fun start()

    fun stop()

    fun observe(view: View)

    fun pause()

    fun resume()

    suspend fun checkViewability(view: View, adSessionBuilder: AdSession.Builder, forceCheck: Boolean)

    suspend fun trackEvent(adSessionBuilder: AdSession.Builder)
}
