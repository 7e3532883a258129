/*
 * Shows one ad template in a full card layout through AdnCardBinder, with the same attach and
 * detach cycle as the banner view. On attach it first posts a logo resize to the container, then
 * binds background, texts, images, click and accessibility. The posted resize and the text sizes
 * scale with the container's measured height.
 */
package app.adn.banner

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding2.FullCardBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

class AdnCardView(
    context: Context,
    val adnTemplate: AdnTemplate,
) : RelativeLayout(context) {

    /** Recibe el click con el link y las [AdnTemplate.clickUrls]. Null lo deshabilita. */
    var clickListener: BinaryFunction? = null

    /**
     * attachToParent is true, so the inflated layout becomes this view's child.
     */
    private var _binding: FullCardBinding? = FullCardBinding.inflate(LayoutInflater.from(context), this, true)

    val binding: FullCardBinding
        get() = _binding!!

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after layout via post, so it sees the real container height; an unmeasured height
        // of zero leaves the card unchanged.
        AdnCardBinder.scheduleCardResize(this)
        AdnCardBinder.bindBackground(this)
        AdnCardBinder.bindTitleText(this)
        AdnCardBinder.bindCtaText(this)
        AdnCardBinder.bindVolantaText(this)
        AdnCardBinder.bindLogo(this)
        AdnCardBinder.bindPicture(this)
        AdnCardBinder.bindClickListener(this)
        AdnCardBinder.applyContextDescriptions(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Quita el listener del contenedor; [clickListener] se conserva.
        binding.container.setOnClickListener(null)
    }
}
