/*
 * Holds the threshold, activation callback and tracking listener that setAttrs hands to the
 * next-episode button.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.nextepisode

import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener

data class AttrsNextEpisodeButtonComponent(
    val end: Int?,
    val onActivateButton: (() -> Unit)?,
    val trackPlaybackListener: TrackPlaybackListener?
)
