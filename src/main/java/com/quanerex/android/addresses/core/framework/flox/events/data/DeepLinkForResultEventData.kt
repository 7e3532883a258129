/*
 * Concrete deep-link event whose fields all have defaults, so any may be omitted: not external,
 * push mode, an empty url, default ResultBricks and no events.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent

import java.io.Serializable

@Model
data class DeepLinkForResultEventData(
    val isExternal: Boolean = false,
    val mode: String = "push",
    val url: String = "",
    override val resultBricks: ResultBricks = ResultBricks(),
    override val onSuccess: List<FloxEvent<*>>? = null,
    override val onCanceled: List<FloxEvent<*>>? = null,
) : DeepLinkEventData(), Serializable
