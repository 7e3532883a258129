/*
 * A ConstraintLayout that inflates a coupon billboard layout into itself, wraps it in a skin, and
 * binds the AdnTemplate each time it is attached to a window. Binding starts from the picture, and
 * the other parts bind only after a picture URL is found. Detaching removes the click listener.
 */
package billboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.BillboardCouponBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

class BillboardView(
    val adnTemplate: AdnTemplate,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val listener: BinaryFunction
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, so the non-null assertion in the skin getter holds once construction has
     * finished.
     */
    private var skinHolder: BillboardSkin?

    val skin: BillboardSkin
        get() = skinHolder!!

    init {
        // Passing this view as the parent attaches the inflated views directly to the billboard.
        val binding = BillboardCouponBinding.inflate(LayoutInflater.from(context), this)
        skinHolder = BillboardSkin.BillboardAspectRatioSkinV2(binding)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindPicture {
            bindAccessibility()
            bindPrimaryLogo()
            bindCoupon()
            bindSecondaryLogo()
            bindTexts()
            bindBackground()
            bindClickListener()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbindClick()
    }
}
