package com.bitmovin.vastclient.expansion

/**
 * Encodes one macro value for a URL.
 */
interface UrlEncoder {
    fun encode2(toEncode: String): String
}
