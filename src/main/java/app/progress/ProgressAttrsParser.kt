/*
 * Reads a progress indicator's styled XML attributes into an AndesProgressAttrs, mapping the size
 * enum string to an AndesProgressSize.
 */
package app.progress

import android.content.Context
import android.util.AttributeSet
import app.resources7.ResourceIds
import com.quanerex.android.jaltebex.progress.size.AndesProgressSize

internal object ProgressAttrsParser {

    fun parse(context: Context, attrs: AttributeSet?): AndesProgressAttrs {
        // Any missing or unrecognized size string falls back to SMALL.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.progressIndicator)
        // Values of the size enum attribute
        val size = when (typedArray.getString(ResourceIds.progressIndicatorSize)) {
            "200" -> AndesProgressSize.XLARGE
            "201" -> AndesProgressSize.LARGE
            "202" -> AndesProgressSize.MEDIUM
            "203" -> AndesProgressSize.SMALL
            "204" -> AndesProgressSize.XXLARGE
            else -> AndesProgressSize.SMALL
        }

        // Tint and text color default to 0 when unset, which the configuration factory treats as
        // "use the default color". isRestyleLookAndFeel is not read, so it stays false.
        val andesProgressAttrs = AndesProgressAttrs(
            size,
            typedArray.getInt(ResourceIds.progressIndicatorTint, 0),
            typedArray.getBoolean(ResourceIds.progressIndicatorStart, false),
            typedArray.getString(ResourceIds.progressIndicatorLabel),
            typedArray.getInt(ResourceIds.progressIndicatorTextColor, 0)
        )

        // Recycled only after every value has been copied out, because the typed array must not be
        // read afterwards.
        typedArray.recycle()

        return andesProgressAttrs
    }
}
