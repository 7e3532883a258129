/*
 * Exposes a billboard section's title, call-to-action text and bottom layout the same way for both
 * billboard layouts. Each data class takes a binding and defaults its view properties to that
 * binding's views, so passing only the binding is enough, though a caller may still override any
 * view.
 */
package app.billboard.skin

import android.view.View
import app.binding2.BillboardCtaTitleBinding
import app.binding2.CompactBillboardCtaBinding
import com.quanerex.android.advertising.adn.presentation.billboard.CtaTextView
import com.quanerex.android.advertising.adn.presentation.billboard.TitleTextView

sealed interface LabelOneSkin {
    val titleTextView: TitleTextView
    val bottomLayout: View
    val ctaTextView: CtaTextView

    data class LabelOneAspectRatioSkin(
        private val binding: BillboardCtaTitleBinding,
        override val titleTextView: TitleTextView = binding.titleText,
        override val ctaTextView: CtaTextView = binding.ctaText,
        override val bottomLayout: View = binding.contentLayout,
    ) : LabelOneSkin

    data class LabelOneDefaultSkin(
        private val binding: CompactBillboardCtaBinding,
        override val titleTextView: TitleTextView = binding.titleText,
        override val ctaTextView: CtaTextView = binding.ctaText,
        override val bottomLayout: View = binding.contentLayout,
    ) : LabelOneSkin
}
