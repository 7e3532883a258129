/*
 * Holds the settings for a standalone dropdown brick: size, state, menu type, the selected value,
 * search settings, three events and the option list. The configurator reads these fields and never
 * writes them. accept merges a newer instance field by field, so a partial update only touches
 * what it carries.
 */
package com.quanerex.android.flox.andes_components.andes_dropdown.bricks.standalone

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.andes_components.andes_dropdown.bricks.item.AndesDropdownItemBrickData
import com.quanerex.android.flox.andes_components.andes_dropdown.model.AndesSearchDropdownData
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2 as Consumer

@Model
class AndesDropdownStandaloneBrickData(
    size: String? = null,
    state: String? = null,
    menuType: String? = null,
    value: String? = null,
    search: AndesSearchDropdownData? = null,
    onChange: FloxEvent<*>? = null,
    onClose: FloxEvent<*>? = null,
    onOpen: FloxEvent<*>? = null,
    items: List<AndesDropdownItemBrickData>? = null
) : FormBaseData(), Consumer<AndesDropdownStandaloneBrickData> {

    /**
     * size, state and menuType are raw strings. The configurator maps them case-insensitively to
     * widget enums and uses a default for any unknown text.
     */
    var size: String? = size
        private set
    var state: String? = state
        private set
    var menuType: String? = menuType
        private set
    var value: String? = value
        private set
    var search: AndesSearchDropdownData? = search
        private set
    /**
     * The configurator runs onChange after an item is picked, and runs onClose or onOpen from the
     * menu-state callbacks. A null event is skipped.
     */
    var onChange: FloxEvent<*>? = onChange
        private set
    var onClose: FloxEvent<*>? = onClose
        private set
    var onOpen: FloxEvent<*>? = onOpen
        private set
    /**
     * The order of this list matters. The configurator turns it into widget rows by index and
     * reselects by index, while a tap looks up the child brick at the same position.
     */
    var items: List<AndesDropdownItemBrickData>? = items
        private set

    // Copies every non-null value of the incoming data over the current one
    override fun accept(data: AndesDropdownStandaloneBrickData?) {
        // A null data argument is a no-op. A null field never erases a stored value.
        data?.size?.also { size -> this@AndesDropdownStandaloneBrickData.size = size }
        data?.state?.also { state -> this@AndesDropdownStandaloneBrickData.state = state }
        data?.menuType?.also { menuType -> this@AndesDropdownStandaloneBrickData.menuType = menuType }
        data?.value?.also { value -> this@AndesDropdownStandaloneBrickData.value = value }
        data?.search?.also { search -> this@AndesDropdownStandaloneBrickData.search = search }
        data?.onChange?.also { onChange -> this@AndesDropdownStandaloneBrickData.onChange = onChange }
        data?.onClose?.also { onClose -> this@AndesDropdownStandaloneBrickData.onClose = onClose }
        data?.onOpen?.also { onOpen -> this@AndesDropdownStandaloneBrickData.onOpen = onOpen }
        // The list is swapped as a whole, not merged item by item.
        data?.items?.also { items -> this@AndesDropdownStandaloneBrickData.items = items }
    }

    companion object {
        /**
         * Type key string for this brick data. Nothing in this class reads it.
         */
        const val TYPE = "flox:andes_dropdown_standalone"
    }
}
