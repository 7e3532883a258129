/*
 * Gives billboard rendering one set of views to work with, whichever of two inflated layouts is in
 * use. Each implementation of the sealed interface takes a generated binding and, at construction,
 * maps its image, logo card, background and container views onto the shared properties. It also
 * wraps the binding's three text sections in the matching LabelOneSkin, LegalSkin and
 * LabelTreeSkin implementations. Rendering code reads only these properties, so the two layouts
 * stay interchangeable.
 */
package app.billboard.skin

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.binding2.CarouselCardBinding
import app.binding2.ImageCardsBinding

sealed interface BillboardSkin {
    val containerBillboard: View
    val bottomColorView: View
    val mainImageView: ImageView
    val mainLogoImageView: ImageView
    val mainLogoCardView: CardView
    val secondaryLogoImageView: ImageView
    val secondaryLogoCardView: CardView
    val layoutTwoSkin: LegalSkin
    val layoutOneSkin: LabelOneSkin
    val layoutTreeSkin: LabelTreeSkin

    /**
     * Built from ImageCardsBinding; every property reads the binding once at construction, so the
     * views must already be inflated.
     */
    class AspectRatioSkin(
        val binding: ImageCardsBinding,
    ) : BillboardSkin {
        private val context: Context = binding.root.context

        override val mainImageView: ImageView = binding.imageOne

        override val mainLogoCardView: CardView = binding.cardOne

        override val mainLogoImageView: ImageView = binding.imageTwo

        override val secondaryLogoCardView: CardView = binding.cardTwo

        override val secondaryLogoImageView: ImageView = binding.imageThree

        override val layoutOneSkin: LabelOneSkin =
            LabelOneSkin.LabelOneAspectRatioSkin(binding.firstSection)

        /**
         * The legal skin wraps thirdSection while the tree skin wraps secondSection, so the
         * section numbers do not follow the property names.
         */
        override val layoutTwoSkin: LegalSkin = LegalSkin.LabelTwoAspectRatioSkin(binding.thirdSection)

        override val layoutTreeSkin: LabelTreeSkin =
            LabelTreeSkin.LabelTreeAspectRatioSkin(binding.secondSection)
        override val bottomColorView: View = binding.contentLayout
        override val containerBillboard: View = binding.frameLayout
    }

    /**
     * Built from CarouselCardBinding, whose three text sections are its header, body and footer
     * bindings.
     */
    class DefaultSkin(
        val binding: CarouselCardBinding,
    ) : BillboardSkin {
        private val context: Context = binding.root.context

        override val mainImageView: ImageView = binding.imageFirst

        override val mainLogoCardView: CardView = binding.cardFirst

        override val mainLogoImageView: ImageView = binding.imageSecond

        override val secondaryLogoCardView: CardView = binding.cardSecond

        override val secondaryLogoImageView: ImageView = binding.imageThird

        override val layoutOneSkin: LabelOneSkin =
            LabelOneSkin.LabelOneDefaultSkin(binding.headerBinding)

        override val layoutTwoSkin: LegalSkin = LegalSkin.LabelTwoDefaultSkin(binding.bodyBinding)

        override val layoutTreeSkin: LabelTreeSkin =
            LabelTreeSkin.LabelTreeDefaultSkin(binding.footerBinding)
        override val bottomColorView: View = binding.contentLayout
        override val containerBillboard: View = binding.contentFrame
    }
}
