/*
 * Maps each BannerSkin slot onto a view of an AdItemBinding, read through a getter on each access;
 * the title slot is typed as AppCompatTextView, and ctaLegalView is not overridden here.
 */
package adn.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.binding2.AdItemBinding
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView

internal class CompactBannerSkin(val binding: AdItemBinding) : BannerSkin {
    override val titleView: AppCompatTextView get() = binding.actionText
    override val logoView: ImageView get() = binding.iconImage
    override val volantaView: TextView get() = binding.footerText
    override val ctaView: TextView get() = binding.labelText
    override val legalView: TextView get() = binding.valueText
    override val pictureView: AspectRatioImageView get() = binding.photoImage
}
