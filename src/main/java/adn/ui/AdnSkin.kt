/*
 * Sealed skin types map each inflated template layout onto one shared set of roles, so binding
 * code can fill the logo, picture, title, volanta, cta and legal views the same way for every
 * layout. Each skin class only picks views out of its generated binding, and which binding field
 * plays which role differs per layout. For example, the price view is the title in three skins,
 * and the badge text is the title in the compact info skin. The two aspect-ratio skins add a
 * layout pass through refresh, and the others keep the empty default.
 */
package adn.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.CompactInfoBinding
import app.binding2.ItemDetailBinding2
import app.binding2.ItemDetailCompactBinding
import app.binding2.ItemSummaryBinding2

sealed interface AdnSkin {

    val container: View
    val logoCard: View
    val logoImage: ImageView
    val legalText: TextView
    val titleText: TextView
    val volantaText: TextView
    val ctaText: TextView
    val pictureImage: ImageView
    val textContainer: LinearLayout

    // No layout adjustment by default.
    fun refresh() {
    }

    class HomeMpSkin(val binding: ItemDetailCompactBinding) : AdnSkin {
        val context: Context = binding.root.context
        override val container: ConstraintLayout = binding.content
        override val logoCard: CardView = binding.card
        override val textContainer: LinearLayout = binding.header
        override val logoImage: ImageView = binding.icon
        override val pictureImage: ImageView = binding.image
        override val titleText: AppCompatTextView = binding.price
        override val volantaText: TextView = binding.title
        override val ctaText: TextView = binding.subtitle
        override val legalText: TextView = binding.caption
    }

    class DefaultSkin(val binding: ItemDetailBinding2) : AdnSkin {
        val context: Context = binding.root.context
        override val container: ConstraintLayout = binding.content
        override val logoCard: CardView = binding.card
        override val logoImage: ImageView = binding.icon
        override val textContainer: LinearLayout = binding.header
        override val pictureImage: ImageView = binding.image
        override val titleText: AppCompatTextView = binding.price
        override val volantaText: TextView = binding.title
        override val ctaText: TextView = binding.subtitle
        override val legalText: TextView = binding.caption
    }

    /**
     * Unlike the other skins, this one uses the left icon as the picture and the right icon as the
     * logo.
     */
    class AspectRatioHomeSkin(val binding: CompactInfoBinding) : ConstrainedAdnSkin {
        val context: Context = binding.root.context
        override val container: ConstraintLayout = binding.container
        override val logoCard: CardView = binding.card
        override val textContainer: LinearLayout = binding.infoContainer
        override val logoImage: ImageView = binding.rightIcon
        override val pictureImage: ImageView = binding.leftIcon
        override val titleText: AppCompatTextView = binding.badgeText
        override val volantaText: TextView = binding.titleText
        override val ctaText: TextView = binding.subtitleText
        override val legalText: TextView = binding.footnoteText
    }

    class AspectRatioSkin(val binding: ItemSummaryBinding2) : ConstrainedAdnSkin {
        val context: Context = binding.root.context
        override val container: ConstraintLayout = binding.container
        override val logoCard: CardView = binding.card
        override val textContainer: LinearLayout = binding.header
        override val logoImage: ImageView = binding.icon
        override val pictureImage: ImageView = binding.image
        override val titleText: AppCompatTextView = binding.price
        override val volantaText: TextView = binding.title
        override val ctaText: TextView = binding.subtitle
        override val legalText: TextView = binding.caption
    }

    /**
     * Shared refresh for the aspect-ratio skins. It casts the layout params to ConstraintLayout
     * params, so the logo card and the legal text must sit directly in a ConstraintLayout, or the
     * cast throws.
     */
    interface ConstrainedAdnSkin : AdnSkin {
        // Repositions the logo card and legal text depending on whether both are visible.
        override fun refresh() {
            (logoCard.layoutParams as ConstraintLayout.LayoutParams).verticalBias =
                if (legalText.visibility == View.VISIBLE && logoCard.visibility == View.VISIBLE) 1f else 0.5f
            (legalText.layoutParams as ConstraintLayout.LayoutParams).startToStart =
                if (legalText.visibility == View.VISIBLE && logoCard.visibility == View.VISIBLE) logoCard.id else textContainer.id
            // Both views change constraints, so both request a new layout pass. With both visible,
            // the logo card bias is 1, which pushes it to the bottom, and the legal text starts at
            // the logo card. Otherwise a bias of 0.5 centres the card, and the legal text aligns
            // with the text container.
            legalText.requestLayout()
            logoCard.requestLayout()
        }
    }
}
