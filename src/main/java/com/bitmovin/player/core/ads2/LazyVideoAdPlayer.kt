/*
 * Creates the separate video player used for ads on first access and caches it. It builds a
 * reduced PlayerConfig from the main one, copies the current volume and mute state from the store,
 * and attaches the given ad listener. dispose destroys the cached player. The next access then
 * creates a fresh one.
 */
package com.bitmovin.player.core.ads2

import android.content.Context

import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.core.ads.AdPlayerFactory
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.state.StateStore2

internal class LazyVideoAdPlayer(
    private val context: Context,
    private val playerConfig: PlayerConfig,
    private val store: StateStore2,
    private val galveZoEventSender: ExtendedAdListener
) : LazyVideoAdPlayerProvider {

    /**
     * Null before the first read of videoAdPlayerObject and again after dispose.
     */
    private var videoAdPlayer: BitmovinVideoAdPlayer? = null

    /**
     * The first read creates and caches the player. Later reads return the same instance until
     * dispose clears it.
     */
    override val videoAdPlayerObject: BitmovinVideoAdPlayer
        get() = videoAdPlayer ?: createVideoAdPlayer().also { videoAdPlayer = it }

    override fun dispose() {
        videoAdPlayer?.destroy()
        videoAdPlayer = null
    }

    private fun createVideoAdPlayer(): BitmovinVideoAdPlayer {
        // Only the decoder config and the chunkless HLS preparation flag are copied from the main
        // config. Every other setting keeps PlayerConfig's defaults.
        val adsPlayerConfig = PlayerConfig(
            playbackConfig = PlaybackConfig(
                decoderConfig = playerConfig.playbackConfig.decoderConfig
            ),
            tweaksConfig = TweaksConfig(
                allowChunklessPreparationForHlsStreamingAds =
                    playerConfig.tweaksConfig.allowChunklessPreparationForHlsStreamingAds
            )
        )
        val videoPlayer = AdPlayerFactory.createAdPlayer(
            context = context,
            config = adsPlayerConfig,
        )
        // Volume and mute are read once at creation. Later store changes are not applied here.
        videoPlayer.volume = store.playerState.audio.value.volume
        if (store.playerState.audio.value.muted) {
            videoPlayer.mute()
        }
        // The listener is added once to each newly created player.
        videoPlayer.addListener(galveZoEventSender)
        return videoPlayer
    }
}
