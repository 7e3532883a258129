/*
 * Wires up the episodes screen by hand. getViewModel builds a VCPDataRepository over a
 * VCPRemoteImpl over a ContentApi, plus an EpisodesMapper and an EpisodesTracker, then obtains the
 * EpisodesViewModel through the fragment's ViewModelProvider. The result is cached in this
 * provider, so later calls reuse it instead of rebuilding the graph. The public create methods
 * return new objects on every call.
 */
package episodes.vcp

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.format.TimeFormatter
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.tracking7.EventTracker
import app.vcp.episodes.EpisodesTracker
import app.vcp.remote.ContentApi
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.EpisodesViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.episodes.mapper.EpisodesMapper
import app.vcp.config.VcpRemoteConfig
import mplay.vcp.track.VcpTrackMapper
import java.lang.ref.WeakReference

class EpisodesViewModelProvider : AuthStorageProvider() {

    /**
     * Set by the first getViewModel call and not reset anywhere in this class.
     */
    private var viewModel: EpisodesViewModel? = null

    private fun createLocalSource(context: Context): TimeFormatter {
        return TimeFormatter(context)
    }

    private fun createRemote(context: Context): VCPRemoteImpl {
        return VCPRemoteImpl(
            createApi(context),
            VcpRemoteConfig.getConfig()
        )
    }

    private fun createRequestFactory(): ServiceFactory {
        return ServiceFactory()
    }

    private fun createApi(context: Context): ContentApi {
        // getTokenStore is inherited from AuthStorageProvider, and the context is held only
        // weakly. The result of executeDefault is cast to ContentApi, which throws
        // ClassCastException if it is another type.
        return WebServiceRequest(
            ContentApi::class.java,
            createRequestFactory(),
            WeakReference(context),
            getTokenStore(context)
        ).executeDefault() as ContentApi
    }

    private fun createRepository(context: Context): VCPDataRepository {
        return VCPDataRepository(createRemote(context))
    }

    /**
     * Returns the shared EventTracker.Instance rather than creating a new tracker.
     */
    private fun getSessionCache(): EventTracker {
        return EventTracker.Instance
    }

    fun createMapper(context: Context): EpisodesMapper {
        return EpisodesMapper(durationConverter = createLocalSource(context))
    }

    fun createTracksUseCase(): EpisodesTracker {
        return EpisodesTracker(
            mapper = createTrackMapper(),
            telemetryService = getSessionCache()
        )
    }

    fun createTrackMapper(): VcpTrackMapper {
        return VcpTrackMapper()
    }

    fun getViewModel(
        fragment: Fragment,
        context: Context,
        parentTrack: VCPTrackParent
    ): EpisodesViewModel {
        // Later calls return the cached model and ignore the fragment, context and parentTrack
        // passed in.
        return viewModel ?: run {
            val repository = createRepository(context)
            val mapper = createMapper(context)
            val episodesTracker = createTracksUseCase()
            val viewModelFactory = EpisodesViewModelFactory(
                repository = repository,
                mapper = mapper,
                tracks = episodesTracker,
                parentTrack = parentTrack
            )
            // If the fragment's store already holds an EpisodesViewModel, ViewModelProvider
            // returns that one and the factory is not used.
            val viewModelContainer = ViewModelProvider(fragment, viewModelFactory)
                .get(EpisodesViewModel::class.java)
            this.viewModel = viewModelContainer
            viewModelContainer
        }

    }
}
