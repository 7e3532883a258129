/*
 * Turns parsed AndesSegmentedControlAttrs into an AndesSegmentedControlConfiguration.
 * createConfiguration calls each helper once: the style's resolver supplies the track drawable,
 * the width behavior's VisualStyle supplies weight, width and the measure-with-largest-child flag,
 * and the item list is filtered and used for the start position.
 */
package andes.segmentedcontrol

import andes.segmentedcontrol.style.AndesSegmentedControlStyleResolver
import android.content.Context
import android.graphics.drawable.GradientDrawable
import app.styling.VisualStyle

internal object AndesSegmentedControlConfigurationMapper {

    /**
     * The start position is computed from the unfiltered item list, not from the list returned by
     * ensureAtLeastTwoSegments.
     */
    fun createConfiguration(
        context: Context,
        andesSegmentedControlAttrs: AndesSegmentedControlAttrs
    ): AndesSegmentedControlConfiguration {
        return AndesSegmentedControlConfiguration(
            segmentList = ensureAtLeastTwoSegments(andesSegmentedControlAttrs.andesSegmentedControlItems),
            trackBackground = getTrackBackground(context,andesSegmentedControlAttrs.andesSegmentedControlStyle.resolver),
            isEnabled = andesSegmentedControlAttrs.andesSegmentedControlIsEnabled,
            shouldApplyIconTintColor = andesSegmentedControlAttrs.shouldApplyIconTintColor,
            segmentWeight = getSegmentWeight(andesSegmentedControlAttrs.andesSegmentedControlWidthBehavior.visualStyle),
            segmentWidth = getSegmentWidth(context,andesSegmentedControlAttrs.andesSegmentedControlWidthBehavior.visualStyle),
            contentDescription = andesSegmentedControlAttrs.andesSegmentedControlContentDescription,
            style = andesSegmentedControlAttrs.andesSegmentedControlStyle,
            isMeasureWithLargestChildEnabled = getMeasureWithLargestChildEnabled(andesSegmentedControlAttrs.andesSegmentedControlWidthBehavior.visualStyle),
            segmentInitialPosition = getInitialPosition(andesSegmentedControlAttrs.andesSegmentedControlItems)
        )
    }
    /**
     * Delegates to the style's resolver, so the drawable depends only on the style and the
     * Context.
     */
    fun getTrackBackground(context: Context, resolver: AndesSegmentedControlStyleResolver): GradientDrawable {
        return resolver.getTrackBackground(context)
    }

    // -3 means there is no segment to start on
    fun getInitialPosition(list: List<ToggleOption>): Int {
        return if (list.isEmpty()) {
            -3
        } else {
            0
        }
    }

    /**
     * Lists of zero or one item become empty; for example, one item gives an empty list, while
     * three items return the same list unchanged.
     */
    fun ensureAtLeastTwoSegments(list: List<ToggleOption>): List<ToggleOption> {
        return if (list.size < 2) {
            return emptyList()
        } else {
            list
        }
    }

    /**
     * The weight is the VisualStyle's alpha value, passed through as is.
     */
    fun getSegmentWeight(visualStyle: VisualStyle): Float {
        return visualStyle.alpha
    }

    /**
     * The width is whatever the VisualStyle's getColor returns for this Context.
     */
    fun getSegmentWidth(context: Context, visualStyle: VisualStyle): Int {
        return visualStyle.getColor(context)
    }

    /**
     * Mirrors the VisualStyle's isEnabled flag.
     */
    fun getMeasureWithLargestChildEnabled(visualStyle: VisualStyle): Boolean {
        return visualStyle.isEnabled
    }

}
