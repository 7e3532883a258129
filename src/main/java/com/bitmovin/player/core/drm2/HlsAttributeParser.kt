/*
 * Splits an HLS attribute list into name-value pairs and strips the surrounding quotes; if a name
 * repeats, its last value wins.
 */
package com.bitmovin.player.core.drm2

internal class HlsAttributeParser: HlsManifestParser {
    override fun parseAttributes(attributesString: String): Map<String, String> {
        val regex = getRegex()
        return regex.findAll(attributesString)
            .map { it.groupValues[1] to it.groupValues[2].trim('"') }
            .toMap()
    }
}
