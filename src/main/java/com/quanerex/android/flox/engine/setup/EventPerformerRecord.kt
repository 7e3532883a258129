/*
 * Links an event type string to the Performer class that handles it and to that event's data
 * class.
 */
package com.quanerex.android.flox.engine.setup

import com.quanerex.android.flox.engine.performers.Performer
import java.io.Serializable

data class EventPerformerRecord(
    val type: String,
    val performerClass: Class<out Performer>,
    val eventDataClass: Class<*>
) : Serializable
