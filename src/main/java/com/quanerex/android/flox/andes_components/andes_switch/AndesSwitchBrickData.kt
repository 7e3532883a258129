/*
 * Holds a switch brick's form data and merges partial updates into it. Values first come in
 * through the constructor. After that, accept copies each non-null field from the incoming
 * instance and keeps the current value wherever the incoming one is null. So once a field is set,
 * a later merge can replace it but never clear it back to null.
 */
package com.quanerex.android.flox.andes_components.andes_switch

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2 as Mergeable

@Model
class AndesSwitchBrickData(
    label: String? = null,
    labelPosition: String? = null,
    labelLines: Int? = null,
    enabled: Boolean? = null,
    value: Boolean? = null,
    verticalAlign: String? = null,
    onChange: FloxEvent<*>? = null,
) : FormBaseData(), Mergeable<AndesSwitchBrickData> {
    /**
     * Setters are private so changes come only through the constructor or accept.
     */
    var label: String? = label
        private set

    var labelPosition: String? = labelPosition
        private set

    var labelLines: Int? = labelLines
        private set

    var enabled: Boolean? = enabled
        private set

    var value: Boolean? = value
        private set

    var verticalAlign: String? = verticalAlign
        private set

    var onChange: FloxEvent<*>? = onChange
        private set

    companion object {
        const val TYPE = "flox:andes_switch"
    }

    /**
     * A null argument leaves every field unchanged. Example: with label "A" and value true,
     * accepting label null and value false gives label "A" and value false.
     */
    override fun accept(data: AndesSwitchBrickData?) {
        data?.label?.let { this.label = it }
        data?.labelPosition?.let { this.labelPosition = it }
        data?.value?.let { this.value = it }
        data?.enabled?.let { this.enabled = it }
        data?.labelLines?.let { this.labelLines = it }
        data?.verticalAlign?.let { this.verticalAlign = it }
        data?.onChange?.let { this.onChange = it }
    }
}
