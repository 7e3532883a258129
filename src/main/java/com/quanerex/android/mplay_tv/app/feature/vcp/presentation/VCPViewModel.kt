/*
 * Turns a stream of user intents into separate UI state streams for a content detail screen.
 * processUserIntents maps each intent through handleUserIntent into a flow of events, merges those
 * flows and hands the result to processEvent. processEvent sends each event to one of four state
 * flows or to the shared effect flow, then passes it to the track processor. getVCPProcessor and
 * removeFromKeepWatching build those event flows from the use case on the injected dispatcher. The
 * tracking parent is shared state: parentTrack takes over from the constructor parent once the
 * track processor returns one, and recoverContent replays the last loaded content.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.detail2.ContentDetailFactory
import app.resources.StringResources
import app.strategy.UiEvent
import content.ContentIntent
import content.ContentUiState
import mvi.UiEffect
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapper
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.ContentDetailUseCase
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.ContentDetailTrackProcessor
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.ContentDetailMapper
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.CurrencyMapper
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons.ButtonTypes
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import vcp.state.VcpDomainState

/**
 * Inside this class the mutable flows are written only by processEvent, plus the EmptyState
 * callback that recoverContent registers; the public getters expose read-only views of them.
 */
class VCPViewModel(
  val context: @JvmSuppressWildcards Context,
  private val contentDetailUseCase: @JvmSuppressWildcards ContentDetailUseCase,
  val contentDetailMapper: @JvmSuppressWildcards ContentDetailMapper,
  val carouselMapper: @JvmSuppressWildcards CarouselMapper,
  val currencyMapper: @JvmSuppressWildcards CurrencyMapper,
  val contentDetailTrackProcessor: @JvmSuppressWildcards ContentDetailTrackProcessor,
  val bffFactory: @JvmSuppressWildcards ContentDetailFactory,
  private val parent: @JvmSuppressWildcards VCPTrackParent?,
  val source: @JvmSuppressWildcards SourceModel,
  private val dispatcher: @JvmSuppressWildcards CoroutineDispatcher,
) : ViewModel() {

  /**
   * Holds the one collection started by processEvent, so that only one merged stream writes state
   * at a time.
   */
  private var job: Job? = null

  /**
   * handleUserIntent casts this value to FailureState. That cast holds because every write in this
   * class stores a FailureState: the routing branch in processEvent and the EmptyState set in
   * recoverContent.
   */
  internal val contentDetailUiState: MutableStateFlow<ContentUiState> =
    MutableStateFlow(ContentUiState.FailureState.ClosedState)
  internal val restrictionUiState: MutableStateFlow<ContentUiState> =
    MutableStateFlow(ContentUiState.RestrictionState.NoRestrictionState)
  internal val carouselUiState: MutableStateFlow<ContentUiState> =
    MutableStateFlow(ContentUiState.LoadedState.LoadingState)
  internal val currencyUiState: MutableStateFlow<ContentUiState> =
    MutableStateFlow(ContentUiState.CurrencyState.NoCurrencyState)
  /**
   * Has no replay, so effects emitted while nothing collects are dropped, and emit suspends
   * processEvent until current subscribers take the effect.
   */
  internal val uiEffect: MutableSharedFlow<UiEvent> = MutableSharedFlow()

  /**
   * Stays null until the track processor returns a parent; until then the constructor parent is
   * used.
   */
  private var parentTrack: VCPTrackParent? = null
  /**
   * Builds a cold flow that requests content detail and maps every domain state to exactly one UI
   * state.
   */
  private fun getVCPProcessor(
    contentId: String,
    startTime: Long?,
    userGuest: Boolean?,
    deviceId: String?,
  ): Flow<UiEvent> {
    return flow {
      // Lowercased with Locale.ROOT so the result does not depend on the device locale, giving
      // "highlights,progress,restricted_by".
      val networks = listOf(
        "HIGHLIGHTS",
        "PROGRESS",
        "RESTRICTED_BY",
      ).map { it.lowercase(Locale.ROOT) }.joinToString(",")

      // deviceId is passed by position as the last argument.
      contentDetailUseCase.execute(
        contentId = contentId,
        attributes = networks,
        startTime = startTime,
        origin = source.type,
        userGuest = userGuest,
        deviceId
      ).collect { contentDetailState ->
        val result: ContentUiState = when (contentDetailState) {
          is VcpDomainState.ContentDetailDomainState -> {
            val contentDetail = with(contentDetailMapper) {
              contentDetailState.data.toPresentation(
                epgStartTime = startTime,
                origin = "VCPActivity",
                subOrigin = "ContentDetailFragment",
              )
            }
            // Wrapped as a FailureState subtype so processEvent routes loaded content into
            // contentDetailUiState.
            ContentUiState.FailureState.ContentState(
              vcp = contentDetail,
              restricted = contentDetailState.restricted,
            )
          }
          is VcpDomainState.RestrictionDomainState -> ContentUiState.RestrictionState.RestrictionInfoState(
            restriction = contentDetailState.data,
            contentType = contentDetailState.contentType,
          )
          is VcpDomainState.RestrictionGroupDomainState -> {
            // The carousel title comes from a string resource, and the carousel is mapped at
            // position 0 with premium posters.
            val title = context.getString(StringResources.carouselTitle)
            val carousel = carouselMapper.toPresentation(
              contentDetailState.data,
              id = "premium-nbcuavod",
              titleDTO = title,
              posterType = PosterTypes.PREMIUM,
              position = 0,
              activityName = "VCPActivity",
              fragmentName = "ContentDetailFragment",
            )
            ContentUiState.LoadedState.CarouselLoadedState(carousel)
          }
          is VcpDomainState.RestrictionsMoneyDomainState -> {
            val currencyPrice =
              currencyMapper.toPresentation(
                response = contentDetailState.data,
              )
            ContentUiState.CurrencyState.CurrencyLoadedState(currency = currencyPrice)
          }
          // The empty domain state maps to the empty failure state.
          VcpDomainState.EmptyDomainState -> ContentUiState.FailureState.EmptyState
          is VcpDomainState.HasToLoginDomainState -> {
            // A null restrictedBy becomes an empty list, so LoginRequiredState gets a non-null
            // list.
            val restrictions = contentDetailState.response.restrictedBy ?: emptyList()

            // The factory is built without a channel id, and only the non-backdrop image URL is
            // requested.
            val imageUrl = bffFactory.create(
              response = contentDetailState.response,
              channelId = null
            ).getImageUrl(
              response = contentDetailState.response,
              isBackdrop = false,
            )

            ContentUiState.FailureState.LoginRequiredState(
              restrictedBy = restrictions,
              imageUrl = imageUrl,
            )
          }
        }

        emit(result)
      }
    }.onStart {
      // OfflineState is emitted before the use case is called, so the detail area shows it until
      // the first domain state arrives. Any exception becomes ErrorState and ends this flow.
      emit(ContentUiState.FailureState.OfflineState)
    }.catch { error ->
      emit(ContentUiState.FailureState.ErrorState(error))
    }.flowOn(dispatcher)
  }

  /**
   * SeeContentIntent and OnBackIntent both reload the same content. Any other intent apart from
   * RemoveFromKeepWatchingIntent yields null, which processUserIntents drops, yet the intent is
   * still tracked below.
   */
  internal fun handleUserIntent(userIntent: ContentIntent): Flow<UiEvent>? {
    val uiEvents = when (userIntent) {
      is ContentIntent.SeeContentIntent -> {
        getVCPProcessor(
          contentId = userIntent.contentId,
          startTime = userIntent.startTime,
          userGuest = userIntent.userGuest,
          deviceId = userIntent.deviceId,
        )
      }

      is ContentIntent.RemoveFromKeepWatchingIntent -> {
        removeFromKeepWatching(
          contentId = userIntent.selectedOption
        )
      }

      is ContentIntent.OnBackIntent -> {
        getVCPProcessor(
          contentId = userIntent.contentId,
          startTime = userIntent.startTime,
          userGuest = userIntent.userGuest,
          deviceId = userIntent.deviceId,
        )
      }

      else -> null
    }

    // Runs when the intent arrives, before its flow is collected, so currentState is the state
    // from before this intent takes effect.
    contentDetailTrackProcessor.processEvent(
      event = userIntent,
      parent = parentTrack ?: parent,
      currentState = contentDetailUiState.value as ContentUiState.FailureState,
      sourceModel = source,
    )

    return uiEvents
  }

  /**
   * Cancelling the old job first stops its collection before the new stream starts writing state.
   */
  private fun processEvent(events: Flow<UiEvent>, scope: CoroutineScope) {
    job?.cancel()
    job = scope.launch {
      // cancellable and ensureActive make sure that no event is routed after the job is cancelled,
      // even while events are still coming from upstream.
      events.cancellable().collect { result ->
        ensureActive()

        // Routing is by event type: failure states go to detail, loaded states to carousel,
        // restriction states to restriction, currency states to currency, and effects to the
        // shared flow. Anything else is only tracked.
        when (result) {
          is ContentUiState.FailureState -> {
            contentDetailUiState.value = result
          }
          is ContentUiState.LoadedState -> {
            carouselUiState.value = result
          }
          is ContentUiState.RestrictionState -> {
            restrictionUiState.value = result
          }
          is ContentUiState.CurrencyState -> {
            currencyUiState.value = result
          }
          is UiEffect -> {
            uiEffect.emit(result)
          }
          else -> {} // No action
        }

        // A non-null parent returned by the tracker replaces parentTrack, so every later event and
        // intent is tracked under it.
        contentDetailTrackProcessor.processEvent(
          event = result,
          parent = parentTrack ?: parent,
          sourceModel = source,
        )?.let {
          parentTrack = it
        }
      }
    }
  }

  /**
   * Only stops work owned by the use case; the collection job is left running.
   */
  fun cancelRoutines() {
    contentDetailUseCase.cancelTasks()
  }

  fun carouselUiStates(): StateFlow<ContentUiState> = carouselUiState.asStateFlow()

  fun contentDetailUiEffects(): SharedFlow<UiEvent> = uiEffect.asSharedFlow()

  fun contentDetailUiStates(): StateFlow<ContentUiState> = contentDetailUiState.asStateFlow()

  fun currencyUiStates(): StateFlow<ContentUiState> = currencyUiState.asStateFlow()

  /**
   * Returns the tracked parent if one exists, otherwise the constructor parent.
   */
  fun getParentTrack() = parentTrack ?: parent

  /**
   * Each emission from getContentDetail is ignored as data. It only triggers editing of whatever
   * ContentState is current at that moment.
   */
  private fun removeFromKeepWatching(contentId: String): Flow<UiEvent> {
    return flow {
      contentDetailUseCase.getContentDetail(
        contentId = contentId,
      ).collect {
        val ui = contentDetailUiState.value as? ContentUiState.FailureState.ContentState

        if (ui != null) {
          // content is the same object held by the current detail state, so the filter below
          // changes that object without emitting a new StateFlow value; the change reaches the UI
          // through the ContentUpdated effect.
          val content = ui.vcp

          // Update buttons list deleting remove from keep watching option.
          content.buttonList = content.buttonList.filter {
            it.id != ButtonTypes.DELETE_FROM_KEEP_WATCHING
          }

          emit(UiEffect.ContentUpdated(content))
        } else {
          // If the screen is not showing content there is nothing to update, so the screen is told
          // to close.
          emit(UiEffect.Closed)
        }
      }
    }.onStart {
      // Loading is emitted first, and any failure is reported as Closed rather than as an error
      // state.
      emit(UiEffect.Loading)
    }.catch {
      emit(UiEffect.Closed)
    }.flowOn(dispatcher)
  }

  /**
   * Does the same use-case cleanup as cancelRoutines when the view model is discarded.
   */
  override fun onCleared() {
    super.onCleared()
    contentDetailUseCase.cancelTasks()
  }

  /**
   * buffer lets intents queue while earlier ones are handled. flattenMerge collects several intent
   * flows at once, so a reload and a removal can interleave their events. Calling this again
   * cancels the previous collection through processEvent.
   */
  fun processUserIntents(
    userIntents: Flow<ContentIntent>,
    scope: CoroutineScope = viewModelScope,
  ) {
    userIntents
      .buffer()
      .mapNotNull { userIntent ->
        handleUserIntent(
          userIntent = userIntent,
        )
      }
      .flattenMerge()
      .run {
        processEvent(
          events = this,
          scope = scope,
        )
      }
  }

  /**
   * Does nothing unless content is loaded. If the use case reports startTime as expired, the
   * callback gets null and false. Otherwise the callback gets the cached content and its
   * restricted flag, and the use case relaunches its routines; their callback clears the detail
   * area to EmptyState.
   */
  fun recoverContent(
    startTime: Long?,
    scope: CoroutineScope = viewModelScope,
    event: (ContentDetail?, Boolean) -> Unit,
  ) {
    (contentDetailUiState.value as? ContentUiState.FailureState.ContentState)?.let { value ->
      when (contentDetailUseCase.isExpired(startTime)) {
        true -> event.invoke(null, false)

        false -> {
          event.invoke(
            value.vcp,
            value.restricted,
          )
          contentDetailUseCase.relaunchRoutines(
            startTime = startTime,
            scope = scope,
          ) {
            contentDetailUiState.value = ContentUiState.FailureState.EmptyState
          }
        }
      }
    }
  }

  /**
   * Read-only view of the restriction state, which is written only by processEvent.
   */
  fun restrictionUiStates(): StateFlow<ContentUiState> = restrictionUiState.asStateFlow()
}
