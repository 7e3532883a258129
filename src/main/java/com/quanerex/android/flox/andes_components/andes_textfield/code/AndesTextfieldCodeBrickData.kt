/*
 * Holds the data for a code-entry textfield brick and merges later updates into it field by field.
 * updateFrom copies only the non-null fields of the incoming data, so a null in an update leaves
 * the current value in place. It also raises two flags that the view binding reads and clears:
 * styleDidChangeOnUpdate when digits arrive and valueDidChangeOnUpdate when a value arrives.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.code

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2 as Consumer
import java.io.Serializable

@Model
class AndesTextfieldCodeBrickData(
    var label: String? = null,
    var helper: String? = null,
    var digits: String? = null,
    var state: String? = null,
    var showKeyboard: Boolean? = null,
    var onComplete: FloxEvent<*>? = null,
    var onChange: FloxEvent<*>? = null,
    var value: String? = null,
    var styleDidChangeOnUpdate: Boolean = true,
    var valueDidChangeOnUpdate: Boolean = false,
) : FormBaseData(), Serializable, Consumer<AndesTextfieldCodeBrickData?> {

    companion object {
        const val TYPE = "flox:andes_textfield_code"
    }

    /**
     * Delegates to updateFrom, so accepting null changes nothing.
     */
    override fun accept(data: AndesTextfieldCodeBrickData?) {
        updateFrom(data)
    }

    /**
     * Example: with label "A" stored, an update carrying label "B" and null digits yields label
     * "B", leaves digits alone and does not touch styleDidChangeOnUpdate.
     */
    fun updateFrom(data: AndesTextfieldCodeBrickData?) {
        data?.label?.let { label = it }
        data?.helper?.let { helper = it }
        data?.digits?.let {
            digits = it
            // Style is only updated when digits change
            styleDidChangeOnUpdate = true
        }
        data?.state?.let { state = it }
        data?.showKeyboard?.let { showKeyboard = it }
        data?.onComplete?.let { onComplete = it }
        data?.onChange?.let { onChange = it }
        // Any non-null value marks the flag, even one equal to the current value, so the view
        // rewrites its text on the next bind.
        data?.value?.let {
            value = it
            valueDidChangeOnUpdate = true
        }
    }
}
