/*
 * Ad break data implementing AdBreakInfo, together with the AdBuffet that the break carries.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.core.advertising.AdBreakInfo
import com.bitmovin.player.core.advertising.LinearAdWithItems

internal data class BitmovinAdBreak(
    override val id: String,
    override val scheduleTime: Double,
    override val replaceContentDuration: Double?,
    override val ads: List<LinearAdWithItems>,
    val adBuffet: AdBuffet
) : AdBreakInfo
