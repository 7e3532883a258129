/*
 * Produces display labels for caption formats and caches each under the format's a value, so a
 * format seen again gets the same label. Formats whose a is null all share one cache entry. The
 * numbered fallback counter advances only when a new key needs it.
 */
package com.bitmovin.player.core.quality

import M0.u_2
import com.bitmovin.player.api.source.SourceType

class CaptionLabelProvider : LabelFormatter {
    private val labelCache: MutableMap<String, String> = mutableMapOf()
    private var captionCounter = 1

    override fun formatLabel(sourceType: SourceType, format: u_2): String {
        val cacheKey = format.a ?: ""

        return labelCache.getOrPut(cacheKey) { labelFor(format, sourceType) }
    }

    private fun labelFor(format: u_2, type: SourceType): String {
        val labelValue = when (type) {
            // For HLS the b value is never used, so the label comes from d or from the counter.
            SourceType.Hls -> null
            else -> format.b
        }
        val displayLabel = labelValue
            ?: format.d
            ?: nextCaptionLabel()

        return displayLabel
    }

    private fun nextCaptionLabel(): String {
        // The first fallback gives "Captions (CC1)", the next "Captions (CC2)".
        val label = String.format("Captions (CC%d)", captionCounter)
        captionCounter++
        return label
    }
}
