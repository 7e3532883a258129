/*
 * Holds a text field brick's settings and updates them in place through merge, which accept also
 * calls. Each non-null incoming field overwrites the current one, so a partial update leaves the
 * rest untouched. Incoming counterIsVisible and valueDidChangeOnUpdate are never copied.
 */
package com.quanerex.android.flox.andes_components.andes_textfield.simple.model

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class AndesTextfieldBrickData(
    var label: String? = null,
    var placeholder: String? = null,
    var helper: String? = null,
    var helperLinks: List<HelperLinks>? = null,
    var counter: Int? = null,
    var counterIsVisible: Boolean = true,
    var state: String? = null,
    var mask: TextfieldMask? = null,
    var autofocus: Boolean? = null,
    value: String? = null,
    var onFocus: FloxEvent<*>? = null,
    var onBlur: FloxEvent<*>? = null,
    var onChange: FloxEvent<*>? = null,
    var rightContent: RightContent? = null,
    var leftContent: LeftContent? = null,
    var valueDidChangeOnUpdate: Boolean = false,
) : FormBaseData(), Serializable, Consumer2<AndesTextfieldBrickData> {

    /**
     * Readable from anywhere, but set only in the constructor and in merge.
     */
    var value: String? = value
        private set

    override fun accept(data: AndesTextfieldBrickData) = merge(data)

    fun merge(data: AndesTextfieldBrickData?) {
        data?.label?.let { label = it }
        data?.placeholder?.let { placeholder = it }
        data?.helper?.let { helper = it }
        data?.helperLinks?.let { helperLinks = it }
        data?.counter?.let { counter = it }
        data?.state?.let { state = it }
        data?.mask?.let { mask = it }
        data?.autofocus?.let { autofocus = it }
        // Unlike the other fields, value also drives the flag. A merge carrying value "abc" stores
        // it and sets the flag true. Null data or a null value keeps the old value and resets the
        // flag to false.
        data?.value.let {
            if (it != null) {
                value = it
                valueDidChangeOnUpdate = true
            } else {
                valueDidChangeOnUpdate = false
            }
        }
        data?.onFocus?.let { onFocus = it }
        data?.onBlur?.let { onBlur = it }
        data?.rightContent?.let { rightContent = it }
        data?.leftContent?.let { leftContent = it }
        data?.onChange?.let { onChange = it }
    }

    companion object {
        const val TYPE = "flox:andes_textfield"
    }
}
