package com.quanerex.android.mplay_tv.app.player.uicomponents.settings

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.config3.SiteConfig
import app.locale2.LanguageNames
import galvezo.AbstractGalveZo
import listeners.LangPrefChangeListener
import app.ui.binding.TextFragmentsBinding
import app.view2.ViewUtils
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AudioDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.SubtitlesDTO
import playersettings.PlayerSettingsFragment
import playersettings.PlayersSettingsDialogComponent2 as PlayersSettingsDialogAttributes
import playersettings.SettingsDialogButton

class PlayersSettingsDialogComponent(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    private var binding: TextFragmentsBinding? = null

    /** Audio item picker shown in the first fragment slot. */
    private var audioListFragment: PlayerSettingsFragment? = null

    /** Subtitle item picker shown in the second fragment slot. */
    private var subtitleListFragment: PlayerSettingsFragment? = null

    /**
     * Receives language-preference-change callbacks when the user selects a new
     * audio or subtitle track.
     */
    private var settingsListener: LangPrefChangeListener? = null

    /** Called when the settings dialog should be hidden (e.g. on Back key). */
    private var onDismiss: (() -> Unit)? = null

    /**
     * Playback controller that receives the selected audio/subtitle track index.
     */
    private var playbackController: AbstractGalveZo? = null

    /**
     * Resolves language tags to display labels.
     */
    private var preferenceStore: LanguageNames = LanguageNames(SiteConfig.defaultSiteId)

    // -------------------------------------------------------------------------
    // Initialisation
    // -------------------------------------------------------------------------

    init {
        initBinding()
    }

    private fun initBinding() {
        if (binding != null) return

        binding = TextFragmentsBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    // -------------------------------------------------------------------------
    // Focus / lifecycle
    // -------------------------------------------------------------------------

    /**
     * Moves focus to the first fragment (audio panel).
     */
    fun requestInitialFocus() {
        binding?.firstFragment?.requestFocus()
    }

    /**
     * Clears both fragment button lists and drops the fragment references when
     * the view is detached from the window.
     */
    override fun onDetachedFromWindow() {
        // Buttons are cleared before the references are dropped, since nothing else reaches these
        // fragments afterwards.
        super.onDetachedFromWindow()
        subtitleListFragment?.clearButtons()
        audioListFragment?.clearButtons()
        subtitleListFragment = null
        audioListFragment = null
    }

    // -------------------------------------------------------------------------
    // Attribute binding
    // -------------------------------------------------------------------------

    /**
     * Configures the component with the data described by [attrs]:
     * - Populates both fragment slots with their respective button lists
     * - Stores the [LangPrefChangeListener] and the callback that fires
     *   when the dialog should close
     */
    fun setAttributes(attrs: PlayersSettingsDialogAttributes) {
        settingsListener = attrs.langPrefChangeListener
        onDismiss = attrs.onClosedSettingsDialog

        setupAudioList(attrs)
        setupSubtitleList(attrs)
    }

    fun setPlaybackController(playbackController: AbstractGalveZo) {
        this.playbackController = playbackController
    }

    // -------------------------------------------------------------------------
    // Selection getters
    // -------------------------------------------------------------------------

    /** Returns the language of the currently selected audio track. */
    private fun getSelectedAudioLang(): String? {
        val selectedAudio = binding
            ?.firstFragment
            ?.getFragment<PlayerSettingsFragment>()
            ?.getSelectedValue(AudioDTO::class.java) as AudioDTO?

        return selectedAudio?.language
    }

    /** Returns the language of the currently selected subtitle track,
     *  defaulting to `"disabled"` when no subtitle is chosen. */
    private fun getSelectedSubLang(): String {
        val selectedSub = binding
            ?.secondFragment
            ?.getFragment<PlayerSettingsFragment>()
            ?.getSelectedValue(SubtitlesDTO::class.java) as SubtitlesDTO?
        return if (selectedSub?.lang.isNullOrEmpty()) "disabled" else selectedSub?.lang!!
    }

    // -------------------------------------------------------------------------
    // Audio list setup
    // -------------------------------------------------------------------------
    /** Builds and populates the audio panel. */
    private fun setupAudioList(attrs: PlayersSettingsDialogAttributes) {
        val buttons = mutableListOf<SettingsDialogButton>()
        // Clearing first drops the old fragment's buttons and views so a repeated setAttributes
        // never leaves two lists in the slot.
        clearAudioList()

        val audioFragment = showAudioList(attrs = attrs)
        // Buttons are set after the fragment is created; if the container is missing the fragment
        // is null and the built list is discarded.
        populateAudioItems(attrs = attrs, list = buttons)

        audioFragment?.setButtons(buttons = buttons)
    }

    /** Clears audio list and nullifies fragment references. */
    fun clearAudioList() {
        audioListFragment?.clearButtons()
        binding?.firstFragment?.removeAllViews()
        audioListFragment = null
    }

    /**
     * Fills [list] with [SettingsDialogButton] entries for every audio track
     * available, marking the track matching the stored preference as selected.
     * If no audio preference is stored, the original track is selected.
     */
    private fun populateAudioItems(
        attrs: PlayersSettingsDialogAttributes,
        list: MutableList<SettingsDialogButton>
    ) {
        val currentLang = attrs.userPreferencesResponse?.audioLanguage

        attrs.audios?.iterator()?.forEach { audio ->
            list += SettingsDialogButton(
                id = audio,
                stringLabel = preferenceStore.translate(audio.language),
                isSelected = audio.language == currentLang
            )
        }

        // Fall back to the original audio track when no explicit preference exists.
        if (currentLang == null) {
            attrs.audios?.let { audios ->
                val fallbackPosition = audios.indexOfFirst { it.original == true }
                // If no track has original == true, indexOfFirst returns -1 and nothing is
                // selected; it also assumes list and audios have the same length and order, which
                // holds because list was filled from audios just above.
                list.getOrNull(fallbackPosition)?.isSelected = true
            }
        }
    }

    // -------------------------------------------------------------------------
    // Subtitle list setup
    // -------------------------------------------------------------------------
    /** Builds and populates the subtitle panel. */
    private fun setupSubtitleList(attrs: PlayersSettingsDialogAttributes) {
        val buttons = mutableListOf<SettingsDialogButton>()

        clearSubtitleList()
        val subtitleFragment = showSubtitleList(attrs = attrs)
        populateSubtitleItems(attrs = attrs, list = buttons)

        subtitleFragment?.setButtons(buttons = buttons)
    }

    /** Clears subtitle list and nullifies fragment references. */
    fun clearSubtitleList() {
        subtitleListFragment?.clearButtons()
        binding?.secondFragment?.removeAllViews()
        subtitleListFragment = null
    }

    /**
     * Fills [list] with [SettingsDialogButton] entries for every subtitle track
     * available, marking the active track as selected.  Falls back to the
     * "disabled" entry (index 0) when no subtitle is currently active.
     */
    private fun populateSubtitleItems(
        attrs: PlayersSettingsDialogAttributes,
        list: MutableList<SettingsDialogButton>
    ) {
        // Preferences and track tags are compared on their first segment only, so two tags sharing
        // that segment are both marked selected.
        val currentLang = ViewUtils.getFirstSegment(attrs.userPreferencesResponse?.subtitleLanguage)
        attrs.subtitles?.iterator()?.forEach { subtitle ->
            list += SettingsDialogButton(
                id = subtitle,
                stringLabel = preferenceStore.translate(subtitle.lang),
                isSelected = ViewUtils.getFirstSegment(subtitle.lang) == currentLang
            )
        }

        // Fall back to the "disabled" option (first entry) when no subtitle
        // preference is stored, or when the stored preference is explicitly "disabled".
        if (currentLang == null || currentLang == "disabled") {
            // Selects nothing on an empty subtitle list; relies on the first subtitle entry being the
            // "disabled" option.
            list.firstOrNull()?.isSelected = true
        }
    }

    // -------------------------------------------------------------------------
    // Fragment visibility helpers
    // -------------------------------------------------------------------------

    /** Creates (or re-creates) the audio list fragment and commits the transaction. */
    fun showAudioList(attrs: PlayersSettingsDialogAttributes): PlayerSettingsFragment? {
        val containerId = binding?.firstFragment?.id ?: return null
        // Each call builds a new fragment and overwrites the stored reference, so only the latest
        // one is cleared on detach.
        val newFragment = PlayerSettingsFragment(::onAudioItemSelected)
        audioListFragment = newFragment
        val transaction = attrs.fragmentManager.beginTransaction()
        transaction.replace(containerId, newFragment)
        transaction.commit()

        return newFragment
    }

    /** Creates (or re-creates) the subtitle list fragment and commits the transaction. */
    fun showSubtitleList(attrs: PlayersSettingsDialogAttributes): PlayerSettingsFragment? {
        val containerId = binding?.secondFragment?.id ?: return null
        val newFragment = PlayerSettingsFragment(::onSubtitleItemSelected)
        subtitleListFragment = newFragment
        val transaction = attrs.fragmentManager.beginTransaction()
        transaction.replace(containerId, newFragment)
        transaction.commit()

        return newFragment

    }

    // -------------------------------------------------------------------------
    // Selection callbacks
    // -------------------------------------------------------------------------

    /** Handles selection of an audio-track item. */
    private fun onAudioItemSelected(selectedIndex: Int) {
        playbackController?.setSkipCount(selectedIndex)

        // Reads the selection back from the fragment in the first container rather than from
        // audioListFragment; a null language sends no preference change.
        val lang = getSelectedAudioLang()

        lang?.let {
            settingsListener?.onLanguageChanged(it, null)
        }
    }

    /** Handles selection of a subtitle item. */
    private fun onSubtitleItemSelected(selectedIndex: Int) {
        // The subtitle index is written to adIndex, while the audio index above goes to skipCount.
        playbackController?.setAdIndex(selectedIndex)

        val selectedSubLang = getSelectedSubLang()
        // Audio is passed as null so only the subtitle preference is reported.
        settingsListener?.onLanguageChanged(null, selectedSubLang)
    }

    /**
     * Hides the dialog and fires [onDismiss] when the Back key is pressed
     * (`KeyEvent.KEYCODE_BACK`, code `4`).
     *
     * @return `true` if the event was consumed, `null` otherwise.
     */
    fun onBackKey(keyCode: Int): Boolean? {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Hidden before onDismiss runs so the callback sees the dialog already gone; any
                // other key returns null, meaning unhandled.
                visibility = GONE
                onDismiss?.invoke()
                true
            }

            else -> null
        }
    }

    companion object
}
