/*
 * Optional validation setup for a brick: a post-validation-on-render flag, rule events, and
 * success and fail events, all null by default.
 */
package com.quanerex.android.flox.engine.flox_models.forms

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class FormBrickValidationData(
    var postValidationOnRender: Boolean? = null,
    var rules: List<FloxEvent<*>>? = null,
    var onSuccess: FloxEvent<*>? = null,
    var onFail: FloxEvent<*>? = null
): Serializable
