/*
 * Holds the segmented control attributes read from layout XML.
 */
package andes.segmentedcontrol

import andes.segmentedcontrol.style.AndesSegmentedControlStyle
import app.styling.AndesSegmentedControlWidthBehavior

/**
 * The parser never sets items or the selected segment, so parsed instances keep the empty list and
 * position zero unless those are supplied elsewhere.
 */
internal data class AndesSegmentedControlAttrs(
    val andesSegmentedControlStyle: AndesSegmentedControlStyle,
    val andesSegmentedControlWidthBehavior: AndesSegmentedControlWidthBehavior,
    val andesSegmentedControlIsEnabled: Boolean,
    val andesSegmentedControlContentDescription: String? = null,
    val andesSegmentedControlItems: List<ToggleOption> = mutableListOf(),
    val andesSegmentSelected: Int = 0,
    val shouldApplyIconTintColor: Boolean,
)
