/*
 * Converts a constraint DTO into a typed constraint by matching its name and checking that its
 * value has the type that constraint needs. A known name with a wrongly typed value throws
 * InvalidConstraintValueException, which carries the name, the expected class and the value's
 * text. An unknown name yields null, so callers can drop it.
 */
package addresses.constraints

import addresses.constraints2.Constraint
import com.quanerex.android.addresses.core.core.exceptions.InvalidConstraintValueException
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.MaxLengthConstraint
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.MinLengthConstraint
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.PatternConstraint
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.RequiredConstraint
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintDTO

/**
 * Maps a ConstraintDTO instance to a Constraint instance.
 *
 * @return new Constraint instance, or null for an unknown constraint name
 */
fun ConstraintDTO.toConstraint(): Constraint? {
    // Names match as exact, case-sensitive strings, so "MinLength" falls to the else branch and
    // returns null instead of throwing.
    return when (name) {
        "required" -> {
            // The is-check smart-casts value to Boolean for the constructor; any value that is not
            // a Boolean, null included, throws.
            if (value is Boolean) {
                RequiredConstraint(value, getDisplayableErrorMessage(), tracking)
            } else throw InvalidConstraintValueException(
                name,
                Boolean::class.java,
                value.toString()
            )
        }
        "minLength" -> {
            // Any Number subtype passes, so 3, 3L and 3.5 are all accepted; no range or integer
            // check is made here.
            if (value is Number) {
                MinLengthConstraint(value, getDisplayableErrorMessage(), tracking)
            } else throw InvalidConstraintValueException(
                name,
                Number::class.java,
                value.toString()
            )
        }
        "maxLength" -> {
            if (value is Number) {
                MaxLengthConstraint(value, getDisplayableErrorMessage(), tracking)
            } else throw InvalidConstraintValueException(
                name,
                Number::class.java,
                value.toString()
            )
        }
        "pattern" -> {
            if (value is String) {
                PatternConstraint(value, getDisplayableErrorMessage(), tracking)
            } else throw InvalidConstraintValueException(
                name,
                String::class.java,
                value.toString()
            )
        }
        else -> null
    }
}
