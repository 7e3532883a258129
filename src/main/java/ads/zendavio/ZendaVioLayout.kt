/*
 * Frame layout that inflates the shimmer skeleton into itself while it is constructed and keeps
 * the resulting binding so callers can reach the skeleton views.
 */
package ads.zendavio

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.ShimmerSkeletonBinding

/**
 * Frame layout hosting the inflated [ShimmerSkeletonBinding].
 */
@SuppressLint("ViewConstructor")
class ZendaVioLayout constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    lateinit var binding: ShimmerSkeletonBinding

    init {
        // Passing this as the parent attaches the inflated views here, and because it runs in init
        // the lateinit binding is set once the constructor returns.
        binding = ShimmerSkeletonBinding.inflate(LayoutInflater.from(context), this)
    }
}
