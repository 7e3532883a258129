/*
 * Holds a thumbnail's current settings as mutable properties that start unset: null type, scale
 * and drawables, no border and an empty label.
 */
package thumbnail

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType

/**
 * Class that stores the thumbnail current state.
 *
 */
class ThumbnailState {
    var thumbnailType: AndesThumbnailType? = null
    var scaleType: ImageView.ScaleType? = null
    var bordered: Boolean = false
    var leftDrawable: Drawable? = null
    var label: String = ""
    var rightDrawable: Drawable? = null
}
