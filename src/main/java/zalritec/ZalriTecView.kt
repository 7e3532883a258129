/*
 * A ConstraintLayout that inflates CanvasItemBinding into itself when constructed. It binds the
 * template each time it is attached, starting with the main image; the other sections follow only
 * through that image's success callback. Detaching removes the card's click listener.
 */
package zalritec

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.CanvasItemBinding
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

class ZalriTecView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val adnTemplate: AdnTemplate,
    val clickListener: (String?, Any?) -> Unit,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Assigned in init and never cleared here, so binding's !! holds after construction.
     */
    private var _binding: CanvasItemBinding?
    val binding: CanvasItemBinding
        get() = _binding!!

    private fun CanvasItemBinding.bindAllSections() {
        this@ZalriTecView.applyCardBackground()
        this@ZalriTecView.bindPrimaryLogo()
        // Must follow bindPrimaryLogo, because it may re-show the primary card that call hid.
        this@ZalriTecView.bindSecondaryLogo()
        this@ZalriTecView.applyAccessibility()
        this@ZalriTecView.bindVolanta()
        this@ZalriTecView.bindTitles()
        this@ZalriTecView.bindCtaAndLegal()
        this@ZalriTecView.bindPromotionTag()
        this@ZalriTecView.bindDeeplinkClick()
    }

    init {
        _binding = CanvasItemBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The remaining sections are bound only once the main image is shown
        bindMainImage { binding.bindAllSections() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbindClickListener()
    }
}
