/*
 * Regex rule event data adding a pattern and an allowEmpty flag. Like the base fields, both have
 * private setters, so other code cannot change them.
 */
package com.quanerex.android.flox.engine.event_data_models.forms.default_rules.regex

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData

@Model
class FormRegexRuleEventData : FormBaseData() {

    var allowEmpty: Boolean = false
        private set

    var regex: String? = null
        private set
}
