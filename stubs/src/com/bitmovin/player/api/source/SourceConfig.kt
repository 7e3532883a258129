/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.source

import com.bitmovin.player.api.drm.DrmConfig

/** What a source plays: its manifest URL and type, its DRM and options. */
class SourceConfig(val url: String, val type: SourceType) {
    var drmConfig: DrmConfig? = null
    val options: SourceOptions = SourceOptions()

    companion object {
        /** The type follows the URL's file extension: .mpd is DASH, .m3u8 HLS, others progressive. */
        @JvmStatic
        fun fromUrl(url: String): SourceConfig {
            val path = url.substringBefore('?')
            val type = when {
                path.endsWith(".mpd") -> SourceType.Dash
                path.endsWith(".m3u8") -> SourceType.Hls
                else -> SourceType.Progressive
            }
            return SourceConfig(url, type)
        }
    }
}
