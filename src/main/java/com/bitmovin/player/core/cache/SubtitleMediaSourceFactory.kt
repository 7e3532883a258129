/*
 * Builds media-source factories for subtitles from a caller's data source factory. One returns a
 * progressive source factory whose only extractor is a subtitle extractor fixed to one format. The
 * other wraps the data source factory in SubtitleMediaSource.Factory. The two methods share no
 * state.
 */
package com.bitmovin.player.core.cache

import androidx.media3.common.Format
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.text.SubtitleParser
import com.bitmovin.player.core.exoplayer.SubtitleMediaSource

internal class SubtitleMediaSourceFactory {
    /**
     * The returned factory always uses a subtitle extractor built for subtitleFormat, so every source it
     * creates parses input as subtitleFormat and no sniffing takes place.
     */
    fun createSubtitleMediaSource(
        dataSourceFactory: DataSource.Factory,
        subtitleFormat: Format,
        subtitleParserFactory: SubtitleParser.Factory,
        ): ProgressiveMediaSource.Factory {
        // Each call of this lambda builds a new parser and extractor, so no parser instance is
        // shared between the extractor arrays it returns.
        val extractorsFactory = ExtractorsFactory {
            arrayOf<Extractor>(
                SubtitleExtractor(
                    subtitleParserFactory.create(subtitleFormat),
                    subtitleFormat
                )
            )
        }
        return ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
    }

    /**
     * Unlike the method above, no subtitle format or parser is fixed here; the returned factory
     * gets only the data source factory.
     */
    fun createMediaSourceFactory(dataSourceFactory: DataSource.Factory): SubtitleMediaSource.Factory {
        return SubtitleMediaSource.Factory(dataSourceFactory)
    }
}
