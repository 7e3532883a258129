/*
 * Reads the segmented control's styled attributes from an AttributeSet into an
 * AndesSegmentedControlAttrs. Style, width behavior, enabled flag, content description and icon
 * tint flag are read from one TypedArray, which is recycled before the result is built.
 */
package andes.segmentedcontrol

import andes.segmentedcontrol.style.AndesSegmentedControlStyle
import android.content.Context
import android.util.AttributeSet
import app.resources7.ResourceIds
import app.styling.AndesSegmentedControlWidthBehavior

internal object AndesSegmentedControlAttrsParser {
    fun parse(context: Context, attrs: AttributeSet?): AndesSegmentedControlAttrs {
        val typedArray =
                context.obtainStyledAttributes(
                        attrs,
                        ResourceIds.segmentedControlAttrs
                )

        // Any value other than the two matched ones, including the -1 used when the attribute is
        // absent, falls back to Default.
        val style = when (typedArray.getInt(ResourceIds.segmentedControlStyle, -1)) {
            1000 -> AndesSegmentedControlStyle.Default
            1001 -> AndesSegmentedControlStyle.Alternate
            else -> { AndesSegmentedControlStyle.Default }
        }
        // Here the lower value maps to Alternate and the higher to Default, the reverse of the
        // style mapping above; unknown or absent values give Default.
        val widthBehavior = when (typedArray.getInt(ResourceIds.segmentedControlWidthBehavior, -1)) {
            2000 -> AndesSegmentedControlWidthBehavior.Alternate
            2001 -> AndesSegmentedControlWidthBehavior.Default
            else -> { AndesSegmentedControlWidthBehavior.Default }
        }
        // Both boolean flags default to true when the attribute is not set.
        val enabled = typedArray.getBoolean(ResourceIds.segmentedControlEnabled,true)
        // A missing description becomes an empty string, so parsed attrs never carry null here.
        val contentDescription = typedArray.getString(ResourceIds.segmentedControlContentDescription).orEmpty()
        val applyIconTintColor = typedArray.getBoolean(ResourceIds.segmentedControlApplyIconTintColor,true)

        // All reads must happen before this call, since a recycled TypedArray must not be used
        // again.
        typedArray.recycle()
        
        return AndesSegmentedControlAttrs(
            andesSegmentedControlStyle = style,
            andesSegmentedControlWidthBehavior = widthBehavior,
            andesSegmentedControlIsEnabled = enabled,
            andesSegmentedControlContentDescription = contentDescription,
            shouldApplyIconTintColor = applyIconTintColor
        )
    }
}
