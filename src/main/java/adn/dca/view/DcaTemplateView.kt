/*
 * Builds the container view for an ad template. DCA_VERTICAL templates get a thumbnail-card layout
 * and every other template type gets a badge-card layout, inflated with this view as parent. The
 * promoted badge is added once in init. Link, tooltip, logo, promoted state and items are bound
 * again on each attach, in that order, and detaching clears the click listener.
 */
package adn.dca.view

import adn.utils.getLabel
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.BadgeCardBinding
import app.binding2.ThumbnailCardBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateChild
import com.quanerex.android.advertising.adn.domain.model.TemplateType

internal class DcaTemplateView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val adnTemplate: AdnTemplate,
    val onClick: BinaryFunction
) : ConstraintLayout(
    context, attrs,
    defStyleAttr
) {

    var items: MutableList<AdnTemplateChild> = ArrayList()

    /**
     * This is read once at construction, so a later change to the template's labels is not picked
     * up here.
     */
    internal val promotedTag = adnTemplate.getLabel("promoted_tag").trim()

    val dcaViewBinding = if (adnTemplate.template == TemplateType.DCA_VERTICAL) {
        DcaTemplateBinding.Vertical(ThumbnailCardBinding.inflate(LayoutInflater.from(context), this))
    } else {
        DcaTemplateBinding.Horizontal(BadgeCardBinding.inflate(LayoutInflater.from(context), this))
    }

    init {
        addPromotedBadge()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setupLinkClick()
        bindLegalTooltip()
        loadPrimaryLogo()
        bindPromoted()
        bindItems()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        setOnClickListener(null)
    }
}
