package com.bitmovin.vastclient.ad

import result2.Result2
import vasterror.VastErrorWrapper

/**
 * Loads and parses the VAST document at a URL.
 */
interface LegalSkin {
    suspend fun fetch(url: String): Result2<ParserResult, VastErrorWrapper>
}
