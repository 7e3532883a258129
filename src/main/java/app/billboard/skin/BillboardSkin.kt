package app.billboard.skin

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.binding2.CarouselCardBinding
import app.binding2.ImageCardsBinding

/**
 * Common view surface for a billboard layout, so callers can bind images, logos and labels without
 * knowing which inflated layout backs them. Each implementation only maps its own binding's views
 * onto these properties.
 */
sealed interface BillboardSkin {
    val containerBillboard: View
    val bottomColorView: View
    val mainImageView: ImageView
    val mainLogoImageView: ImageView
    val mainLogoCardView: CardView
    val secondaryLogoImageView: ImageView
    val secondaryLogoCardView: CardView
    /**
     * Property names and concrete types do not line up by number: layoutTwo is a LegalSkin, while
     * layoutOne and layoutTree are label skins.
     */
    val layoutTwoSkin: LegalSkin
    val layoutOneSkin: LabelOneSkin
    val layoutTreeSkin: LabelTreeSkin

    /**
     * Backed by ImageCardsBinding; BillboardView2 picks this skin only when the template skin
     * equals "aspect-ratio".
     */
    class AspectRatioSkin(
        val binding: ImageCardsBinding,
    ) : BillboardSkin {
        /**
         * Kept from the binding root so it shares the lifetime of the inflated views.
         */
        private val context: Context = binding.root.context

        override val mainImageView: ImageView = binding.mainImageView

        override val mainLogoCardView: CardView = binding.mainLogoCardView

        override val mainLogoImageView: ImageView = binding.mainLogoImageView

        override val secondaryLogoCardView: CardView = binding.secondaryLogoCardView

        /**
         * The binding field is spelled secondaryLogoImageview, lower-case "v", as generated from
         * the layout.
         */
        override val secondaryLogoImageView: ImageView = binding.secondaryLogoImageview

        override val layoutOneSkin: LabelOneSkin =
            LabelOneSkin.LabelOneAspectRatioSkin(binding.layoutOne)

        override val layoutTwoSkin: LegalSkin = LegalSkin.LegalAspectRatioSkin(binding.layoutTwo)

        override val layoutTreeSkin: LabelTreeSkin =
            LabelTreeSkin.LabelTreeAspectRatioSkin(binding.layoutTree)
        override val bottomColorView: View = binding.bottomColorView
        override val containerBillboard: View = binding.containerBillboard
    }

    /**
     * Backed by CarouselCardBinding; used for every template skin value other than "aspect-ratio",
     * including unknown ones.
     */
    class DefaultSkin(
        val binding: CarouselCardBinding,
    ) : BillboardSkin {
        private val context: Context = binding.root.context

        override val mainImageView: ImageView = binding.mainImageView

        override val mainLogoCardView: CardView = binding.mainLogoCardView

        override val mainLogoImageView: ImageView = binding.mainLogoImageView

        override val secondaryLogoCardView: CardView = binding.secondaryLogoCardView

        override val secondaryLogoImageView: ImageView = binding.secondaryLogoImageview

        override val layoutOneSkin: LabelOneSkin =
            LabelOneSkin.LabelOneDefaultSkin(binding.layoutOne)

        override val layoutTwoSkin: LegalSkin = LegalSkin.LegalDefaultSkin(binding.layoutTwo)

        override val layoutTreeSkin: LabelTreeSkin =
            LabelTreeSkin.LabelTreeDefaultSkin(binding.layoutTree)
        override val bottomColorView: View = binding.bottomColorView
        override val containerBillboard: View = binding.containerBillboard
    }
}
