/*
 * Maps BannerSkin slots onto views of a CouponCardBinding. The CTA and legal slots are always
 * null, typed Nothing?, and the caption text fills the combined ctaLegalView slot instead.
 */
package adn.ui

import android.widget.ImageView
import android.widget.TextView
import app.binding2.CouponCardBinding
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView

internal class TopBannerSkin(val binding: CouponCardBinding) : BannerSkin {
    override val titleView: TextView get() = binding.titleText
    override val logoView: ImageView get() = binding.logoImage
    override val volantaView: TextView get() = binding.subtitleText
    override val ctaView: Nothing? get() = null
    override val ctaLegalView: TextView get() = binding.captionText
    override val legalView: Nothing? get() = null
    override val pictureView: AspectRatioImageView get() = binding.photoImage
}
