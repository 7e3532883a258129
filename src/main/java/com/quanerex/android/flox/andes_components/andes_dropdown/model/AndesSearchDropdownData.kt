/*
 * Holds the optional settings of a search dropdown form brick and merges partial updates into
 * them. The constructor seeds the properties, and since their setters are private, only accept()
 * can change them afterwards.
 */
package com.quanerex.android.flox.andes_components.andes_dropdown.model

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData

@Model
class AndesSearchDropdownData(
    placeholder: String? = null,
    size: String? = null,
    behavior: String? = null,
    animateLtr: Boolean? = null
) : FormBaseData(), Consumer2<AndesSearchDropdownData> {
    var placeholder: String? = placeholder
        private set

    var size: String? = size
        private set

    var behavior: String? = behavior
        private set

    var animateLtr: Boolean? = animateLtr
        private set

    /**
     * Copies every non-null value of the given data object into this one.
     *
     * @param data The update data object.
     */
    override fun accept(data: AndesSearchDropdownData) {
        // For example, with placeholder "A", an update carrying a null placeholder and size
        // "SMALL" keeps "A" and sets size to "SMALL".
        data.placeholder?.let { placeholder = it }
        data.size?.let { size = it }
        data.behavior?.let { behavior = it }
        data.animateLtr?.let { animateLtr = it }
    }

    companion object {
        const val TYPE = "andes_search_dropdown"
    }
}
