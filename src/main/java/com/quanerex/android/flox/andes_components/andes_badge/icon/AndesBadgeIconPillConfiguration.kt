/*
 * Groups the typed color, pill size, icon hierarchy and style variant of an icon pill badge, each
 * a required non-null value.
 */
package com.quanerex.android.flox.andes_components.andes_badge.icon

import andes.variant.StyleVariant
import badgecolor.BadgeColor
import com.quanerex.android.jaltebex.badge.hierarchy.AndesBadgeIconHierarchy
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize

data class AndesBadgeIconPillConfiguration(
    val color: BadgeColor,
    val size: AndesBadgePillSize,
    val hierarchy: AndesBadgeIconHierarchy,
    val backgroundType: StyleVariant
)
