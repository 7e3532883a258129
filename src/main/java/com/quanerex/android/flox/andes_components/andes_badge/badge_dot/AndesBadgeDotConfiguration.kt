/*
 * Holds the typed color, hierarchy and style variant that the badge dot binder sets on an
 * AndesBadgeDot.
 */
package com.quanerex.android.flox.andes_components.andes_badge.badge_dot

import andes.variant.StyleVariant
import badgecolor.BadgeColor
import badgehierarchy.BadgeHierarchy

data class AndesBadgeDotConfiguration(
    val badgeColor: BadgeColor,
    val hierarchy: BadgeHierarchy,
    val backgroundType: StyleVariant
)
