package adn.ui

import android.widget.ImageView
import android.widget.TextView
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView

/**
 * The views of an [app.banner.AdnBannerLayout] skin; a layout without a CTA, legal or CTA-legal
 * view gives null for it.
 */
interface BannerSkin {
    val titleView: TextView
    val logoView: ImageView
    val volantaView: TextView
    val ctaView: TextView?
    val ctaLegalView: TextView? get() = null
    val legalView: TextView?
    val pictureView: AspectRatioImageView
}
