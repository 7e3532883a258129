/*
 * Holds a date picker brick's settings, selected value and change event as nullable fields. accept
 * casts an untyped update to this type and passes it to mergeFrom. mergeFrom overwrites only the
 * fields the update carries as non-null. As a data class, its equality and copy cover all six
 * properties.
 */
package com.quanerex.android.flox.andes_components.andes_datepicker

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent

@Model
data class AndesDatepickerBrickData(
    var startOfWeek: String? = null,
    var fromDateNavigation: String? = null,
    var toDateNavigation: String? = null,
    var currentMonth: String? = null,
    var onChange: FloxEvent<*>? = null,
    var value: String? = null
) : FormBaseData(), Consumer2<Any?> {

    companion object {
        const val TYPE = "flox:andes_datepicker"
    }

    override fun accept(consumer: Any?) {
        mergeFrom(consumer as AndesDatepickerBrickData)
    }

    fun mergeFrom(anotherData: AndesDatepickerBrickData?) {
        // A null update leaves every field unchanged.
        anotherData?.let { data ->
            data.startOfWeek?.let { this.startOfWeek = it }
            data.fromDateNavigation?.let { this.fromDateNavigation = it }
            data.toDateNavigation?.let { this.toDateNavigation = it }
            data.currentMonth?.let { this.currentMonth = it }
            data.onChange?.let { this.onChange = it }
            // value and the three date-like fields are read by the view builder as yyyy-MM-dd
            // strings.
            data.value?.let { this.value = it }
        }
    }
}
