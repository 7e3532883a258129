/*
 * Base for checks: subclasses implement validate for any value, carrying an expected value, error
 * message and tracking.
 */
package addresses.constraints2

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking

abstract class Constraint(
    val expected: Any?,
    val errorMessage: String,
    val tracking: ConstraintTracking?
) {
    abstract fun validate(value: Any?): Boolean
}
