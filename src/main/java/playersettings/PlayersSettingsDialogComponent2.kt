package playersettings

import androidx.fragment.app.FragmentManager
import app.callback.NullaryFunction
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import langpref.LangPrefChangeListener

/**
 * Holds everything needed to open the settings dialog; both listener callbacks are optional and
 * default to null.
 */
data class PlayersSettingsDialogComponent2(
    val fragmentManager: FragmentManager,
    val userPreferencesResponse: UserPreferencesResponse?,
    val subtitles: List<SettingsDialogButton>?,
    val audios: List<SettingsDialogButton>?,
    val onClosedSettingsDialog: NullaryFunction? = null,
    val langPrefChangeListener: LangPrefChangeListener? = null,
) {
    /**
     * toString prints every field, including the fragment manager and the whole preferences
     * response.
     */
    override fun toString(): String {
        return "AttrsPlayersSettingsDialogComponent(fragmentManager=$fragmentManager, userPreferencesResponse=$userPreferencesResponse, subtitles=$subtitles, audios=$audios, onClosedSettingsDialog=$onClosedSettingsDialog, langPrefChangeListener=$langPrefChangeListener)"
    }
}
