/*
 * Encodes text with the JDK URL encoder, using UTF-8.
 */
package com.bitmovin.vastclient.expansion

import java.net.URLEncoder

internal class UrlEncoderImpl: UrlEncoder {
    override fun encode2(toEncode: String): String {
        return URLEncoder.encode(toEncode, "UTF-8")
    }
}
