/*
 * Shows one child item of an ad template as a ConstraintLayout. At construction it picks one of
 * four layouts from the DcaChildItem subtype and inflates it into itself. The item's data is bound
 * again on each attach, in a fixed order, by the extension functions in DcaViewKt. Detaching
 * removes only the click listener.
 */
package adn.dca.view

import adn.dca.DcaChildItem
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ItemPriceRatingBinding
import app.binding2.RatingDualPriceBinding
import app.binding2.RatingPriceBinding
import app.binding2.ReviewCardBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateDCAChild

internal class DcaItemView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val dcaType: DcaChildItem,
    val onClick: BinaryFunction? = null
) : ConstraintLayout(
    context, attrs,
    defStyleAttr
) {

    val adnTemplateChild: AdnTemplateDCAChild = dcaType.adnTemplateDCAChild

    /**
     * The branch is fixed by dcaType and never changes, so the extension functions can safely cast
     * binding to the matching subtype, as hidePriceViews does for DualPriceItem.
     */
    val binding = when (dcaType) {
        is DcaChildItem.DcaVerticalOneItemView -> DcaItemBinding.ReviewCardItem(
            ReviewCardBinding.inflate(
                LayoutInflater.from(context),
                this, true
            )
        )
        is DcaChildItem.DcaVerticalMediumTwoItemsView -> DcaItemBinding.DualPriceItem(
            RatingDualPriceBinding.inflate(
                LayoutInflater.from(context),
                this, true
            )
        )
        is DcaChildItem.DcaVerticalMediumThreeItemsView -> DcaItemBinding.PriceRatingItem(
            RatingPriceBinding.inflate(
                LayoutInflater.from(context),
                this, true
            )
        )
        is DcaChildItem.DcaHorizontalView -> DcaItemBinding.ItemPriceRatingItem(
            ItemPriceRatingBinding.inflate(LayoutInflater.from(context), this, true)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindClickListener()
        loadPicture()
        // bindTitle runs before bindBadge, so the one-line limit that bindBadge may set on the
        // title is applied after the title text is in place.
        bindReviews()
        bindTitle()
        bindPrice()
        bindBadge()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Without this the detached view would keep a listener holding onClick. bindClickListener
        // sets it again on the next attach.
        setOnClickListener(null)
    }
}
