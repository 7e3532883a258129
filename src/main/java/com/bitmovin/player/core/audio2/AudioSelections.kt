/*
 * Resolves a selection's audio quality: AudioQualities.auto when automatic selection is on,
 * otherwise the stored quality, which may be null.
 */
package com.bitmovin.player.core.audio2

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.core.audio.AudioQualities

internal object AudioSelections {

    fun AudioSelection.resolveQuality(): AudioQuality? {
        return if (isQualityAutoSelected) AudioQualities.auto else quality
    }
}
