/*
 * Parses one EXT-X-DATERANGE tag line into DateRangeMetadata. The text after the tag prefix is
 * split into attributes by the injected HlsManifestParser. The attributes are then validated in a
 * fixed order, and the first rule that fails returns a ParseResult.Error with no partial result.
 * START-DATE and END-DATE are converted to seconds. DURATION and END-DATE are both handed to
 * computeDuration, and every attribute whose key starts with "X-" is passed through unchanged.
 */
package com.bitmovin.player.core.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.core.drm2.HlsManifestParser
import com.bitmovin.player.core.drm2.toSeconds
import util.UserAgentUtil

internal class DateRangeParser(
    private val hlsManifestParser: HlsManifestParser,
) : ManifestTagParser {
    override fun parse(data: String): ParseResult {
        // removePrefix leaves the string unchanged when the prefix is missing, so a bare attribute
        // list parses the same way.
        val params = data.removePrefix("#EXT-X-DATERANGE:")
        val attributes = hlsManifestParser.parseAttributes(params)

        val id = attributes["ID"]
            ?: return ParseResult.Error("Missing required attribute \"ID\".")

        val startDate = attributes["START-DATE"]
            ?: return ParseResult.Error("Missing required attribute \"START-DATE\".")
        // runCatching turns a date-parsing exception into null, so a malformed START-DATE yields
        // an Error instead of throwing.
        val startTime = runCatching { UserAgentUtil.parseIso8601(startDate).toSeconds() }.getOrNull()
            ?: return ParseResult.Error("Invalid \"START-DATE\": $startDate.")

        // The return inside let exits parse itself, so a present but unparsable END-DATE aborts,
        // while an absent one just leaves endTime null.
        val endTime: Double? = attributes["END-DATE"]?.let { endDate ->
            runCatching { UserAgentUtil.parseIso8601(endDate).toSeconds() }.getOrNull()
                ?: return ParseResult.Error("Invalid \"END-DATE\": $endDate.")
        }

        // Equal times pass: a start of 10.0 s with an end of 10.0 s is accepted, while an end of
        // 9.0 s fails.
        if (endTime != null && endTime < startTime) {
            return ParseResult.Error(
                "\"END-DATE\" must be greater or equal to " +
                    "\"START-DATE\".",
            )
        }

        // Only the key's presence counts; its value is ignored.
        val hasEndOnNext = attributes.containsKey("END-ON-NEXT")
        val klass = attributes["CLASS"]

        if (hasEndOnNext && klass == null) {
            return ParseResult.Error(
                "\"END-ON-NEXT\" attribute without " +
                    "\"CLASS\" attribute.",
            )
        }

        // An unparsable DURATION such as "abc" becomes null and is treated as absent rather than
        // reported.
        val duration: Double? = attributes["DURATION"]?.toDoubleOrNull()
        // This runs after the CLASS check, so a tag lacking both CLASS and a valid pairing reports
        // the missing CLASS first.
        if (hasEndOnNext && (duration != null || endTime != null)) {
            return ParseResult.Error(
                "A tag with an \"END-ON-NEXT\" attribute MUST NOT contain " +
                    "\"DURATION\" or\n \"END-DATE\" attributes.",
            )
        }
        // Zero is allowed; only values below 0.0 are rejected.
        if (duration != null && duration < 0.0) {
            return ParseResult.Error("\"DURATION\" must not be negative.")
        }

        // As with DURATION, an unparsable value is silently dropped, and zero passes the check
        // below.
        val plannedDuration: Double? = attributes["PLANNED-DURATION"]?.toDoubleOrNull()
        if (plannedDuration != null && plannedDuration < 0.0) {
            return ParseResult.Error("\"PLANNED-DURATION\" must not be negative.")
        }

        val clientAttributes = mutableMapOf<String, String>()
        // The match is case-sensitive and keeps the "X-" prefix in the stored key.
        attributes.forEach { (key, value) ->
            if (key.startsWith("X-")) {
                clientAttributes[key] = value
            }
        }

        return ParseResult.Success(
            DateRangeMetadata(
                id,
                klass,
                startTime,
                duration.computeDuration(startTime, endDate = endTime),
                plannedDuration,
                hasEndOnNext,
                clientAttributes,
            ),
        )
    }
}
