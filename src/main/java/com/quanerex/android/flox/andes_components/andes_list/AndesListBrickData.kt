package com.quanerex.android.flox.andes_components.andes_list

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData

@Model
data class AndesListBrickData(
    var items: List<AndesListItemFlox>? = null,
    var size: String? = null,
    var type: String? = null,
    var divider: Boolean? = null
) : FormBaseData(), Consumer2<AndesListBrickData?> {

    /**
     * Copies every non-null value of the given data object into this one.
     *
     * @param data The update data object.
     */
    override fun accept(data: AndesListBrickData?) {
        // A null update leaves everything unchanged; a null field in a non-null update keeps its
        // current value.
        data?.items?.let { items = it }
        data?.size?.let { size = it }
        data?.type?.let { type = it }
        data?.divider?.let { divider = it }
    }

    companion object {
        /**
         * This differs from the search dropdown's TYPE by carrying a prefix, so the two strings
         * are not built the same way.
         */
        const val TYPE = "flox:andes_list"
    }
}
