/*
 * Wraps generated view bindings so the DCA template and item views can bind one set of named
 * views, whichever layout was inflated. Each sealed subclass takes one concrete binding and passes
 * its views to the base constructor in a fixed order, keeping the binding itself as content.
 * Subclasses differ only in which binding properties fill each shared slot.
 */
package adn.dca.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import app.binding2.BadgeCardBinding
import app.binding2.ItemPriceRatingBinding
import app.binding2.RatingDualPriceBinding
import app.binding2.RatingPriceBinding
import app.binding2.ReviewCardBinding
import app.binding2.ThumbnailCardBinding
import com.quanerex.android.advertising.adn.presentation.RatingBar
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.textview.SelteTec

/**
 * The views a [DcaTemplateView] binds, whichever layout its orientation inflated.
 */
internal sealed class DcaTemplateBinding(
    val content: ViewBinding,
    val container: ViewGroup,
    val primaryLogo: ImageView,
    val promotedCard: CardView,
    val promotedText: TextView,
    val legalButton: View,
) {
    /**
     * Vertical and Horizontal read the same property names from different bindings: image fills
     * primaryLogo, card fills promotedCard, title fills promotedText and badge fills legalButton.
     */
    class Vertical(binding: ThumbnailCardBinding) : DcaTemplateBinding(
        binding, binding.container, binding.image, binding.card, binding.title, binding.badge
    )

    class Horizontal(binding: BadgeCardBinding) : DcaTemplateBinding(
        binding, binding.container, binding.image, binding.card, binding.title, binding.badge
    )
}

/**
 * The views a [DcaItemView] binds, whichever layout its item type inflated.
 */
internal sealed class DcaItemBinding(
    val content: ViewBinding,
    val image: ImageView,
    val title: SelteTec,
    val price: AndesMoneyAmount,
    val oldPrice: AndesMoneyAmount,
    val ratingGroup: View,
    val ratingBar: RatingBar,
    val badge: View,
    val badgeText: SelteTec,
    val icon: ImageView,
) {
    /**
     * Here thumbnail fills image, originalPrice fills oldPrice, ratingContainer fills ratingGroup,
     * badgeGroup fills badge and subtitle fills badgeText.
     */
    class ReviewCardItem(binding: ReviewCardBinding) : DcaItemBinding(
        binding, binding.thumbnail, binding.title, binding.price, binding.originalPrice,
        binding.ratingContainer, binding.ratingBar, binding.badgeGroup, binding.subtitle, binding.icon
    )

    /**
     * The rating bar fills both ratingGroup and ratingBar, so changing ratingGroup's visibility
     * acts on the bar itself.
     */
    class DualPriceItem(binding: RatingDualPriceBinding) : DcaItemBinding(
        binding, binding.image, binding.title, binding.price, binding.oldPrice,
        binding.ratingBar, binding.ratingBar, binding.badgeGroup, binding.subtitle, binding.icon
    ) {
        /**
         * Of the four item bindings, only this one exposes a separate group for the old price, so
         * code using it has to check for DualPriceItem.
         */
        val oldPriceGroup: Group = binding.oldPriceGroup
    }

    class PriceRatingItem(binding: RatingPriceBinding) : DcaItemBinding(
        binding, binding.image, binding.title, binding.price, binding.oldPrice,
        binding.ratingBar, binding.ratingBar, binding.badgeGroup, binding.subtitle, binding.icon
    )

    /**
     * Here caption fills title, installmentPrice fills oldPrice, detailsGroup fills badge and
     * binding.badge fills icon, so the badge and icon slots point at views named differently.
     */
    class ItemPriceRatingItem(binding: ItemPriceRatingBinding) : DcaItemBinding(
        binding, binding.thumbnail, binding.caption, binding.price, binding.installmentPrice,
        binding.ratingGroup, binding.rating, binding.detailsGroup, binding.subtitle, binding.badge
    )
}
