/*
 * Applies a form-update event to the flox form manager. It reads the event payload and needs a
 * form id, a brick id and a form manager. It then stores the value and the validity flag, each
 * only when present, and signals completion.
 */
package app.midalix

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.forms.update.UpdateFormEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.utils.FloxLogger

public class UpdateFormEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        // A null payload passes this nullable cast. A payload of any other type would throw
        // ClassCastException here.
        val eventData = event.data as UpdateFormEventData?
        // event.data will be of type UpdateFormEventData
        if (eventData != null) {

            // A missing form id, brick id or form manager returns silently. Nothing is logged and
            // the completion callback is not called.
            val formId = eventData.formId ?: return
            val brickId = eventData.brickId
            if (brickId == null) {
                return
            }
            val formManager = flox.formManager ?: return

            val value = eventData.value
            if (value != null) {
                formManager.saveBrickValue(formId, brickId, value)
            }
            val isValid = eventData.isValid
            if (isValid != null) {
                formManager.setBrickValid(formId, brickId, isValid)
            }

            // Completion fires after both optional updates, even when neither a value nor a
            // validity flag was supplied.
            completionCallback?.also { it.onComplete() }
        } else {
            FloxLogger.log(flox, "UpdateFormEventPerformer:ERROR, eventData is null. flox=$flox")
        }
    }

    public companion object
}
