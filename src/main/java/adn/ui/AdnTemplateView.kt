/*
 * A linear layout that inflates one of four text-and-image skins, chosen by the template's skin
 * name, and binds it when attached to a window. Any name other than the three listed, null
 * included, falls back to the default skin.
 */
package adn.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.CompactInfoBinding
import app.binding2.ItemDetailBinding2
import app.binding2.ItemDetailCompactBinding
import app.binding2.ItemSummaryBinding2
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

@SuppressLint("ClickableViewAccessibility")
internal class AdnTemplateView(
    context: Context,
    val adnTemplate: AdnTemplate,
    private val listener: BinaryFunction,
) : LinearLayout(context) {

    private var _skin: AdnSkin? = when (adnTemplate.skin) {
        "aspect-ratio-home-mp" -> AdnSkin.AspectRatioHomeSkin(
            CompactInfoBinding.inflate(LayoutInflater.from(context), this)
        )
        "aspect-ratio" -> AdnSkin.AspectRatioSkin(
            ItemSummaryBinding2.inflate(LayoutInflater.from(context), this)
        )
        "home-mp" -> AdnSkin.HomeMpSkin(
            ItemDetailCompactBinding.inflate(LayoutInflater.from(context), this)
        )
        else -> AdnSkin.DefaultSkin(
            ItemDetailBinding2.inflate(LayoutInflater.from(context), this)
        )
    }

    val skin: AdnSkin
        get() = _skin!!

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Accessibility text is set before the renderer binds the template. Clicks the renderer
        // reports are passed on to the listener with their link and click URLs.
        setupAccessibility()
        AdnBannerRenderer.bindTemplate(skin, adnTemplate) { link, clickUrls -> listener(link, clickUrls) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears any click listener on the container once the view leaves the window.
        skin.container.setOnClickListener(null)
    }

    companion object
}
