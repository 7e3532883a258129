/*
 * Carries one constraint definition: a name, an expected value of any type, optional tracking and
 * the error text, which getDisplayableErrorMessage returns unchanged.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
class ConstraintDTO(
    val name: String,
    val value: Any,
    val tracking: ConstraintTracking?,
    val errorMessage: String
) : Serializable {
    /** The message shown when the constraint fails. */
    fun getDisplayableErrorMessage() = errorMessage
}
