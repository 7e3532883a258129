/*
 * Checks one form field's text length against the event's rule and records the result on the form
 * manager. It looks up the field by form and brick id. A missing or empty value falls back to
 * allowEmpty, and other values must have a length within the inclusive min..max range. The
 * callback fires only after a result is recorded.
 */
package flox.forms

import android.util.Log
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.length.FormLengthRuleEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.forms.FormsManager
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger

/**
 * <p>
 *   Form length rule Performer, for Flox.
 * </p>
 */
class FormLengthRulePerformer : Performer {

    companion object {
        private const val TAG = "FormLengthRuleEventPerformer"
    }

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        (event.data as FormLengthRuleEventData?)?.apply {

            val formId: String? = formId
            val brickId: String? = brickId

            // Because apply is inline, return leaves perform itself. A missing id, or a missing
            // form manager below, ends the call without recording a result, calling the callback
            // or logging.
            if (formId == null || brickId == null) {
                return
            }

            val formManager: FormsManager = flox.formManager ?: return

            val value = formManager.getFormData(formId)[brickId]

            // The elvis only runs when value is null, because also returns its non-null receiver.
            value?.also { brickValue ->

                val isValid =
                    if (brickValue.toString().isEmpty()) {
                        allowEmpty
                    } else {
                        // A missing bound is open. With min 3 and max 5, "abcd" (4) is valid and
                        // "abcdef" (6) is not.
                        val minValue = min ?: 0
                        val maxValue = max ?: Int.MAX_VALUE
                        val brickValueLength = brickValue.toString().length
                        brickValueLength in minValue..maxValue
                    }

                formManager.setBrickValid(formId, brickId, isValid)
                Log.i(TAG, "isValid: $isValid")
            } ?: formManager.setBrickValid(formId, brickId, allowEmpty)

            // A null event data skips this step and logs instead.
            callback?.onComplete()

        } ?: FloxLogger.logError(flox, "FormLengthRuleEventPerformer:ERROR, eventData is null. flox=$flox")
    }
}
