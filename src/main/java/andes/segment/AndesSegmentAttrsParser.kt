/*
 * Reads the segment's text, icon and content description from XML attributes into an
 * AndesSegmentAttrs, while every other field keeps its data-class default, such as Enabled status
 * and positions "0".
 */
package andes.segment

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import app.resources7.ResourceIds

/**
 * An object that parses the andes AndesSegment defined attributes.
 */
internal object AndesSegmentAttrsParser {
    fun parse(context: Context, attributeSet: AttributeSet?): AndesSegmentAttrs {
        val attributes: TypedArray =
            context.obtainStyledAttributes(attributeSet, ResourceIds.andesSegment)

        val text = attributes.getString(ResourceIds.andesSegmentText)
        val icon = attributes.getDrawable(ResourceIds.andesSegmentIcon)
        val contentDescription = attributes.getString(ResourceIds.andesSegmentContentDescription)

        val andesSegmentAttrs = AndesSegmentAttrs(
            andesSegmentIcon = icon,
            andesSegmentText = text,
            andesSegmentContentDescription = contentDescription,
        )

        // Values are copied into the data class before recycle, because a recycled TypedArray must
        // not be read again.
        attributes.recycle()
        return andesSegmentAttrs
    }
}
