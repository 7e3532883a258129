/*
 * Builds the player screen's object graph by hand: some objects are cached in nullable fields on
 * first request and reused, while each create call builds a new instance. Network-backed remotes
 * are made by wrapping a service interface in a WebServiceRequest that holds the context weakly
 * along with the token store, then casting the executed result to that interface.
 * getPlayerViewModel ties it together, feeding a PlayerViewModelFactory with use cases that share
 * one cached PlayerDataRepository and one ContinueWatchingModelMapper. Because cached fields are
 * filled by the first caller, later arguments to the cached getters have no effect.
 */
package player.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.continuewatching2.ContinueWatchingModule
import app.live.epg.EpgListKt
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.player.api2.PlayerService
import app.telemetry.mapper.PlayerTrackMapper
import app.tracking7.EventTracker
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.continuewatching.domain.FetchNextEpisodeUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.domain.FetchPreviousEpisodeUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.mapper.ContinueWatchingModelMapper
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.PlayerRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlayBackTracksUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlaybackUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlayerMetricsUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.RedirectResolver
import com.quanerex.android.mplay_tv.app.feature.player.domain.ScheduleTaskUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.AuthenticatedPlayerPreferences
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.GuestPlayerPreferences
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.LanguagePreferenceResolver
import com.quanerex.android.mplay_tv.app.feature.player.presentation.PlayerViewModel
import com.quanerex.android.mplay_tv.app.feature.player.ui.render.PlayerRender
import com.quanerex.android.mplay_tv.app.player.ui.handler.PlayerIntentHandler
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackHandler
import com.quanerex.android.mplay_tv.app.utils.coremetric.PlaybackMetrics
import com.quanerex.android.mplay_tv.app.utils.coremetric.ViewMetrics
import com.quanerex.android.mplay_tv.app.utils.taskscheduler.SingleTaskScheduler
import java.lang.ref.WeakReference
import listeners.FinalizationListener
import listeners.LangPrefChangeListener
import session.PlaybackSessionUtils
import settings.SettingsApi

class PlayerModule : AuthStorageProvider() {
	/**
	 * Set once by getPlayerViewModel; while it is set, that method skips ViewModelProvider
	 * entirely, so the fragment and context of later calls are ignored.
	 */
	private var viewModel: PlayerViewModel? = null
	private var continueWatchingMapper: ContinueWatchingModelMapper? = null

	private var progressStore: ContinueWatchingModule? = null
	private var intentHandler: PlayerIntentHandler? = null
	private var render: PlayerRender? = null
	/**
	 * Shared by both preference objects, the schedule task and the next and previous episode
	 * lookups; it is built with the context of whichever getter runs first.
	 */
	private var dataRepository: PlayerDataRepository? = null

	/**
	 * Lazily creates one ContinueWatchingModule, from which getPlayerViewModel takes the queue use
	 * case.
	 */
	fun getProgressStore() = progressStore ?: ContinueWatchingModule().also {
		progressStore = it
	}

	fun getPlayerDataRepository(context: Context) =
		dataRepository ?: PlayerDataRepository(createPlayerRemote(context), createConfigRemote(context)).also { dataRepository = it }


	/**
	 * The result of executeDefault is cast to PlayerService, so a request yielding another type
	 * throws ClassCastException. Each call builds a fresh request, client factory and weak context
	 * reference.
	 */
	fun createPlayerApi(context: Context) =
		WebServiceRequest(
			PlayerService::class.java, createApiClientFactory(),
			WeakReference(context),
			getTokenStore(context)
		).executeDefault() as PlayerService

	fun createPlayerRemote(context: Context) =
		PlayerRemoteImpl(createPlayerApi(context))

	fun createApiClientFactory(): ServiceFactory = ServiceFactory()

	fun getContinueWatchingMapper() =
		continueWatchingMapper ?: ContinueWatchingModelMapper().also {
			continueWatchingMapper = it
		}

	fun getPlayerIntentHandler() = intentHandler ?: PlayerIntentHandler().also {
		intentHandler = it
	}

	/**
	 * Only the first call's listeners are used; later calls return the cached render even when
	 * given different listeners.
	 */
	fun getPlayerRender(
		langPrefChangeListener: LangPrefChangeListener,
		finalizationListener: FinalizationListener,
		playbackTrackListener: TrackHandler
	) = render ?: PlayerRender(
		langPrefChangeListener,
		finalizationListener,
		playbackTrackListener
	).also {
		render = it
	}

	private fun createConfigRemote(context: Context) =
		ConfigRemoteImpl(createConfigApi(context))

	/**
	 * Same construction as createPlayerApi but for SettingsApi; the result feeds ConfigRemoteImpl,
	 * which PlayerDataRepository takes alongside the player remote.
	 */
	private fun createConfigApi(context: Context) =
		WebServiceRequest(
			SettingsApi::class.java, createHttpClientFactory(),
			WeakReference(context),
			getTokenStore(context)
		).executeDefault() as SettingsApi

	private fun createHttpClientFactory(): ServiceFactory = ServiceFactory()

	/**
	 * Returns the shared EventTracker.Instance rather than a new tracker, so every
	 * PlayBackTracksUseCase built here reports to the same object.
	 */
	private fun getEventTracker(): EventTracker {
		return EventTracker.Instance
	}

	fun createCoreMetricsTracker(): PlaybackMetrics = PlaybackMetrics()

	fun createPlayBackTracksUseCase(): PlayBackTracksUseCase =
		PlayBackTracksUseCase(getEventTracker(), createCoreMetricsTracker())

	fun createPlayerPreferences(context: Context) = LanguagePreferenceResolver(context)

	/**
	 * Both preference objects get the same cached repository, but each gets its own
	 * LanguagePreferenceResolver from createPlayerPreferences.
	 */
	fun createPlaybackUseCase(
		context: Context
	): PlaybackUseCase =
		PlaybackUseCase(
			getTokenStore(context),
			createAuthenticatedPlayerPreferences(context),
			createGuestPlayerPreferences(
				context
			)
		)

	fun createAuthenticatedPlayerPreferences(context: Context) =
		AuthenticatedPlayerPreferences(getPlayerDataRepository(context), createPlayerPreferences(context))

	fun createGuestPlayerPreferences(context: Context) =
		GuestPlayerPreferences(getPlayerDataRepository(context), createPlayerPreferences(context))


	fun createPlaybackFinalizationUseCase() = RedirectResolver()


	fun createPlayerCoreMetricUseCase(context: Context) =
		PlayerMetricsUseCase(getTokenStore(context), context, ViewMetrics())

	fun createPlayerTrackMapperFactory() = PlaybackSessionUtils()

	fun createPlaybackTrackMapper() = PlayerTrackMapper(createEpgHandler())

	private fun createEpgHandler() = EpgListKt()

	/**
	 * All factory arguments are evaluated only on the first call, before ViewModelProvider.get.
	 * The provider then returns the view model already stored for this fragment if one exists, and
	 * otherwise creates it through the factory. The schedule task, the factory's epgHandler and
	 * the track mapper each receive a separate EpgListKt instance.
	 */
	fun getPlayerViewModel(fragment: Fragment, context: Context) =
		viewModel ?: ViewModelProvider(
			fragment,
			PlayerViewModelFactory(
				playbackUseCase = createPlaybackUseCase(context),
				playerDataRepository = getPlayerDataRepository(context),
				playBackTracksUseCase = createPlayBackTracksUseCase(),
				playbackTrackMapper = createPlaybackTrackMapper(),
				queueContinueWatchingUseCase = getProgressStore().provideQueueUseCase(context),
				fetchNextEpisodeUseCase = FetchNextEpisodeUseCase(
					repository =getPlayerDataRepository(context),
					continueWatchingMapper = getContinueWatchingMapper()
				),
				playbackFinalizationUseCase = createPlaybackFinalizationUseCase(),
				continueWatchingMapper = getContinueWatchingMapper(),
				scheduleTaskUseCase = ScheduleTaskUseCase(
					scheduler = SingleTaskScheduler(),
					epgHandler = EpgListKt(),
					repository = getPlayerDataRepository(context)
				),
				epgHandler = EpgListKt(),
				playerCoreMetricUseCase = createPlayerCoreMetricUseCase(context),
				fetchPreviousEpisodeUseCase = FetchPreviousEpisodeUseCase(
					repository =getPlayerDataRepository(context),
					continueWatchingMapper = getContinueWatchingMapper()
				),
			)
		).get(PlayerViewModel::class.java)
			.also {
				viewModel = it
			}
}
