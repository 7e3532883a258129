/*
 * Groups constraints into immediate and triggered lists, either of which may be null, with
 * optional tracking for the group.
 */
package addresses.constraints2

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking

data class Constraints(
    val immediateConstraints: List<Constraint>?,
    val triggeredConstraints: List<Constraint>?,
    val tracking: ConstraintTracking?
)
