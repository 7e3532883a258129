/*
 * Names the views that the billboard binding functions write into, so those functions depend on
 * this interface rather than on one generated layout binding. BillboardAspectRatioSkinV2 maps each
 * role onto a view of BillboardCouponBinding, resolved once when the skin is created.
 */
package billboard.view

import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import app.binding2.BillboardCouponBinding
import com.quanerex.android.advertising.adn.presentation.CouponView
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView
import com.quanerex.android.advertising.adn.presentation.billboard.CtaTextView
import com.quanerex.android.advertising.adn.presentation.billboard.LegalTextView
import com.quanerex.android.advertising.adn.presentation.billboard.TitleTextView
import com.quanerex.android.advertising.adn.presentation.billboard.VolantaTextView

/**
 * ctaGroup, legalGroup and volantaGroup switch several views at once, while title, ctaText,
 * legalText and volantaText are filled one by one.
 */
interface BillboardSkin {
    val mainLogoCard: CardView
    val mainImage: AspectRatioImageView
    val secondaryLogoCard: CardView
    val secondaryLogoImage: ImageView
    val mainLogoImage: ImageView
    val legalText: LegalTextView
    val volantaText: VolantaTextView
    val title: TitleTextView
    val ctaGroup: Group
    val ctaText: CtaTextView
    val volantaGroup: Group
    val coupon: CouponView
    val legalGroup: Group

    /**
     * Several roles map to differently named binding views: the CTA group is couponGroup, the main
     * logo card is imageCard, and the secondary logo card and image are badgeCard and imageBadge.
     */
    data class BillboardAspectRatioSkinV2(
        val binding: BillboardCouponBinding
    ) : BillboardSkin {
        override val mainImage: AspectRatioImageView = binding.imageView
        override val mainLogoImage: ImageView = binding.logoImage
        override val mainLogoCard: CardView = binding.imageCard
        override val secondaryLogoCard: CardView = binding.badgeCard
        override val secondaryLogoImage: ImageView = binding.imageBadge
        private val context: Context = binding.root.context
        override val legalText: LegalTextView = binding.legalText
        override val ctaText: CtaTextView = binding.ctaText
        override val volantaText: VolantaTextView = binding.volantaText
        override val ctaGroup: Group = binding.couponGroup
        override val legalGroup: Group = binding.legalGroup
        override val title: TitleTextView = binding.titleText
        override val volantaGroup: Group = binding.volantaGroup
        override val coupon: CouponView = binding.couponView
    }
}
