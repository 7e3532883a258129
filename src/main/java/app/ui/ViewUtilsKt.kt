package app.ui

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.callback.NullaryFunction
import units.PixelConverter
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

/**
 * A null owner loads nothing, a Fragment loads only while visible, and any other owner loads at
 * once.
 */
fun LifecycleOwner?.loadWhenVisible(load: NullaryFunction) {
    when {
        this == null -> return
        this is Fragment && this.isVisible -> load()
        this !is Fragment -> load()
    }
}

/**
 * Converts a value in DPs to pixels given running context density
 *
 * @return result pixels
 */
fun Context.dimenToPx(dimenRes: Int) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dimenRes.toFloat(),
    resources.displayMetrics
).toInt()

/**
 * Converts DPs to pixels given phone resources
 *
 * @receiver DPs to be converted to pixels
 * @return running device's equivalent in pixels
 */
fun Int.dpToPx() = PixelConverter.toPixels(this * Resources.getSystem().displayMetrics.density)

/**
 * Converts pixels given phone resources to DPs
 *
 * @return running device's equivalent in DPs
 */
fun Int.pxToDp() = if (this == 0) {
    0
} else {
    // Zero is handled separately and returns zero; other values are divided by the system display
    // density.
    PixelConverter.toPixels(this / Resources.getSystem().displayMetrics.density)
}

/**
 * Convenience method to hide a view
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Convenience method to make a view invisible
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Convenience method to show a previously hidden view
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * A template counts as empty only when it has no items and its texts are either null or empty.
 */
val AdnTemplate.isEmptyTemplate: Boolean
    get() = items.isEmpty() && texts.isNullOrEmpty()
