/*
 * Shows one line with the current ad's one-based position in its break, the number of ads in the
 * break and the ad's formatted duration. Until an AD_STARTED event arrives through the
 * subscription made in setAttributes it shows 0, 0 and 0:00. Each AD_STARTED reads the
 * controller's avail and currentAd once, so the text does not change between ad starts; the
 * subscription is dismissed on detach.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ads.AttrsTextAdBreakInfoComponent
import app.resources.StringResources
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideAd
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import player.events.PlayerCallback
import timeformat.TimeFormatter

internal class TextAdBreakInfoComponent : AppCompatTextView {

    private var subscription: PlayerCallback? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        // Placeholder text so the view is never empty before the first ad starts.
        showBreakInfo(
            currentAd = 0,
            totalAds = 0,
            timeRemaining = "0:00"
        )
    }

    fun setAttributes(attrs: AttrsTextAdBreakInfoComponent) {
        setupListeners(attrs)
    }

    private fun setupListeners(attrs: AttrsTextAdBreakInfoComponent) {
        attrs.apply {
            subscribePlayerEvent?.let { subscribe ->
                subscription = subscribe(PlayerEventTopic.AD_STARTED) {
                    // A null controller leaves the previous text in place.
                    playbackController?.let {
                        updateBreakInfo(it.avail, it.currentAd)
                    }
                } as PlayerCallback?
            }
        }
    }

    private fun showBreakInfo(
        currentAd: Int,
        totalAds: Int,
        timeRemaining: String?,
    ) {
        this.text = context.getString(
            StringResources.adBreakInfo,
            currentAd,
            totalAds,
            timeRemaining
        )
    }

    /**
     * A null avail or null clientSideAds list leaves the text unchanged.
     */
    private fun updateBreakInfo(currentAvail: Avail?, currentAd: ClientSideAd?) =
        currentAvail?.clientSideAds?.let { ads ->
            val currentAdIndex = ads.indexOf(currentAd).getOneBasedIndex()
            val totalAdCount = ads.count()
            val timeRemaining = formatRemaining(currentAd)

            showBreakInfo(
                currentAd = currentAdIndex,
                totalAds = totalAdCount,
                timeRemaining = timeRemaining,
            )
        }

    private fun formatRemaining(currentAd: ClientSideAd?) =
        currentAd?.duration?.toDouble()?.let { TimeFormatter.formatTime(it) } ?: "0:00"

    private fun Int.getOneBasedIndex() = if (this == -1) 0 else plus(1)

    override fun onDetachedFromWindow() {
        subscription?.onDismissed()
        subscription = null
        super.onDetachedFromWindow()
    }

    companion object
}
