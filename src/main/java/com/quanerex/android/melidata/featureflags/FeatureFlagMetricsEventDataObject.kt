/*
 * Gson payload for one flag in tracking: its name and its variant-to-count map, serialized as name
 * and counter_map.
 */
package com.quanerex.android.melidata.featureflags

import com.google.gson.annotations.SerializedName

internal data class FeatureFlagMetricsEventDataObject (
    @SerializedName("name")
    private val name: String,
    @SerializedName("counter_map")
    private val counterMap: MutableMap<String, Int>
)
