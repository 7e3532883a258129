/*
 * Turns an ad item's position text into seconds, using the given content duration for post and
 * percentage positions.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.api.advertising.AdItem
import java.util.regex.Pattern

fun AdItem.parsePosition(positionSeconds: Double?) = when {
    !Pattern.compile(
        "pre|post|[0-9]+%|([0-9]+:)?([0-9]+:)?[0-9]+(\\.[0-9]+)?",
        Pattern.CASE_INSENSITIVE
    ).matcher(position).matches() -> {
        null
    }
    position.startsWith("post", ignoreCase = true) -> positionSeconds
    position.startsWith("pre", ignoreCase = true) -> 0.0
    position.endsWith("%") -> {
        // For example, 25% with 200 seconds gives 50.0, and 150% is capped to the full duration.
        val percentage = position.dropLast(1).toDouble().coerceIn(0.0, 100.0) / 100
        if (percentage == 0.0) {
            0.0
        } else {
            positionSeconds?.times(percentage)
        }
    }
    else -> {
        // Format is [hh:][mm:]ss with hours and minutes
        // optional.
        position.split(":").toTypedArray().takeLast(3).fold(0.0) { acc, time -> acc * 60 + time.toDouble() }
    }
}
