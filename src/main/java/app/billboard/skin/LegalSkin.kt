/*
 * Gives callers one set of billboard views whichever layout was inflated: the sealed interface
 * fixes four view properties, and each data class wraps a different generated binding and defaults
 * every property to the binding field of the same name. Because the views are constructor
 * parameters, a caller can pass its own view in place of any default.
 */
package app.billboard.skin

import android.view.View
import app.binding2.BillboardAltBinding
import app.binding2.BillboardBinding
import com.quanerex.android.advertising.adn.presentation.billboard.CtaTextView
import com.quanerex.android.advertising.adn.presentation.billboard.TitleTextView
import com.quanerex.android.advertising.adn.presentation.billboard.VolantaTextView

/**
 * Views of a billboard skin, taken from its view binding by default.
 */
sealed interface LegalSkin {

    val volantaTextView: VolantaTextView
    val titleTextView: TitleTextView
    val ctaTextView: CtaTextView
    val bottomLayout: View

    /**
     * Wraps BillboardAltBinding, and as a data class its equality and hashCode cover the binding
     * plus all four views.
     */
    data class LabelTwoDefaultSkin(
        val binding: BillboardAltBinding,
        override val volantaTextView: VolantaTextView = binding.volantaText,
        override val titleTextView: TitleTextView = binding.titleText,
        override val ctaTextView: CtaTextView = binding.ctaText,
        override val bottomLayout: View = binding.containerLayout
    ) : LegalSkin

    data class LabelTwoAspectRatioSkin(
        val binding: BillboardBinding,
        override val volantaTextView: VolantaTextView = binding.volantaText,
        override val titleTextView: TitleTextView = binding.titleText,
        override val ctaTextView: CtaTextView = binding.ctaText,
        override val bottomLayout: View = binding.containerLayout
    ) : LegalSkin
}
