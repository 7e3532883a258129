/*
 * Gson model of an assignments response holding paging data, the experiments under results, and a
 * cache version that matchesCacheVersion compares exactly.
 */
package com.quanerex.android.melidata.experiments

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class Assignments(
  @SerializedName("paging")
  val paging: Paging,
  @SerializedName("results")
  val experiments: List<Experiment>,
  @SerializedName("cache_version")
  val cacheVersion: String
) {
  /**
   * A null version throws from the !! assertion instead of returning false.
   */
  fun matchesCacheVersion(version: String?): Boolean {
    return cacheVersion.compareTo(version!!) == 0
  }
}
