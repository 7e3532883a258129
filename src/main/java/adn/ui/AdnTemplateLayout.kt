/*
 * A linear layout that shows an image banner skin chosen by the template's skin name: home-mp gets
 * the image banner binding, and every other value gets the overlay binding. The skin is built
 * during construction, so it exists before attach. On attach, three setup steps run in order, and
 * detach clears the container's click listener.
 */
package adn.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.ImageBannerBinding
import app.binding2.ImageOverlayBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

@SuppressLint("ClickableViewAccessibility")
internal class AdnTemplateLayout(
    context: Context,
    val adnTemplate: AdnTemplate,
    val listener: BinaryFunction,
) : LinearLayout(context) {

    private var _skin: AdnCardSkin? = if (adnTemplate.skin == "home-mp") {
        val binding = ImageBannerBinding.inflate(LayoutInflater.from(context), this)
        AdnCardSkin.HomeMpThumbnailSkin(binding)
    } else {
        val binding = ImageOverlayBinding.inflate(LayoutInflater.from(context), this)
        AdnCardSkin.ThumbnailSkin(binding)
    }

    val skin: AdnCardSkin
        get() = _skin!!

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applySkinContentDescription()
        loadSkinPicture()
        setSkinClickListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _skin?.container?.setOnClickListener(null)
    }

    companion object
}
