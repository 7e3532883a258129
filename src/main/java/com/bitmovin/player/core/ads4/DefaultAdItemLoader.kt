package com.bitmovin.player.core.ads4

import com.bitmovin.player.core.ads2.AdErrorListener
import com.bitmovin.player.core.ads2.AdItemLoader
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.ads2.AdItemState2
import com.bitmovin.player.core.advertising.ReplaceDurationState

/**
 * Default [AdItemLoader] used by [DefaultAdComponentFactory].
 *
 * Marks ad items as loaded right away and forwards their errors to the error listener.
 */
internal class DefaultAdItemLoader : AdItemLoader {

    private var errorListener: AdErrorListener? = null

    /**
     * Prepares [scheduledAdItem] for playback, moving it from `LOADING` to `LOADED` within
     * this call.
     */
    @Synchronized
    override fun loadAdItem(scheduledAdItem: AdItemState) {
        // Both status changes happen under this lock in one call, so callers never wait on the
        // LOADING state.
        scheduledAdItem.status = AdItemState2.LOADING
        scheduledAdItem.replaceContentDuration =
            ReplaceDurationState(scheduledAdItem.adItem.replaceContentDuration)
        // Adds a listener on every load; loading the same item twice forwards each error twice.
        // The listener reads errorListener when an error fires, so a listener set later still
        // receives it.
        scheduledAdItem.addErrorListener { errorEvent ->
            errorListener?.onError(
                scheduledAdItem,
                errorEvent.code.value,
                errorEvent.message,
                scheduledAdItem.adConfig,
            )
        }
        // Set even though nothing is fetched here.
        scheduledAdItem.status = AdItemState2.LOADED
    }

    override fun setErrorListener(listener: AdErrorListener) {
        this.errorListener = listener
    }

    override fun reset() {
        // No-op.
    }

    override fun release() {
        // No-op.
    }
}
