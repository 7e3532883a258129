/*
 * Length rule event data with optional min and max bounds and a flag that allows empty values,
 * added to the shared brick, form and validation fields.
 */
package com.quanerex.android.flox.engine.event_data_models.forms.default_rules.length

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData

@Model
class FormLengthRuleEventData(
    val min: Int? = null,
    val max: Int? = null,
    val allowEmpty: Boolean = false
) : FormBaseData()
