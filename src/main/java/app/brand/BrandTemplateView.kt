/*
 * Detail-style brand card that inflates ItemDetailBinding into itself at construction. On every
 * attach it runs the imported bind extension functions in a fixed order, starting with
 * adjustLogoLayout, to populate it from adnTemplate. On detach it removes the click listeners from
 * the card view and actions layout. The caller sets clickListener.
 */
package app.brand

import app.binding2.ItemDetailBinding
import app.callback.BinaryFunction
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.brand.adjustLogoLayout
import com.quanerex.android.advertising.adn.presentation.brand.bindBadge
import com.quanerex.android.advertising.adn.presentation.brand.bindCarousel
import com.quanerex.android.advertising.adn.presentation.brand.bindClickListeners
import com.quanerex.android.advertising.adn.presentation.brand.bindCta
import com.quanerex.android.advertising.adn.presentation.brand.bindLogo
import com.quanerex.android.advertising.adn.presentation.brand.bindPromoted
import com.quanerex.android.advertising.adn.presentation.brand.bindTitle

/**
 * The only constructor takes an AdnTemplate, so there is no standard (Context, AttributeSet)
 * constructor and the view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class BrandTemplateView(
    context: Context,
    val adnTemplate: AdnTemplate,
) : LinearLayout(context) {

    private var _binding: ItemDetailBinding?
    val binding: ItemDetailBinding
        get() = _binding!!
    var clickListener: BinaryFunction? = null

    init {
        _binding = ItemDetailBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Repeated on each attach, with bindClickListeners running after the content is bound.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        adjustLogoLayout()
        bindLogo()
        bindTitle()
        bindCarousel()
        bindCta()
        bindPromoted()
        bindClickListeners()
        bindBadge()
    }

    /**
     * Clears the card and actions-layout handlers while detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.cardView.setOnClickListener(null)
        binding.actionsLayout.setOnClickListener(null)
    }
}
