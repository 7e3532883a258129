/*
 * Required rule event data whose single nullable flag defaults to null, added to the shared brick,
 * form and validation fields.
 */
package com.quanerex.android.flox.engine.event_data_models.forms.default_rules.required

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData

@Model
class FormRequiredRuleEventData(
    val value: Boolean? = null
) : FormBaseData()
