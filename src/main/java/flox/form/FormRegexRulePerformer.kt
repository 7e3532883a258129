/*
 * Checks one form field against a regular expression when a Flox event fires, marks the field
 * valid or invalid in the form manager, then completes the callback. A null event payload is
 * logged as an error. A missing form id, brick id or form manager ends the call silently, and in
 * every one of these cases the callback is not called.
 */
package flox.form

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.regex.FormRegexRuleEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger

class FormRegexRulePerformer : Performer {
    companion object {
        private const val TAG = "FormRegexRuleEventPerformer"
    }

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        val eventData = event.data as FormRegexRuleEventData?
        if (eventData == null) {
            FloxLogger.error(flox, "$TAG:ERROR, eventData is null. flox=$flox")
            return
        }
        val formId = eventData.formId ?: return
        val brickId = eventData.brickId ?: return
        val formManager = flox.formManager ?: return
        val textFromBrick = formManager.getFormData(formId)[brickId]
        textFromBrick?.let {
            // Empty text, or a field with no value, takes allowEmpty as the result. Non-empty
            // values that are not Strings are matched as "". matches needs the whole text to fit,
            // so the regex [0-9]+ accepts "123" but not "12a".
            val valid = if (textFromBrick.toString().isEmpty()) {
                eventData.allowEmpty
            } else {
                val textAsString = textFromBrick as? String ?: ""
                textAsString.matches(Regex("${eventData.regex}"))
            }
            formManager.setBrickValid(formId, brickId, valid)
        } ?: formManager.setBrickValid(formId, brickId, eventData.allowEmpty)

        callback?.onComplete()
    }
}
