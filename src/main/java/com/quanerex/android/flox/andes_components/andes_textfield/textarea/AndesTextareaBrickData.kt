/*
 * Holds a textarea brick's mutable, serializable settings and folds later partial updates into
 * them through accept, which delegates to merge. A field is overwritten only when the update
 * supplies a non-null value for it, so omitted fields keep their earlier values.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.textarea

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2 as Consumer
import java.io.Serializable

@Model
class AndesTextareaBrickData(
    var label: String? = null,
    var placeholder: String? = null,
    var helper: String? = null,
    var counter: Int? = null,
    var state: String? = null,
    var autofocus: Boolean? = null,
    var value: String? = null,
    var onFocus: FloxEvent<*>? = null,
    var onBlur: FloxEvent<*>? = null,
    var maxLines: Int? = null,
    var valueDidChangeOnUpdate: Boolean = false
) : FormBaseData(), Serializable, Consumer<AndesTextareaBrickData?> {

    override fun accept(newData: AndesTextareaBrickData?) {
        this.merge(newData)
    }

    fun merge(newData: AndesTextareaBrickData?) {
        newData?.let {
            it.label?.let { label = it }
            it.placeholder?.let { placeholder = it }
            it.helper?.let { helper = it }
            it.counter?.let { counter = it }
            it.state?.let { state = it }
            it.autofocus?.let { autofocus = it }
            it.onFocus?.let { onFocus = it }
            it.onBlur?.let { onBlur = it }
            it.maxLines?.let { maxLines = it }
        }

        // The flag tells the binding whether this update carried a new text value
        newData?.value?.let {
            value = it
            valueDidChangeOnUpdate = true
        } ?: false.also {
            valueDidChangeOnUpdate = it
        }

        newData?.onFocus?.let { onFocus = it }
    }

    companion object {
        const val TYPE = "flox:andes_textarea"
    }
}
