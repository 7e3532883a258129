/*
 * A FrameLayout that inflates the shimmer guideline layout into itself when constructed; the
 * JvmOverloads constructor lets it be created from code or from XML.
 */
package app.billboard.skin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.GuidelineShimmerBinding

class BindingFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        GuidelineShimmerBinding.inflate(LayoutInflater.from(context), this)
}
