/*
 * One metric series with its name, numeric points, string tags and type, plus default host and
 * interval.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class MetricSeries(
    val metric: String,
    val points: List<List<Number>>,
    val tags: List<String>,
    val host: String = "android_tv",
    val type: String,
    val interval: Int = 10
)
