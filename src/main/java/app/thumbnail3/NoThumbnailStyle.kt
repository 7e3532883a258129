/*
 * Stands for a style with no decoration: both spacings are 0 and createBackground always returns
 * null.
 */
package app.thumbnail3

import android.content.Context

class NoThumbnailStyle : ThumbnailStyle {
    override fun getHorizontalSpacing(context: Context, type: ThumbnailType) = 0
    override fun getVerticalSpacing(context: Context, type: ThumbnailType) = 0
    override fun createBackground(context: Context, type: ThumbnailType): Nothing? = null
}
