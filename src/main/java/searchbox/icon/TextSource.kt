/*
 * Renders a text string as an icon. Width and height come from the size's text metrics, and
 * createDrawable draws the string with those same metrics through TextDrawables.
 */
package searchbox.icon

import android.content.Context
import android.graphics.drawable.Drawable
import iconsize.SearchboxSize
import drawing.TextDrawables

class TextSource(val text: String) : StyleProvider {

    override fun measureWidth(context: Context, size: SearchboxSize): Float {
        return size.textWidth(context)
    }

    /**
     * Height and width are truncated by toInt, so a measured width of 23.8 is passed as 23 while
     * measureWidth still reports 23.8.
     */
    override fun createDrawable(context: Context, size: SearchboxSize): Drawable {
        return TextDrawables.drawText(
            text = text,
            context = context,
            textSize = size.textSize(context),
            textHeight = size.textHeight(context).toInt(),
            textWidth = size.textWidth(context).toInt()
        )
    }

    override fun measureHeight(context: Context, size: SearchboxSize): Float {
        return size.textHeight(context)
    }
}
