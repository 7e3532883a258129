package event

import android.os.Bundle
import app.events4.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import auth.ScopedAuthListener

internal class ScopedAuthEventSubscriber(private val listener: ScopedAuthListener) :
    EventSubscriber {

    override fun onEvent(eventData: Bundle) {
        // Only this exact event type counts as success; any other value, or a missing key, reports
        // failure.
        if (eventData.getString("event_type") == "scoped_auth_success") {
            listener.onScopedAuthSuccess()
        } else {
            listener.onScopedAuthFailure()
        }
    }

}
