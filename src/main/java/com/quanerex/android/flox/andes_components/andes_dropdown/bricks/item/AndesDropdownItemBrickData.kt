/*
 * Holds one dropdown option's title, icon and value as form data. Its fields can be set only
 * inside the class, so after construction they change only when accept merges in another instance.
 */
package com.quanerex.android.flox.andes_components.andes_dropdown.bricks.item

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import app.permission.Consumer2 as Consumer

@Model
class AndesDropdownItemBrickData(
    title: String? = null,
    icon: String? = null,
    value: String? = null
) : FormBaseData(), Consumer<AndesDropdownItemBrickData> {

    var title: String? = title
        private set
    var icon: String? = icon
        private set
    var value: String? = value
        private set

    // Copies every non-null value of the incoming data over the current one
    override fun accept(data: AndesDropdownItemBrickData?) {
        // If data is null, every safe call stops early and nothing changes. A null field never
        // clears a value that is already set.
        data?.title?.also { title -> this@AndesDropdownItemBrickData.title = title }
        data?.icon?.also { icon -> this@AndesDropdownItemBrickData.icon = icon }
        data?.value?.also { value -> this@AndesDropdownItemBrickData.value = value }
    }
}
