/*
 * Shows one ad template inside an inflated card layout and hands all the binding work to
 * AdnBannerBinder. Each attach rebinds the background, texts, images, click handling and
 * accessibility descriptions from adnTemplate. Any of the text or image steps may hide the whole
 * banner, but the later steps still run. Detaching clears only the container's click listener, so
 * a reattach wires it again.
 */
package app.adn.banner

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding2.CardContentBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

class AdnBannerView(
    context: Context,
    val adnTemplate: AdnTemplate,
) : RelativeLayout(context) {

    /** Recibe el click con el link y las [AdnTemplate.clickUrls]. Null lo deshabilita. */
    var clickListener: BinaryFunction? = null

    /**
     * Inflated in the constructor with this view as parent; binding reads it through !!.
     */
    private var _binding: CardContentBinding? = CardContentBinding.inflate(LayoutInflater.from(context), this)

    val binding: CardContentBinding
        get() = _binding!!

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdnBannerBinder.bindBackground(this)
        AdnBannerBinder.bindTitleText(this)
        AdnBannerBinder.bindCtaText(this)
        AdnBannerBinder.bindVolantaText(this)
        AdnBannerBinder.bindLogo(this)
        AdnBannerBinder.bindPicture(this)
        // Wires the click only if clickListener was set before this attach; setting it later takes
        // effect on the next attach.
        AdnBannerBinder.bindClickListener(this)
        AdnBannerBinder.applyContextDescriptions(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Quita el listener del contenedor; [clickListener] se conserva.
        binding.contentContainer.setOnClickListener(null)
    }
}
