/*
 * Exposes the volanta, title and legal text views, plus the bottom layout, of one billboard text
 * section uniformly across the aspect-ratio and compact bindings. As in the other label skins,
 * constructor defaults pull each view from the binding, so callers normally pass only the binding.
 */
package app.billboard.skin

import android.view.View
import app.binding2.BillboardLegalBinding
import app.binding2.CompactBillboardLegalBinding
import com.quanerex.android.advertising.adn.presentation.billboard.LegalTextView
import com.quanerex.android.advertising.adn.presentation.billboard.TitleTextView
import com.quanerex.android.advertising.adn.presentation.billboard.VolantaTextView

sealed interface LabelTreeSkin {
    val volantaTextView: VolantaTextView
    val titleTextView: TitleTextView
    val legalTextView: LegalTextView
    val bottomLayout: View

    /**
     * Because the binding is a constructor property, it takes part in the generated equals and
     * hashCode along with the four views.
     */
    data class LabelTreeAspectRatioSkin(
        private val binding: BillboardLegalBinding,
        override val volantaTextView: VolantaTextView = binding.volantaText,
        override val titleTextView: TitleTextView = binding.titleText,
        override val legalTextView: LegalTextView = binding.legalText,
        override val bottomLayout: View = binding.contentLayout,
    ) : LabelTreeSkin

    data class LabelTreeDefaultSkin(
        private val binding: CompactBillboardLegalBinding,
        override val volantaTextView: VolantaTextView = binding.volantaText,
        override val titleTextView: TitleTextView = binding.titleText,
        override val legalTextView: LegalTextView = binding.legalText,
        override val bottomLayout: View = binding.contentLayout,
    ) : LabelTreeSkin
}
