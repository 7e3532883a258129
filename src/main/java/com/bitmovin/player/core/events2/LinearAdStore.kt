/*
 * Keeps the linear ad set by addQuartileListener as state until removeQuartileListener or dispose
 * clears it. It also forwards each event passed to addListener into a shared flow that collectors
 * read through getEventFlow.
 */
package com.bitmovin.player.core.events2

import com.bitmovin.player.core.advertising.AdWithItems
import com.bitmovin.player.core.advertising.LinearAdWithItems
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class LinearAdStore: FlowEventSource, QuartileEventSource {

    private var linearAd: AdWithItems? = null

    /**
     * The unbounded extra buffer lets tryEmit succeed without suspending, but with no replay,
     * events emitted while nobody collects are lost.
     */
    private val eventFlow = MutableSharedFlow<AdEvent2>(extraBufferCapacity = Int.MAX_VALUE)
    private val sharedEventFlow = eventFlow.asSharedFlow()
    override fun getEventFlow(): SharedFlow<AdEvent2> {
        return sharedEventFlow
    }

    override val state: AdWithItems?
        get() = linearAd

    override fun addListener(event: AdEvent2) {
        eventFlow.tryEmit(event)
    }

    override fun addQuartileListener(linearAd: LinearAdWithItems) {
        this.linearAd = linearAd
    }

    override fun removeQuartileListener(linearAd: LinearAdWithItems) {
        this.linearAd = null
    }

    override fun dispose() {
        linearAd = null
    }
}
