/*
 * Coordinates form bricks by saving their values through a StorageBridge and passing validation
 * work to a FormValidationListener, both injected and shared by every call, so stored values and
 * validation state live outside this class. Most methods only delegate; updateBrickValue is the
 * main path: it checks the brick, saves the new value under the brick's key, then runs the brick's
 * validation when one is set.
 */
package com.quanerex.android.flox.engine.forms

import app.bridge.storage.StorageBridge
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.forms.AliasMapping
import com.quanerex.android.flox.engine.flox_models.forms.FormBrickValidationData
import com.quanerex.android.flox.engine.flox_models.forms.FormRootData
import com.quanerex.android.flox.engine.forms.validations.FormValidationListener
import java.io.Serializable

class FormsManager(private val formStorage: StorageBridge, private val formValidationStatusManager: FormValidationListener ) : Serializable
{
    fun validateBrick(performEvent: (FloxEvent<*>) -> Unit, formId:String, brickId: String, brickValidations: FormBrickValidationData, executePostValidationEvents: Boolean)
    {
        formValidationStatusManager.validateBrick(performEvent,
            formId,
            brickId,
            brickValidations,
            executePostValidationEvents)
    }

    fun getFormData(formId: String): Map<String, Serializable>
    {
        return formStorage.load(formId)
    }

    fun getFormDataWithAlias(formId: String, alias: List<AliasMapping>?): Map<String, Serializable>
    {
        return formStorage.query(formId, alias)
    }

    fun initValidationStatus(formId: String, brickId: String, initValue: Boolean)
    {
        formValidationStatusManager.showBrickError(formId, brickId, initValue)
    }

    fun subscribeValidationStatus(formId: String, statusSubscription:  FormValidationListener.ValidationCallback)
    {
        formValidationStatusManager.validateField(formId, statusSubscription)
    }

    fun updateBrickValue(brick: FloxBrick<*>, newValue: Serializable, performEvent: (FloxEvent<*>) -> Unit, isSecondaryBrick: Boolean = false)
    {
        // Bricks whose data is not FormBaseData are ignored: nothing is saved or validated.
        if (brick.data !is FormBaseData) {
            return
        }

        val brickData = brick.data as FormBaseData
        // A brick with no form, or a form with no id, returns before anything is saved.
        val form = brick.form ?: return
        val formId = form.formId ?: return

        // Secondary values use their own key, e.g. brick id "email" is saved as "email_secondary",
        // keeping them apart from the primary value.
        val brickId = if(isSecondaryBrick) brick.id + "_secondary" else brick.id

        saveBrickValue(formId = formId, brickId = brickId, value = newValue)

        // Only bricks with validation data are validated, always with post-validation events
        // enabled and under the same key used for saving.
        brickData.validation?.let {
            validateBrick(performEvent = performEvent,
                formId = formId,
                brickId = brickId,
                brickValidations = it,
                executePostValidationEvents = true)
        }
    }

    fun setBrickValid(formId: String, brickId: String, isValid: Boolean)
    {
        formValidationStatusManager.showFieldError(formId, brickId, isValid)
    }

    fun saveBrickValue(formId: String, brickId: String, value: Serializable)
    {
        formStorage.save(formId, brickId, value)
    }

}
