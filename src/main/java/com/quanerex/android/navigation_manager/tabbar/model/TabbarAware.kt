/*
 * Holds an id, a publication id, a style and optional event data, all private. Equality and
 * hashing compare all four, delegating style to TabbarAwareStyle.
 */
package com.quanerex.android.navigation_manager.tabbar.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TabbarAware(
  private var id: String?,

  private var publicationId: String?,

  private var style: TabbarAwareStyle?,

  private var eventData: Map<String, Any>? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TabbarAware) return false

    if (id != other.id) return false
    if (publicationId != other.publicationId) return false
    if (style != other.style) return false
    // Map equality ignores entry order but relies on each value's own equals.
    if (eventData != other.eventData) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + (publicationId?.hashCode() ?: 0)
    result = 31 * result + (style?.hashCode() ?: 0)
    result = 31 * result + (eventData?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TabbarAware(id=$id, publicationId=$publicationId, style=$style, eventData=$eventData)"
  }
}
