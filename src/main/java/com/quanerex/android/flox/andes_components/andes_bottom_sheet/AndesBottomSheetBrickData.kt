/*
 * Holds the settings of a bottom sheet brick and lets a later payload update them in place through
 * accept, which keeps the current value wherever the incoming one is null. Equality, hash and
 * string form cover all eight properties, so they change whenever accept changes a field. Only
 * header stays fixed after construction.
 */
package com.quanerex.android.flox.andes_components.andes_bottom_sheet

import app.permission.Consumer2 as Consumer
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class AndesBottomSheetBrickData(
    hideDimmer: Boolean?=null,
    peekHeight: Int?=null,
    header: AndesBottomSheetBrickHeaderData?=null,
    onOpen: FloxEvent<*>?=null,
    onClose: FloxEvent<*>?=null,
    state: String?=null,
    contentMargin: String?=null,
    isDismissible: Boolean = true
) : Serializable, Consumer<AndesBottomSheetBrickData> {

    var hideDimmer = hideDimmer
        private set
    var peekHeight = peekHeight
        private set
    val header = header
    var onOpen = onOpen
        private set
    var onClose = onClose
        private set
    var state = state
        private set
    var contentMargin = contentMargin
        private set
    var isDismissible = isDismissible
        private set

    /**
     * Inside apply the bare names refer to newData, so each line copies the incoming value, or
     * keeps this object's own when the incoming one is null. A null newData changes nothing.
     * Example: with a current peekHeight of 300, an incoming null keeps 300 and an incoming 120
     * gives 120.
     */
    override fun accept(newData: AndesBottomSheetBrickData?) {
        newData?.apply {
            this@AndesBottomSheetBrickData.hideDimmer = hideDimmer ?: this@AndesBottomSheetBrickData.hideDimmer
            this@AndesBottomSheetBrickData.peekHeight = peekHeight ?: this@AndesBottomSheetBrickData.peekHeight
            this@AndesBottomSheetBrickData.onOpen = onOpen ?: this@AndesBottomSheetBrickData.onOpen
            this@AndesBottomSheetBrickData.onClose = onClose ?: this@AndesBottomSheetBrickData.onClose
            this@AndesBottomSheetBrickData.state = state ?: this@AndesBottomSheetBrickData.state
            this@AndesBottomSheetBrickData.contentMargin = contentMargin ?: this@AndesBottomSheetBrickData.contentMargin
            // isDismissible is not nullable, so it is always overwritten: an update built with the
            // default true turns a stored false back to true.
            this@AndesBottomSheetBrickData.isDismissible = isDismissible
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AndesBottomSheetBrickData) return false

        if (hideDimmer != other.hideDimmer) return false
        if (peekHeight != other.peekHeight) return false
        if (header != other.header) return false
        if (onOpen != other.onOpen) return false
        if (onClose != other.onClose) return false
        if (state != other.state) return false
        if (contentMargin != other.contentMargin) return false
        if (isDismissible != other.isDismissible) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable properties use Kotlin's nullable hashCode, which gives 0 for null, so an
        // instance built from defaults hashes without throwing.
        var result = hideDimmer.hashCode()
        result = 31 * result + peekHeight.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + onOpen.hashCode()
        result = 31 * result + onClose.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + contentMargin.hashCode()
        result = 31 * result + (if (isDismissible) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AndesBottomSheetBrickData(hideDimmer=$hideDimmer, peekHeight=$peekHeight, header=$header, onOpen=$onOpen, onClose=$onClose, state=$state, contentMargin=$contentMargin, isDismissible=$isDismissible)"
    }


    companion object {
        /**
         * Type string for this brick, readable without an instance.
         */
        const val TYPE = "flox:andes_bottom_sheet"
    }

}
