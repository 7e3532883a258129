/*
 * Serializable base for form rule event data, holding the brick id, the form id and the validation
 * data the rule applies to. The setters are private, so subclasses and callers cannot assign these
 * fields.
 */
package com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.forms.FormBrickValidationData
import java.io.Serializable

@Model
abstract class FormBaseData : Serializable {

    var brickId: String? = null
        private set

    var formId: String? = null
        private set

    var validation: FormBrickValidationData? = null
        private set
}
