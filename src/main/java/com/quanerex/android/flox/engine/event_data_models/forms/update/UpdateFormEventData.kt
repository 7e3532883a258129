/*
 * Event payload for a form update: an optional serializable value and an optional validity flag,
 * added to FormBaseData.
 */
package com.quanerex.android.flox.engine.event_data_models.forms.update

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import java.io.Serializable

@Model
class UpdateFormEventData(
    val value: Serializable? = null,
    val isValid: Boolean? = null
) : FormBaseData()
