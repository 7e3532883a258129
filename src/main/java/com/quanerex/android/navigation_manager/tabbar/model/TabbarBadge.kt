/*
 * Wraps the event name that updates a badge and compares by value.
 */
package com.quanerex.android.navigation_manager.tabbar.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TabbarBadge(
  val updateEvent: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TabbarBadge) return false

    if (updateEvent != other.updateEvent) return false

    return true
  }

  override fun hashCode(): Int {
    // A null event hashes to 0, consistent with equals on null.
    return updateEvent?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "TabbarBadge(updateEvent=$updateEvent)"
  }
}
