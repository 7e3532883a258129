package com.quanerex.android.mplay_tv.app.player.ui

import androidx.fragment.app.FragmentManager
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AudioDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.SubtitlesDTO
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackHandler
import listeners.FinalizationListener
import listeners.LangPrefChangeListener

/**
 * What the live player overlay binds for a channel: the viewer's language preferences and the
 * channel's tracks for the settings dialog, the listeners, and the programme on air.
 */
data class LivePlayerUiAttrs(
    val userPreferencesResponse: UserPreferencesResponse?,
    val fragmentManager: FragmentManager,
    val subtitles: List<SubtitlesDTO>?,
    val audios: List<AudioDTO>?,
    val langPrefChangeListener: LangPrefChangeListener,
    val trackUpdatedListener: TrackHandler,
    val finalizationListener: FinalizationListener,
    val currentEpg: EpgDTO?,
)
