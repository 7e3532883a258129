/*
 * The top-level body of one metric submission, holding its series.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DatadogMetricPayload(
    val series: List<MetricSeries>
)
