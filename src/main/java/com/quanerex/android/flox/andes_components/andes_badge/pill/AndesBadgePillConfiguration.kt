/*
 * Holds the nine display settings of a badge pill as read-only properties and gives them value
 * semantics by hand. equals compares every property, hashCode folds the same nine in the same
 * order, and toString prints them all. Unlike a data class it offers no copy or component
 * functions, so changing one setting needs a new instance.
 */
package com.quanerex.android.flox.andes_components.andes_badge.pill

import andes.variant.StyleVariant as BackgroundType
import com.quanerex.android.jaltebex.badge.border.AndesBadgePillBorder
import com.quanerex.android.jaltebex.badge.hierarchy.AndesBadgePillHierarchy
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize
import badge.BadgePillConfigIcon as BadgeIcon
import badge.BadgePillConfigModifier as BadgeModifier
import badgecolor.BadgeColor

class AndesBadgePillConfiguration(
  val hierarchy: AndesBadgePillHierarchy,
  val color: BadgeColor,
  val isTextStyleDefault: Boolean,
  val size: AndesBadgePillSize,
  val roundedCorner: AndesBadgePillBorder,
  val backgroundType: BackgroundType,
  val modifier: BadgeModifier?,
  val text: String?,
  val icon: BadgeIcon?,
) {


  /**
   * Two instances are equal only when all nine properties match. The nullable modifier, text and
   * icon count as equal when both sides are null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is AndesBadgePillConfiguration) return false

    if (hierarchy != other.hierarchy) return false
    if (color != other.color) return false
    if (isTextStyleDefault != other.isTextStyleDefault) return false
    if (size != other.size) return false
    if (roundedCorner != other.roundedCorner) return false
    if (backgroundType != other.backgroundType) return false
    if (modifier != other.modifier) return false
    if (text != other.text) return false
    if (icon != other.icon) return false

    return true
  }

  override fun hashCode(): Int {
    // Each step multiplies by 31 before adding the next hash, so swapping two fields' values
    // changes the result. Equal instances give equal hashes because the same properties feed both
    // methods, and null optional fields add 0.
    var result = hierarchy.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + (if (isTextStyleDefault) 1 else 0)
    result = 31 * result + size.hashCode()
    result = 31 * result + roundedCorner.hashCode()
    result = 31 * result + backgroundType.hashCode()
    result = 31 * result + (modifier?.hashCode() ?: 0)
    result = 31 * result + (text?.hashCode() ?: 0)
    result = 31 * result + (icon?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AndesBadgePillConfiguration(hierarchy=$hierarchy, color=$color, textStyleDefault=$isTextStyleDefault, size=$size, roundedCorner=$roundedCorner, backgroundType=$backgroundType, modifier=$modifier, text=$text, icon=$icon)"
  }
}
