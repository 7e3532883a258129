/*
 * Publishes a named event with its Bundle payload through DataDispatcher.
 */
package app.events3

import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.DataDispatcher

object EventBridge {
    fun sendEvent(eventName: String, data: Bundle) {
        DataDispatcher.publish(eventName, data)
    }
}
