/*
 * Creates a UrlHttpRequest for each URL it is given.
 */
package com.bitmovin.vastclient.network

class DefaultHttpRequestFactory : HttpRequestFactory {
    override fun createRequest(url: String): HttpRequest2 = UrlHttpRequest(url)
}
