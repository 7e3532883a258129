package com.quanerex.android.advertising.adn.presentation.player

import android.view.View
import android.widget.TextView
import resources.ResourceIds
import app.ui.MapUtils.getNonEmptyValue

private const val BACKGROUND_IMPORTANT_FOR_ACCESSIBILITY_NO = View.IMPORTANT_FOR_ACCESSIBILITY_NO

/**
 * Applies accessibility descriptions to the player view based on the template data.
 */
internal fun PlayerCardView.applyAccessibility() {
    // The card view is cast to PlayerView; any other card type gets no accessibility changes.
    val context = binding.card.cardView
    if (context is PlayerView) {
        // A null or empty context map leaves every default description unchanged.
        adnTemplate.a11y
            ?.takeIf { it.isNotEmpty() }
            ?.let { safeContext ->
                context.run {
                    val bannerAltText = safeContext.getNonEmptyValue("context_banner")
                    val videoDescription = safeContext.getNonEmptyValue("context_video")
                    // The audio toggle description changes only when both the on and off texts are
                    // given.
                    val isProvided = hasAudioContext(
                        off = safeContext.getNonEmptyValue("context_audio_off"),
                        on = safeContext.getNonEmptyValue("context_audio_on")
                    )

                    setBannerDescription(this, bannerAltText)
                    setVideoDescription(this, videoDescription)

                    if (isProvided) {
                        updateAudioToggleDescription(
                            muteIconActive = context.isAudioFocusEnabled()
                        )
                    }
                }
            }
    }
}

/**
 * Checks if both audio context values are provided for accessibility descriptions.
 * Requires both off and on contexts to ensure proper accessibility feedback.
 *
 * @param off Audio off state description
 * @param on Audio on state description
 * @return true if both audio context values are present, false otherwise
 */
@SuppressWarnings("SwallowedException")
fun hasAudioContext(off: String?, on: String?): Boolean {
    return off != null && on != null
}

/**
 * Sets the content description for the main player view for accessibility.
 * Additionally "hides" the decorative background from the accessibility tree.
 *
 * @param view The player view to set description on
 * @param description The content description text, may be null
 */
@SuppressWarnings("SwallowedException")
fun setBannerDescription(view: PlayerView, description: String?) {
    // A null description leaves the current content description as it is.
    if (description != null) {
        view.contentDescription = description
        // Any failure while hiding the background text from accessibility is ignored so the banner
        // description still applies.
        try {
            view.findViewById<TextView>(ResourceIds.backgroundText)?.apply {
                importantForAccessibility = BACKGROUND_IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        } catch (e: Throwable) {
            // View not available, ignore
        }
    }
}

/**
 * Sets the content description for the video player for accessibility.
 *
 * @param view The player view whose video description to set
 * @param description The video content description, may be null
 */
@SuppressWarnings("SwallowedException")
fun setVideoDescription(view: PlayerView, description: String?) {
    if (description != null) {
        view.binding.playerView.contentDescription = description
    }
}
