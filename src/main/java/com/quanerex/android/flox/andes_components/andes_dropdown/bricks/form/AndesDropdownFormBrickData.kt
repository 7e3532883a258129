/*
 * Holds the settings of a dropdown form brick and merges later updates into itself through accept,
 * which overwrites only the fields that the incoming data sets.
 */
package com.quanerex.android.flox.andes_components.andes_dropdown.bricks.form

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.andes_components.andes_dropdown.bricks.item.AndesDropdownItemBrickData
import com.quanerex.android.flox.andes_components.andes_dropdown.model.AndesSearchDropdownData
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2 as Consumer

/**
 * Data for the brick of type "flox:andes_dropdown_form"
 */
@Model
class AndesDropdownFormBrickData(
    var placeholder: String? = null,
    var helper: String? = null,
    var indeterminate: Boolean? = null,
    var state: String? = null,
    var value: String? = null,
    var menuType: String? = null,
    var search: AndesSearchDropdownData? = null,
    var onChange: FloxEvent<*>? = null,
    var onClose: FloxEvent<*>? = null,
    var onOpen: FloxEvent<*>? = null,
    var items: MutableList<AndesDropdownItemBrickData>? = null
) : FormBaseData(), Consumer<AndesDropdownFormBrickData> {

    companion object {
        const val TYPE = "flox:andes_dropdown_form"
    }

    // Copies every non-null value of the incoming data into this instance
    override fun accept(data: AndesDropdownFormBrickData?) {
        // A null argument changes nothing, and no field can be reset to null here. For example,
        // incoming data with a null placeholder and helper "Hint" keeps the old placeholder and
        // replaces only helper.
        data?.state?.let { this.state = it }
        data?.menuType?.let { this.menuType = it }
        data?.search?.let { this.search = it }
        data?.value?.let { this.value = it }
        data?.onChange?.let { this.onChange = it }
        data?.placeholder?.let { this.placeholder = it }
        data?.helper?.let { this.helper = it }
        data?.indeterminate?.let { this.indeterminate = it }
        data?.onClose?.let { this.onClose = it }
        data?.onOpen?.let { this.onOpen = it }
        // The incoming list itself is assigned rather than merged item by item, so a new items
        // list replaces the old one entirely, even when it is empty.
        data?.items?.let { this.items = it }
    }
}
