package com.quanerex.android.advertising.adn.presentation.player

import ads.analytics.AdLogger
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.R
import app.binding2.AdPlayerBinding

object PlayerBinder {

    /**
     * Binds all the elements in the layout.
     * @param binding The binding
     * @param player The player instance.
     * @param playerUi The player UI.
     * @param listener The listener for click events
     */
    fun bind(
        binding: AdPlayerBinding,
        player: ExoPlayer?,
        playerUi: PlayerUi,
        listener: BinaryFunction
    ) {
        val logTags = mutableMapOf(
            "playerUi" to playerUi.toString(),
        )
        with(playerUi) {
            with(binding) {
                // Works inside both playerUi and binding scopes, so names such as title resolve to
                // the binding views unless qualified.
                header.bind(playerUi.title, badgeText)
                footer.bind(cta) { onCtaClick(playerUi, listener, logTags) }
                subTitle?.let {
                    title.text = it
                    topDivider.isVisible = true
                }
                overlapText?.let {
                    actionButton.text = it
                }
                with(videoUi) {
                    this.videoUrl?.let { player?.setMediaItem(MediaItem.fromUri(it)) }
                    // With a thumbnail shown, the audio toggle is hidden and a thumbnail tap opens
                    // the video click action.
                    if (!this.thumbnailUrl.isNullOrEmpty()) {
                        thumbnail.apply {
                            isVisible = true
                            // this@with refers to videoUi, the innermost with, not the binding.
                            setImageURI(this@with.thumbnailUrl)
                            contentDescription = this@with.thumbnailContentDescription
                            hierarchy.setPlaceholderImage(
                                R.drawable.ic_placeholder
                            )
                            setOnClickListener { view ->
                                onThumbnailClick(this@with, listener, view)
                            }
                        }
                        closeButton.isGone = true
                    }
                    // Click handlers are only attached when their action URL is present; otherwise
                    // the view ignores taps.
                    this.videoClickActionUrl?.let {
                        playerView.setOnClickListener { view ->
                            onVideoClick(listener, it, this@with, view)
                        }
                    }
                    this.finishedVideoClickActionUrl?.let {
                        actionButton.setOnClickListener { view ->
                            onFinishedVideoClick(listener, it, this@with, view)
                        }
                    }
                }
                // Logged once per bind when either deep link is missing, even if the other one is
                // present.
                if (videoUi.videoClickActionUrl.isNullOrEmpty() ||
                    videoUi.finishedVideoClickActionUrl.isNullOrEmpty()) {
                    AdLogger.logError(
                        "MPLAY_HOME_ANDROID_ALL",
                        "The deep link in MPlay is null or empty",
                        Exception("The deep link in MPlay is null or empty"),
                        logTags
                    )
                }
            }
        }
    }

    /**
     * Handles click events on the video thumbnail.
     * @param videoUi Player video ui.
     * @param listener The listener for click events.
     * @param view The view that was clicked.
     */
    private fun onThumbnailClick(
        videoUi: PlayerVideoUi,
        listener: BinaryFunction,
        view: View
    ) {
        videoUi.videoClickActionUrl?.let {
            listener.invoke(
                it,
                videoUi.videoClicksAnalyticsUrls
            )

        }
    }

    /**
     * Handles click events on the video.
     * @param listener The listener for click events.
     * @param videoClickActionUrl The URL associated with the video click action.
     * @param videoUi Player video ui.
     * @param view The view that was clicked.
     */
    private fun onVideoClick(
        listener: BinaryFunction,
        videoClickActionUrl: String,
        videoUi: PlayerVideoUi,
        view: View
    ) {
        listener.invoke(
            videoClickActionUrl,
            videoUi.videoClicksAnalyticsUrls
        )
    }

    /**
     * Handles click events on the video CTA button.
     * @param listener The listener for click events.
     * @param finishedVideoClickActionUrl The URL associated with the click action.
     * @param videoUi Player video ui.
     * @param view The view that was clicked.
     */
    private fun onFinishedVideoClick(
        listener: BinaryFunction,
        finishedVideoClickActionUrl: String,
        videoUi: PlayerVideoUi,
        view: View
    ) {
        listener.invoke(
            finishedVideoClickActionUrl,
            videoUi.finishedVideoClicksAnalyticsUrls
        )
    }


    /**
     * Handles click events on the player CTA button.
     * @param playerUi The player UI holding the click action.
     * @param listener The listener for click events.
     * @param logTags The tags to be used for logging.
     */
    private fun onCtaClick(
        playerUi: PlayerUi,
        listener: BinaryFunction,
        logTags: Map<String, String>
    ) {
        // A missing CTA URL is logged instead of forwarded, so the listener never gets a null URL.
        playerUi.ctaClickActionUrl?.let {
            listener.invoke(
                it,
                playerUi.ctaClicksAnalyticsUrls
            )
        } ?: run {
            val error =
                "The deep link in MPlay is null or empty"
            AdLogger.logError(
                "MPLAY_HOME_ANDROID_ALL",
                error,
                Exception(error),
                logTags
            )
        }
    }

}
