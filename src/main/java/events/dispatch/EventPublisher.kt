/*
 * Wraps a Serializable event in a fresh Bundle under the caller's key and sends it on a topic.
 * publish goes through EventDispatcher, and publishToCore goes through DataDispatcher.
 */
package events.dispatch

import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import app.events4.EventDispatcher
import java.io.Serializable

object EventPublisher {

    @JvmStatic
    fun publish(dispatchTopic: String, bundleKey: String, event: Serializable) {
        EventDispatcher.dispatch(dispatchTopic, Bundle().apply {
            putSerializable(bundleKey, event)
        })
    }

    @JvmStatic
    fun publishToCore(dispatchTopic: String, bundleKey: String, event: Serializable) {
        DataDispatcher.publish(dispatchTopic, Bundle().apply {
            putSerializable(bundleKey, event)
        })
    }

}
