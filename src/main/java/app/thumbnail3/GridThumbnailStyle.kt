/*
 * Supplies the horizontal and vertical spacing and the rounded background for grid thumbnails,
 * picking dimension resources by the grid size. Every method casts the type to ThumbnailType.Grid,
 * so passing a stacked type throws ClassCastException. createBackground reads the background color
 * from the themed thumbnail token attributes and combines it with the size-based corner radius in
 * a new GradientDrawable.
 */
package app.thumbnail3

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import andes.color.AndesColor
import com.quanerex.android.mplay_tv.R
import app.thumbnail2.GridThumbnailSize
import com.quanerex.android.jaltebex.utils.getAndesColor
import com.quanerex.android.jaltebex.utils.getStyledAttributes

class GridThumbnailStyle : ThumbnailStyle {

    override fun getHorizontalSpacing(context: Context, type: ThumbnailType): Int {
        // Small and HighlightSmall share spacing_04, and every other size uses spacing_03.
        // getDimension gives pixels as a Float, which toInt truncates.
        val gridType = type as ThumbnailType.Grid

        return (
            when (gridType.size) {
                is GridThumbnailSize.Small,
                is GridThumbnailSize.HighlightSmall,
                -> context.resources.getDimension(R.dimen.noche_spacing_04)

                else -> context.resources.getDimension(R.dimen.noche_spacing_03)
            }
            ).toInt()
    }

    override fun getVerticalSpacing(context: Context, type: ThumbnailType): Int {
        // This uses the same size grouping as the horizontal spacing, with spacing_06 for Small
        // and HighlightSmall and spacing_05 for the rest.
        val gridType = type as ThumbnailType.Grid

        return (
            when (gridType.size) {
                is GridThumbnailSize.Small,
                is GridThumbnailSize.HighlightSmall,
                -> context.resources.getDimension(R.dimen.noche_spacing_06)

                else -> context.resources.getDimension(R.dimen.noche_spacing_05)
            }
            ).toInt()
    }

    override fun createBackground(context: Context, type: ThumbnailType): GradientDrawable {
        // The token index and R.color.andes_thumbnail_background are both handed to getAndesColor,
        // which resolves the color from the styled attributes.
        val color: AndesColor = context.getAndesColor(
            context.themeAttributes,
            R.styleable.AndesThumbnailTokens_backgroundColor,
            R.color.andes_thumbnail_background,
        )

        return GradientDrawable().apply {
            cornerRadius = getCornerRadius(context, type)
            setColor(color.getColor(context))
        }
    }

    /**
     * Each read of this property calls getStyledAttributes again with the token styleable, the
     * ccpApiThumbnailStyle theme attribute and the default thumbnail style.
     */
    val Context.themeAttributes: TypedArray
        get() = getStyledAttributes(
            R.styleable.AndesThumbnailTokens,
            R.attr.ccpApiThumbnailStyle,
            R.style.Widget_Andes_CCPApi_Thumbnail,
        )

    private fun getCornerRadius(context: Context, type: ThumbnailType): Float {
        // This grouping differs from the spacing methods. HighlightMedium joins HighlightSmall
        // here, while plain Small falls back to the default radius.
        val size = (type as ThumbnailType.Grid).size

        // Highlighted sizes use their own corner radius
        return when (size) {
            is GridThumbnailSize.HighlightMedium,
            is GridThumbnailSize.HighlightSmall,
            -> context.resources.getDimension(R.dimen.noche_spacing_08)

            else -> context.resources.getDimension(R.dimen.noche_spacing_07)
        }
    }
}
