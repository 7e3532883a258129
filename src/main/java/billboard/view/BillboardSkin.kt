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
 * Views a BillboardView binds into, so the bind functions don't depend on one layout binding.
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
     * Maps each skin slot to a view in BillboardCouponBinding; all fields are read once at
     * construction.
     */
    data class BillboardAspectRatioSkinV2(
        val binding: BillboardCouponBinding
    ) : BillboardSkin {
        override val mainImage: AspectRatioImageView = binding.mainImageView
        override val mainLogoImage: ImageView = binding.mainLogoImageView
        override val mainLogoCard: CardView = binding.mainLogoCardView
        override val secondaryLogoCard: CardView = binding.secondaryLogoCardView
        override val secondaryLogoImage: ImageView = binding.secondaryLogoImageView
        private val context: Context = binding.root.context
        override val legalText: LegalTextView = binding.legalTextView
        override val ctaText: CtaTextView = binding.ctaTextView
        override val volantaText: VolantaTextView = binding.volantaTextView
        override val ctaGroup: Group = binding.ctaGroup
        override val legalGroup: Group = binding.legalGroup
        override val title: TitleTextView = binding.titleTextView
        override val volantaGroup: Group = binding.volantaGroup
        override val coupon: CouponView = binding.coupon
    }
}
