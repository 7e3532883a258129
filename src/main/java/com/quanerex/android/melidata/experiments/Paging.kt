/*
 * Gson model of paging data for assignments, exposing the total while keeping the limit private.
 */
package com.quanerex.android.melidata.experiments

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class Paging(
  @SerializedName("total")
  val total: Int,
  @SerializedName("limit")
  private val limit: Int
)
