/*
 * Holds the full state of an autocomplete text input brick: the text field settings it overrides
 * from its interfaces, plus suggestions, selection events and filtering flags. The entry points
 * updateFrom, merge and setPrevious each cast their argument to this type and hand it to
 * mergeFields. mergeFields runs the base updateFrom and the extended-attributes copier, then
 * overwrites each own field only where the other object holds a non-null value, so a null in an
 * update keeps the current value.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import addresses.constraints2.FloxBrickData
import addresses.constraints2.FormBrickContent
import addresses.flox.FloxChainLink
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes.FilteringMode
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data class of the input autocomplete brick
 */
@Model
data class InputAutoCompleteData(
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
    var onSuggestionSelected: List<FloxEvent<*>>? = null,
    var suggestions: List<InputAutoCompleteSuggestionData>? = null,
    var emptyText: String? = null,
    var showCaret: Boolean? = null,
    var isAutomaticallyFiltered: Boolean? = null,
    var automaticFilteringMode: FilteringMode? = null,
    var isSelectionRequired: Boolean? = null,
    var shouldBoldTitle: Boolean? = null,
    var hiddenBrick: String? = null
) : FloxBrickData(), TextFieldExtendedAttributes, FormBrickContent, Serializable {

    override fun updateFrom(other: FloxBrickData?) {
        // The cast accepts null, which leaves every own field unchanged, but a non-null argument
        // of another brick data type throws ClassCastException.
        mergeFields(other as InputAutoCompleteData?)
    }

    // Same path as updateFrom, so every entry point merges by the same rules.
    override fun merge(other: Any?) {
        mergeFields(other as InputAutoCompleteData?)
    }

    // The previous chain link is merged like an update, so its non-null fields replace the values
    // held here.
    override fun setPrevious(previous: FloxChainLink?) {
        mergeFields(previous as InputAutoCompleteData?)
    }

    fun mergeFields(other: InputAutoCompleteData?) {
        // Calls the base implementation directly, because calling updateFrom here would dispatch
        // back to the override and recurse through mergeFields.
        super.updateFrom(other)
        TextFieldExtendedAttributes.ExtendedAttributesCopier.copyFrom(this, other)
        onSuggestionSelected = other?.onSuggestionSelected ?: onSuggestionSelected
        // Example: if suggestions holds three items and other.suggestions is null, the three stay;
        // an empty list from other is non-null and clears them.
        suggestions = other?.suggestions ?: suggestions
        emptyText = other?.emptyText ?: emptyText
        // Only null means keep, so a false from other replaces a true here.
        showCaret = other?.showCaret ?: showCaret
        isAutomaticallyFiltered = other?.isAutomaticallyFiltered ?: isAutomaticallyFiltered
        automaticFilteringMode = other?.automaticFilteringMode ?: automaticFilteringMode
        isSelectionRequired = other?.isSelectionRequired ?: isSelectionRequired
        shouldBoldTitle = other?.shouldBoldTitle ?: shouldBoldTitle
        hiddenBrick = other?.hiddenBrick ?: hiddenBrick
    }
}
