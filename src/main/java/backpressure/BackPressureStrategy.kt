/*
 * Bundles a capacity, threshold and drop callbacks, and a mitigation setting into one immutable
 * value.
 */
package backpressure

import com.quanerex.android.app_monitoring.norlavo.core.configuration.BackPressureMitigation

data class BackPressureStrategy(
    val capacity: Int,
    val onThresholdReached: () -> Unit,
    val onItemDropped: (Any) -> Unit,
    val backpressureMitigation: BackPressureMitigation
)
