package playersettings

import androidx.fragment.app.FragmentManager
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AudioDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.SubtitlesDTO
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import listeners.LangPrefChangeListener

/**
 * Holds a fragment manager, user preferences, nullable subtitle and audio track lists, and
 * optional close and language-change callbacks for a settings dialog.
 */
data class PlayersSettingsDialogComponent2(
    val fragmentManager: FragmentManager,
    val userPreferencesResponse: UserPreferencesResponse?,
    val subtitles: List<SubtitlesDTO>?,
    val audios: List<AudioDTO>?,
    val onClosedSettingsDialog: (() -> Unit)? = null,
    val langPrefChangeListener: LangPrefChangeListener? = null,
) {
    /**
     * Lists every property under the label AttrsPlayersSettingsDialogComponent instead of the data
     * class default.
     */
    override fun toString(): String {
        return "AttrsPlayersSettingsDialogComponent(fragmentManager=$fragmentManager, userPreferencesResponse=$userPreferencesResponse, subtitles=$subtitles, audios=$audios, onClosedSettingsDialog=$onClosedSettingsDialog, langPrefChangeListener=$langPrefChangeListener)"
    }
}
