/*
 * Holds the attributes of a multi-line text input brick, each nullable so that an unset value
 * stays null. The updateFrom, merge and setPrevious entry points cast their argument to
 * TextAreaData and route it into mergeFrom. mergeFrom first merges the base brick state, then
 * copies the text-field attributes.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import addresses.constraints2.FloxBrickData
import addresses.constraints2.FormBrickContent
import addresses.flox.FloxChainLink
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class TextAreaData(
    override var label: String? = null,
    override var placeholder: String? = null,
    override var helper: String? = null,
    override var maxLength: Int? = null,
    override var maxLines: Int? = null,
    override var threshold: Int? = null,
    override var debounceMillis: Long? = null,
    override var error: String? = null,
    override var value: String? = null,
    override var trimValue: Boolean? = null,
    override var isLoading: Boolean? = null,
    override var disabled: Boolean? = null,
    override var onFocusIn: List<FloxEvent<*>>? = null,
    override var onFocusOut: List<FloxEvent<*>>? = null,
    override var onTextChanged: List<FloxEvent<*>>? = null,
    override var constraints: ConstraintsDTO? = null,
    override var name: String? = null,
) : FloxBrickData(), TextFieldAttributes, FormBrickContent, Serializable {

    override fun updateFrom(other: FloxBrickData?) {
        // The cast throws ClassCastException when other is a different brick type; a null other passes
        // through and leaves every field unchanged.
        mergeFrom(other as TextAreaData?)
    }

    /**
     * Accepts Any?, so any non-null argument that is not a TextAreaData also throws
     * ClassCastException at the cast.
     */
    override fun merge(other: Any?) = mergeFrom(other as TextAreaData?)
    /**
     * The previous chain link is merged into this instance exactly as updateFrom would merge it.
     */
    override fun setPrevious(previous: FloxChainLink?) = mergeFrom(previous as TextAreaData?)

    // Takes the non-null attributes of other, keeping the current ones otherwise.
    fun mergeFrom(other: TextAreaData?) {
        // Lets FloxBrickData merge its own state from other, which may be null, before the
        // text-field attributes are copied.
        super.updateFrom(other)

        // The target comes first and the source second.
        TextFieldAttributes.AttributesCopier.copyFrom(this, other)
    }
}
