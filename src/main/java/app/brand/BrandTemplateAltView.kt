/*
 * Footer-style brand card that inflates ItemFooterBinding into itself when constructed. Each time
 * it is attached, it runs the imported extension functions in a fixed order to fill that binding
 * from adnTemplate. On detach it clears the click listeners on the card view and action button.
 * The caller sets clickListener.
 */
package app.brand

import app.binding2.ItemFooterBinding
import app.callback.BinaryFunction
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.brand.bindOfficialStore
import com.quanerex.android.advertising.adn.presentation.brand.bindStoreName
import com.quanerex.android.advertising.adn.presentation.brand.loadLogo
import com.quanerex.android.advertising.adn.presentation.brand.scaleTexts
import com.quanerex.android.advertising.adn.presentation.brand.setClickListeners
import com.quanerex.android.advertising.adn.presentation.brand.setupCtaButton
import com.quanerex.android.advertising.adn.presentation.brand.showFollowers
import com.quanerex.android.advertising.adn.presentation.brand.showItemCarousel
import com.quanerex.android.advertising.adn.presentation.brand.showPromoted

class BrandTemplateAltView(
    context: Context,
    val adnTemplate: AdnTemplate,
) : LinearLayout(context) {

    /**
     * Assigned in init and never cleared in this class, so the !! in binding cannot fail after
     * construction.
     */
    private var _binding: ItemFooterBinding?
    val binding: ItemFooterBinding
        get() = _binding!!
    var clickListener: BinaryFunction? = null

    init {
        _binding = ItemFooterBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Runs on every attach, so re-attaching after a detach repeats the whole sequence, including
     * setClickListeners.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadLogo()
        bindStoreName()
        bindOfficialStore()
        showFollowers()
        showPromoted()
        setupCtaButton()
        showItemCarousel()
        setClickListeners()
        scaleTexts()
    }

    /**
     * Drops both click handlers while the view is off-screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.cardView.setOnClickListener(null)
        binding.actionButton.setOnClickListener(null)
    }
}
