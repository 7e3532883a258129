/*
 * Holds a checkbox brick's settings as nullable properties that only this class can reassign, and
 * folds partial updates into them. accept takes an untyped update through Consumer2, casts it to
 * this type and hands it to mergeFrom. mergeFrom copies each non-null field over the current one.
 * Because nulls never overwrite, an update cannot clear a field back to null.
 */
package com.quanerex.android.flox.andes_components.andes_checkbox.model

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent

@Model
class AndesCheckboxBrickData(value: Boolean? = null,
                             indeterminate: Boolean? = null,
                             state: String? = null,
                             highlight: Boolean? = null,
                             label: String? = null,
                             labelPosition: String? = null,
                             labelLines: Int? = null,
                             labelLinks: MutableList<LabelLinks>? = null,
                             onChange: FloxEvent<*>? = null
): FormBaseData(), Consumer2<Any?> {

    companion object {
        const val TYPE = "flox:andes_checkbox"
    }

    /**
     * Every property is set only by the constructor or by mergeFrom; outside code can read it but
     * not assign it.
     */
    var value = value
        private set

    var indeterminate = indeterminate
        private set

    var state = state
        private set

    var highlight = highlight
        private set

    var label = label
        private set

    var labelPosition = labelPosition
        private set

    var labelLines = labelLines
        private set

    var labelLinks = labelLinks
        private set

    var onChange = onChange
        private set

    override fun accept(data: Any?) {
        // The cast is non-nullable, so a null or differently typed argument throws here instead of
        // reaching mergeFrom.
        mergeFrom(data as AndesCheckboxBrickData)
    }

    fun mergeFrom(data: AndesCheckboxBrickData?) {
        // A null update changes nothing; for example, with label "A" and an update of label null
        // and state "disabled", label stays "A" and state becomes "disabled".
        data?.value?.let { this.value = it }
        data?.indeterminate?.let { this.indeterminate = it }
        data?.state?.let { this.state = it }
        data?.highlight?.let { this.highlight = it }
        data?.label?.let { this.label = it }
        data?.labelPosition?.let { this.labelPosition = it }
        data?.labelLines?.let { this.labelLines = it }
        // The update's list reference is taken as is, so both objects then share the same list.
        data?.labelLinks?.let { this.labelLinks = it }
        data?.onChange?.let {this.onChange = it}
    }
}
