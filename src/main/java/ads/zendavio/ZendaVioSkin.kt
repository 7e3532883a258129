/*
 * Lets the card view and its binding functions reach the pause ad views through getters instead of
 * a binding class. The nested ZendaVioSkinDefault reads every view from a ProductCardBinding once,
 * when it is constructed, and each getter then returns that same stored instance.
 */
package ads.zendavio

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import app.binding2.ProductCardBinding
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView
import com.quanerex.android.jaltebex.textview.SelteTec

/**
 * Exposes the pause ad views independently of the binding that inflated them.
 */
sealed interface ZendaVioSkin {

    /**
     * Card holding the main logo.
     */
    fun getMainLogoCard(): CardView

    /**
     * Main picture, which the card loads before any other component.
     */
    fun getMainImage(): AspectRatioImageView

    /**
     * Card holding the secondary logo.
     */
    fun getSecondaryLogoCard(): CardView
    /**
     * Image inside the secondary logo card.
     */
    fun getSecondaryLogoImage(): ImageView

    /**
     * Main logo image, inside the main logo card.
     */
    fun getMainLogoImage(): ImageView

    /**
     * Legal text.
     */
    fun getLegalText(): SelteTec

    /**
     * Text shown above the title, upper-cased when bound.
     */
    fun getVolantaText(): SelteTec

    /**
     * Title text; the bound value combines the primary and secondary titles, upper-cased.
     */
    fun getTitle(): SelteTec

    /**
     * As a data class, its equality and hashCode depend only on binding, because that is the sole
     * constructor property.
     */
    data class ZendaVioSkinDefault(val binding: ProductCardBinding) : ZendaVioSkin {
        /**
         * Field names differ from the binding ids: the main image is photo, the main logo card is
         * photoCard and the secondary logo card is badgeCard.
         */
        val mainImageView: AspectRatioImageView = binding.photo
        val mainLogoImageView: ImageView = binding.badgeImage
        val mainLogoCardView: CardView = binding.photoCard
        val secondaryLogoCardView: CardView = binding.badgeCard
        val secondaryLogoImageView: ImageView = binding.badgeIcon
        private val context: Context = binding.root.context
        private val legalTextView: SelteTec = binding.footerText
        private val ctaContainer: LinearLayout = binding.container
        private val ctaTextView: SelteTec = binding.priceText
        private val ctaIcon: ImageView = binding.image
        private val volantaTextView: SelteTec = binding.subtitleText
        private val ctaGroup: Group = binding.priceGroup
        private val legalGroup: Group = binding.group
        private val titleTextView: SelteTec = binding.titleText
        private val volantaGroup: Group = binding.detailGroup

        override fun getMainLogoCard(): CardView {
            return mainLogoCardView
        }

        override fun getMainImage(): AspectRatioImageView {
            return mainImageView
        }

        override fun getSecondaryLogoCard(): CardView {
            return secondaryLogoCardView
        }

        override fun getSecondaryLogoImage(): ImageView {
            return secondaryLogoImageView
        }

        override fun getMainLogoImage(): ImageView {
            return mainLogoImageView
        }

        override fun getLegalText(): SelteTec {
            return legalTextView
        }

        override fun getVolantaText(): SelteTec {
            return volantaTextView
        }

        override fun getTitle(): SelteTec {
            return titleTextView
        }
    }
}
