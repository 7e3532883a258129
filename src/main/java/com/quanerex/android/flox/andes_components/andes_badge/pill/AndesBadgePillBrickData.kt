/*
 * Holds the string-typed, serializable settings of a badge pill brick and lets a later partial
 * update be merged into them field by field.
 */
package com.quanerex.android.flox.andes_components.andes_badge.pill

import com.quanerex.android.commons.serialization.annotations.Model
import app.permission.Consumer2 as Consumer
import java.io.Serializable

@Model
data class AndesBadgePillBrickData(
    var color: String? = null,
    var backgroundColor: String? = null,
    var textColor: String? = null,
    var hierarchy: String? = null,
    var size: String? = null,
    var roundedCorners: String? = null,
    var backgroundType: String? = null,
    var icon: AndesBadgePillIconData? = null,
    var text: String? = null,
    var textStyleDefault: Boolean? = null,
    var modifier: AndesBadgePillModifierData? = null,
) : Serializable, Consumer<AndesBadgePillBrickData> {

    /** Copies every non-null value of [data], except the modifier, onto this instance. */
    override fun accept(data: AndesBadgePillBrickData?) {
        // Since only non-null values are copied, an update can never clear a field back to null,
        // and a null argument leaves this instance unchanged.
        data?.color?.let { color = it }
        data?.backgroundColor?.let { backgroundColor = it }
        data?.textColor?.let { textColor = it }
        data?.hierarchy?.let { hierarchy = it }
        data?.size?.let { size = it }
        data?.roundedCorners?.let { roundedCorners = it }
        data?.backgroundType?.let { backgroundType = it }
        data?.icon?.let { icon = it }
        data?.text?.let { text = it }
        // Because textStyleDefault is a nullable Boolean, an explicit false still overwrites a
        // stored true; only null is skipped.
        data?.textStyleDefault?.let { textStyleDefault = it }
    }

    companion object {
        const val TYPE = "flox:andes_badge_pill"
    }
}
