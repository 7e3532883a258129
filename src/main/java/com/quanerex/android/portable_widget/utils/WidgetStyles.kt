package com.quanerex.android.portable_widget.utils

import android.view.View
import app.theme2.TextStyleHolder
import badgecolor.BadgeColor
import com.quanerex.android.jaltebex.badge.border.AndesBadgePillBorder
import com.quanerex.android.jaltebex.badge.hierarchy.AndesBadgePillHierarchy
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize
import com.quanerex.android.jaltebex.badge.type.AndesBadgeType
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.portable_widget.dtos.Accessibility

/**
 * The design-system looks the widget's rows name by the service's words (font size, status badge,
 * pill badge, side label colour).
 */
object WidgetStyles {

    fun textStyle(fontSize: String): TextStyleHolder = when (fontSize.lowercase()) {
        "small" -> TextStyleHolder.SmallTextStyleHolder
        "medium" -> TextStyleHolder.MediumTextStyleHolder
        "large" -> TextStyleHolder.LargeTextStyleHolder
        else -> TextStyleHolder.BodyTextStyleHolder
    }

    fun badgeType(status: String): BadgeColor = when (status.lowercase()) {
        "positive", "success" -> BadgeColor.Positive
        "negative", "error" -> BadgeColor.Negative
        "caution", "warning" -> BadgeColor.Caution
        else -> BadgeColor.Neutral
    }

    fun pillHierarchy(hierarchy: String?) = AndesBadgePillHierarchy.fromString(hierarchy)

    fun pillType(type: String?) = AndesBadgeType.fromString(type)

    fun pillBorder(border: String?) = AndesBadgePillBorder.fromString(border)

    fun pillSize(size: String?) = AndesBadgePillSize.fromString(size)

    fun sideLabelColor(color: String?): Int = when (color?.lowercase()) {
        "positive", "green" -> R.color.andes_positive
        "negative", "red" -> R.color.andes_negative
        "caution", "orange" -> R.color.andes_caution
        else -> R.color.andes_accent
    }
}

/**
 * Reads the row's label, or its collapsed/expanded label when the row says which it is.
 */
fun View.applyAccessibility(accessibility: Accessibility, isExpanded: Boolean? = null) {
    contentDescription = when (isExpanded) {
        true -> accessibility.expandedLabel ?: accessibility.label
        false -> accessibility.collapsedLabel ?: accessibility.label
        null -> accessibility.label
    }
}
