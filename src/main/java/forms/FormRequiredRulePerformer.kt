package forms

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.required.FormRequiredRuleEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * A performer class that updates the required-rule validation of a form field.
 *
 */
class FormRequiredRulePerformer : Performer {
    /**
     * Updates the validation of the field depending on whether the form already holds a rule for it.
     *
     * @param flox The Flox object.
     * @param floxEvent The FloxEvent to be performed.
     * @param completionCallback Notified once the validation has been updated.
     */
    override fun perform(flox: Flox, floxEvent: FloxEvent<*>, completionCallback: CompletionCallback?) {
        // A null or non-matching event payload yields no form id, so nothing is updated and the
        // callback is never invoked.
        val data = floxEvent.data as FormRequiredRuleEventData?
        val formId = data?.formId

        if (formId != null) {
            val brickId = (floxEvent.data as FormRequiredRuleEventData?)?.brickId
            if (brickId != null) {
                flox.formManager?.let { formManager ->
                    formManager.setBrickValid(formId, brickId, formManager.getFormData(formId)[brickId] != null)
                    // Completion fires only after the validation is set; with no form manager the
                    // callback is skipped entirely.
                    completionCallback?.onComplete()
                }
            }
        }
    }
}
