/*
 * Wraps a single type string and compares by value.
 */
package com.quanerex.android.navigation_manager.tabbar.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TabbarAwareStyle(
  private var type: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TabbarAwareStyle) return false

    if (type != other.type) return false

    return true
  }

  override fun hashCode(): Int {
    // A null type hashes to 0, matching equals, which treats two null types as equal.
    return type?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "TabbarAwareStyle(type=$type)"
  }
}
