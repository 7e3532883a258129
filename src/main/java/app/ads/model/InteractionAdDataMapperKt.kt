/*
 * Converts an interaction-ad DTO into its model. It returns null when a required text or tracking
 * field is missing, and also when the CTA type is the QR-scan one.
 */
package app.ads.model

import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataDTO
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataModel
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.CTAInteractionTypes
import analytics.AnalyticsProvider

internal fun InteractionAdDataDTO.toInteractionAdDataModel(): InteractionAdDataModel? {
    return try {
        InteractionAdDataModel(
            ctaText = requireNotNull(ctaText) { "CtaText is null" },
            ctaTextPressed = requireNotNull(ctaTextPressed) { "CtaTextPressed is null" },
            trackingUrl = requireNotNull(trackingUrl) { "Tracking url is null" },
            ctaType =
                (CTAInteractionTypes.fromValue(interactionType))
                    .run {
                        // The return here exits the whole mapper function, not only the run block.
                        // So a QR-scan CTA gives null without reaching the catch or logging
                        // anything.
                        if (this == CTAInteractionTypes.CTA_SCAN_QR) {
                            return null
                        }
                        this
                    },
            couponId = couponId,
            focusUrl = focusUrl,
            snackbarText = snackbarText,
            shopName = shopName,
            shopLogo = shopLogo,
            officialStore = officialStore,
        )
    } catch (e: IllegalArgumentException) {
        // requireNotNull throws IllegalArgumentException with its message, so the warning names
        // the first missing field. Fields after it are not checked once one fails.
        AnalyticsProvider.getLogger().log(
            e.message.toString(),
            e,
            LogSeverityLevel.WARN,
        )
        null
    }
}
