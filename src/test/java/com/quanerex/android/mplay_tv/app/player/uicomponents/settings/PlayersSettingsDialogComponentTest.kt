/*
 * Each test gets a fresh activity and dialog, because JUnit creates a new instance of the class
 * for every test method. open hosts the dialog and passes it a preferred audio language, an audio
 * list and a fixed subtitle list. It then idles the looper so the dialog's fragment lists are
 * built. list looks up those lists by container id: text_fragments_first holds the audios and
 * text_fragments_second the subtitles. `changes` records each (audio, subtitle) pair that the
 * LangPrefChangeListener reports, and `closed` counts close callbacks.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.settings

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AudioDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.SubtitlesDTO
import listeners.LangPrefChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playersettings.PlayerSettingsFragment
import playersettings.PlayersSettingsDialogComponent2
import playersettings.SettingsDialogButton

/**
 * The player's settings dialog: the audio list marks the preferred language (the original track
 * when there is none), the subtitle list falls back to its first entry; moving to another subtitle
 * selects it and reports its language, and Back closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class PlayersSettingsDialogComponentTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val dialog = PlayersSettingsDialogComponent(activity, null)
    private val changes = mutableListOf<Pair<String?, String?>>()
    private var closed = 0

    /**
     * The selection tests pass shown = false. Those checks read the lists without the dialog being
     * visible.
     */
    private fun open(audioLanguage: String?, audios: List<AudioDTO> = AUDIOS, shown: Boolean = true) {
        activity.setContentView(dialog)
        // The player keeps the dialog hidden until the user opens it.
        if (!shown) dialog.visibility = View.GONE
        dialog.setAttributes(
            PlayersSettingsDialogComponent2(
                fragmentManager = activity.supportFragmentManager,
                userPreferencesResponse = UserPreferencesResponse(audioLanguage = audioLanguage),
                subtitles = listOf(SubtitlesDTO(lang = "disabled"), SubtitlesDTO(lang = "es")),
                audios = audios,
                onClosedSettingsDialog = { closed++ },
                langPrefChangeListener = LangPrefChangeListener { audio, subtitle -> changes.add(audio to subtitle) },
            ),
        )
        // Idling runs the posted fragment work, so the lists exist before the test reads them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private companion object {
        /**
         * "es" is the original track and sits at index 0. "en" sits at index 1.
         */
        val AUDIOS = listOf(AudioDTO(language = "es", original = true), AudioDTO(language = "en"))
    }

    /**
     * The cast throws if the container holds no PlayerSettingsFragment.
     */
    private fun list(id: Int) = activity.supportFragmentManager.findFragmentById(id) as PlayerSettingsFragment

    @Test
    fun marksThePreferredAudioAndTheFirstSubtitle() {
        open(audioLanguage = "en", shown = false)
        val audio = list(R.id.text_fragments_first)

        // The preference "en" selects index 1, and getSelectedValue returns that AudioDTO.
        assertEquals(1, audio.findSelectedPosition())
        assertEquals(AudioDTO(language = "en"), audio.getSelectedValue(AudioDTO::class.java))
        // No subtitle preference is given, so index 0 is selected.
        assertEquals(0, list(R.id.text_fragments_second).findSelectedPosition())
    }

    @Test
    fun withoutAPreferenceTheOriginalAudioIsSelected() {
        // After reversing, the original "es" is at index 1, so the selection follows the original
        // flag, not the position.
        open(audioLanguage = null, audios = AUDIOS.reversed(), shown = false)

        assertEquals(1, list(R.id.text_fragments_first).findSelectedPosition())
    }

    @Test
    fun withoutAPreferenceOrAnOriginalAudioNoAudioIsMarked() {
        open(audioLanguage = null, audios = listOf(AudioDTO(language = "es"), AudioDTO(language = "en")), shown = false)

        // With neither a preference nor an original track, findSelectedPosition returns null, not
        // 0.
        assertNull(list(R.id.text_fragments_first).findSelectedPosition())
    }

    @Test
    fun movingToAnotherSubtitleSelectsItAndReportsItsLanguage() {
        open(audioLanguage = "es")
        val subtitles = list(R.id.text_fragments_second)

        (subtitles.view!!.findViewById<ViewGroup>(R.id.browse_grid)).getChildAt(1).requestFocus()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, subtitles.findSelectedPosition())
        // Audio is reported as null because only the subtitle changed.
        assertEquals(listOf<Pair<String?, String?>>(null to "es"), changes)
    }

    @Test
    fun backClosesTheDialogAndOtherKeysAreLeftAlone() {
        open(audioLanguage = "es")

        // A key other than Back returns null, leaves the dialog alone and does not fire
        // onClosedSettingsDialog.
        assertNull(dialog.onBackKey(KeyEvent.KEYCODE_DPAD_DOWN))
        assertEquals(0, closed)
        // Back returns true, hides the dialog and fires the close callback exactly once.
        assertTrue(dialog.onBackKey(KeyEvent.KEYCODE_BACK)!!)
        assertEquals(View.GONE, dialog.visibility)
        assertEquals(1, closed)
    }

    @Test
    fun aSelectedRowShowsItsMarkAndLabel() {
        val row = MPlaySettingsDialogButtonComponent(activity, null)
        row.setAttributes(SettingsDialogButton(stringLabel = "Español", isSelected = true))
        val button = row.findViewById<android.widget.Button>(R.id.single_button_action)

        assertEquals("Español", button.text.toString())
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the selection mark
        // on the right.
        assertTrue(button.compoundDrawables[2] != null)
    }
}
