/*
 * Picks the ViewabilityTracker implementation for a measurement type; for OMID the choice follows
 * a feature flag read once, when the companion object is first initialized.
 */
package com.quanerex.android.viewability.sdk

import com.quanerex.android.viewability.measurement.ViewabilityMeasurementTracker
import com.quanerex.android.viewability.sdk.model.MeasurementType
import com.quanerex.android.viewability.ui.util.FeatureFlagUtils

abstract class MeasurementClientFactory {
    companion object {
        /**
         * Mutable, so it can be changed at runtime, and every later createMeasurementClient call
         * follows the new value through isOmidFlagEnabled and isOmidEnabled.
         */
        var omidV2Enabled = FeatureFlagUtils.isFlagEnabled("omid_v2_enabled", false)

        fun isOmidEnabled() =
            omidV2Enabled

        fun createMeasurementClient(measurementType: MeasurementType = MeasurementType.OMID): ViewabilityTracker {
            return when (measurementType) {
                // Each call builds a new tracker: OmidClientV2 when the flag is true,
                // OmidClientImpl otherwise.
                MeasurementType.OMID ->
                    if (isOmidFlagEnabled()) {
                        OmidClientV2()
                    } else {
                        OmidClientImpl()
                    }
                MeasurementType.IN_HOUSE -> ViewabilityMeasurementTracker()
            }
        }

        fun isOmidFlagEnabled() =
            isOmidEnabled()
    }
}
