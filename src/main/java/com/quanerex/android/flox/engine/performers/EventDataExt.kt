package com.quanerex.android.flox.engine.performers

import com.quanerex.android.flox.engine.flox_models.FloxEvent

/**
 * The event's data as the type its performer reads; null when the event has no data or data of
 * another type.
 */
inline fun <reified T> FloxEvent<*>.eventData(): T? = data as? T
