/*
 * Runs a video player screen for one piece of content, using the launch arguments written by
 * newInstance. onCreate builds the view model, intent handler, render and track helper from a
 * PlayerModule, then collects the view model's UI state, adjacent-episode and effect flows, which
 * drive the player, error screens and EPG updates. User actions and render callbacks are turned
 * into intents on the intent handler, whose flow the view model processes. onPause saves progress.
 * onStop and onDestroyView release the player, null out the collaborators and finish the activity.
 * onDestroy releases the media session.
 */
package com.quanerex.android.mplay_tv.app.feature.player.ui

import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import com.quanerex.android.mplay_tv.app.feature.player.presentation.PlayerViewModel
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.feature.player.ui.render.PlayerRender
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlayerIntentHandler
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackHandler
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import app.ui.binding.ErrorFrameBinding
import player.di.PlayerModule
import com.quanerex.android.mplay_tv.app.player.error.PlayerErrorListener
import errorscreen2.AttrsErrorScreen
import app.flags.FlagProvider
import listeners.FinalizationListener
import listeners.LangPrefChangeListener
import listeners.StopPlayerListener
import notifier.PlayerLifecycleNotifier
import session.PlaybackSessionUtils
import app.resources.StringResources
import playback.tracking.PlaybackEvent
import app.player.ui.AdjacentEpisodeUiState
import app.player.ui.PlaybackHistoryData
import app.player.ui.PlayerEffect
import app.player.ui.PlayerUiState
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Also answers feature flags through getFlag, so the render's settings take priority over the
 * local defaults.
 */
internal class PlayerFragment : Fragment(), FlagProvider {

    /**
     * These argument keys must match the ones written in newInstance. Each lazy value is null if
     * the fragment was created without arguments.
     */
    private val contentId by lazy { arguments?.getString("arg_contentId") }

    private val posterImage by lazy {
        arguments?.getString("arg_posterImage")
    }

    private val contentType by lazy { arguments?.getString("arg_contentType") }

    /**
     * Defaults to false when there are no arguments.
     */
    private val hasToRestart by lazy {
        arguments?.getBoolean("arg_hasToRestart") ?: false
    }

    /**
     * Yields -1 when newInstance skipped the key because the progress was null. It is null only
     * when there are no arguments, and showPlayer maps that case to -1L as well.
     */
    private val playbackProgress by lazy {
        arguments?.getLong("arg_playbackProgress", -1)
    }

    /**
     * API 33 and later use the typed getParcelable overload; older versions fall back to the
     * deprecated untyped call.
     */
    private val source: SourceModel? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("arg_source", SourceModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("arg_source")
        }
    }

    /**
     * Given to the render as its error listener. A retry only asks the render to show its error
     * screen.
     */
    private val callback: PlayerErrorListener by lazy {
        object : PlayerErrorListener {
            override fun onRetry() {
                reloadPlayer()
            }
        }
    }

    /**
     * Created on first access and only while a context is attached; otherwise it stays null. It is
     * passed to setupPlayer and released in onDestroy.
     */
    private val mediaSession: MediaSessionCompat? by lazy {
        context?.let { MediaSessionCompat(it, "VideoAppMediaSession") }
    }

    /**
     * The render's answer wins. The local default is used when the render is null (for example
     * after releasePlayer) or returns no value for the key.
     */
    override fun getFlag(key: Int): Boolean? {
        // STEP 1: player render flags
        val value = render?.isPlayerFeatureEnabled(key)
        if (value != null) return value

        // STEP 2: fallback local
        return FlagProvider.FlagProviderDefaults.getFlagDefault(this, key)
    }

    /**
     * Set in onCreateView and cleared in releasePlayer, so a view is inflated again only after a
     * release.
     */
    private var binding: ErrorFrameBinding? = null
    private val languageListener = object : LangPrefChangeListener {
        override fun onLanguageChanged(audioLang: String?, subtitleLang: String?) {
            intentHandler?.sendLanguagePreferences(UpdateLanguagePreferencesDTO(audioLang, subtitleLang))
        }
    }

    private val navigationListener = object : StopPlayerListener {
        override fun onStopPlayer() {
            openVcp(contentId)
        }
    }

    /**
     * Called by the render when playback finishes.
     */
    private val progressListener = object : FinalizationListener {
        override fun onFinalize() {
            val progressSinceOffset =
                render?.getPlaybackController()?.getProgressSinceOffset()?.toLong() ?: 0L
            val playedTime = render?.getPlaybackController()?.getPlayedTime()?.toLong() ?: 1L
            // Example: 5400 since the offset with 6000 played gives 540000 / 6000 = 90, so the
            // content id is sent. With no render, 0 with 1 gives 0 and nothing is sent.
            val progressPercentage =
                if (playedTime > 0L) ((progressSinceOffset * 100) / playedTime).toInt() else 0
            // Only report once at least 90% has been watched
            if (progressPercentage < 90) {
                return
            }
            intentHandler?.sendStringIntent(contentId)
        }

        // Sends the content type, not the id, through sendIdIntent.
        override fun onStopped() {
            intentHandler?.sendIdIntent(contentType)
        }
    }

    /**
     * These three are created in initPlayer and nulled in releasePlayer, so every use must be
     * null-safe.
     */
    private var viewModel: PlayerViewModel? = null
    private var intentHandler: PlayerIntentHandler? = null
    private var render: PlayerRender? = null
    /**
     * Not cleared on release. It supplies the session info attached to each track intent.
     */
    private var trackInfo: PlaybackSessionUtils? = null

    /**
     * Forwards each playback event with the current session info and the launch source.
     */
    private val trackListener = object : TrackHandler {
        override fun handleTrack(
            playbackTrackDefinition: PlayerTrackDefinition,
            playerTrackData: PlaybackEvent
        ) {
            intentHandler?.sendTrackIntent(
                playbackTrackDefinition,
                trackInfo?.sessionInfo,
                playerTrackData,
                source
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initPlayer must run first, because the observers and the initial intent flow need the
        // view model and the intent handler.
        initPlayer()
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates and wires up the render only once for each binding. Until releasePlayer nulls
        // the binding, a recreated view reuses it.
        if (binding == null) {
            val b =
                ErrorFrameBinding.inflate(inflater, container, false)
            render?.setInflatedBinding(WeakReference(b))
            render?.attachPlayerView(WeakReference(context), contentType)
            // The owner is set before the resume intent is sent.
            intentHandler?.setOwner(viewLifecycleOwner)
            intentHandler?.sendResumeIntent()
            binding = b
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preloads the poster and configures the second-screen error view. Its visibility is not
        // changed here.
        applyPosterImage()
        showErrorButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and frees the media session after everything else in the fragment has been torn
        // down.
        mediaSession?.apply {
            isActive = false
            release()
        }
    }

    override fun onDestroyView() {
        // Releases the player while the view still exists, before the superclass tears it down.
        releasePlayer()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Progress is saved here too, so it is reported even if onStop never runs.
        savePlaybackProgress()
        // onPause and onStop both notify, so one trip to the background triggers two
        // notifications.
        PlayerLifecycleNotifier.notifyPlayerStopped()
    }

    override fun onStop() {
        // Releasing the player also finishes the activity, so leaving the foreground ends the
        // screen.
        releasePlayer()
        PlayerLifecycleNotifier.notifyPlayerStopped()
        super.onStop()
    }

    private fun applyPosterImage() {
        render?.setPreloadImage(posterImage)
    }

    private fun initPlayer() {
        val factory = PlayerModule()
        // The view model stays null when there is no context. setupViewModelObservers then does
        // nothing.
        viewModel = context?.let { factory.getPlayerViewModel(this, it) }
        intentHandler = factory.getPlayerIntentHandler()
        render = factory.getPlayerRender(
            languageListener,
            progressListener,
            trackListener
        )
        trackInfo = factory.createPlayerTrackMapperFactory()
    }

    /**
     * All collectors run in the fragment's lifecycleScope. Intents are wired up only when a
     * content id was given.
     */
    private fun setupViewModelObservers() {
        val viewModel = this.viewModel ?: return
        viewModel.playerUIStates().onEach(::applyPlayerState).launchIn(lifecycleScope)
        viewModel.adjacentUIStates().onEach(::handleAdjacentUIStates).launchIn(lifecycleScope)
        contentId?.let {
            intentHandler?.emitInitialAndObserve(it, contentType, posterImage)?.let { flow ->
                viewModel.processUserIntents(flow)
            }
        }
        viewModel.uiEffects().onEach(::handleState).launchIn(lifecycleScope)
    }

    private fun showErrorScreen() {
        // Retrying resends the initial intent with the same id, type and poster. It needs a
        // non-null content id.
        binding?.screenError?.setAttributes(
            AttrsErrorScreen(
                image = posterImage,
                onClick = {
                    contentId?.let { intentHandler?.sendInitialIntent(it, contentType, posterImage) }
                },
                type = ErrorScreenType.PLAYER_ERROR
            )
        )

        // Only one error view is shown at a time: the second-screen one is hidden.
        binding?.screenSecondScreenError?.visibility = View.GONE
        binding?.screenError?.visibility = View.VISIBLE
    }

    /**
     * Also hides the player view, but only when a binding exists. The binding is returned to the
     * caller unchanged.
     */
    private fun hideErrorScreen(): ErrorFrameBinding? {
        binding?.let { viewBind ->
            render?.setPlayerVisibility(false)
            viewBind.screenError.visibility = View.GONE
        }
        return binding
    }

    private fun showErrorButton() {
        // Returns early before the view exists or after release.
        val errorScreen = binding?.screenSecondScreenError ?: return
        val title = context?.resources?.getString(StringResources.playerErrorTitle)
        val buttonText = context?.resources?.getString(StringResources.playerErrorButton)

        errorScreen.setAttributes(
            AttrsErrorScreen(
                title = title,
                image = posterImage,
                buttonText = buttonText,
                onClick = {
                    contentId?.let {
                        openVcp(it)
                    }
                },
                type = ErrorScreenType.PLAYER_ERROR
            )
        )
    }

    /**
     * If detached, does nothing. Otherwise it finishes the VCP activity (when the host is a
     * PlayerActivity) and the current activity, then opens VCP only when the id is not null.
     */
    private fun openVcp(contentId: String?) {
        val context = context ?: return
        (activity as? PlayerActivity)?.finishVcpActivity()
        activity?.finish()
        contentId?.let {
            val vcpIntent = VCPActivity.buildIntent(context, it)
            startActivity(vcpIntent)
        }
    }

    /**
     * Always opens the new player as an EPISODE.
     */
    private fun onAdjacentClick(contentId: String, image: String?) {
        val context = context ?: return
        startActivity(
            PlayerActivity.createIntent(
                context, contentId = contentId, imageUrl = image,
                contentType = "EPISODE"
            )
        )
    }

    private fun handleAdjacentUIStates(detailEffect: AdjacentEpisodeUiState) {
        // Only Show states are handled; any other state is ignored.
        when (detailEffect) {
            is AdjacentEpisodeUiState.Show -> render?.showAdjacentEpisodes(
                detailEffect.adjacentEpisodes,
                ::onAdjacentClick
            )

            else -> {}
        }
    }

    private fun handleState(playerEffect: PlayerEffect) {
        // Effects are separate from UI state: one updates the EPG, the other passes player configs
        // to the render.
        when (playerEffect) {
            is PlayerEffect.RefreshPlayerUiEffect -> applyNextEpg(playerEffect.nextEpg)
            is PlayerEffect.ZendaVioConfigEffect -> render?.applyAdnPlayerConfigs(
                playerEffect.adnPlayerConfigs
            )
        }
    }

    private fun applyNextEpg(nextEpg: EpgDTO?) {
        // A null EPG leaves the current one unchanged.
        nextEpg?.let { render?.updateCurrentEpg(nextEpg) }
    }

    private fun applyPlayerState(state: PlayerUiState) {
        // Every state first hides the error screen and the player view. Only ShowPlayerUiState
        // makes the player visible again, through showPlayer.
        hideErrorScreen()
        when (state) {
            is PlayerUiState.ErrorUiState -> showErrorScreen()
            PlayerUiState.LoadingUiState -> applyPosterImage()
            PlayerUiState.DefaultUiState -> { }
            is PlayerUiState.ShowPlayerUiState -> showPlayer(
                state.player, state.userPreferences,
                state.currentEpg
            )

            is PlayerUiState.RedirectionUiState -> {
                // Redirects to VCP only when the redirection data is present.
                state.privoLix?.let { openVcp(it.contentId) }
            }
        }
    }

    private fun prepareContent(id: String) {
        // Only EPISODE and SHOW content sends a select intent and clears the player UI; other
        // types do nothing.
        val isEpisodeOrShow = contentType == "EPISODE" ||
                contentType == "SHOW"
        if (isEpisodeOrShow) {
            intentHandler?.sendSelectIntent(id)
            render?.clearPlayerUi()
        }
    }

    private fun showPlayer(
        player: PlayerResponse,
        userPreferencesResponse: UserPreferencesResponse?,
        currentEpg: EpgDTO?
    ) {
        render?.setPlayerVisibility(true)
        // Uses the id from the response, which may differ from the launch argument.
        player.content?.id?.let { prepareContent(it) }
        // The player is set up only when both a launch content id and a render exist.
        if (contentId != null && render != null) {
            // The sendPlaybackHistory parameter receives onAdjacentClick, while onInterval
            // receives this fragment's sendPlaybackHistory.
            render?.setupPlayer(
                context = WeakReference(context),
                player = player,
                userPreferences = userPreferencesResponse,
                contentId = contentId!!,
                fragmentManager = WeakReference(childFragmentManager),
                playerErrorListener = callback,
                sendPlaybackHistory = this::onAdjacentClick,
                onInterval = this::sendPlaybackHistory,
                hasToRestart = hasToRestart,
                playbackSessionUtils = trackInfo,
                currentEpg = currentEpg,
                deeplinkPlaybackProgress = playbackProgress ?: -1L,
                mediaSession = mediaSession,
                posterUrl = posterImage,
                stopPlayerListener = navigationListener,
                origin = source?.type
            )
        }
    }

    /**
     * Can run twice, from onStop and then onDestroyView. The second run finds no render, so
     * nothing is saved or released again.
     */
    private fun releasePlayer() {
        // Must come before the render is released, because the progress is read from it.
        savePlaybackProgress()
        binding = null
        viewModel = null
        intentHandler = null
        render?.releasePlayer()
        render = null
        activity?.finish()
    }

    private fun savePlaybackProgress() {
        // Any exception while reading or sending progress is swallowed. A null, zero or negative
        // progress is never sent.
        try {
            val progress = render?.getPlaybackController()?.getProgressSinceOffset()?.toLong()
            if (progress != null && progress > 0) {
                intentHandler?.sendPositionIntent(contentId, progress)
            }
        } catch (_: Exception) {
        }
    }

    private fun sendPlaybackHistory(intervalSeconds: Int, playbackProgress: Int) {
        // Nothing is sent when the content id is null.
        val data = contentId?.let { PlaybackHistoryData(it, intervalSeconds, playbackProgress) }
        data?.let { intentHandler?.sendDataIntent(it) }
    }

    private fun reloadPlayer() {
        render?.showErrorScreen()
    }

    companion object {

        /**
         * Use this to create the fragment, so that the lazy argument fields find their keys.
         */
        fun newInstance(
            contentId: String,
            posterImage: String,
            contentType: String?,
            hasToRestart: Boolean,
            source: SourceModel?,
            playbackProgress: Long?
        ) =
            PlayerFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_contentId", contentId)
                    putString("arg_posterImage", posterImage)
                    putString("arg_contentType", contentType)
                    putBoolean("arg_hasToRestart", hasToRestart)
                    putParcelable("arg_source", source)
                    // The key is left out when the progress is null, so the fragment then reads
                    // -1.
                    playbackProgress?.let {
                        putLong("arg_playbackProgress", it)
                    }
                }
            }
    }
}
