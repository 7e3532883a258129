/*
 * Builds and runs the player screen. attachPlayerView creates a UI overlay for a content type and
 * adds it to the binding's second frame. setupPlayer then works on a background coroutine: it
 * fills media-session metadata, starts the playback session and fetches ads. On the main thread it
 * builds the player view into the first frame and binds the overlay to subtitles, audios and
 * listeners. playerView, playerUi and inflatedBinding are shared by every method, so call
 * setInflatedBinding, then attachPlayerView, then setupPlayer. releasePlayer cancels the scope for
 * good.
 */
package com.quanerex.android.mplay_tv.app.feature.player.ui.render

import advertising2.AdvertisingInfo
import app.ads6.AdStrategyFactory
import app.ads6.findContentTypeByType
import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import holder.StringHolder
import app.ui.binding.ErrorFrameBinding
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AudioDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.EpisodeDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.SubtitlesDTO
import com.quanerex.android.mplay_tv.app.feature.player.utils.BitmapUtils
import com.quanerex.android.mplay_tv.app.feature.player.utils.MediaMetadataCompatFactory
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.playback.factory.PlayerType
import com.quanerex.android.mplay_tv.app.player.playback.view.IPlayerView
import com.quanerex.android.mplay_tv.app.player.ui.LivePlayerUiAttrs
import com.quanerex.android.mplay_tv.app.player.ui.LivePlayerView
import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUI
import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUiAttrs
import com.quanerex.android.mplay_tv.app.player.ui.PlayerUiContract
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackHandler
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImageType
import com.quanerex.android.mplay_tv.app.utils.interpreter.MPlayImagesResolution
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes as MediaContentTypes
import com.quanerex.android.mplay_tv.app.player.error.PlayerErrorListener
import app.content.mapping.resolveImageUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.view2.ViewUtils as LanguageUtils
import listeners.FinalizationListener
import listeners.LangPrefChangeListener
import listeners.StopPlayerListener
import analytics.AnalyticsProvider
import app.mediasession.GoogleMediaSessionConfig
import app.ads.model.AnalyticsConfig
import app.ads.model.SourceMetadataComponent
import app.ads.model.SubtitleTrack
import playerfactory.PlayerBuilderFactory
import playerfactory.PlayerUiFactory
import com.quanerex.android.mplay_tv.R as AndesR
import session.PlaybackSessionUtils
import java.lang.ref.WeakReference

/**
 * Owns the player view lifecycle and its UI rendering.
 */
class PlayerRender(
    private val langPrefChangeListener: LangPrefChangeListener,
    private val finalizationListener: FinalizationListener,
    private val playbackTrackListener: TrackHandler,
    private val defaultScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {

    /**
     * Assigned only inside setupPlayer's main-thread block and cleared by releasePlayer, so it
     * stays null until that block has run.
     */
    private var playerView: IPlayerView? = null
    /**
     * Set only by attachPlayerView; each UI method casts it to View, MediaPlayerUI or
     * LivePlayerView, so a call that does not match the actual overlay type does nothing.
     */
    private var playerUi: PlayerUiContract? = null
    /**
     * Held strongly once set; if it is null, every view insertion and the error screen silently do
     * nothing.
     */
    private var inflatedBinding: ErrorFrameBinding? = null

    /**
     * The weak reference is read once here, so a binding that has already been collected leaves
     * the field null.
     */
    fun setInflatedBinding(inflateBinding: WeakReference<ErrorFrameBinding>) {
        this.inflatedBinding = inflateBinding.get()
    }

    /**
     * GONE, unlike INVISIBLE, also frees the overlay's layout space.
     */
    fun setPlayerVisibility(visible: Boolean) {
        (playerUi as? View)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun applyAdnPlayerConfigs(adnPlayerConfigs: AdnPlayerConfigsDTO) {
        (playerUi as? MediaPlayerUI)?.setupAdnPlacementConfigs(adnPlayerConfigs)
    }

    /**
     * A missing previous or next episode gives a null action for that button. Each action sends
     * the episode's id and preview image to onAdjacentClick through sendEpisodePreview. The input
     * is returned unchanged.
     */
    fun showAdjacentEpisodes(
        adjacentEpisodes: AdjacentResponse,
        onAdjacentClick: (String, String?) -> Unit
    ): AdjacentResponse {
        (playerUi as? MediaPlayerUI)?.setupAdjacentResponse(
            adjacentResponse = adjacentEpisodes,
            episodeBackAction = adjacentEpisodes.previous?.let { episode ->
                { sendEpisodePreview(episode, onAdjacentClick) }
            },
            episodeNextAction = adjacentEpisodes.next?.let { episode ->
                { sendEpisodePreview(episode, onAdjacentClick) }
            }
        )
        return adjacentEpisodes
    }

    /**
     * Returns at once, before any work is done. playerUi is read inside the main-thread block, so
     * an overlay attached later than that block is never bound to the player. A cleared
     * fragmentManager skips overlay binding but still adds the player view.
     */
    fun setupPlayer(
        context: WeakReference<Context>,
        player: PlayerResponse,
        userPreferences: UserPreferencesResponse?,
        contentId: String,
        fragmentManager: WeakReference<FragmentManager>,
        playerErrorListener: PlayerErrorListener?,
        sendPlaybackHistory: (String, String?) -> Unit,
        onInterval: (Int, Int) -> Unit,
        hasToRestart: Boolean,
        playbackSessionUtils: PlaybackSessionUtils?,
        currentEpg: EpgDTO?,
        deeplinkPlaybackProgress: Long,
        mediaSession: MediaSessionCompat?,
        posterUrl: String?,
        stopPlayerListener: StopPlayerListener,
        origin: String?
    ) {
        defaultScope.launch {
            // The try/catch runs inside the coroutine, so a failing session start, ads request or
            // view setup is logged there instead of escaping the scope.
            try {
                // Metadata is set before the player view is built, so the session passed into the
                // builder already carries the title and poster.
                mediaSession.configureMediaSessionMetadata(player, posterUrl)
                playbackSessionUtils?.startSession()
                // May yield null; createPlayerView then falls back to the DASH source URL and
                // passes no client-side tracking ad.
                val adsInfo = player.requestAdsConfigs()
                // View creation and addView must run on the main thread, while the steps above
                // stay on the Default dispatcher.
                withContext(Dispatchers.Main) {
                    playerView = player.createPlayerView(
                        context = context,
                        userPreferences = userPreferences,
                        ads = adsInfo,
                        playerUi = playerUi,
                        playerErrorListener = playerErrorListener,
                        playSessionId = contentId,
                        mediaSession = mediaSession,
                        stopPlayerListener = stopPlayerListener,
                        hasToRestart = hasToRestart,
                        deeplinkPlaybackProgress = deeplinkPlaybackProgress,
                        origin = origin
                    )
                    // A null view, from a missing playbackContext, an unknown content type or a
                    // builder that fails or returns null, leaves the first frame empty.
                    playerView?.let { view ->
                        inflatedBinding?.screenFirstFrame?.addView(view)
                    }
                    fragmentManager.get()?.let { fm ->
                        player.dispatchPlayerSetup(
                            userPreferences = userPreferences,
                            playerUi = playerUi,
                            fragmentManager = fm,
                            context = context,
                            onMediaClick = sendPlaybackHistory,
                            onInterval = onInterval,
                            currentEpg = currentEpg
                        )
                    }
                }
            } catch (e: Exception) {
                // Only logs; unlike createPlayerView, nothing here calls onRetry, so the screen
                // stays as it was.
                AnalyticsProvider.logger().error(
                    message = "${e.message}",
                    t = e,
                )
            }
        }
    }

    /**
     * Acts only on a MediaPlayerUI, asking it to show its adjacent-episode buttons.
     */
    fun clearPlayerUi() {
        (playerUi as? MediaPlayerUI)?.showAdjacentButtons()
    }

    /**
     * Does nothing when there is no overlay yet or the URL is null.
     */
    fun setPreloadImage(url: String?) {
        playerUi?.let { ui ->
            url?.let { ui.setupPreloadImage(it) }
        }
    }

    /**
     * Skips the rest when screenError is already visible. Otherwise it empties the second frame,
     * removing the overlay added by attachPlayerView, then shows screenSecondScreenError and
     * focuses its button.
     */
    fun showErrorScreen() {
        if (inflatedBinding?.screenError?.isVisible == true) return
        inflatedBinding?.screenSecondFrame?.removeAllViews()
        inflatedBinding?.screenSecondScreenError?.isVisible = true
        inflatedBinding?.screenSecondScreenError?.requestButtonFocus()
    }

    /**
     * Without an ads DTO the strategy is still created, from null. The fetched result is cast to
     * AdvertisingInfo?, so a null fetch passes through as null.
     */
    private suspend fun PlayerResponse.requestAdsConfigs(): AdvertisingInfo? {
        val adsMapper = AdsMapper()
        return AdStrategyFactory.createPlaybackStrategy(
            content?.playbackContext?.ads?.let { ads ->
                adsMapper.mapAds(
                    dto = ads,
                    clientSideUrl = getClientSideAdUrl(),
                    streamType = content?.type
                )
            }
        ).fetch() as AdvertisingInfo?
    }

    /**
     * Declared on a nullable session: metadata is always built, but queue title and metadata are
     * applied only when a session exists. The queue title prefers the show name, for episodes,
     * over the content name.
     */
    private suspend fun MediaSessionCompat?.configureMediaSessionMetadata(
        playerResponse: PlayerResponse,
        posterUrl: String?
    ) {
        val metadata = MediaMetadataCompatFactory(
            BitmapUtils(),
            MediaMetadataCompat.Builder()
        ).createMediaMetadataCompat(
            playerResponse.content?.name,
            posterUrl,
            playerResponse.content?.duration?.toLong(),
        )
        this?.setQueueTitle(playerResponse.content?.show?.name ?: playerResponse.content?.name)
        this?.setMetadata(metadata)
    }

    /**
     * Returns null in three cases. A missing playbackContext returns null without onRetry. An
     * unrecognised content type and an exception thrown by the builder both call onRetry and
     * return null.
     */
    private fun PlayerResponse.createPlayerView(
        context: WeakReference<Context>,
        userPreferences: UserPreferencesResponse?,
        ads: AdvertisingInfo?,
        playerUi: PlayerUiContract?,
        playerErrorListener: PlayerErrorListener?,
        playSessionId: String,
        mediaSession: MediaSessionCompat?,
        stopPlayerListener: StopPlayerListener?,
        hasToRestart: Boolean,
        deeplinkPlaybackProgress: Long,
        origin: String?
    ): IPlayerView? {
        val playbackContext = content?.playbackContext ?: return null
        // A collected context makes this null, so setSubtitles then receives null and no tracks
        // are offered.
        val subtitleTracks = playbackContext.subtitles
            .withDefaultSubtitle(context)
            .mapSubtitles(userPreferences?.subtitleLanguage)
        val contentType = content?.type?.findContentTypeByType() ?: run {
            playerErrorListener?.onRetry()
            return null
        }
        return try {
            // Every step is null-safe, so a null from create makes the whole chain null without
            // onRetry. The ad-provided content URL takes precedence over the DASH source.
            PlayerBuilderFactory.create(PlayerType.BITMOVIN, context)
                ?.setSourceUrl(ads?.contentUrl ?: playbackContext.sources?.dash)
                ?.setDrm(
                    playbackContext.drm?.widevine?.serverURL,
                    playbackContext.drm?.widevine?.httpRequestHeaders,
                )
                ?.setPlayerUi(playerUi)
                ?.setClientSideTrackingAd(ads?.clientSideTrackingAd)
                ?.setAudioTrackIndex(
                    index = playbackContext.audios.findAudioTrackIndex(userPreferences?.audioLanguage)
                )
                ?.setSubtitles(subtitleTracks)
                ?.setPlaySessionId(playSessionId)
                ?.setPlayerKey("<PLAYER_LICENSE_KEY>")
                ?.setPlayerErrorListener(playerErrorListener)
                ?.setStartPosition(getPlaybackPosition(
                    hasToRestart,
                    deeplinkPlaybackProgress,
                ))
                ?.setContentType(contentType)
                ?.setOrigin(origin)
                ?.setMediaSessionConfig(
                    GoogleMediaSessionConfig(
                        mediaSession = mediaSession,
                        stopPlayerListener = stopPlayerListener
                    )
                )
                ?.setAnalyticsConfig(buildTrackingEvent(
                    "<ANALYTICS_LICENSE_KEY>",
                    playSessionId,
                    buildMediaTitle(contentType),
                ))
                ?.build()
        } catch (e: Exception) {
            // Only exceptions thrown while building land here; a null result from any builder step
            // does not.
            playerErrorListener?.onRetry()
            null
        }
    }

    /**
     * The branch tests the field, while the cast uses the parameter; setupPlayer passes the field,
     * so the two agree. The live overlay gets audios and the current EPG; the media overlay gets
     * the content, onMediaClick and onInterval. Both get subtitles with the "none" entry. Returns
     * the receiver.
     */
    private fun PlayerResponse.dispatchPlayerSetup(
        userPreferences: UserPreferencesResponse?,
        playerUi: PlayerUiContract?,
        fragmentManager: FragmentManager,
        context: WeakReference<Context>,
        onMediaClick: (String, String?) -> Unit,
        onInterval: (Int, Int) -> Unit,
        currentEpg: EpgDTO?,
    ): PlayerResponse {
        if (this@PlayerRender.playerUi is LivePlayerView) {
            (playerUi as? LivePlayerView)?.bindPlayerState(
                LivePlayerUiAttrs(
                    userPreferencesResponse = userPreferences,
                    fragmentManager = fragmentManager,
                    subtitles = content?.playbackContext?.subtitles.withDefaultSubtitle(context),
                    audios = content?.playbackContext?.audios,
                    langPrefChangeListener = langPrefChangeListener,
                    trackUpdatedListener = playbackTrackListener,
                    finalizationListener = finalizationListener,
                    currentEpg = currentEpg,
                )
            )
        } else if (this@PlayerRender.playerUi is MediaPlayerUI) {
            (playerUi as? MediaPlayerUI)?.setupContent(
                attrs = MediaPlayerUiAttrs(
                    content = content,
                    result = userPreferences,
                    fragmentManager = fragmentManager,
                    subtitles = content?.playbackContext?.subtitles.withDefaultSubtitle(context),
                    onMediaClick = onMediaClick,
                    langPrefChangeListener = langPrefChangeListener,
                    finalizationListener = finalizationListener,
                    trackUpdatedListener = playbackTrackListener,
                    onInterval = onInterval,
                )
            )
        }
        return this
    }

    fun attachPlayerView(
        context: WeakReference<Context>?,
        contentType: String?
    ) {
        // A null or unrecognised type leaves playerUi and the frame unchanged, so any earlier
        // overlay stays in place.
        contentType
            ?.findContentTypeByType()
            ?.let { type ->
                playerUi = PlayerUiFactory().create(type, context)
                (playerUi as? View)?.let { view ->
                    inflatedBinding?.screenSecondFrame?.addView(view)
                }
            }
    }

    /**
     * Null when no overlay is attached, otherwise whatever the overlay reports for that feature.
     */
    fun isPlayerFeatureEnabled(overlayFeature: Int) = playerUi?.isVisibleAt(overlayFeature)

    fun releasePlayer() {
        // Cancelling first stops a pending setupPlayer coroutine at its next suspension point. The
        // scope cannot be reused, so later setupPlayer calls on this instance do no work. playerUi
        // is not cleared here.
        defaultScope.cancel()
        playerView?.prepareUi()
        this.playerView = null
        this.inflatedBinding = null
    }

    /**
     * The user id is read from StringHolder.value when the config is built; the session id doubles
     * as the video id.
     */
    private fun buildTrackingEvent(licenseKey: String, playSessionId: String, mediaTitle: String): AnalyticsConfig =
        AnalyticsConfig(
            analyticsKey = licenseKey,
            userId = StringHolder.value,
            sourceMetadataComponent = SourceMetadataComponent(
                title = mediaTitle,
                videoId = playSessionId
            )
        )

    /**
     * The VAST URL wins over the VMAP URL; the result is null when neither exists or there are no
     * ads.
     */
    private fun PlayerResponse.getClientSideAdUrl(): String? =
        content?.playbackContext
            ?.ads
            ?.let { it.vast?.url ?: it.vmap?.url }

    /**
     * For an episode with show "Drama", seasonIndex 2, episodeLabel 5 and name "Pilot" this gives
     * "Drama - T2:E5 | Pilot". A movie gives its name or "", any other type gives "", and null
     * content gives "".
     */
    private fun PlayerResponse.buildMediaTitle(type: ContentTypes): String = content?.let { dto ->
        when (type) {
            ContentTypes.MOVIE -> dto.name.orEmpty()
            ContentTypes.EPISODE -> dto.run {
                "${show?.name}" +
                    " - T$seasonIndex:E$episodeLabel" +
                    " | $name"
            }
            else -> ""
        }
    }.orEmpty()

    // Deeplink progress comes in milliseconds; the player start position is in seconds.
    private fun PlayerResponse.getPlaybackPosition(
        hasToRestart: Boolean,
        deeplinkPlaybackProgress: Long,
    ) = if (hasToRestart) {
        // A restart overrides both the deeplink progress and the saved progress.
        0L
    } else {
        // Any non-negative deeplink value wins, so 0 restarts too. Example: 90500 ms becomes 90 s,
        // since integer division truncates. A negative value falls back to the saved
        // elapsedSeconds, which may be null.
        if (deeplinkPlaybackProgress >= 0L) {
            deeplinkPlaybackProgress / 1000L
        } else {
            progress?.elapsedSeconds
        }
    }

    /**
     * Null until setupPlayer has created a player view, and again after releasePlayer.
     */
    fun getPlaybackController() = playerView?.playbackController

    /**
     * Gives -1 for no preferred language, a null list or no match; the match is exact string
     * equality on the language.
     */
    private fun List<AudioDTO>?.findAudioTrackIndex(language: String?): Int {
        if (language == null) return -1
        return this?.indexOfFirst { it.language == language } ?: -1
    }

    /**
     * Example: a live context and [a, null, b] give [none, a, b], and a null list gives [none]. A
     * collected context gives null. The "none" entry has an empty url and lang.
     */
    private fun List<SubtitlesDTO?>?.withDefaultSubtitle(
        context: WeakReference<Context>,
    ): List<SubtitlesDTO>? = context.get()?.let {
        listOf(
            SubtitlesDTO(
                label = it.getString(AndesR.string.mplay_tv_subtitles_none),
                url = "",
                lang = ""
            )
        ) + this.orEmpty().filterNotNull()
    }

    /**
     * The output keeps input order and size, so index 0 stays the "none" entry. A track is marked
     * selected when LanguageUtils.getFirstSegment of its lang equals the preferred language, and
     * more than one track can be selected.
     */
    private fun List<SubtitlesDTO>?.mapSubtitles(language: String?): List<SubtitleTrack>? =
        this?.let { subtitles ->
            subtitles.mapTo(
                destination = ArrayList(subtitles.size),
                transform = { subtitle ->
                    SubtitleTrack(
                        label = subtitle.label,
                        url = subtitle.url,
                        lang = subtitle.lang,
                        selected = LanguageUtils.getFirstSegment(subtitle.lang) == language,
                    )
                }
            )
        }

    /**
     * Only a LivePlayerView is refreshed; any other overlay ignores the new EPG.
     */
    fun updateCurrentEpg(currentEpg: EpgDTO) {
        (playerUi as? LivePlayerView)?.refreshContent(currentEpg)
    }

    companion object {
        /**
         * An episode without an id never triggers the callback; the preview image URL passed along
         * may be null.
         */
        private fun sendEpisodePreview(episode: EpisodeDTO, onMediaClick: (String, String?) -> Unit) {
            episode.id?.let { id ->
                onMediaClick.invoke(
                    id,
                    episode.images?.resolveImageUrl(
                        preferredType = MPlayImageType.PREVIEW,
                        type = MediaContentTypes.EPISODE,
                        resolution = MPlayImagesResolution.OO
                    )
                )
            }
        }
    }
}
