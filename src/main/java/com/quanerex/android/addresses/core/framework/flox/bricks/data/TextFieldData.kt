/*
 * Serializable model of a text field brick that carries both the plain and the extended text field
 * attributes, plus helper links. updateFrom is the FloxBrickData entry point and forwards to
 * copyFrom. copyFrom merges in three steps: the base class's own update, then the extended copier,
 * which first runs the plain attribute copier, and finally helperLinks. In every step, a null
 * incoming value keeps the current one. Type maps names to android.text.InputType constants, and
 * findByName resolves a name string to one of them.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.text.InputType
import addresses.constraints2.FloxBrickData
import addresses.constraints2.FormBrickContent
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class TextFieldData(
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
    override var types: List<String>? = null,
    override var avoidDoubleSpacing: Boolean? = null,
    override var leftComponent: String? = null,
    override var rightComponent: String? = null,
    var helperLinks: LinksData? = null
) : Serializable, TextFieldExtendedAttributes, FloxBrickData(), FormBrickContent {
    /**
     * The argument must be null or a TextFieldData. Any other FloxBrickData subtype makes the cast
     * throw ClassCastException, while null passes through and changes nothing here.
     */
    override fun updateFrom(other: FloxBrickData?) = copyFrom(other as TextFieldData?)

    // Takes every value that is set in the given data, keeping the current one otherwise
    fun copyFrom(floxBrickTextFieldData: TextFieldData?) {
        // Passes the same data to the base class's updateFrom before the text field attributes are
        // merged.
        super.updateFrom(floxBrickTextFieldData)
        TextFieldExtendedAttributes.ExtendedAttributesCopier.copyFrom(this, floxBrickTextFieldData)
        // helperLinks belongs to neither attribute interface, so no copier covers it and it is
        // merged by hand with the same keep-if-null rule.
        helperLinks = floxBrickTextFieldData?.helperLinks ?: helperLinks
    }

    /**
     * Each entry holds one InputType constant. TEXT, NUMBER and PHONE are input classes, and the
     * rest are flags or variations of a class.
     */
    enum class Type constructor(val type: Int) {
        TEXT(InputType.TYPE_CLASS_TEXT),
        CAPITALIZE_CHARACTERS(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS),
        CAPITALIZE_SENTENCES(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES),
        CAPITALIZE_WORDS(InputType.TYPE_TEXT_FLAG_CAP_WORDS),
        MULTI_LINE(InputType.TYPE_TEXT_FLAG_MULTI_LINE),
        NO_SUGGESTIONS(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS),
        URI(InputType.TYPE_TEXT_VARIATION_URI),
        EMAIL_ADDRESS(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        EMAIL_SUBJECT(InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT),
        SHORT_MESSAGE(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE),
        LONG_MESSAGE(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE),
        PERSON_NAME(InputType.TYPE_TEXT_VARIATION_PERSON_NAME),
        PASSWORD(InputType.TYPE_TEXT_VARIATION_PASSWORD),
        VISIBLE_PASSWORD(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD),
        FILTER(InputType.TYPE_TEXT_VARIATION_FILTER),
        NUMBER(InputType.TYPE_CLASS_NUMBER),
        NUMBER_PASSWORD(InputType.TYPE_NUMBER_VARIATION_PASSWORD),
        PHONE(InputType.TYPE_CLASS_PHONE);

        companion object {
            /**
             * Matches the enum constant's name, not its number, ignoring case: "email_address"
             * gives EMAIL_ADDRESS, and an unknown name gives null.
             */
            fun findByName(type: String) = values().firstOrNull {
                it.name.equals(type, ignoreCase = true)
            }
        }
    }
}
