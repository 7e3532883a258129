package com.quanerex.android.mplay_tv.app.player.ui

import androidx.fragment.app.FragmentManager
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.SubtitlesDTO
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackHandler
import listeners.FinalizationListener
import listeners.LangPrefChangeListener

/**
 * What the on-demand player overlay binds for a movie or episode: the content, the viewer's
 * language preferences, its subtitles, and the listeners (onMediaClick opens another content by
 * id and poster; onInterval saves the playback history: interval and position in seconds).
 */
data class MediaPlayerUiAttrs(
    val content: ContentDTO?,
    val result: UserPreferencesResponse?,
    val fragmentManager: FragmentManager,
    val subtitles: List<SubtitlesDTO>?,
    val onMediaClick: (String, String?) -> Unit,
    val langPrefChangeListener: LangPrefChangeListener,
    val finalizationListener: FinalizationListener,
    val trackUpdatedListener: TrackHandler,
    val onInterval: (Int, Int) -> Unit = { _, _ -> },
)
