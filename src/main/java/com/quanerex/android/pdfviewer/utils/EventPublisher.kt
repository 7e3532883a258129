/*
 * Wraps one Serializable event in a fresh Bundle under the caller's key and hands it to
 * EventDispatcher or DataDispatcher, through either a plain call or postSticky. All four functions
 * build the bundle the same way and differ only in the target and the call. None keeps state, so
 * they can be called in any order.
 */
package com.quanerex.android.pdfviewer.utils

import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import app.events4.EventDispatcher
import java.io.Serializable

internal object EventPublisher {

    @JvmStatic
    fun publishToDispatcher(
        dispatchTopic: String,
        bundleKey: String,
        event: Serializable
    ) {
        // A new Bundle is built on every call, so no two publishes share bundle contents.
        val bundle = Bundle().apply {
            putSerializable(bundleKey, event)
        }
        EventDispatcher.dispatch(dispatchTopic, bundle)
    }

    @JvmStatic
    fun publishToDataDispatcher(
        dispatchTopic: String,
        bundleKey: String,
        event: Serializable
    ) {
        val bundle = Bundle().apply {
            putSerializable(bundleKey, event)
        }
        DataDispatcher.publish(dispatchTopic, bundle)
    }

    @JvmStatic
    fun publishStickyToDispatcher(
        dispatchTopic: String,
        bundleKey: String,
        event: Serializable
    ) {
        val bundle = Bundle().apply {
            putSerializable(bundleKey, event)
        }
        EventDispatcher.postSticky(dispatchTopic, bundle)
    }

    @JvmStatic
    fun publishStickyToDataDispatcher(
        dispatchTopic: String,
        bundleKey: String,
        event: Serializable
    ) {
        val bundle = Bundle().apply {
            putSerializable(bundleKey, event)
        }
        DataDispatcher.postSticky(dispatchTopic, bundle)
    }
}
