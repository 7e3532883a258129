/*
 * Holds the nullable settings of a text field as mutable properties and merges one set of them
 * into another. AttributesCopier.copyFrom writes every attribute back through its var, taking the
 * source value when it is non-null and keeping the target's otherwise. A null source therefore
 * leaves the target unchanged, and a partial source changes only what it sets.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.flox.engine.flox_models.FloxEvent

interface TextFieldAttributes {
    var label: String?
    var placeholder: String?
    var helper: String?
    var maxLength: Int?
    var maxLines: Int?
    var threshold: Int?
    var debounceMillis: Long?
    var error: String?

    var value: String?
    var trimValue: Boolean?
    var isLoading: Boolean?
    var disabled: Boolean?
    var onFocusIn: List<FloxEvent<*>>?
    var onFocusOut: List<FloxEvent<*>>?
    var onTextChanged: List<FloxEvent<*>>?
    var constraints: ConstraintsDTO?
    var name: String?

    class AttributesCopier {
        companion object {
            // Takes each attribute from source when it is set there, else keeps the target's own
            fun copyFrom(target: TextFieldAttributes, source: TextFieldAttributes?) {
                target.label = source?.label ?: target.label
                target.placeholder = source?.placeholder ?: target.placeholder
                target.helper = source?.helper ?: target.helper
                target.maxLength = source?.maxLength ?: target.maxLength
                target.maxLines = source?.maxLines ?: target.maxLines
                target.threshold = source?.threshold ?: target.threshold
                target.debounceMillis = source?.debounceMillis ?: target.debounceMillis
                target.error = source?.error ?: target.error
                // Only null counts as unset: a source value of "" replaces a target value of
                // "abc", but a source value of null keeps "abc".
                target.value = source?.value ?: target.value
                target.trimValue = source?.trimValue ?: target.trimValue
                target.isLoading = source?.isLoading ?: target.isLoading
                target.disabled = source?.disabled ?: target.disabled
                // Event lists are replaced whole, not merged: a target list [a, b] and a source
                // list [c] give [c], and the source's list object is assigned as is.
                target.onFocusIn = source?.onFocusIn ?: target.onFocusIn
                target.onFocusOut = source?.onFocusOut ?: target.onFocusOut
                target.onTextChanged = source?.onTextChanged ?: target.onTextChanged
                target.constraints = source?.constraints ?: target.constraints
                target.name = source?.name ?: target.name
            }
        }
    }
}
