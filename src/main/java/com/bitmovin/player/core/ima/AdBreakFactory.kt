/*
 * Builds an AdBreak from an ad tag parameter map. It reads the optional adBreakTime entry as a
 * number and turns that number into a position label and a schedule time. createAdBreak only
 * forwards to parseAdBreak. A value that cannot be parsed is reported through onWarning and
 * treated as 0.0.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import java.util.Locale
import java.util.UUID

/**
 * Creates ad breaks from ad tag parameters.
 */
internal object AdBreakFactory {

    fun createAdBreak(
        adTags: Map<String, Any>,
        duration: Double?,
        onWarning: (PlayerWarningCode, String) -> Unit,
    ): AdBreak {
        return parseAdBreak(adTags, duration, onWarning)
    }

    private fun parseAdBreak(
        adTags: Map<String, Any>?,
        duration: Double?,
        onWarning: (PlayerWarningCode, String) -> Unit,
    ): AdBreak {
        // Stays 0.0, which means a pre-roll, when the map or its adBreakTime entry is missing.
        var time = 0.0

        adTags?.get("adBreakTime")?.let { adBreakTime ->
            time = try {
                (adBreakTime as String).toDouble()
            } catch (exception: NumberFormatException) {
                onWarning(
                    PlayerWarningCode.AdvertisingGeneral,
                    "Couldn't convert adBreakTime string to double. Value: $adBreakTime",
                )
                0.0
            }
        }

        val position: String
        // 0.0 and -1.0 are matched exactly. Example: "-1" gives "post" with the content duration
        // as time; "12.5" gives position "12.500000" and time 12.5.
        when (time) {
            0.0 -> {
                position = "pre"
            }

            -1.0 -> {
                position = "post"
                // Double.MIN_VALUE is used when the content duration is unknown.
                time = duration ?: Double.MIN_VALUE
            }

            else -> {
                // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
                position = java.lang.String.format(Locale.ROOT, "%f", time)
            }
        }

        return AdBreak(
            id = UUID.randomUUID().toString(),
            scheduleTime = time,
            position = position,
            tag = AdTag("", AdTagType.Vast),
        )
    }
}
