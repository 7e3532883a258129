/*
 * Binds a DcaItemView's child data into its layout: click, picture, reviews, title, price and
 * seller badge. Each function hides or collapses its views when the data is missing, empty or
 * zero. Money amounts are resized by screen width in dp, measured from the size each view had
 * before its first resize. Text is scaled against a per-type reference width, waiting for attach
 * when needed.
 */
package adn.dca.view

import adn.dca.DcaChildItem
import adn.utils.getChildText
import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import app.ui.dpToPx
import app.ui.hide
import app.ui.pxToDp
import app.ui.scaleTextToView
import app.ui.show
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.moneyamount.currency.AndesMoneyAmountCurrency
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.cardsminicard.cardwidget.utils.loadOdr
import java.math.BigDecimal
import java.util.WeakHashMap

internal fun DcaItemView.bindClickListener() {
    // A listener is set only when both the link and onClick are present. It passes the link
    // together with the child's clickUrls.
    adnTemplateChild.link?.also { url ->
        onClick ?: return
        setOnClickListener { onClick.invoke(url, adnTemplateChild.clickUrls) }
    }
}

// Moves a money-amount size one step up (wide screens) or down (narrow screens).
internal fun adjustSizeValue(sizeValue: Int, landscapeOverflow: Boolean): Int {
    // For example, when landscapeOverflow is true, 20 becomes 24 and 18 becomes 20, while 58 stays
    // 58. When it is false, 24 becomes 20 and 14 becomes 12, while 22 and 12 stay the same.
    var sizeText = sizeValue
    if (landscapeOverflow) {
        sizeText = when {
            sizeText in 20..56 -> sizeText + 4
            sizeText in 12..18 -> sizeText + 2
            else -> sizeText
        }
    } else {
        sizeText = when {
            sizeText in 24..60 -> sizeText - 4
            sizeText in 14..20 -> sizeText - 2
            else -> sizeText
        }
    }
    return sizeText
}

internal fun DcaItemView.hidePriceViews() {
    // Only the dual-price layout has an old-price group, so it is the only one that needs this
    // extra hide.
    if (dcaType is DcaChildItem.DcaVerticalMediumTwoItemsView) (binding as DcaItemBinding.DualPriceItem).oldPriceGroup.hide()
    binding.oldPrice.hide()
}

internal fun DcaItemView.loadPicture() {
    // Any exception thrown by the image loader is swallowed, so the remaining bind steps still
    // run. The block passed to the loader shows the image and sets the tag.
    runCatching {
        binding.image.loadImageByAdnCanvas(
            adnTemplateChild.getChildText("picture")
        ) {
            binding.image.show()
            this.tag = "DCATemplate"
        }
    }
}

internal fun DcaItemView.bindPrice() {
    adnTemplateChild.price?.also { price ->
        val previousAmount = price.previousAmount

        // The old price is shown only when it is strictly positive. A value of 0 or below, or
        // null, hides it.
        if (previousAmount != null) {
            if (previousAmount > BigDecimal.ZERO) {
                binding.oldPrice.currency = AndesMoneyAmountCurrency.a(price.currencyId)
                binding.oldPrice.amount = previousAmount.toDouble()

                binding.oldPrice.size = binding.oldPrice.resolveAmountSize()
            } else {
                hidePriceViews()
            }
        } else {
            hidePriceViews()
        }

        binding.price.currency = AndesMoneyAmountCurrency.a(price.currencyId)
        binding.price.amount = price.amount.toDouble()

        // Both amounts are resized from their own base size, so calling this on every attach does
        // not keep shrinking or growing them.
        binding.price.size = binding.price.resolveAmountSize()
    } ?: run {
        binding.price.visibility = View.GONE
        hidePriceViews()
    }
}

internal fun DcaItemView.bindReviews() {
    adnTemplateChild.reviews?.also { reviews ->
        if (reviews.ratingAverage == 0.0f || reviews.total == 0) {
            // The one-item vertical card keeps the rating's space with INVISIBLE. The other
            // layouts collapse it with GONE.
            binding.ratingGroup.visibility = when (dcaType) {
                is DcaChildItem.DcaVerticalOneItemView -> View.INVISIBLE
                is DcaChildItem.DcaHorizontalView, is DcaChildItem.DcaVerticalMediumTwoItemsView, is DcaChildItem.DcaVerticalMediumThreeItemsView -> View.GONE
            }
        } else {
            binding.ratingBar.apply {
                rating = reviews.ratingAverage
                totalReviews = reviews.total
                updateContentDescription(reviews.ratingAverage, reviews.total)
            }
        }
    }
}

internal fun DcaItemView.bindTitle() {
    binding.title.text = adnTemplateChild.texts?.get("title")
    binding.title.applyTextSize(binding, dcaType)
}

internal fun DcaItemView.bindBadge() {
    // With no seller the badge is hidden and the function returns early.
    val seller = adnTemplateChild.seller ?: run {
        binding.badge.hide()
        return
    }

    binding.badge.apply {
        if (seller.text.isNotEmpty()) {
            visibility = View.VISIBLE
            binding.badgeText.also {
                it.applyTextSize(parent = binding, dcaViewType = dcaType)
                it.text = seller.text
            }
            // When a badge is shown, every layout except the one-item vertical card limits the
            // title to one line.
            if (dcaType !is DcaChildItem.DcaVerticalOneItemView) {
                binding.title.maxLines = 1
            }
            binding.icon.loadOdr("cucarda")
        } else {
            visibility = View.GONE
        }
    }
}

// The size each money-amount view had before its first resolve.
private val baseAmountSizes = WeakHashMap<AndesMoneyAmount, AndesNorriLia>()

// Picks the money-amount size for the current screen width (in dp).
internal fun AndesMoneyAmount.resolveAmountSize(): AndesNorriLia {
    // The first size seen for a view is stored and reused. Without it, each call would start from
    // the size set by the previous call and drift further each time. The weak keys let views be
    // collected.
    val baseSize = baseAmountSizes.getOrPut(this) { size }
    // For example, a size whose name ends in "_24" gives 24.
    val sizeText = baseSize.name.substringAfter("_").toInt()

    val deviceWidthInDp = Resources.getSystem().displayMetrics.widthPixels.pxToDp()

    // For example, with a base of 24: at 420dp the result is "size_28", at 380dp the base size is
    // returned unchanged, and at 340dp the result is "size_20".
    val changeSize = when {
        deviceWidthInDp > 400 -> adjustSizeValue(sizeText, true)
        (deviceWidthInDp > 360 && deviceWidthInDp <= 400) -> return baseSize
        else -> adjustSizeValue(sizeText, false)
    }

    return AndesNorriLia.a("size_$changeSize")
}

// Scales the text against a reference width for the item type, once the view is attached.
internal fun SelteTec.applyTextSize(
    parent: DcaItemBinding,
    dcaViewType: DcaChildItem,
    textSize: Float = getTextSize()
) {
    // The default textSize is read when this is called, not when the view later attaches.
    if (ViewCompat.isAttachedToWindow(this)) {

        val base = when (dcaViewType) {
            is DcaChildItem.DcaHorizontalView -> 232.dpToPx()
            is DcaChildItem.DcaVerticalOneItemView -> 351.dpToPx()
            is DcaChildItem.DcaVerticalMediumTwoItemsView -> 351.dpToPx()
            is DcaChildItem.DcaVerticalMediumThreeItemsView -> 351.dpToPx()
        }
        // For example, a 42px text on a vertical item at density 3 is divided by 1053px, giving
        // about 0.04.
        val scale = textSize / base
        this.scaleTextToView(parent.content.root, scale, true)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so the scaling runs only on the first attach.
                removeOnAttachStateChangeListener(this)
                val base = when (dcaViewType) {
                    is DcaChildItem.DcaHorizontalView -> 232.dpToPx()
                    is DcaChildItem.DcaVerticalOneItemView -> 351.dpToPx()
                    is DcaChildItem.DcaVerticalMediumTwoItemsView -> 351.dpToPx()
                    is DcaChildItem.DcaVerticalMediumThreeItemsView -> 351.dpToPx()
                }
                val scale = textSize / base
                this@applyTextSize.scaleTextToView(parent.content.root, scale, true)

            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}
