/*
 * Names the form to submit and the events to run after it succeeds or fails; either list may be
 * null.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class SubmitFormEventData(
    val formId: String,
    val onSuccess: List<FloxEvent<*>>?,
    val onFailure: List<FloxEvent<*>>?
) : Serializable
