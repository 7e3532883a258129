/*
 * Holds the string settings of a badge dot brick and merges partial updates into them: accept
 * copies each field the incoming data sets and keeps the current value wherever the incoming one
 * is null.
 */
package com.quanerex.android.flox.andes_components.andes_badge.badge_dot

import app.permission.Consumer2 as Consumer
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AndesBadgeDotBrickData(var color: String? = null,
                                  var hierarchy: String? = null,
                                  var backgroundType: String? = null) : Serializable, Consumer<AndesBadgeDotBrickData> {

    // Takes over only the values that the incoming data defines
    override fun accept(data: AndesBadgeDotBrickData?) {
        // A null update changes nothing. For example, stored color "negative" plus an incoming
        // update with only hierarchy "quiet" gives color "negative" and hierarchy "quiet".
        data?.let {
            it.color?.let { newColor ->
                color = newColor
            }
            it.hierarchy?.let { newHierarchy ->
                hierarchy = newHierarchy
            }
            it.backgroundType?.let { newBackgroundType ->
                backgroundType = newBackgroundType
            }
        }
    }

    companion object {
        const val TYPE = "flox:andes_badge_dot"
    }
}
