/*
 * Keeps per-form, per-brick validity flags and per-form listener callbacks, and runs a brick's
 * validation rule events against them. Callbacks are registered with validateField. Flags arrive
 * through showFieldError, which notifies those callbacks, or through showBrickError, which does
 * not. validateBrick sends each rule event through performEvent and reads the brick's stored flag
 * back after each one, then may fire the brick's onSuccess or onFail event.
 */
package com.quanerex.android.flox.engine.forms.validations

import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.forms.FormBrickValidationData
import com.quanerex.android.flox.engine.flox_models.forms.ValidationResult
import java.io.Serializable

class DefaultFormValidationStatusManagerImpl : FormValidationListener, Serializable {
    /**
     * Callbacks keyed by form id; registering the same callback twice adds it twice, so it is then
     * notified twice.
     */
    private val formSubscriptions: MutableMap<String, MutableList<FormValidationListener.ValidationCallback>> = mutableMapOf()
    /**
     * Maps form id to brick id to validity; only showFieldError and showBrickError write it, so a
     * rule event affects the outcome only by reaching one of them.
     */
    private val formValidationStatus: MutableMap<String, MutableMap<String, Boolean>> = mutableMapOf()
    private var brickValidationCase: Boolean = false

    override fun validateField(formId: String, formSubscription: FormValidationListener.ValidationCallback) {
        formSubscriptions.getOrPut(formId) { mutableListOf() }.add(formSubscription)
    }

    override fun showFieldError(formId: String, brickId: String, isValid: Boolean) {
        formValidationStatus
            .getOrPut(formId) { mutableMapOf() }
            .let {
                it[brickId] = isValid
                // Each callback receives the form's whole brick map, not just the entry that
                // changed.
                formSubscriptions[formId]?.forEach { callback ->
                    callback.onResult(formId, it)
                }
            }
    }

    override fun validateBrick(
        performEvent: (FloxEvent<*>) -> Unit,
        formId: String,
        brickId: String,
        brickValidations: FormBrickValidationData,
        executePostValidationEvents: Boolean
    ) {
        // With no rules nothing runs, including onSuccess and onFail.
        brickValidations.rules?.let {
            val validationResult = validateRules(
                performEvent,
                it,
                formId,
                brickId
            )

            if (executePostValidationEvents) {
                this.executePostValidationEvents(
                    performEvent,
                    brickValidations,
                    validationResult
                )
            }
        }
    }

    override fun showBrickError(formId: String, brickId: String, initValue: Boolean) {
        formValidationStatus
            .getOrPut(formId) { mutableMapOf() }
            .let { it[brickId] = initValue }
    }

    fun getBrickStatus(formId: String, brickId: String): Boolean? =
        formValidationStatus[formId]?.get(brickId)

    // Runs the rules in order and stops at the first one that leaves the brick invalid.
    fun validateRules(
        performEvent: (FloxEvent<*>) -> Unit,
        rules: List<FloxEvent<*>>,
        formId: String,
        brickId: String
    ): ValidationResult {
        rules.forEachIndexed { index, rule ->
            performEvent.invoke(rule)
            // A missing flag counts as invalid; for rules a, b, c where the flag is true after a
            // and false after b, this returns false at index 1 and c never runs.
            brickValidationCase = getBrickStatus(formId, brickId) == true
            if (!brickValidationCase) {
                return ValidationResult(false)
            }
            if (index == rules.size - 1) {
                return ValidationResult(true)
            }
        }
        // Reached only for an empty rule list, which therefore fails.
        return ValidationResult(false)
    }

    private fun executePostValidationEvents(
        performEvent: (FloxEvent<*>) -> Unit,
        brickValidations: FormBrickValidationData,
        validationResult: ValidationResult
    ) {
        // Any result other than true, null included, takes the onFail path.
        if (validationResult.isSuccess == true) {
            brickValidations.onSuccess?.let { performEvent.invoke(it) }
        } else {
            brickValidations.onFail?.let { performEvent.invoke(it) }
        }
    }
}
