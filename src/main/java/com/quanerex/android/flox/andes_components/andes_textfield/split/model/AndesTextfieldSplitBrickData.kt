/*
 * Holds the settings of a split text field brick: texts, counter, state, mask, focus flag, value,
 * events, side content and two optional dropdowns. Each property is set by the constructor and
 * later changed only through mergeFrom, which accept calls after casting its argument. A later
 * partial model therefore updates only the fields it carries. valueDidChangeOnUpdate is worked out
 * during each merge rather than copied, so it tells whether the latest update supplied a value.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.split.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.HelperLinks
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.LeftContent
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.RightContent
import com.quanerex.android.flox.andes_components.andes_textfield.simple.model.TextfieldMask
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2
import java.io.Serializable

@Model
class AndesTextfieldSplitBrickData(
    label: String? = null,
    placeholder: String? = null,
    helper: String? = null,
    helperLinks: MutableList<HelperLinks>? = null,
    counter: Int? = null,
    state: String? = null,
    mask: TextfieldMask? = null,
    autofocus: Boolean? = null,
    value: String? = null,
    onFocus: FloxEvent<*>? = null,
    onBlur: FloxEvent<*>? = null,
    onChange: FloxEvent<*>? = null,
    rightContent: RightContent? = null,
    leftContent: LeftContent? = null,
    valueDidChangeOnUpdate: Boolean = false,
    leftDropdown: SplitDropdownData? = null,
    rightDropdown: SplitDropdownData? = null,
) : FormBaseData(), Serializable, Consumer2<Any?> {

    var label: String? = label
        private set

    var placeholder: String? = placeholder
        private set

    var helper: String? = helper
        private set

    var helperLinks: MutableList<HelperLinks>? = helperLinks
        private set

    var counter: Int? = counter
        private set

    var state: String? = state
        private set

    var mask: TextfieldMask? = mask
        private set

    var autofocus: Boolean? = autofocus
        private set

    var value: String? = value
        private set

    var onFocus: FloxEvent<*>? = onFocus
        private set

    var onBlur: FloxEvent<*>? = onBlur
        private set

    var onChange: FloxEvent<*>? = onChange
        private set

    var rightContent: RightContent? = rightContent
        private set

    var leftContent: LeftContent? = leftContent
        private set

    /**
     * Set true by a merge whose model has a non-null value and false by any other merge, including
     * one with a null model; the incoming model's own flag is never read.
     */
    var valueDidChangeOnUpdate: Boolean = valueDidChangeOnUpdate
        private set

    /**
     * Each dropdown is replaced whole when an update carries one; its inner fields are not merged
     * one by one.
     */
    var leftDropdown: SplitDropdownData? = leftDropdown
        private set

    var rightDropdown: SplitDropdownData? = rightDropdown
        private set

    override fun accept(model: Any?) {
        // A null argument casts to null, so mergeFrom leaves every field unchanged but sets
        // valueDidChangeOnUpdate to false.
        mergeFrom(model as AndesTextfieldSplitBrickData?)
    }

    /**
     * Copies every non-null field of [model] into this brick and records
     * whether the update carried a new value.
     */
    fun mergeFrom(model: AndesTextfieldSplitBrickData?) {
        // Each let runs only for a non-null field, so a null in the update never erases a stored
        // value; lists such as helperLinks are assigned as the same reference, not combined.
        model?.label?.let { label = it }
        model?.placeholder?.let { placeholder = it }
        model?.helper?.let { helper = it }
        model?.helperLinks?.let { helperLinks = it }
        model?.counter?.let { counter = it }
        model?.state?.let { state = it }
        model?.mask?.let { mask = it }
        model?.autofocus?.let { autofocus = it }

        // Example: with a stored value of "12", an update with a null value keeps "12" and sets
        // the flag false, while an update with "" stores "" and sets it true, since only null is
        // skipped.
        model?.value?.let {
            value = it
            valueDidChangeOnUpdate = true
        } ?: run {
            valueDidChangeOnUpdate = false
        }

        model?.onFocus?.let { onFocus = it }
        model?.onBlur?.let { onBlur = it }
        model?.rightContent?.let { rightContent = it }
        model?.leftContent?.let { leftContent = it }
        model?.onChange?.let { onChange = it }
        model?.leftDropdown?.let { leftDropdown = it }
        model?.rightDropdown?.let { rightDropdown = it }
    }

    companion object {
        /**
         * The brick's type name, kept on the companion so it can be read without an instance.
         */
        const val TYPE = "flox:andes_textfield_split"
    }
}
