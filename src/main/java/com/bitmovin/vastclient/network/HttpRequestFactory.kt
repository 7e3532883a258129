package com.bitmovin.vastclient.network

/**
 * Makes a GET request for a URL.
 */
interface HttpRequestFactory {
    fun createRequest(url: String): HttpRequest2
}
