/*
 * Tracks which ad control is currently shown and moves focus between the play button and the
 * coupon button depending on the ad type. Visibility callbacks update the single tracked type, and
 * showing the skip button deactivates the coupon button. Both buttons are held through weak
 * references, so every focus call silently does nothing until setPlayButton or setCouponButton has
 * been called, or once the view has been collected. reset drops both references and the tracked
 * type.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler

import android.view.View
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.AdInteractionButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent
import java.lang.ref.WeakReference

internal class AdFocusManager : AdComponentVisibilityListener {

    private var playButtonRef: WeakReference<PlayButtonComponent>? = null
    private var couponButtonRef: WeakReference<AdInteractionButtonComponent>? = null

    /**
     * Null means no tracked control is shown; only the most recently shown type is kept.
     */
    private var currentType: AdComponentType? = null

    override fun onAdComponentVisibilityChanged(componentType: AdComponentType, visible: Boolean) {
        if (visible) {
            showComponent(componentType)
        } else {
            hideComponent(componentType)
        }
    }

    fun reset() {
        playButtonRef?.clear()
        playButtonRef = null
        couponButtonRef?.clear()
        couponButtonRef = null
        currentType = null
    }

    private fun showComponent(newType: AdComponentType) {
        // Showing the already tracked type again is ignored, so the coupon button is not
        // deactivated twice.
        if (currentType == newType) return
        when (newType) {
            AdComponentType.SKIP_AD_BUTTON -> {
                // The skip button takes over from the coupon button, which is deactivated if its
                // view is still alive.
                couponButtonRef?.get()?.deactivate()
                currentType = newType
            }
            AdComponentType.COUPON_BUTTON -> {
                currentType = newType
            }
        }
    }

    private fun hideComponent(componentType: AdComponentType) {
        // Hiding a type that is not current leaves the state alone, e.g. hiding COUPON_BUTTON
        // while SKIP_AD_BUTTON is tracked keeps SKIP_AD_BUTTON.
        if (currentType == componentType) {
            currentType = null
        }
    }

    fun setCouponButton(couponButton: AdInteractionButtonComponent) {
        couponButtonRef = WeakReference(couponButton)
    }

    fun setPlayButton(playButton: PlayButtonComponent) {
        playButtonRef = WeakReference(playButton)
    }

    /**
     * Any other value, including null, changes no focus.
     */
    fun onAdTypeChanged(adType: String?) {
        when (adType) {
            "video_ad" -> focusVideoAd()
            "interactive_ad" -> focusInteractiveAd()
        }
    }

    private fun focusInteractiveAd() {
        val couponButton = couponButtonRef?.get()
        // Focus is requested only if the button is visible and focusable, but the play button
        // loses focus either way.
        if (couponButton?.visibility == View.VISIBLE && couponButton.isFocusable) {
            couponButton.requestFocus()
        }

        playButtonRef?.get()?.clearFocus()
    }

    private fun focusVideoAd() {
        val playButton = playButtonRef?.get()
        if (playButton?.visibility == View.VISIBLE && playButton.isFocusable) {
            playButton.requestFocus()
        }

        couponButtonRef?.get()?.clearFocus()
    }
}
