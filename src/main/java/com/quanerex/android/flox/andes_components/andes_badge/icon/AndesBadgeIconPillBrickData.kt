/*
 * Holds the string settings of an icon pill badge brick (color, size, hierarchy and background
 * type) and merges partial updates into them: accept overwrites each field the incoming data sets
 * and leaves the others unchanged.
 */
package com.quanerex.android.flox.andes_components.andes_badge.icon

import app.permission.Consumer2 as Consumer
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class AndesBadgeIconPillBrickData(var color: String? = null,
                                       var size: String? = null,
                                       var hierarchy: String? = null,
                                       var backgroundType: String? = null) : Serializable, Consumer<AndesBadgeIconPillBrickData> {

    // Takes over only the values that the incoming data defines
    override fun accept(data: AndesBadgeIconPillBrickData?) {
        // A null update is ignored. For example, stored size "large" with an incoming update of
        // size null and color "caution" keeps size "large" and takes color "caution".
        data?.let {
            it.color?.let { newColor ->
                color = newColor
            }
            it.size?.let { newSize ->
                size = newSize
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
        const val TYPE = "flox:andes_badge_icon"
    }
}
