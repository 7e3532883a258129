package app.billboard.skin

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.CarouselCardBinding
import app.binding2.ImageCardsBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

class BillboardView2(
    context: Context,
    val adnTemplate: AdnTemplate,
    val listener: BinaryFunction,
) : LinearLayout(context) {

    /**
     * Assigned once in init and never reset, so the non-null assertion in the skin getter always
     * holds after construction.
     */
    private var _skin: BillboardSkin? = null

    val skin: BillboardSkin
        get() = _skin!!

    init {
        // Exact, case-sensitive string match; any other value falls back to the default carousel
        // layout.
        _skin = if (adnTemplate.skin == "aspect-ratio") {
            // Passing this as parent attaches the inflated layout directly to this LinearLayout.
            val binding = ImageCardsBinding.inflate(LayoutInflater.from(context), this)
            BillboardSkin.AspectRatioSkin(binding)
        } else {
            val binding = CarouselCardBinding.inflate(LayoutInflater.from(context), this)
            BillboardSkin.DefaultSkin(binding)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The aspect-ratio path binds the rest only once it has a picture; the default path binds
        // the template at once.
        if (skin is BillboardSkin.AspectRatioSkin) {
            bindPicture {
                bindAccessibility()
                bindPrimaryLogo()
                bindSecondaryLogo()
                bindTexts()
                bindBackground()
                // The click runs last in both branches, after every part has been set up.
                bindClick()
            }
        } else {
            AdnBillboardRenderer.bindBillboard(skin, adnTemplate)
            bindClick()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the setup started in onAttachedToWindow, so each attach is matched by a
        // release.
        clearClick()
    }

    companion object
}
