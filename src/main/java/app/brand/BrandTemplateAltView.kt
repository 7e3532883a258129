package app.brand

import app.binding2.ItemFooterBinding
import app.callback.BinaryFunction
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.brand.BrandViewBinder2

internal class BrandTemplateAltView(
    context: Context,
    val adnTemplate: AdnTemplate,
) : LinearLayout(context) {

    private var _binding: ItemFooterBinding?
    val binding: ItemFooterBinding
        get() = _binding!!
    var clickListener: BinaryFunction? = null

    init {
        _binding = ItemFooterBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Each attach re-runs every binder step in this order, so they must tolerate being called
     * repeatedly on the same view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BrandViewBinder2.loadLogo(this)
        BrandViewBinder2.bindStoreName(this)
        BrandViewBinder2.bindOfficialStore(this)
        BrandViewBinder2.showFollowers(this)
        BrandViewBinder2.showPromoted(this)
        BrandViewBinder2.setupCtaButton(this)
        BrandViewBinder2.showItemCarousel(this)
        BrandViewBinder2.setClickListeners(this)
        // Text scaling runs last, after every text-setting step, so it applies to the final
        // content.
        BrandViewBinder2.scaleTexts(this)
    }

    /**
     * Removes the card and action button listeners that setClickListeners installs, so a detached
     * view stops handling clicks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.cardView.setOnClickListener(null)
        binding.actionButton.setOnClickListener(null)
    }
}
