/*
 * Pairs a source period uid with a playlist period uid; data class equality compares both.
 */
package com.bitmovin.player.core.source

data class CombinedPeriodId(
    val source: PeriodUid.SourceUid,
    val playlist: PeriodUid.PlaylistUid,
) {
    companion object {
        /**
         * Takes the playlist uid first, the reverse of the constructor's parameter order.
         */
        fun create(
            playlistUid: Any,
            sourceUid: Any,
        ) = CombinedPeriodId(
            source = PeriodUid.SourceUid(sourceUid),
            playlist = PeriodUid.PlaylistUid(playlistUid),
        )
    }
}
