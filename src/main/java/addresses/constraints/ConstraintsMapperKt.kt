package addresses.constraints

import addresses.constraints2.Constraints
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO

/**
 * Maps a ConstraintsDTO instance to a Constraints instance.
 *
 * @return new Constraints instance
 */
fun ConstraintsDTO.toConstraints(): Constraints {
    // A null list stays null rather than becoming empty, and unknown constraint names are silently
    // dropped by mapNotNull.
    return Constraints(
        immediateConstraints?.mapNotNull { it.toConstraint() },
        triggeredConstraints?.mapNotNull { it.toConstraint() },
        tracking
    )
}
