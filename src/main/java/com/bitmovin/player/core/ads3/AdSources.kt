/*
 * Builds a playable Source from an ad's media file and lets a coroutine wait for an ad button
 * action. The source type comes from the ad's MIME type when it is known. Otherwise it is inferred
 * from the URL, with progressive as the last resort.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.advertising.LinearAdWithItems
import com.bitmovin.player.core.drm2.MimeTypes2
import com.bitmovin.player.core.playback.SourceFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object AdSources {
    fun toSource(ad: Ad): Source? = buildSource(ad)

    private fun buildSource(ad: Ad): Source? {
        // An ad without a media file URL yields no source.
        val url = ad.mediaFileUrl ?: return null
        val type = when (ad.data?.mimeType) {
            MimeTypes2.Dash.mimeType -> SourceType.Dash
            MimeTypes2.Hls.mimeType -> SourceType.Hls
            MimeTypes2.SmoothStreaming.mimeType -> SourceType.Smooth
            MimeTypes2.Video.H263.mimeType,
            MimeTypes2.Video.Mp4.mimeType,
            MimeTypes2.Video.WebM.mimeType -> SourceType.Progressive
            else -> null
        }
        val config = when (type) {
            // An unknown or missing MIME type lets the URL decide; if fromUrl rejects it,
            // progressive is assumed.
            null -> try {
                SourceConfig.fromUrl(url)
            } catch (_: IllegalArgumentException) {
                SourceConfig(url, SourceType.Progressive)
            }

            else -> SourceConfig(url, type)
        }
        return SourceFactory.create(config)
    }

    suspend fun awaitSource(
        adState: BitmovinAdButtonState,
        linearAd: LinearAdWithItems
    ): com.bitmovin.player.core.ads3.ActionArgs =
        suspendCoroutine { cont ->
            adState.onAction(linearAd) { args ->
                cont.resume(args)
            }
        }
}
