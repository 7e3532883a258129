/*
 * Picks the url and SourceType from whichever source field of a surrogate is set. It checks the
 * fields in a fixed priority order, so exactly one url is chosen even when several are present.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.source.SourceType

internal object SourceResolver {
    fun resolve(surrogate: SourceConfigSurrogateBase) = resolveSource(surrogate)

    /**
     * For example, a surrogate with both hls and progressive set returns the hls url paired with
     * SourceType.Hls, because hls is checked before progressive.
     */
    private fun resolveSource(surrogate: SourceConfigSurrogateBase): Pair<String, SourceType> {
        surrogate.dash?.let { return it to SourceType.Dash }
        surrogate.hls?.let { return it to SourceType.Hls }
        surrogate.smooth?.let { return it to SourceType.Smooth }
        (surrogate.progressive ?: throw NullPointerException("No source != null found in $surrogate"))
            .let { return it to SourceType.Progressive }
    }
}
