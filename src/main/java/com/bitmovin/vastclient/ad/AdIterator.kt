package com.bitmovin.vastclient.ad

/**
 * Yields parse results one at a time; null once there are no more.
 */
interface AdIterator {
    suspend fun next(): ParseResult?
}
