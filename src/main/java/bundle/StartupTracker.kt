package bundle

import app.callback.NullaryFunction
import com.quanerex.android.data_dispatcher.core.DataDispatcher

class StartupTracker {
    /**
     * Runs the callback each time the startup-completed event is dispatched. The event's Bundle is
     * ignored.
     */
    internal fun trackStartup(callback: NullaryFunction) {
        // The listener receives the event's Bundle as `it`.
        DataDispatcher.subscribe("startup-application-completed") {
            callback.invoke()
        }
    }
}
