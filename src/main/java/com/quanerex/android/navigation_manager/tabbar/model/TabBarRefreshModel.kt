/*
 * Maps a tab bar refresh instruction, where the JSON key "should_refresh" fills shouldRefresh next
 * to a callback string. Both fields are private, so only equality and toString expose them.
 */
package com.quanerex.android.navigation_manager.tabbar.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TabBarRefreshModel(

  @SerializedName("should_refresh") private val shouldRefresh: Boolean = false,

  private val callback: String? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TabBarRefreshModel) return false

    if (shouldRefresh != other.shouldRefresh) return false
    if (callback != other.callback) return false

    return true
  }

  override fun hashCode(): Int {
    // Null callback contributes 0, so equal instances always share a hash.
    var result = shouldRefresh.hashCode()
    result = 31 * result + (callback?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TabBarRefreshModel(shouldRefresh=$shouldRefresh, callback=$callback)"
  }
}
