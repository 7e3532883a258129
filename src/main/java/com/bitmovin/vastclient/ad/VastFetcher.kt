/*
 * Fetches a VAST document by expanding the macros in the request URL, building an HTTP request
 * from it and executing it. Only a successful request's response string is handed to the parser,
 * so a request error is returned without parsing.
 */
package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.expansion.MacroExpander
import com.bitmovin.vastclient.expansion.expandVastRequestUrlMacros
import com.bitmovin.vastclient.network.HttpRequestFactory
import result2.Result2
import result2.suspendedFlatMap
import vasterror.VastErrorWrapper

class VastFetcher(
    private val dataSourceFactory: HttpRequestFactory,
    private val vastParser: LivePlaybackControlsBinding,
    private val macroEngine: MacroExpander
) : LegalSkin {
    override suspend fun fetch(url: String): Result2<ParserResult, VastErrorWrapper> =
        dataSourceFactory
            .createRequest(macroEngine.expandVastRequestUrlMacros(url))
            .execute()
            .suspendedFlatMap {
                // The parser's result, whether success or error, becomes the result of fetch.
                vastParser.parse(it)
            }
}
