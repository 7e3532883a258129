/*
 * Displays a formatted playback position that refreshes on each TIME_CHANGED player event. The
 * subscription comes from a function supplied in ProgressLabelAttrs, is kept in a field, and is
 * dismissed when the view detaches.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.vcp.attrs.ProgressLabelAttrs
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import player.events.PlayerCallback
import timeformat.TimeFormatter

class ProgressLabelComponent(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var subscription: PlayerCallback? = null

    init {
        text = "00:00"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription?.onDismissed()
    }

    fun setAttributes(attrs: ProgressLabelAttrs) {
        subscribeToTime(attrs)
    }

    fun subscribeToTime(attrs: ProgressLabelAttrs): ProgressLabelAttrs {
        // Without a subscribe function nothing is subscribed, and the text stays at its initial
        // 00:00.
        attrs.subscribePlayerEvent?.let { subscribe ->
            subscription = subscribe(PlayerEventTopic.TIME_CHANGED) {
                updateTimeText(attrs, this)
            } as PlayerCallback?
        }
        return attrs
    }

    companion object {

        private fun updateTimeText(
                attrs: ProgressLabelAttrs,
                component: ProgressLabelComponent
        ) {
            // The position comes from getAdPosition and is formatted as a Double; a missing
            // controller or position falls back to 00:00.
            val formattedTime = attrs.playbackController?.getAdPosition()?.let { TimeFormatter.format(it.toDouble()) }
            component.text = formattedTime ?: "00:00"
        }
    }
}
