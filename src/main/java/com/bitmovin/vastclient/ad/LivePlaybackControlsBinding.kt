package com.bitmovin.vastclient.ad

import result2.Result2
import vasterror.VastErrorWrapper

/**
 * Parses a VAST document's text.
 */
interface LivePlaybackControlsBinding {
    suspend fun parse(string: String): Result2<ParserResult, VastErrorWrapper>
}
