/*
 * Builds composite loaders for the media3 composite-loader factory contract. Each new
 * AdButtonState gets the current adaptation config's isRebufferingAllowed flag and is remembered
 * in lastCreatedLoader. The flag is read when the loader is created, so later config changes do
 * not reach loaders that already exist.
 */
package com.bitmovin.player.core.source

import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory
import androidx.media3.exoplayer.source.SequenceableLoader
import com.bitmovin.player.core.playback.ConfigService

internal class CompositeLoaderFactory(
    private val configService: ConfigService,
) : CompositeSequenceableLoaderFactory {
    /**
     * Only this class writes it, and each create, createCompositeSequenceableLoader or empty call
     * replaces it; it is null before the first call.
     */
    var lastCreatedLoader: AdButtonState? = null
        private set

    override fun create(
        loaders: List<SequenceableLoader>,
        loaderTrackTypes: List<List<Int>>,
    ): SequenceableLoader {
        return CompositeSequenceableLoaders
            .createWithTrackTypes(
                loaders,
                loaderTrackTypes,
            ).apply {
                setRebufferingAllowed(
                    configService
                        .getConfig()
                        .adaptationConfig.isRebufferingAllowed,
                )
                lastCreatedLoader = this
            }
    }

    fun createCompositeSequenceableLoader(vararg loaders: SequenceableLoader): SequenceableLoader {
        return CompositeSequenceableLoaders
            .createFromLoaders(*loaders)
            .apply {
                setRebufferingAllowed(
                    configService
                        .getConfig()
                        .adaptationConfig.isRebufferingAllowed,
                )
                lastCreatedLoader = this
            }
    }

    /**
     * An empty loader list still gets the rebuffering flag and becomes lastCreatedLoader.
     */
    override fun empty(): SequenceableLoader {
        return CompositeSequenceableLoaders
            .createWithTrackTypes(
                emptyList(),
                emptyList(),
            ).apply {
                setRebufferingAllowed(
                    configService
                        .getConfig()
                        .adaptationConfig.isRebufferingAllowed,
                )
                lastCreatedLoader = this
            }
    }
}
