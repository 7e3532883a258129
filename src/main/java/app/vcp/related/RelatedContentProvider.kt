/*
 * Wires the related-content screen. getViewModel builds a VCPDataRepository over VCPRemoteImpl and
 * a ContentApi from WebServiceRequest, plus a ContentDetailMapper over ContentDetailFactory and a
 * RelatedContentHandler. It hands these with trackParent to RelatedContentViewModelFactory and
 * keeps the resulting ViewModel in a field. The private provide methods call one another on
 * demand, so their call tree mirrors the object graph. The API service and the cache store both
 * take their store from getTokenStore for the given context.
 */
package app.vcp.related

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.restrictions.RestrictedInformationResolver
import app.content.mapping.ContentTypeResolver
import app.detail2.ContentDetailFactory
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.tracking7.EventTracker
import app.vcp.config.VcpRemoteConfig
import app.vcp.mapper.ContentDetailMapper2
import app.vcp.related2.RelatedContentHandler
import app.vcp.remote.ContentApi
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.RelatedContentViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.ContentDetailMapper
import java.lang.ref.WeakReference

/**
 * Builds the dependency graph for the related-content screen; each provide call creates fresh
 * instances, except the tracker from EventTracker.Instance.
 */
internal class RelatedContentProvider : AuthStorageProvider() {
    /**
     * Set on the first getViewModel call. Later calls return it even if fragment, context or
     * trackParent differ.
     */
    private var viewModel: RelatedContentViewModel? = null

    /**
     * Each call builds a new ContentDetailFactory, with its own ContentTextFormatter and
     * RestrictedInformationResolver built from the same context.
     */
    private fun provideNewTracker(context: Context): ContentDetailFactory {
        return ContentDetailFactory(
            context,
            provideTrackingHelper(context),
            provideCacheStore(context)
        )
    }

    private fun provideNewMapper(context: Context): ContentDetailMapper {
        return ContentDetailMapper(provideNewTracker(context))
    }

    private fun provideSchedulers(): ContentTypeResolver {
        return ContentTypeResolver()
    }

    private fun provideNetworkMonitor(context: Context): TimeFormatter {
        return TimeFormatter(context)
    }

    /**
     * Pairs a fresh ContentDetailMapper2 with the shared EventTracker.Instance.
     */
    fun provideRelatedTrackProcessor(): RelatedContentHandler {
        return RelatedContentHandler(provideTrackMapper(), provideAppConfig())
    }

    private fun provideVcpRemote(context: Context): VCPRemoteImpl {
        return VCPRemoteImpl(provideApiService(context), VcpRemoteConfig.getConfig())
    }

    private fun provideJsonConverter(): ServiceFactory {
        return ServiceFactory()
    }

    /**
     * The context reaches WebServiceRequest only through a WeakReference. The executeDefault
     * result is cast with as, so any other type fails with ClassCastException.
     */
    private fun provideApiService(context: Context): ContentApi {
        return WebServiceRequest(
            ContentApi::class.java,
            provideJsonConverter(),
            WeakReference(context),
            getTokenStore(context)
        ).executeDefault() as ContentApi
    }

    private fun provideRepository(context: Context): VCPDataRepository {
        return VCPDataRepository(provideVcpRemote(context))
    }

    private fun provideCacheStore(context: Context): RestrictedInformationResolver {
        return RestrictedInformationResolver(getTokenStore(context))
    }

    private fun provideAppConfig(): EventTracker {
        return EventTracker.Instance
    }

    private fun provideTrackingHelper(context: Context): ContentTextFormatter {
        return ContentTextFormatter(
            WeakReference(context),
            provideSchedulers(),
            provideNetworkMonitor(context)
        )
    }

    fun provideTrackMapper(): ContentDetailMapper2 {
        return ContentDetailMapper2()
    }

    fun getViewModel(
        fragment: Fragment,
        context: Context,
        trackParent: VCPTrackParent?,
    ): RelatedContentViewModel {
        // Dependencies are built only while the field is empty. ViewModelProvider returns any
        // RelatedContentViewModel already in the fragment's store, and in that case the new
        // factory and its dependencies go unused.
        if (viewModel == null) {
            val repository = provideRepository(context)
            val mapper = provideNewMapper(context)
            val relatedTrackProcessor = provideRelatedTrackProcessor()
            viewModel = ViewModelProvider(
                fragment,
                RelatedContentViewModelFactory(
                    repository,
                    mapper,
                    relatedTrackProcessor,
                    trackParent
                )
            ).get(RelatedContentViewModel::class.java)
        }
        return viewModel!!
    }
}
