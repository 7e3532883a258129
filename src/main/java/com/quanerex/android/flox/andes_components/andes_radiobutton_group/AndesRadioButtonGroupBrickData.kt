/*
 * Holds the settings of a radio button group brick: label position, distribution, selected value,
 * item list and change event. As a Consumer of its own type, accept folds a later instance into
 * this one through mergeData, so a partial update keeps the earlier values.
 */
package com.quanerex.android.flox.andes_components.andes_radiobutton_group

import app.permission.Consumer2 as Consumer
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent

@Model
data class AndesRadioButtonGroupBrickData(
    var labelPosition: String? = null,
    var distribution: String? = null,
    var value: String? = null,
    var items: List<RadioButtonItemData>? = null,
    var onChange: FloxEvent<*>? = null
) : FormBaseData(), Consumer<AndesRadioButtonGroupBrickData> {

    /**
     * A null argument leaves every field unchanged.
     */
    override fun accept(newData: AndesRadioButtonGroupBrickData?)  = mergeData(newData)

    // Only non-null fields of the incoming data replace the current ones
    fun mergeData(newData: AndesRadioButtonGroupBrickData?) {
        newData?.labelPosition?.let { labelPosition = it } ?: labelPosition
        newData?.distribution?.let { distribution = it } ?: distribution
        newData?.value?.let { value = it } ?: value
        newData?.items?.let { items = it } ?: items
        newData?.onChange?.let { onChange = it } ?: onChange
    }

    companion object {
        const val TYPE = "flox:andes_radio_button_group"
    }
}
