/*
 * Loads each scheduled ad item with the child loader registered for its handler. Child loaders
 * report errors to this class, not to the outer listener. Each error first tries the item's next
 * source by loading the item again. Only when no further source is available is the item marked
 * ERROR and the error passed to the listener set through setAdErrorListener.
 */
package com.bitmovin.player.core.ads2

import android.view.ViewGroup

import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.EventEmitter3

internal class CompositeAdLoader(
    private val loaders: Map<AdHandler, AdItemLoader>,
    private val eventEmitter: EventEmitter3,
) : AdItemLoader, AdContainerView {

    /**
     * Installed on every child in init, so each child failure reaches onLoadError before any
     * outside listener sees it.
     */
    private val errorForwarder: AdErrorListener = AdErrorListener { adItem, code, message, config ->
        onLoadError(adItem, code, message, config)
    }
    private var adErrorListener: AdErrorListener? = null

    /**
     * Only children that also implement AdContainerView get attachToView calls.
     */
    private val viewAttachables: List<AdContainerView> = loaders.values.filterIsInstance<AdContainerView>()

    init {
        loaders.values.forEach { loader ->
            loader.setAdErrorListener(errorForwarder)
        }
    }

    override fun loadAd(scheduledAdItem: AdItemState) {
        val loader = loaders[scheduledAdItem.adHandler]
        if (loader != null) {
            loader.loadAd(scheduledAdItem)
        } else {
            // A missing loader is routed through onLoadError like a child failure, so the item can
            // still move on to its next source.
            val error = PlayerWarningCode.AdvertisingGeneral.value
            val message =
                "No ad loader registered for ad type ${scheduledAdItem.adItem.sourceType}"
            errorForwarder.onAdError(scheduledAdItem, error, message, scheduledAdItem.adConfig)
        }
    }

    override fun release() {
        loaders.values.forEach { loader ->
            loader.release()
        }
        // After release, errors from children are dropped until a new listener is set.
        adErrorListener = null
    }

    override fun setAdErrorListener(listener: AdErrorListener) {
        adErrorListener = listener
    }

    override fun initialize() {
        loaders.values.forEach { loader ->
            loader.initialize()
        }
    }

    override fun attachToView(adContainer: ViewGroup) {
        viewAttachables.forEach { it.attachToView(adContainer) }
    }

    private fun onLoadError(adItem: AdItemState?, errorCode: Int, message: String?, config: AdConfig?) {
        // When advanceSource() returns true, the tag at the item's current sourceIndex goes into a
        // warning. The item is reset to NOT_LOADED and passed back to loadAd, which may fail and
        // recurse again.
        if (adItem != null && adItem.advanceSource()) {
            val sourceTag = adItem.adItem.sources[adItem.sourceIndex].tag
            val message = "Failed to load ad, try waterfalling: $sourceTag"
            eventEmitter.emit(PlayerEvent.Warning(PlayerWarningCode.AdvertisingGeneral, message))
            adItem.status = AdItemState2.NOT_LOADED
            loadAd(adItem)
        } else {
            // A null item is passed on as null. With no listener set, the error is dropped.
            adItem?.status = AdItemState2.ERROR
            adErrorListener?.onAdError(adItem, errorCode, message, config)
        }
    }
}
