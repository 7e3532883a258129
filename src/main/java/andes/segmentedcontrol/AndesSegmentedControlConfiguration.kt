/*
 * Bundles everything the segmented control needs to lay out and draw its segments, built by
 * AndesSegmentedControlConfigurationMapper from parsed attributes and a Context.
 */
package andes.segmentedcontrol

import andes.segmentedcontrol.style.AndesSegmentedControlStyle
import android.graphics.drawable.GradientDrawable

internal data class AndesSegmentedControlConfiguration(
    val segmentList: List<ToggleOption>,
    val trackBackground: GradientDrawable,
    val isEnabled: Boolean,
    val shouldApplyIconTintColor: Boolean,
    val segmentWeight: Float,
    val segmentWidth: Int,
    val contentDescription: String?,
    val style: AndesSegmentedControlStyle,
    val isMeasureWithLargestChildEnabled: Boolean,
    val segmentInitialPosition: Int
)
