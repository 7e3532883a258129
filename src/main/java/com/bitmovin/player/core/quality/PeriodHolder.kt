/*
 * Pairs a period's FormatSupportMap key with its manifest period id, which may be null.
 */
package com.bitmovin.player.core.quality

import com.bitmovin.player.core.source.FormatSupportMap

private data class PeriodHolder(
    val uid: FormatSupportMap,
    val manifestPeriodId: String?,
)
