/*
 * A FrameLayout that inflates a CanvasShimmerBinding into itself during construction and keeps it.
 * The binding getter throws if _binding is null, which init prevents.
 */
package app.billboard.skin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.binding2.CanvasShimmerBinding

class BillboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var _binding: CanvasShimmerBinding? = null
    private val binding: CanvasShimmerBinding
        get() = _binding!!

    init {
        _binding = CanvasShimmerBinding.inflate(LayoutInflater.from(context), this)
    }
}
