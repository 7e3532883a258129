package com.quanerex.android.addresses.core.presentation.widgets

import addresses.constraints2.Constraint
import addresses.constraints2.Constraints
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import com.quanerex.android.flox.engine.Flox

/**
 * A form's input: its value is checked against the brick's constraints, and a failed one shows
 * its message as the input's error. Written from its callers (the inputs, the submit performer).
 */
interface FormInputView {
    var isLoading: Boolean
    var errorMessages: Map<String, String>?
    var constraints: Constraints?
    var error: String?
    val value: Any?

    fun clearError() {
        error = null
    }

    /** Checks every constraint; the first that fails shows its message when [showError]. */
    fun validate(flox: Flox, showError: Boolean): Boolean {
        val failed = firstFailed(constraints?.immediateConstraints.orEmpty() + constraints?.triggeredConstraints.orEmpty())
        if (showError) showFailed(flox, failed, ConstraintTracking.Type.TRIGGERED)
        return failed == null
    }

    /** On leaving the input (or editing it) its immediate constraints are checked again. */
    fun onBlur(flox: Flox) {
        showFailed(flox, firstFailed(constraints?.immediateConstraints.orEmpty()), ConstraintTracking.Type.IMMEDIATE)
    }

    private fun firstFailed(rules: List<Constraint>) = rules.firstOrNull { !it.validate(value) }

    private fun showFailed(flox: Flox, failed: Constraint?, type: ConstraintTracking.Type) {
        error = failed?.errorMessage
        failed?.tracking?.sendTracks(flox, type, failed.errorMessage, value)
    }
}
