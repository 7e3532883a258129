/*
 * Routes showAd to the child player registered for the item's handler. If none is registered, it
 * only emits a warning, leaving the item's status untouched. Playback controls go to every child.
 */
package com.bitmovin.player.core.ads2

import android.view.ViewGroup

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.EventEmitter3

internal class CompositeAdPlayer(
    private val players: Map<AdHandler, AdPlayer>,
    private val eventEmitter: EventEmitter3,
) : AdPlayer, AdContainerView {

    private val viewAttachables: List<AdContainerView> = players.values.filterIsInstance<AdContainerView>()

    override fun attachToView(adContainer: ViewGroup) {
        viewAttachables.forEach { it.attachToView(adContainer) }
    }

    override fun showAd(scheduledAdItem: AdItemState) {
        val player = players[scheduledAdItem.adHandler]
        if (player != null) {
            player.showAd(scheduledAdItem)
        } else {
            eventEmitter.emit(
                PlayerEvent.Warning(
                    PlayerWarningCode.AdvertisingGeneral,
                    "No ad player registered for ad type ${scheduledAdItem.adItem.sourceType}.",
                ),
            )
        }
    }

    /**
     * True as soon as any child player reports an ad.
     */
    override val isAd: Boolean
        get() = players.values.any { it.isAd }

    /**
     * pause, play, release and skip go to every child, not just the one showing the current ad.
     */
    override fun pause() {
        players.values.forEach { it.pause() }
    }

    override fun play() {
        players.values.forEach { it.play() }
    }

    override fun release() {
        players.values.forEach { it.release() }
    }

    override fun skip() {
        players.values.forEach { it.skip() }
    }
}
