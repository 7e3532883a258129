/*
 * A Flox performer that finishes the host activity when run, and does nothing if flox has no
 * activity.
 */
package app.fenrerio.close

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

class CloseActivityPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, completionCallback: CompletionCallback?) {
        // The event and completionCallback are not used here.
        flox.appCompatActivity?.finish()
    }

    companion object
}
