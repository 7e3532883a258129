/*
 * Builds the subtitle parser factory by wrapping the default resolver factory in
 * TtmlSubtitleParserFactory, and creates a new SubtitleMediaSourceFactory on each call.
 */
package com.bitmovin.player.core.factory

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.cache.SubtitleMediaSourceFactory
import com.bitmovin.player.core.subtitle.TtmlSubtitleParserFactory
import subtitleparsing.DefaultWrapperResolverFactory
import subtitleparsing.WrapperResolver

internal abstract class TtmlWorkaroundModule {
    companion object {
        fun createSubtitleParserFactory(playerConfig: PlayerConfig): WrapperResolver.Factory {
            return TtmlSubtitleParserFactory(
                defaultSubtitleParserFactory = DefaultWrapperResolverFactory(),
                shouldApplyTtmlRegionWorkaround = {
                    playerConfig.tweaksConfig.shouldApplyTtmlRegionWorkaround
                },
            )
        }

        fun createTextRenderer(): SubtitleMediaSourceFactory {
            return SubtitleMediaSourceFactory()
        }
    }
}
