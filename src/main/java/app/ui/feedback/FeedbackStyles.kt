/*
 * Reads the theme's feedback token style into a typed array and passes it, with both given colors,
 * to the extractor. The resulting color is returned as a color int.
 */
package app.ui.feedback

import android.content.Context
import app.resources7.AttrResources
import app.resources7.ResourceIds
import app.resources7.ResourceIdsK
import com.quanerex.android.jaltebex.utils.EventSink
import com.quanerex.android.jaltebex.utils.VastAdExtractor

object FeedbackStyles {
    @JvmStatic
    fun resolveTokens(
        context: Context,
        firstColor: Int,
        secondColor: Int
    ): Int {
        val arr = EventSink.obtainStyledAttributes(
            context,
            ResourceIds.AndesFeedbackScreensTokens,
            AttrResources.feedbackTokensAttr,
            ResourceIdsK.feedbackTokensStyle,
        )
        val color = VastAdExtractor.getBasicFeedBackColor(context, arr, firstColor, secondColor)
        // The TypedArray goes back to the system pool here, so arr must not be touched afterwards;
        // the color is extracted first for that reason.
        arr.recycle()
        return color.getColor(context)
    }
}
