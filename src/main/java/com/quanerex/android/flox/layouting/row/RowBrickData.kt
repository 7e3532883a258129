/*
 * Holds the optional layout settings of a row brick, serializable and updated from partial data.
 * accept and merge apply another instance onto this one field by field: only the incoming fields
 * that are non-null replace current values, so a null never clears a setting.
 */
package com.quanerex.android.flox.layouting.row

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2
import java.io.Serializable

@Model
data class RowBrickData(
    var arrangement: String? = null,
    var backgroundColor: String? = null,
    var customArrangement: String? = null,
    var gap: Int? = null,
    var height: Int? = null,
    var onClick: FloxEvent<*>? = null,
    var padding: ArrayList<String>? = null,
    var verticalAlignment: String? = null
) : Serializable, Consumer2<RowBrickData> {

    override fun accept(rowBrickData: RowBrickData?) {
        merge(rowBrickData)
    }

    fun merge(rowBrickData: RowBrickData?) {
        // A null argument leaves this instance unchanged.
        rowBrickData?.run {
            arrangement?.run { this@RowBrickData.arrangement = this }
            backgroundColor?.run { this@RowBrickData.backgroundColor = this }
            customArrangement?.run { this@RowBrickData.customArrangement = this }
            // For example, merging gap=8, height=null into gap=4, height=40 gives gap=8,
            // height=40.
            gap?.run { this@RowBrickData.gap = this }
            height?.run { this@RowBrickData.height = this }
            onClick?.run { this@RowBrickData.onClick = this }
            // The list is assigned by reference, so both instances then share the same padding
            // list.
            padding?.run { this@RowBrickData.padding = this }
            verticalAlignment?.run { this@RowBrickData.verticalAlignment = this }
        }
    }

    companion object {
        const val TYPE = "flox:row"
    }
}
