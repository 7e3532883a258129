/*
 * Holds the divider and dropdown padding pixel sizes, the divider color and the dropdown size that
 * SearchboxConfigMapper.create resolves from a size spec and the theme. It has value semantics:
 * two instances are equal when all nine properties match, and hashCode mixes the same nine
 * properties, so equal configs always hash alike.
 */
package andes

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import com.quanerex.android.jaltebex.dropdown.size.AndesDropdownSize

class DropdownConfig(
    @Dimension val itemDividerPaddingLeftSplit: Int,
    @Dimension val itemDividerHeight: Int,
    @Dimension val itemDividerWidth: Int,
    @ColorInt val itemDividerColor: Int,
    @Dimension val dropDownPaddingLeftSplit: Int,
    @Dimension val dropDownPaddingTopSplit: Int,
    @Dimension val dropDownPaddingBottomSplit: Int,
    @Dimension val dropDownPaddingRightSplit: Int,
    val dropdownSize: AndesDropdownSize,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownConfig) return false

        if (itemDividerPaddingLeftSplit != other.itemDividerPaddingLeftSplit) return false
        if (itemDividerHeight != other.itemDividerHeight) return false
        if (itemDividerWidth != other.itemDividerWidth) return false
        if (itemDividerColor != other.itemDividerColor) return false
        if (dropDownPaddingLeftSplit != other.dropDownPaddingLeftSplit) return false
        if (dropDownPaddingTopSplit != other.dropDownPaddingTopSplit) return false
        if (dropDownPaddingBottomSplit != other.dropDownPaddingBottomSplit) return false
        if (dropDownPaddingRightSplit != other.dropDownPaddingRightSplit) return false
        // dropdownSize is the only property compared through its own equals. Every other property
        // is a plain Int comparison.
        if (dropdownSize != other.dropdownSize) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first field and folds in each next one as 31 * result + value. For
        // example, 4 followed by 2 gives 31*4+2 = 126 before the third field. Int overflow wraps
        // silently, which only scrambles the hash further.
        var result = itemDividerPaddingLeftSplit
        result = 31 * result + itemDividerHeight
        result = 31 * result + itemDividerWidth
        result = 31 * result + itemDividerColor
        result = 31 * result + dropDownPaddingLeftSplit
        result = 31 * result + dropDownPaddingTopSplit
        result = 31 * result + dropDownPaddingBottomSplit
        result = 31 * result + dropDownPaddingRightSplit
        result = 31 * result + dropdownSize.hashCode()
        return result
    }

    /**
     * Lists all nine properties in declaration order, with the dropdown size through its own
     * toString.
     */
    override fun toString(): String {
        return "AndesSearchboxDropdownConfig(itemDividerPaddingLeftSplit=$itemDividerPaddingLeftSplit" +
            ", itemDividerHeight=$itemDividerHeight, itemDividerWidth=$itemDividerWidth" +
            ", itemDividerColor=$itemDividerColor, dropDownPaddingLeftSplit=$dropDownPaddingLeftSplit" +
            ", dropDownPaddingTopSplit=$dropDownPaddingTopSplit" +
            ", dropDownPaddingBottomSplit=$dropDownPaddingBottomSplit" +
            ", dropDownPaddingRightSplit=$dropDownPaddingRightSplit, dropdownSize=$dropdownSize)"
    }
}
