/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.network

class HttpRequest(var url: String, var headers: Map<String, String>?, var body: ByteArray? = null, var method: String = "GET")
