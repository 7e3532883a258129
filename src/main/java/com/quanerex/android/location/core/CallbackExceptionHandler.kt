/*
 * Publishes each uncaught coroutine exception it handles to the DataDispatcher topic
 * "location_callback_event_topic", as a Bundle holding the Throwable under the key "error", so
 * launched location work reports failures there.
 */
package com.quanerex.android.location.core

import androidx.core.os.bundleOf
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CallbackExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {

        DataDispatcher.publish(
            "location_callback_event_topic",
            bundleOf("error" to exception)
        )
    }
}
