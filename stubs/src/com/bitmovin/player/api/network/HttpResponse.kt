/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.network

class HttpResponse(val request: HttpRequest, val url: String, val status: Int, val headers: Map<String, String>, val body: ByteArray)
