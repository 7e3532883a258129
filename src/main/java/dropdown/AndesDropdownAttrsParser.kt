/*
 * Reads a dropdown's XML attributes into an AndesDropdownAttrs value. It obtains a TypedArray,
 * maps string codes for state, menu type and size onto enums, and copies label, helper and
 * placeholder text unchanged. A missing or unrecognized code falls back to a default rather than
 * failing.
 */
package dropdown

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.quanerex.android.jaltebex.dropdown.size.AndesDropdownSize
import com.quanerex.android.jaltebex.dropdown.state.AndesDropdownState
import com.quanerex.android.jaltebex.dropdown.type.AndesDropdownMenuType
import app.resources7.ResourceIds

internal object AndesDropdownAttrsParser {

    fun parse(
        context: Context,
        attrs: AttributeSet?,
    ): AndesDropdownAttrs {

        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.dropdownAttrs)

        val state = parseState(typedArray)

        // A missing attribute returns null, which lands in else like any unlisted code, so both
        // give BOTTOMSHEET, the same result as "9002".
        val menu = when (typedArray.getString(ResourceIds.dropdownMenuType)) {
            "9002" -> AndesDropdownMenuType.BOTTOMSHEET
            "9003" -> AndesDropdownMenuType.FLOATINGMENU
            else -> AndesDropdownMenuType.BOTTOMSHEET
        }

        // A missing or unlisted size code defaults to MEDIUM.
        val itemSize = when (typedArray.getString(ResourceIds.dropdownSize)) {
            "10000" -> AndesDropdownSize.SMALL
            "10001" -> AndesDropdownSize.MEDIUM
            "10002" -> AndesDropdownSize.LARGE
            else -> AndesDropdownSize.MEDIUM
        }

        val andesDropdownAttrs = AndesDropdownAttrs(
            menu = menu,
            label = typedArray.getString(ResourceIds.dropdownLabel),
            helper = typedArray.getString(ResourceIds.dropdownHelper),
            placeHolder = typedArray.getString(ResourceIds.dropdownPlaceholder),
            itemSize = itemSize,
            textfield = state,
        )

        // Recycling comes only after every read, because a recycled TypedArray must not be read
        // again.
        typedArray.recycle()

        return andesDropdownAttrs
    }

    private fun parseState(typedArray: TypedArray): AndesDropdownState {
        // A missing or unknown state code defaults to ENABLED.
        return when (typedArray.getString(ResourceIds.dropdownState)) {
            "10003" -> AndesDropdownState.ENABLED
            "10004" -> AndesDropdownState.ERROR
            "10005" -> AndesDropdownState.DISABLED
            else -> AndesDropdownState.ENABLED
        }
    }
}
