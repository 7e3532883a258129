/*
 * Extension functions that fill in screen-reader text, the coupon header and the click action for
 * two banner view types, using fields of their template. Both accessibility setups read the
 * template's a11y map and stop at once when it is null or empty. A banner-level description goes
 * on the title and silences the other text views, so the whole banner is read as one phrase.
 */
package adn.ui

import android.view.View
import androidx.core.view.isVisible
import app.binding2.CouponCardBinding
import app.banner.AdnBannerLayout
import app.ui.MapUtils

internal fun AdnTemplateView.setupAccessibility() {
    skin.apply {
        // The elvis return leaves the whole function, since apply is inline, so no view is touched
        // for a missing or empty map.
        val a11y = adnTemplate.a11y?.takeIf { it.isNotEmpty() } ?: return
        MapUtils.getNonEmptyValue(a11y, "context_banner")?.let {
            titleText.contentDescription = it
            volantaText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            ctaText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            legalText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        MapUtils.getNonEmptyValue(a11y, "context_picture")?.let {
            pictureImage.contentDescription = it
        }
        MapUtils.getNonEmptyValue(a11y, "context_logo")?.let {
            logoImage.contentDescription = it
        }
    }
}

internal fun AdnBannerLayout.setupCardAccessibility() {
    // Nothing happens while skin is null; the cta and legal views below may be absent as well,
    // hence the safe calls.
    skin?.apply {
        val a11y = adnTemplate.a11y?.takeIf { it.isNotEmpty() } ?: return
        MapUtils.getNonEmptyValue(a11y, "context_banner")?.let {
            titleView.contentDescription = it
            volantaView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            ctaView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            legalView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            ctaLegalView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        MapUtils.getNonEmptyValue(a11y, "context_picture")?.let {
            pictureView.contentDescription = it
        }
        MapUtils.getNonEmptyValue(a11y, "context_logo")?.let {
            logoView.contentDescription = it
        }
    }
}

internal fun AdnBannerLayout.bindCoupon(couponBinding: CouponCardBinding) {
    val coupon = adnTemplate.coupon
    if (coupon != null) {
        // The header shows only for non-empty coupon text. The colours are trimmed and may stay
        // null. A missing coupon or empty text hides the header.
        couponBinding.headerGroup.isVisible = if (!coupon.text.isNullOrEmpty()) {
            couponBinding.couponView.text = coupon.text.trim()
            couponBinding.couponView.textColor = coupon.textColor?.trim()
            couponBinding.couponView.backgroundColor = coupon.backgroundColor?.trim()
            true
        } else {
            false
        }
    } else {
        couponBinding.headerGroup.isVisible = false
    }
}

internal fun AdnBannerLayout.setClickHandler() {
    setOnClickListener { onCardClick() }
}

private fun AdnBannerLayout.onCardClick() {
    // A click without a link is ignored; otherwise the link and the click URLs go to the listener.
    adnTemplate.link?.let { linkUrl ->
        listener.invoke(linkUrl, adnTemplate.clickUrls)
    }
}
