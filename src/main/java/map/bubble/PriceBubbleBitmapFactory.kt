/*
 * Renders map markers into bitmaps. The two price-bubble methods inflate the bubble layout and
 * style its PriceBubbleView from the MapPoint's title, font size, font family and color keys. They
 * then measure it unconstrained, lay it out at its measured size and draw it onto an ARGB_8888
 * bitmap of exactly that size. drawableToBitmap draws a drawable resource instead.
 */
package map.bubble

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.quanerex.android.maps.MapPoint
import com.quanerex.android.maps.styles.Colors
import com.quanerex.android.maps.styles.FontSize
import com.quanerex.android.maps.styles.FontTypeface
import com.quanerex.android.maps.views.components.PriceBubbleView
import resource.ids2.LayoutIds
import resource.ids2.ViewIds

object PriceBubbleBitmapFactory {

    @JvmStatic
    fun createPriceBubbleBitmap(context: Context, mapPoint: MapPoint): Bitmap {
        val layout = FrameLayout(context)
        // The detached FrameLayout only supplies layout params for inflation; the view is not
        // attached to it.
        val view = LayoutInflater.from(context).inflate(LayoutIds.priceBubbleLayout, layout, false)
        view.findViewById<PriceBubbleView>(ViewIds.priceBubbleView).apply {
            setText(mapPoint.title.toString())
            // Font size and colors are keys mapped to resources first, then resolved against the
            // context.
            setTextSize(context.resources.getDimension(FontSize.getDimenRes(mapPoint.fontSize)))
            setTextColor(ContextCompat.getColor(context, Colors.getColorRes(mapPoint.color)))
            setTextTypeface(FontTypeface.findFont(context, mapPoint.fontFamily))
            setBubbleColor(ContextCompat.getColor(context, Colors.getColorRes(mapPoint.backgroundColor)))
            setBorderColor(ContextCompat.getColor(context, Colors.getColorRes(mapPoint.borderColor)))
        }
        // measure(0, 0) passes UNSPECIFIED for both axes, so the view takes its content size.
        // layout then assigns the bounds that draw uses.
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // createBitmap throws if either measured side is 0, for example when the bubble has no
        // content size.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    // Same bubble with the text and bubble colors swapped.
    @JvmStatic
    fun createPriceBubbleBitmapCopy(context: Context, mapPoint: MapPoint): Bitmap {
        val layout = FrameLayout(context)
        val view = LayoutInflater.from(context).inflate(LayoutIds.priceBubbleLayout, layout, false)
        view.findViewById<PriceBubbleView>(ViewIds.priceBubbleView).apply {
            setText(mapPoint.title.toString())
            setTextSize(context.resources.getDimension(FontSize.getDimenRes(mapPoint.fontSize)))
            // Border color stays the same as in createPriceBubbleBitmap.
            setTextColor(ContextCompat.getColor(context, Colors.getColorRes(mapPoint.backgroundColor)))
            setTextTypeface(FontTypeface.findFont(context, mapPoint.fontFamily))
            setBubbleColor(ContextCompat.getColor(context, Colors.getColorRes(mapPoint.color)))
            setBorderColor(ContextCompat.getColor(context, Colors.getColorRes(mapPoint.borderColor)))
        }
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun drawableToBitmap(context: Context, @DrawableRes drawableRes: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableRes)

        // Returns null when getDrawable yields no drawable for the resource.
        return drawable?.run {
            // Drawables with no intrinsic size report -1, so each side is raised to at least 1
            // pixel; a plain color drawable gives a 1×1 bitmap.
            val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            Canvas(bitmap)
                .also { setBounds(0, 0, it.width, it.height) }
                .also { draw(it) }
            bitmap
        }
    }
}
