/*
 * Wraps a NullaryFunction in a Flox event that ProgrammaticEventPerformer runs when the engine
 * dispatches it.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.performerAnnotationOf
import app.callback.NullaryFunction
import com.quanerex.android.addresses.core.framework.flox.events.data.fromAction
import com.quanerex.android.flox.engine.flox_models.FloxEvent

/**
 * The key is read from the performer's annotation, so it always matches the key declared there.
 */
internal fun createProgrammaticEvent(action: NullaryFunction) = FloxEvent.FloxEventBuilder()
    .setData(fromAction(action))
    .build(ProgrammaticEventPerformer::class.performerAnnotationOf().key)
