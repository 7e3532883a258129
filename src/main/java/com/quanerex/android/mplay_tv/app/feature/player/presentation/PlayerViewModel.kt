/*
 * Turns a stream of player intents into three outputs: a state flow of player UI state, a state
 * flow of adjacent-episode state, and a shared flow of one-shot effects. processUserIntents maps
 * each intent to a processor flow, merges those flows, and hands them to processEvent, which
 * collects them in a single job and routes every event by its type. Mutable fields hold the
 * current continue-watching model, the next and previous episode models, and a completion flag;
 * the processors write them and the tracking and finish paths read them. Once playback info loads,
 * a refresh chain starts: each schedule tick emits a refresh effect, refetches player info and
 * re-arms the schedule. onCleared stops that chain.
 */
package com.quanerex.android.mplay_tv.app.feature.player.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.continuewatching.domain.FetchNextEpisodeUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.domain.FetchPreviousEpisodeUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.domain.QueueContinueWatchingUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.mapper.ContinueWatchingModelMapper
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory.PlaybackHistoryRequestDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlayBackTracksUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlaybackUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.ScheduleTaskUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlayerMetricsUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.RedirectResolver
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.PlaybackInfoModel
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.RedirectToVCPDTO
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import app.live.epg.EpgListKt
import app.player.ui.AdjacentEpisodeUiState
import app.player.ui.PlaybackHistoryData
import app.player.ui.PlayerEffect
import app.player.ui.PlayerIntent
import app.player.ui.PlayerUiState
import app.telemetry.mapper.PlayerTrackMapper
import playback.tracking.PlaybackEvent
import analytics.AnalyticsProvider
import app.strategy.UiEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PlayerViewModel(
    private val domain: PlaybackUseCase,
    private val repository: PlayerDataRepository,
    private val continueWatchingUseCase: QueueContinueWatchingUseCase,
    private val continueWatchingMapper: ContinueWatchingModelMapper,
    private val fetchNextEpisodeUseCase: FetchNextEpisodeUseCase,
    private val playBackTracksUseCase: PlayBackTracksUseCase,
    private val playbackFinishedUseCase: RedirectResolver,
    private val playbackTrackMapper: PlayerTrackMapper,
    private val dispatcher: CoroutineDispatcher,
    private val scheduleTaskUseCase: ScheduleTaskUseCase,
    private val epgHandler: EpgListKt,
    private val playerCoreMetricUseCase: PlayerMetricsUseCase,
    private val fetchPreviousEpisodeUseCase: FetchPreviousEpisodeUseCase,
) : ViewModel() {
    /**
     * Starts as DefaultUiState and is assigned only in processEvent. refreshPlayerInfo replaces
     * the player on the state object it already holds, without setting a new value on the flow.
     */
    private val uiState: MutableStateFlow<PlayerUiState> =
        MutableStateFlow(PlayerUiState.DefaultUiState)
    private val adjacentUIState: MutableStateFlow<AdjacentEpisodeUiState> =
        MutableStateFlow(AdjacentEpisodeUiState.Idle)
    /**
     * Has no replay and no buffer, so emit suspends until current subscribers take the effect, and
     * an effect emitted while nobody is subscribed is lost.
     */
    private val uiEffect: MutableSharedFlow<PlayerEffect> = MutableSharedFlow()
    /**
     * Holds the collection started by processEvent. Calling processUserIntents again cancels the
     * earlier collection before starting a new one.
     */
    private var job: Job? = null
    /**
     * Holds the latest refresh coroutine. Each schedule tick cancels it and replaces it.
     */
    private var refresh: Job? = null
    /**
     * Rebuilt every time a show state is produced. saveContinueWatchingProcessor queues it unless
     * the content was marked complete.
     */
    private var continueWatchingModel: ContinueWatchingModel? = null
    private var nextEpisodeContinueWatchingModel: ContinueWatchingModel? = null
    private var previousEpisodeContinueWatchingModel: ContinueWatchingModel? = null
    /**
     * Set by finishContinueWatchingProcessor. No shown code clears it, so every save after a
     * finish queues a null model.
     */
    private var isContentComplete = false

    fun processUserIntents(
        userIntents: Flow<PlayerIntent>,
        scope: CoroutineScope = viewModelScope,
    ) {
        // buffer lets new intents be read while earlier ones are still being processed.
        // flatMapMerge collects each intent's flow concurrently, so a slow player load does not
        // hold back a language update or a history save.
        processEvent(userIntents.buffer().flatMapMerge(transform = ::handleUserIntent), scope)
    }

    fun playerUIStates(): StateFlow<PlayerUiState> = uiState.asStateFlow()

    fun adjacentUIStates(): StateFlow<AdjacentEpisodeUiState> = adjacentUIState.asStateFlow()

    fun uiEffects(): SharedFlow<PlayerEffect> = uiEffect.asSharedFlow()

    private suspend fun getShowPlayerUiState(
        playerInfo: PlaybackInfoModel,
        contentType: String?,
        posterImage: String?,
    ): PlayerUiState.ShowPlayerUiState {
        // Mapping happens as a side effect before the state is built, so the model matches the
        // most recent playback info.
        continueWatchingModel = continueWatchingMapper.toModel(
            response = playerInfo.playerResponse,
            contentType = contentType,
            posterUrl = posterImage,
        )
        // currentEpg is null when the response has no content or no EPG list.
        return PlayerUiState.ShowPlayerUiState(
            player = playerInfo.playerResponse,
            userPreferences = playerInfo.userPreferencesResponse,
            currentEpg = playerInfo.playerResponse.content?.epg?.let { epgHandler.findCurrent(it) }
        )
    }

    /**
     * Each branch returns the flow whose events processEvent routes. Branches whose work lives in
     * side effects return flows that emit nothing.
     */
    private fun handleUserIntent(userIntent: PlayerIntent): Flow<UiEvent> = when (userIntent) {
        is PlayerIntent.SeePlayerUiIntent -> getPlayerProcessor(
            contentId = userIntent.contentId,
            contentType = userIntent.contentType,
            posterImage = userIntent.posterImage,
        )

        is PlayerIntent.UpdateLanguagePreferencesUiIntent ->
            patchLanguagePreferencesProcessor(
                languagePreferences = userIntent.languagePreferences
            )

        is PlayerIntent.SeeAdjacentEpisodesUiIntent ->
            getAdjacentProcessor(
                contentId = userIntent.contentId
            )

        is PlayerIntent.SavePlaybackHistoryUiIntent -> putPlaybackHistoryProcessor(userIntent.data)
        is PlayerIntent.SendPlaybackTrack -> {
            // Runs immediately while the merge calls this transform, not inside a flow. The empty
            // flow below adds no events.
            sendPlaybackTrackProcessor(
                actionType = userIntent.playerTrack,
                playbackSessionId = userIntent.playbackSessionId,
                playerTrackData = userIntent.playerTrackData,
                source = userIntent.source,
            )
            emptyFlow()
        }

        is PlayerIntent.PlaybackFinishedIntent ->
            processPlaybackFinished(userIntent.contentType)

        is PlayerIntent.SaveContinuousWatching ->
            saveContinueWatchingProcessor(
                contentId = userIntent.contentId,
                playbackProgress = userIntent.playbackProgress,
            )

        is PlayerIntent.FinishContinuousWatching ->
            finishContinueWatchingProcessor(userIntent.contentId)

        is PlayerIntent.ReachAdnConfigUiIntent -> processReachAdnConfigs()
    }

    /**
     * Every config the repository emits produces one config effect, sent straight to uiEffect, so
     * this flow itself emits no UiEvent. A null config or null ad settings falls back to the
     * defaults.
     */
    private fun processReachAdnConfigs() = flow<UiEvent> {
        repository.getConfig().collect { config ->
            val adnPlayerConfig =
                config?.adnPlayerConfigs ?: getDefaultZendaVioSettings()
            uiEffect.emit(PlayerEffect.ZendaVioConfigEffect(adnPlayerConfig))
        }
    }.catch { throwable ->
        uiEffect.emit(PlayerEffect.ZendaVioConfigEffect(getDefaultZendaVioSettings()))
        AnalyticsProvider.logger().error("Error reaching adnConfigs", throwable)
    }.flowOn(dispatcher)

    /**
     * The same fixed fallback serves both a config that lacks ad settings and a failed config
     * fetch.
     */
    private fun getDefaultZendaVioSettings() = AdnPlayerConfigsDTO(
        isEnable = true,
        delayShowAds = 0,
        rateLimitZendaVio = 4,
    )

    /**
     * onStart puts LoadingUiState first. Each item from getPlayBackInfo is then mapped and
     * emitted, and a failure becomes ErrorUiState carrying the throwable. initRefreshSchedule
     * suspends while it collects the schedule flow, so the next item from getPlayBackInfo is not
     * handled until that schedule flow completes.
     */
    private fun getPlayerProcessor(contentId: String, contentType: String?, posterImage: String?) =
        flow {
            domain.getPlayBackInfo(
                contentId = contentId,
                contentType = contentType,
            ).collect {
                val playerUiState = getPlayerUiState(
                    uiState = it,
                    contentType = contentType,
                    posterImage = posterImage,
                )
                emit(playerUiState)
                // Only full playback info starts the refresh schedule. Redirects and other values
                // do not.
                if (it is PlaybackInfoModel) {
                    initRefreshSchedule(it.playerResponse)
                }
            }
        }.onStart {
            emit(PlayerUiState.LoadingUiState)
        }.catch { throwable ->
            AnalyticsProvider.logger().error("error in getPlayerProcessor", throwable)
            emit(PlayerUiState.ErrorUiState(throwable))
        }.flowOn(dispatcher)

    /**
     * Both episode fetches run in order and finish collecting before Show is emitted, so the next
     * and previous models are already set when observers see the adjacent episodes. Errors become
     * an Error state and are not logged.
     */
    private fun getAdjacentProcessor(contentId: String) = flow<AdjacentEpisodeUiState> {
        repository.getAdjacent(contentId).collect { adjacentEpisodes ->
            fetchNextEpisodeData(adjacentEpisodes)
            fetchPreviousEpisodeData(adjacentEpisodes)
            emit(AdjacentEpisodeUiState.Show(adjacentEpisodes))
        }
    }.catch { throwable ->
        emit(AdjacentEpisodeUiState.Error(throwable))
    }.flowOn(dispatcher)

    /**
     * Has no flowOn, so the update runs in the context of the collecting job. Failures are only
     * logged.
     */
    private fun patchLanguagePreferencesProcessor(languagePreferences: UpdateLanguagePreferencesDTO) =
        flow<UiEvent> {
            domain.updateLanguagePreferences(languagePreferences)
        }.catch { throwable ->
            AnalyticsProvider.logger().error("error in patchLanguagePreferencesProcessor", throwable)
        }

    private fun putPlaybackHistoryProcessor(data: PlaybackHistoryData) =
        flow<UiEvent> {
            // playbackProgress from the intent becomes currentPlaybackTime in the request.
            val playbackData = PlaybackHistoryRequestDTO(
                intervalSeconds = data.intervalSeconds,
                contentId = data.contentId,
                currentPlaybackTime = data.playbackProgress,
            )
            repository.updatePlaybackHistory(playbackData)
        }.catch { throwable ->
            AnalyticsProvider.logger().error("error in putPlaybackHistoryProcessor", throwable)
        }.flowOn(dispatcher)

    private fun saveContinueWatchingProcessor(contentId: String?, playbackProgress: Long?) =
        flow<UiEvent> {
            // After a finish, the model sent is null. For example, FinishContinuousWatching
            // followed by SaveContinuousWatching queues null together with the given id and
            // progress.
            val model = if (!isContentComplete) {
                continueWatchingModel
            } else {
                null
            }
            continueWatchingUseCase.queue(model, contentId, playbackProgress)
        }.catch { throwable ->
            AnalyticsProvider.logger().error("error in save continueWatching process", throwable)
        }.flowOn(dispatcher)

    /**
     * The flag is set even when there is no next-episode model. In that case nothing is queued.
     * Otherwise the next episode is queued at progress 0.
     */
    private fun finishContinueWatchingProcessor(contentId: String?) = flow<UiEvent> {
        isContentComplete = true
        nextEpisodeContinueWatchingModel?.let {
            continueWatchingUseCase.queueFinishShow(it, contentId, 0L)
        }
    }.catch { throwable ->
        AnalyticsProvider.logger().error("error in finish continueWatching process", throwable)
    }.flowOn(dispatcher)

    /**
     * PlaybackInfoModel gives a show state and RedirectToVCPDTO gives a redirection. Anything
     * else, including null, maps back to LoadingUiState.
     */
    private suspend fun getPlayerUiState(
        uiState: Any?,
        contentType: String?,
        posterImage: String?,
    ): UiEvent {
        return when (uiState) {
            is PlaybackInfoModel -> {
                getShowPlayerUiState(
                    playerInfo = uiState,
                    contentType = contentType,
                    posterImage = posterImage,
                )
            }

            is RedirectToVCPDTO -> PlayerUiState.RedirectionUiState(uiState)
            else -> PlayerUiState.LoadingUiState
        }
    }

    /**
     * cancellable and ensureActive stop delivery as soon as the job is cancelled. A PlayerUiState
     * is stored as the state value, so a value equal to the current one does not reach collectors
     * again. Adjacent states and effects are emitted, and any other UiEvent type is dropped.
     */
    private fun processEvent(
        events: Flow<UiEvent>,
        scope: CoroutineScope,
    ) {
        job?.cancel()
        job = scope.launch {
            events.cancellable().collect { event ->
                ensureActive()
                when (event) {
                    is PlayerUiState -> uiState.value = event
                    is AdjacentEpisodeUiState -> adjacentUIState.emit(event)
                    is PlayerEffect -> uiEffect.emit(event)
                }
            }
        }
    }

    private fun sendPlaybackTrackProcessor(
        actionType: PlayerTrackDefinition,
        playbackSessionId: String?,
        playerTrackData: PlaybackEvent,
        source: SourceModel?,
    ) {
        // The content is read from the current show state before anything is launched. It is null
        // if the player is not showing.
        val content = getContent()
        viewModelScope.launch {
            // The metric is sent in its own coroutine, apart from the tracking call below. The
            // source type is passed as contentId.
            playerCoreMetricUseCase.trackEvent(
                definition = actionType,
                contentId = source?.type
            )
        }
        val playBackTrackModel = playbackTrackMapper.toTrackModel(
            content = content,
            playerTrackData = playerTrackData,
            positionId = playbackSessionId,
            sourceModel = source,
            definition = actionType,
            continueWatchingModelPrevious = previousEpisodeContinueWatchingModel,
            continueWatchingModelNext = nextEpisodeContinueWatchingModel
        )
        // The track model carries the current content, the session id as positionId, and whichever
        // next and previous episode models the adjacent fetch last stored.
        playBackTracksUseCase.trackPlayback(actionType, playBackTrackModel)
    }

    private fun processPlaybackFinished(contentType: String?) = flow {
        // Reads whatever state is showing now. If it is not a show state, the content id passed on
        // below is null.
        val content = uiState.value as? PlayerUiState.ShowPlayerUiState
        // Live channels first get a redirection to the current content, then the resolved one
        if (contentType == LIVE_CHANNEL_CONTENT) {
            emit(PlayerUiState.RedirectionUiState(RedirectToVCPDTO(content?.player?.content?.id)))
        }
        // Adjacent episodes are passed only while the adjacent state is Show. Otherwise the
        // resolver gets null.
        val episodes = adjacentUIState.value as? AdjacentEpisodeUiState.Show
        val redirectToVCP = playbackFinishedUseCase.resolveRedirect(
            episodes?.adjacentEpisodes,
            content?.player?.content?.id,
        )
        emit(PlayerUiState.RedirectionUiState(redirectToVCP))
    }

    /**
     * Each tick cancels the previous refresh coroutine and launches a new one. The new coroutine
     * emits the EPG entry found from this response, then refetches. When refreshPlayerInfo calls
     * this method, the collecting coroutine is itself the refresh job, so a tick cancels the job
     * that is collecting it, and the newly launched job carries the chain on.
     */
    private suspend fun initRefreshSchedule(playerResponse: PlayerResponse) {
        scheduleTaskUseCase.initRefreshUiSchedule(playerResponse.content).collect {
            refresh?.cancel()
            refresh = viewModelScope.launch {
                uiEffect.emit(
                    PlayerEffect.RefreshPlayerUiEffect(
                        playerResponse.content?.epg?.let { epgHandler.findCurrent(it) }
                    )
                )
                refreshPlayerInfo(playerResponse.content?.id)
            }
        }
    }

    private suspend fun refreshPlayerInfo(
        contentId: String?,
    ) {
        // A null content id skips the refresh entirely, and the schedule is not re-armed.
        contentId?.let {
            // The fetched player is stored and the schedule re-armed only while a show state is
            // current. Otherwise the response is ignored and the chain ends.
            scheduleTaskUseCase.refreshPlayerInfoTaskExecute(contentId).collect { refreshPlayer ->
                (uiState.value as? PlayerUiState.ShowPlayerUiState)?.let { showPlayerUiState ->
                    showPlayerUiState.player = refreshPlayer
                    initRefreshSchedule(refreshPlayer)
                }
            }
        }
    }

    private fun getContent() =
        (uiState.value as? PlayerUiState.ShowPlayerUiState)?.player?.content

    /**
     * Stops the scheduled refresh task and the refresh coroutine. The intent job ends with
     * viewModelScope only when that scope was the one passed in.
     */
    public override fun onCleared() {
        super.onCleared()
        scheduleTaskUseCase.cancelRefreshTask()
        refresh?.cancel()
    }

    companion object {
        /**
         * Compared by exact string match against the intent's content type.
         */
        private const val LIVE_CHANNEL_CONTENT = "LIVECHANNEL"
    }

    private suspend fun fetchNextEpisodeData(
        adjacentEpisodes: AdjacentResponse?,
    ) {
        // A null response leaves the previously stored next-episode model in place. When the use
        // case emits several values, the last one wins.
        adjacentEpisodes?.let {
            fetchNextEpisodeUseCase.execute(adjacentEpisodes)
                .collect {
                    nextEpisodeContinueWatchingModel = it
                }
        }
    }

    private suspend fun fetchPreviousEpisodeData(
        adjacentEpisodes: AdjacentResponse?,
    ) {
        // Same rule as the next-episode fetch: a null response keeps the old previous-episode
        // model, and the last emitted value is the one kept.
        adjacentEpisodes?.let {
            fetchPreviousEpisodeUseCase.execute(adjacentEpisodes)
                .collect {
                    previousEpisodeContinueWatchingModel = it
                }
        }
    }
}
