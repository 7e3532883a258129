/*
 * Binds an AdnTemplate's images, texts and colors onto a BillboardSkin in one static call.
 * bindBillboard loads the main picture, shows each logo card only for a non-empty URL, picks one
 * of three bottom text layouts by which texts exist, then paints the card background. Text and
 * background colors come from the template's color map, with black and white passed as fallbacks.
 * Views are only switched to visible or gone here, so a skin bound twice keeps the visibility set
 * by the earlier template.
 */
package app.billboard.skin

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.base.AdnTextContract
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import com.quanerex.android.advertising.adn.presentation.utils.image.CanvasImageRequest
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

abstract class AdnBillboardRenderer {
    companion object {
         /**
          * Volanta and legal choose the layout: both non-empty selects layoutTreeSkin, volanta
          * alone selects layoutTwoSkin with the cta text, and anything else selects layoutOneSkin.
          * For example, texts {volanta, cta, legal=""} select layoutTwoSkin. A null or empty texts
          * map shows no bottom layout at all.
          */
         internal fun bindBillboard(skin: BillboardSkin, billboardTemplate: AdnTemplate) {
             val textColor = billboardTemplate.colors?.get("card_text_color")

             // The picture is requested even without a URL, and its error handler is what hides
             // the view.
             loadPicture(skin.mainImageView, billboardTemplate.images?.get("picture"))
             billboardTemplate.images?.let { images ->
                 if (!images["primary_logo"].isNullOrEmpty()) {
                     skin.mainLogoCardView.visibility = View.VISIBLE
                     loadPicture(skin.mainLogoImageView, images["primary_logo"])
                 }

                 if (!images["secondary_logo"].isNullOrEmpty()) {
                     skin.secondaryLogoCardView.visibility = View.VISIBLE
                     loadPicture(skin.secondaryLogoImageView, images["secondary_logo"])
                 }
             }

             billboardTemplate.texts?.takeIf { it.isNotEmpty() }?.let { texts ->
                 if (!texts["volanta"].isNullOrEmpty() &&
                     !texts["legal"].isNullOrEmpty()
                 ) {
                     skin.layoutTreeSkin.bottomLayout.visibility = View.VISIBLE
                     setTextOrHide(skin.layoutTreeSkin.volantaTextView, texts["volanta"], textColor)
                     setTextOrHide(skin.layoutTreeSkin.titleTextView, buildTitle(billboardTemplate), textColor)
                     setTextOrHide(skin.layoutTreeSkin.legalTextView, texts["legal"], textColor)
                 } else if (!texts["volanta"].isNullOrEmpty()) {
                     skin.layoutTwoSkin.bottomLayout.visibility = View.VISIBLE
                     setTextOrHide(skin.layoutTwoSkin.volantaTextView, texts["volanta"], textColor)
                     setTextOrHide(skin.layoutTwoSkin.titleTextView, buildTitle(billboardTemplate), textColor)
                     setTextOrHide(skin.layoutTwoSkin.ctaTextView, texts["cta"], textColor)
                 } else {
                     skin.layoutOneSkin.bottomLayout.visibility = View.VISIBLE
                     setTextOrHide(skin.layoutOneSkin.titleTextView, buildTitle(billboardTemplate), textColor)
                     setTextOrHide(skin.layoutOneSkin.ctaTextView, texts["cta"], textColor)
                 }
             }

             setCardBackground(skin.bottomColorView, billboardTemplate.colors?.get(
                 "card_background_color"))
         }

        /**
         * When both titles are non-empty they are joined by a newline, so "Sale" and "Today"
         * become "Sale\nToday". Otherwise the primary title is used, or else the secondary, which
         * may be null or empty and is then hidden by setTextOrHide.
         */
        private fun buildTitle(template: AdnTemplate): String? {
            return if (!template.texts?.get("primary_title").isNullOrEmpty() &&
                !template.texts?.get("secondary_title").isNullOrEmpty()) {
                "${template.texts?.get("primary_title")}\n${template.texts?.get("secondary_title")}"
            } else if (!template.texts?.get("primary_title").isNullOrEmpty()) {
                template.texts?.get("primary_title")
            } else {
                template.texts?.get("secondary_title")
            }
        }

         private fun loadPicture(imageView: ImageView, imageUrl: String?) {
             imageView.loadImageByAdnCanvas(imageUrl ?: "") {
                 bindPictureCanvas(imageView, this)
             }
         }

        private fun bindPictureCanvas(imageView: ImageView,
                                      request: CanvasImageRequest) {
                request.onError = { hidePicture(imageView) }
        }
        private fun hidePicture(imageView: ImageView) {
            imageView.visibility = View.GONE
        }
         private fun setCardBackground(imageView: View, backgroundColor: String?) {
             imageView.setBackgroundColor(ColorUtils.parseColor(backgroundColor, Color.WHITE))
         }

         /**
          * Empty text hides the view, which requires the AdnTextContract to be a View or the cast
          * throws. A non-empty value sets the text and color but does not make a previously hidden
          * view visible again.
          */
         private fun setTextOrHide(
             textView: AdnTextContract,
             value: String?,
             textColor: String?
         ) {
             if (value.isNullOrEmpty()) {
                 (textView as View).visibility = View.GONE
             } else {
                 textView.setText(value)
                 textView.setTextColor(ColorUtils.parseColor(textColor, Color.BLACK))
             }
         }
    }
}
