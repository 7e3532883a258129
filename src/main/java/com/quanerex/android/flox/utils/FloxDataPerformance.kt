/*
 * Copies a flow's identifying fields into a performance record, turning each null into an empty
 * string.
 */
package com.quanerex.android.flox.utils

import com.quanerex.android.flox.appmonitoring.model.FloxDataPerformance
import com.quanerex.android.flox.engine.Flox

fun Flox.toPerformanceData(): FloxDataPerformance {
    return FloxDataPerformance(
        id = id.orEmpty(),
        module = floxModule.orEmpty(),
        baseUrl = baseUrl.orEmpty(),
        errorTeam = errorTeam.orEmpty(),
        crashContext = crashContext.orEmpty()
    )
}
