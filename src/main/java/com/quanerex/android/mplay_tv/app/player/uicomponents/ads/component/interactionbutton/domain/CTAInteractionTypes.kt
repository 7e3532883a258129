/*
 * Maps an ad's CTA string to one of three interaction kinds. fromValue needs an exact match and
 * throws IllegalArgumentException for null or unknown values.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain

internal enum class CTAInteractionTypes(val value: String) {
    CTA_REDEEM_COUPON(value = "REDEEM_COUPON"),
    CTA_SCAN_QR(value = "SCAN_QR"),
    CTA_SHOP_FOLLOW(value = "SHOP_FOLLOW");

    companion object {
        private const val INVALID_CTA_TYPE_EXCEPTION = "Invalid CTAInteractionTypes: "
        fun fromValue(value: String?): CTAInteractionTypes {
            return entries.find { it.value == value }
                ?: throw IllegalArgumentException("$INVALID_CTA_TYPE_EXCEPTION$value")
        }
    }
}
