/*
 * Parses a VAST XML string into its version, its Ad elements and the root's Error contents,
 * turning any exception thrown along the way into a ParseError result.
 */
package com.bitmovin.vastclient.ad

import result2.Err
import result2.Ok
import result2.Result2
import vasterror.VastErrorWrapper
import xml.parser.XmlParser

class XmlVastParser(private val xmlParser: XmlParser = XmlParser()) : LivePlaybackControlsBinding {
    override suspend fun parse(string: String): Result2<ParserResult, VastErrorWrapper> = runCatching {
        val vastElement = xmlParser.parse(string)
        val version = vastElement.getAttributeValue("version").toDouble()
        val errors = vastElement.childrenNamed("Error").map { it.content }
        ParserResult(
            version,
            vastElement.childrenNamed("Ad").map(::parseAd),
            errors
        )
    }.fold(
        onSuccess = { Ok(it) },
        onFailure = { Err(ParseError(it.message ?: "Unknown error")) }
    )
}
