package com.bitmovin.vastclient.ad

import result2.Err
import result2.Ok
import result2.Result2
import xml.parser.XmlParser

class XmlVastParser(private val xmlParser: XmlParser = XmlParser.create()) : LivePlaybackControlsBinding {
    /**
     * Any exception, such as malformed XML or a non-numeric version, becomes an Err(ParseError)
     * instead of being thrown.
     */
    override suspend fun parse(string: String): Result2<ParserResult> = runCatching {
        val vastElement = xmlParser.parse(string)
        // A version such as "4.1" becomes 4.1; the call throws on a value that is not a number.
        val version = VastParser.getAttributeValue(vastElement, "version").toDouble()
        val errors = VastParser.getChildrenNamed(vastElement, "Error").map { it.content }
        ParserResult(
            version,
            VastParser.getChildrenNamed(vastElement, "Ad").map(VastParser::parseAd),
            errors
        )
    }.fold(
        onSuccess = { Ok(it) },
        onFailure = { Err(ParseError(it.message ?: "Unknown error")) }
    )
}
