/*
 * Supplies a ViewModelProvider factory that stores the player view model's dependencies and hands
 * them to its constructor on create. create looks up a public constructor of the requested class
 * whose parameter types match the listed classes exactly and in that order, then invokes it with
 * the stored values. A class without such a constructor makes getConstructor throw
 * NoSuchMethodException, and exceptions raised inside the constructor arrive wrapped in
 * InvocationTargetException. The type list and the argument list must stay aligned with each other
 * and with the view model's constructor; the factory's own parameter order matters only to callers
 * passing arguments positionally.
 */
package player.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.live.epg.EpgListKt
import app.telemetry.mapper.PlayerTrackMapper
import com.quanerex.android.mplay_tv.app.continuewatching.domain.FetchNextEpisodeUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.domain.FetchPreviousEpisodeUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.domain.QueueContinueWatchingUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.mapper.ContinueWatchingModelMapper
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlayBackTracksUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlaybackUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlayerMetricsUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.RedirectResolver
import com.quanerex.android.mplay_tv.app.feature.player.domain.ScheduleTaskUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The order here differs from create's, where RedirectResolver comes before PlayerTrackMapper to
 * match the reflected signature. dispatcher defaults to Dispatchers.IO, which is what
 * PlayerModule's call gets, since it names no dispatcher.
 */
class PlayerViewModelFactory(
    private val playbackUseCase: PlaybackUseCase,
    private val playerDataRepository: PlayerDataRepository,
    private val queueContinueWatchingUseCase: QueueContinueWatchingUseCase,
    private val continueWatchingMapper: ContinueWatchingModelMapper,
    private val fetchNextEpisodeUseCase: FetchNextEpisodeUseCase,
    private val playBackTracksUseCase: PlayBackTracksUseCase,
    private val playbackTrackMapper: PlayerTrackMapper,
    private val playbackFinalizationUseCase: RedirectResolver,
    private val dispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
    private val scheduleTaskUseCase: ScheduleTaskUseCase,
    private var epgHandler: EpgListKt,
    private val playerCoreMetricUseCase: PlayerMetricsUseCase,
    private val fetchPreviousEpisodeUseCase: FetchPreviousEpisodeUseCase
) : ViewModelProvider.Factory {
    // The view model is built reflectively through its full dependency constructor.
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(
            PlaybackUseCase::class.java,
            PlayerDataRepository::class.java,
            QueueContinueWatchingUseCase::class.java,
            ContinueWatchingModelMapper::class.java,
            FetchNextEpisodeUseCase::class.java,
            PlayBackTracksUseCase::class.java,
            RedirectResolver::class.java,
            PlayerTrackMapper::class.java,
            CoroutineDispatcher::class.java,
            ScheduleTaskUseCase::class.java,
            EpgListKt::class.java,
            PlayerMetricsUseCase::class.java,
            FetchPreviousEpisodeUseCase::class.java
        ).newInstance(
            playbackUseCase,
            playerDataRepository,
            queueContinueWatchingUseCase,
            continueWatchingMapper,
            fetchNextEpisodeUseCase,
            playBackTracksUseCase,
            playbackFinalizationUseCase,
            playbackTrackMapper,
            dispatcher,
            scheduleTaskUseCase,
            epgHandler,
            playerCoreMetricUseCase,
            fetchPreviousEpisodeUseCase
        )
}
