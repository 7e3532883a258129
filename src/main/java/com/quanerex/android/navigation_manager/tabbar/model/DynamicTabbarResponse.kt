/*
 * Holds a tab bar response: a theme, a tracking flag, a site id, a list of definitions and an
 * indicator color. Only siteId, which is mutable, and definitions are readable from outside.
 * equals, hashCode and toString all cover the same five fields, so instances behave as values.
 */
package com.quanerex.android.navigation_manager.tabbar.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class DynamicTabbarResponse(

  private var theme: String?,

  private var trackingEnabled: Boolean?,

  var siteId: String?,

  val definitions: List<Definitions>?,

  private var indicatorColor: String? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DynamicTabbarResponse) return false

    if (theme != other.theme) return false
    if (trackingEnabled != other.trackingEnabled) return false
    if (siteId != other.siteId) return false
    // List equality is element-wise and order-sensitive, so it depends on the equals of
    // Definitions.
    if (definitions != other.definitions) return false
    if (indicatorColor != other.indicatorColor) return false

    return true
  }

  /**
   * Combines the fields with the multiplier 31 and counts null as 0, which keeps the hash
   * consistent with equals.
   */
  override fun hashCode(): Int {
    var result = theme?.hashCode() ?: 0
    result = 31 * result + (trackingEnabled?.hashCode() ?: 0)
    result = 31 * result + (siteId?.hashCode() ?: 0)
    result = 31 * result + (definitions?.hashCode() ?: 0)
    result = 31 * result + (indicatorColor?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DynamicTabbarResponse(theme=$theme, trackingEnabled=$trackingEnabled, siteId=$siteId, definitions=$definitions, indicatorColor=$indicatorColor)"
  }
}
