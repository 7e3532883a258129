package app.thumbnail3

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * How a multiple thumbnail lays out its items: the spacing between them and the background
 * behind them. Written from its implementations.
 */
interface ThumbnailStyle {
    fun getHorizontalSpacing(context: Context, type: ThumbnailType): Int

    fun getVerticalSpacing(context: Context, type: ThumbnailType): Int

    fun createBackground(context: Context, type: ThumbnailType): Drawable?
}
