/*
 * Three text layouts for a billboard, each filling title, CTA, volanta and legal views from
 * template labels and then forcing group visibility. BillboardView.bindTexts chooses one, and all
 * three share setTextOrHide and buildTitle.
 */
package billboard.view

import adn.utils.getLabel
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.TitleCombiner
import app.ui.hide
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.base.AdnTextContract
import resources.Ids

private fun buildTitle(template: AdnTemplate): String =
    TitleCombiner.combine(
        template.getLabel("primary_title"),
        template.getLabel("secondary_title")
    )

/**
 * The cast means every AdnTextContract passed here must also be a View. A null or empty text hides
 * the view and leaves its previous text and color in place.
 */
private fun setTextOrHide(view: AdnTextContract, text: String?, color: Int) {
    if (text.isNullOrEmpty()) {
        (view as View).hide()
    } else {
        view.setText(text)
        view.setTextColor(color)
    }
}

internal fun BillboardView.bindTextsWithCta(color: Int, billboardTemplate: AdnTemplate) {
    setTextOrHide(skin.ctaText, billboardTemplate.getLabel("cta"), color)
    setTextOrHide(skin.title, buildTitle(billboardTemplate), color)
    skin.ctaGroup.visibility = View.VISIBLE
    // Setting the title VISIBLE here overrides any hiding that setTextOrHide did for an empty
    // title.
    skin.title.visibility = View.VISIBLE
    skin.legalGroup.visibility = View.GONE
    skin.volantaGroup.visibility = View.GONE
    // Re-anchors the title's top to Ids.titleTopAnchor. The legal layout skips this, so there the
    // title keeps whatever anchor it already had.
    setTitleConstraintToParent()
}

internal fun BillboardView.bindTextsWithLegal(color: Int, billboardTemplate: AdnTemplate) {
    setTextOrHide(skin.volantaText, billboardTemplate.getLabel("volanta"), color)
    setTextOrHide(skin.legalText, billboardTemplate.getLabel("legal"), color)
    setTextOrHide(skin.title, buildTitle(billboardTemplate), color)
    skin.title.visibility = View.VISIBLE
    skin.volantaGroup.visibility = View.VISIBLE
    skin.legalGroup.visibility = View.VISIBLE
    skin.ctaGroup.visibility = View.GONE
}

internal fun BillboardView.bindTextsWithVolanta(color: Int, billboardTemplate: AdnTemplate) {
    setTextOrHide(skin.title, buildTitle(billboardTemplate), color)
    setTitleConstraintToParent()
    setTextOrHide(skin.ctaText, billboardTemplate.getLabel("cta"), color)
    setTextOrHide(skin.volantaText, billboardTemplate.getLabel("volanta"), color)
    skin.volantaGroup.visibility = View.VISIBLE
    skin.title.visibility = View.VISIBLE
    skin.legalGroup.visibility = View.GONE
    // The volanta layout shows every group except legal.
    skin.ctaGroup.visibility = View.VISIBLE
}

/**
 * The cast requires the title's layout params to be ConstraintLayout params.
 */
internal fun BillboardView.setTitleConstraintToParent() {
    (skin.title.layoutParams as ConstraintLayout.LayoutParams)
                .topToTop = Ids.titleTopAnchor
}
