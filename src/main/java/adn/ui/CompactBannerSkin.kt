package adn.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.binding2.AdItemBinding
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView

/**
 * Skin for the ad item layout, which exposes both a CTA view and a legal view; each getter reads
 * the binding anew on every access.
 */
internal class CompactBannerSkin(val binding: AdItemBinding) : BannerSkin {
    override val titleView: AppCompatTextView get() = binding.thbTitle
    override val logoView: ImageView get() = binding.ivLogo
    override val volantaView: TextView get() = binding.thbTvVolanta
    override val ctaView: TextView get() = binding.thbCta
    override val legalView: TextView get() = binding.thbLegal
    override val pictureView: AspectRatioImageView get() = binding.thbPicture
}
