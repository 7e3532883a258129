/*
 * Static helpers that construct AdButtonState without further setup, either from parallel lists of
 * loaders and their track types or from a vararg of loaders.
 */
package com.bitmovin.player.core.source

import androidx.media3.exoplayer.source.SequenceableLoader

internal abstract class CompositeSequenceableLoaders {
    companion object {
        @JvmStatic
        fun createWithTrackTypes(
            loaders: List<SequenceableLoader>,
            loaderTrackTypes: List<List<Int>>,
        ): AdButtonState {
            return AdButtonState(loaders, loaderTrackTypes)
        }

        @JvmStatic
        fun createFromLoaders(vararg loaders: SequenceableLoader): AdButtonState {
            return AdButtonState(*loaders)
        }
    }
}
